/*
 * A distinct BellevelException subtype that callers can catch on its own, with the usual four
 * combinations of message and cause.
 */
package com.bellevel.powerapp.core.exception;

import com.bellevel.powerapp.common.exception.BellevelException;

/**
 * Session-related BellevelException; every constructor only forwards to the superclass.
 */
public class SessionException extends BellevelException {

    /**
     * Leaves both message and cause unset.
     */
    public SessionException() {
    }

    public SessionException(String detailMessage) {
        super(detailMessage);
    }

    public SessionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SessionException(Throwable throwable) {
        super(throwable);
    }
}
