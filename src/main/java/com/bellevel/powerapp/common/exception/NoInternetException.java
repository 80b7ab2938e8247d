package com.bellevel.powerapp.common.exception;

/**
 * Unchecked through BellevelException. The no-argument and throwable-only constructors both fall
 * back to the fixed MESSAGE text.
 */
public class NoInternetException extends BellevelException {

  private static final String MESSAGE = "No internet connectivity.";

  // --------------------------------------------------------------------
  // Constructors
  // --------------------------------------------------------------------

  public NoInternetException() {
    this(MESSAGE);
  }

  public NoInternetException(final String message) {
    super(message);
  }

  public NoInternetException(final String message,
                             final Throwable throwable) {
    super(message, throwable);
  }

  public NoInternetException(final Throwable throwable) {
    // Keeps MESSAGE rather than taking the cause's toString() as the message.
    this(MESSAGE, throwable);
  }
}
