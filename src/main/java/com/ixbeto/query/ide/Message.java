/*
 * Carries a producer and consumer id as shorts, an int command name and an untyped argument. There
 * is no getter for the producer, so a receiver can only route on the consumer, the name and the
 * argument.
 */
package com.ixbeto.query.ide;

/**
 * 消息：发送者、接收者、消息名(命令号)和参数。MessageDispatcher 送达后调用 clear，
 * 发送者保留，所以同一个对象可以反复使用。
 */
public class Message {
  private short producer;
  private short consumer;
  private int name;
  private Object argument;

  public Message() {
  }

  public void setProducer(short producer) {
    this.producer = producer;
  }

  public short getConsumer() {
    return consumer;
  }

  public void setConsumer(short consumer) {
    this.consumer = consumer;
  }

  public int getName() {
    return name;
  }

  public void setName(int name) {
    this.name = name;
  }

  public Object getArgument() {
    return argument;
  }

  public void setArgument(Object argument) {
    this.argument = argument;
  }

  /**
   * Clears consumer, name and argument; the producer stays.
   */
  public void clear() {
    consumer = 0;
    name = 0;
    argument = null;
  }
}
