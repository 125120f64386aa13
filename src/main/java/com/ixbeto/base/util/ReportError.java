/*
 * Unchecked exception for report failures, with an optional underlying cause kept for stack
 * traces.
 */
package com.ixbeto.base.util;

/**
 *  报表运行时错误（非检查异常）
 */
public class ReportError extends RuntimeException {

  public ReportError(String msg) {
    super(msg);
  }

  public ReportError(String msg, Throwable cause) {
    super(msg, cause);
  }
}
