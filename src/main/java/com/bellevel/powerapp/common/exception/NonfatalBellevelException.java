/*
 * Concrete exception in the BellevelException family, whose base is abstract, so callers can throw
 * one without declaring a subclass.
 */
package com.bellevel.powerapp.common.exception;

/**
 * Concrete unchecked subclass. Every constructor passes its arguments straight to
 * BellevelException.
 */
public class NonfatalBellevelException extends BellevelException {

  // --------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------

  public NonfatalBellevelException() {}

  public NonfatalBellevelException(final String message) {
    super(message);
  }

  public NonfatalBellevelException(final String message, final Throwable throwable) {
    super(message, throwable);
  }

  /**
   * With only a cause, RuntimeException takes the message from the cause's toString(), or leaves
   * it null.
   */
  public NonfatalBellevelException(final Throwable throwable) {
    super(throwable);
  }
}
