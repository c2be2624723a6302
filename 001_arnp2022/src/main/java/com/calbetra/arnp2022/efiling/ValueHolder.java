/*
 * Wraps one value set at construction; it may be null.
 */
package com.calbetra.arnp2022.efiling;

public class ValueHolder<T>
{
  private T value;

  public ValueHolder(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
