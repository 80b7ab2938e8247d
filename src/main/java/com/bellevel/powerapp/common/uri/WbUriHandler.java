package com.bellevel.powerapp.common.uri;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevel.powerapp.common.utils.CommonUtils;

import java.util.Date;

/**
 * Wraps a URI with the "bellevel" scheme and a host of cm, cm-request or cm-response. Instances
 * come only from parse(), so the host is always one of those three.
 */
public class WbUriHandler {

    private static final String SCHEMA = "bellevel";
    private static final String HOST_ACTION = "cm";
    private static final String HOST_REQUEST = "cm-request";
    private static final String HOST_RESPONSE = "cm-response";
    private static final String PATH_AUTH = "auth";
    private static final String PATH_SESSION = "session";
    private static final String QUERY_PARAM_SN = "sn";
    private static final String QUERY_PARAM_TOKEN = "token";
    private static final String QUERY_PARAM_REQUEST_ID = "requestid";
    private static final String QUERY_PARAM_RESULT = "result";
    private static final String QUERY_PARAM_SESSION_ID = "id";
    private static final String QUERY_PARAM_DATE = "date";
    private static final String QUERY_PARAM_TITLE = "title";

    private final Uri uri;

    private WbUriHandler(Uri uri) {
        this.uri = uri;
    }

    @Nullable
    public static WbUriHandler parse(@NonNull String uri) {
        // Uri.parse does not validate, so a string with no scheme gives a null scheme;
        // equalsIgnoreCase rejects it and parse returns null instead of throwing.
        Uri resultUri = Uri.parse(uri);

        if (!SCHEMA.equalsIgnoreCase(resultUri.getScheme())) {
            return null;
        }

        String host = resultUri.getHost();

        if (!HOST_ACTION.equalsIgnoreCase(host)
                && !HOST_REQUEST.equalsIgnoreCase(host)
                && !HOST_RESPONSE.equalsIgnoreCase(host)) {
            return null;
        }

        return new WbUriHandler(resultUri);
    }

    public static String createAuthRequestUri(@NonNull String requestId, @NonNull String userToken) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SCHEMA)
                .authority(HOST_REQUEST)
                .appendPath(PATH_AUTH)
                .appendQueryParameter(QUERY_PARAM_REQUEST_ID, requestId)
                .appendQueryParameter(QUERY_PARAM_TOKEN, userToken);
        return builder.build().toString();
    }

    public static String createAuthResponseUri(@NonNull String requestId, int result) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SCHEMA)
                .authority(HOST_RESPONSE)
                .appendPath(PATH_AUTH)
                .appendQueryParameter(QUERY_PARAM_REQUEST_ID, requestId)
                .appendQueryParameter(QUERY_PARAM_RESULT, String.format(CommonUtils.FORMAT_LOCALE, "%d", result));
        return builder.build().toString();
    }

    public static String createAuthActionUri(@NonNull String monitorSerialNumber) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SCHEMA)
                .authority(HOST_ACTION)
                .appendPath(PATH_AUTH)
                .appendQueryParameter(QUERY_PARAM_SN, monitorSerialNumber);
        return builder.build().toString();
    }

    public static String createSessionAssociationActionUri(@NonNull String sessionId, @NonNull Date sessionDate, @NonNull String sessionTitle) {
        return createSessionAssociationActionUri(sessionId, sessionDate.getTime(), sessionTitle);
    }

    /**
     * The date is written as epoch milliseconds in decimal, which getSessionDate parses back into
     * a Date for the same instant.
     */
    public static String createSessionAssociationActionUri(String sessionId, long sessionDateMillis, String sessionTitle) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(SCHEMA)
                .authority(HOST_ACTION)
                .appendPath(PATH_SESSION)
                .appendQueryParameter(QUERY_PARAM_SESSION_ID, sessionId)
                .appendQueryParameter(QUERY_PARAM_DATE, String.valueOf(sessionDateMillis))
                .appendQueryParameter(QUERY_PARAM_TITLE, sessionTitle);
        return builder.build().toString();
    }

    public boolean isAuth() {
        return PATH_AUTH.equalsIgnoreCase(normalizePath(uri.getPath()));
    }

    public boolean isSessionAssociation() {
        return PATH_SESSION.equalsIgnoreCase(normalizePath(uri.getPath()));
    }

    /**
     * isAction, isRequest and isResponse test only the host; pair them with isAuth or
     * isSessionAssociation to tell the kind of link.
     */
    public boolean isAction() {
        return HOST_ACTION.equalsIgnoreCase(uri.getHost());
    }

    public boolean isRequest() {
        return HOST_REQUEST.equalsIgnoreCase(uri.getHost());
    }

    public boolean isResponse() {
        return HOST_RESPONSE.equalsIgnoreCase(uri.getHost());
    }

    @Nullable
    public String getMonitorSerialNumber() {
        return getQueryParam(QUERY_PARAM_SN);
    }

    @Nullable
    public String getUserToken() {
        return getQueryParam(QUERY_PARAM_TOKEN);
    }

    @Nullable
    public String getSessionId() {
        return getQueryParam(QUERY_PARAM_SESSION_ID);
    }

    @Nullable
    public Date getSessionDate() {
        // An absent, empty or non-numeric date parameter gives null rather than an exception.
        String dateParam = getQueryParam(QUERY_PARAM_DATE);

        if (CommonUtils.isNullOrEmpty(dateParam)) {
            return null;
        }

        try {
            long timestamp = Long.parseLong(dateParam);
            return new Date(timestamp);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    public String getSessionTitle() {
        return getQueryParam(QUERY_PARAM_TITLE);
    }

    @Nullable
    public String getRequestId() {
        return getQueryParam(QUERY_PARAM_REQUEST_ID);
    }

    @Nullable
    public Integer getRequestResult() {
        String result = getQueryParam(QUERY_PARAM_RESULT);
        // Stays null when the parameter is missing or is not a base-10 int, for example a value
        // beyond the int range.
        Integer resultInt = null;

        if (result != null) {
            try {
                resultInt = Integer.parseInt(result, 10);
            } catch (NumberFormatException ignored) {

            }
        }

        return resultInt;
    }

    private String getQueryParam(@NonNull String paramName) {
        String result = uri.getQueryParameter(paramName);
        // Empty values are folded into null, so every getter has a single not-present value.
        return CommonUtils.isNullOrEmpty(result) ? null : result;
    }


    private String normalizePath(String path) {
        // Only one leading slash is removed, and a bare "/" is left as it is because of the length
        // check; "/session" becomes "session".
        if (path != null && path.length() > 1 && path.charAt(0) == '/') {
            return path.substring(1);
        }

        return path;
    }
}
