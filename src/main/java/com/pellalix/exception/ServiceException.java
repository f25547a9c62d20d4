/*
 * A checked exception that pairs a ResponseCode with either message arguments or a wrapped
 * exception.
 */
package com.pellalix.exception;

public class ServiceException extends Exception {

  private ResponseCode responseCode;

  private String[] fields;

  private Exception exception;

  public ServiceException(final String message, final ResponseCode responseCode, final String... fields) {
    super(message);
    this.responseCode = responseCode;
    this.fields = fields;
  }

  /**
   * Fields stay null on this path.
   */
  public ServiceException(final Exception exception) {
    super(exception.getLocalizedMessage());
    this.responseCode = ResponseCode.INTERNAL_ERROR;
    // The wrapped exception is held here, not passed as a cause, so getCause returns null.
    this.exception = exception;
  }

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public String[] getFields() {
    return fields;
  }

  public Exception getException() {
    return exception;
  }
}
