/*
 * Carries an API failure as a status code and error text, given directly or copied from a Parse
 * exception. The predicates compare the stored code with Parse error constants, so callers can
 * branch on the kind of failure.
 */
package com.bellevel.powerapp.core.exception;

import com.parse.ParseException;
import com.bellevel.powerapp.common.exception.BellevelException;

/**
 * Exception indicating an API error.
 *
 */
public class APIErrorResponse extends BellevelException {

    private final int statusCode;
    private final String errorText;

    /**
     * No cause is attached here; only the ParseException constructor chains its argument as the
     * cause.
     */
    public APIErrorResponse(int statusCode, String errorText) {
        this.statusCode = statusCode;
        this.errorText = errorText;
    }

    public APIErrorResponse(ParseException e) {
        super(e);
        this.statusCode = e.getCode();
        this.errorText = e.getMessage();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public boolean isApiValidationError(){
        return this.statusCode == ParseException.VALIDATION_ERROR;
    }

    public boolean isObjectMissing(){
        return this.statusCode == ParseException.OBJECT_NOT_FOUND;
    }

    /**
     * True for either the username-taken or the email-taken code.
     */
    public boolean isUsernameTaken(){
        return this.statusCode == ParseException.USERNAME_TAKEN || this.statusCode == ParseException.EMAIL_TAKEN;
    }

    @Override
    public String toString() {
        // The superclass's toString is appended so the class name and message also show up in
        // logs.
        return "APIErrorResponse{" +
                "statusCode=" + statusCode +
                ", errorText='" + errorText + '\'' +
                ", super=" + super.toString() + "}";
    }

}
