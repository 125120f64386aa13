/*
 * Returns a new Date for the current instant on each call and reads no parameters.
 */
package com.ixbeto.query.exp.function.datetime;

import com.ixbeto.query.exp.Function;

import java.util.Date;

public class Now extends Function {

  public Object calculate() {
    return new Date();
  }
}
