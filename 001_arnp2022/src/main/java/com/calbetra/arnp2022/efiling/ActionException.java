/*
 * Checked exception that carries a message and, optionally, the cause of a failed action.
 */
package com.calbetra.arnp2022.efiling;

public class ActionException
  extends Exception
{
  private static final long serialVersionUID = 1L;

  public ActionException(String message) {
    super(message);
  }

  public ActionException(String message, Throwable cause) {
    super(message, cause);
  }
}
