/*
 * Pairs an int code with the message and cause kept by the superclass, with one constructor for
 * each combination of message and cause.
 */
package com.bellevel.powerapp.core.exception;

import com.bellevel.powerapp.common.exception.BellevelException;

/**
 * BellevelException tagged with an int code; UNEXPECTED_RETURN_TYPE (0) is the only named code.
 */
public class ParseFunctionException extends BellevelException {

    public static final int UNEXPECTED_RETURN_TYPE = 0;

    private int code;

    /**
     * With no message or cause, the superclass's no-argument constructor runs, so only the code
     * describes the failure.
     */
    public ParseFunctionException(int code) {
        this.code = code;
    }

    public ParseFunctionException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ParseFunctionException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ParseFunctionException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
