/*
 * Abstract unchecked base for the app's exceptions; each constructor hands message and cause
 * unchanged to RuntimeException.
 */
package com.bellevel.powerapp.common.exception;

public abstract class BellevelException extends RuntimeException {

  // --------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------

  public BellevelException() {}

  public BellevelException(final String message) {
    super(message);
  }

  public BellevelException(final String message, final Throwable throwable) {
    super(message, throwable);
  }

  /**
   * With only a cause, RuntimeException uses the cause's toString() as the message, or null for a
   * null cause.
   */
  public BellevelException(final Throwable throwable) {
    super(throwable);
  }
}
