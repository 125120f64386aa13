package com.ixbeto.query.ide;

/**
 * 接收 MessageDispatcher 转发的消息。
 */
public interface MessageAcceptor {
  public Object receive(Message message) throws Throwable;
}
