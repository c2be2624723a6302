/*
 * Carries a service error code with the message, so callers can branch on the kind of eFiling
 * failure.
 */
package com.calbetra.arnp2022.efiling;

public class ServiceException
  extends ActionException
{
  private static final long serialVersionUID = 1L;

  private String errorCode;

  public ServiceException(String errorCode, String message) {
    super(message);
    // The code is mandatory; the message may be null.
    if (errorCode == null) {
      throw new IllegalArgumentException("No error code specified");
    }
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }
}
