/*
 * Static helpers that sort low-level failures. isTimeout treats an unknown host like a socket
 * timeout, and buildBellevelError maps a Parse error code to a no-internet, unauthorized-user or
 * generic API error.
 */
package com.bellevel.powerapp.core.exception;

import com.parse.ParseException;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.exception.BellevelException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorUtils {

    public static boolean isTimeout(Throwable e) {
        return e instanceof SocketTimeoutException || e instanceof UnknownHostException;
    }

    public static BellevelException buildBellevelError(ParseException e) {
        switch (e.getCode()) {
            case ParseException.CONNECTION_FAILED:
            case ParseException.TIMEOUT:
                return new NoInternetException(e);
            // Codes 206, 251 and 123 are grouped with the invalid-session code; any unlisted code
            // falls through to APIErrorResponse.
            case 206:
            case ParseException.INVALID_SESSION_TOKEN:
            case 251:
            case 123:
                return new UnauthorizedUserException(e);
            default:
                return new APIErrorResponse(e);
        }
    }
}
