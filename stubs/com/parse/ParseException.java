// Stand-in for the Parse Android SDK's ParseException (SDK not served): the error codes the
// project and the in-process server (LocalParseServer) use, with the Parse server's numbers.
package com.parse;

public class ParseException extends Exception {
    /**
     * Only some of the SDK's error codes are defined here; the SDK also has others, such as
     * INVALID_CLASS_NAME (103) and INVALID_POINTER (106).
     */
    public static final int OTHER_CAUSE = -1;
    public static final int CONNECTION_FAILED = 100;
    public static final int OBJECT_NOT_FOUND = 101;
    public static final int INVALID_QUERY = 102;
    public static final int INVALID_KEY_NAME = 105;
    public static final int INVALID_JSON = 107;
    public static final int INVALID_CHANNEL_NAME = 112;
    public static final int TIMEOUT = 124;
    public static final int SCRIPT_ERROR = 141;
    public static final int VALIDATION_ERROR = 142;
    public static final int USERNAME_TAKEN = 202;
    public static final int EMAIL_TAKEN = 203;
    public static final int SESSION_MISSING = 206;
    public static final int ACCOUNT_ALREADY_LINKED = 208;
    public static final int INVALID_SESSION_TOKEN = 209;
    public static final int INVALID_LINKED_SESSION = 251;

    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ParseException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ParseException(Throwable cause) {
        super(cause);
        this.code = OTHER_CAUSE;
    }

    public int getCode() {
        return code;
    }
}
