/*
 * Signals a required app update with a fixed status of 410 and turns its error text into a message
 * for the user: the text is trimmed, parsed as JSON, and its userMessage field is read, with
 * DEFAULT_MESSAGE as the fallback.
 */
package com.bellevel.powerapp.core.exception;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.JsonUtils;

public class ApplicationForceUpdateException extends APIErrorResponse {

    public static final String DEFAULT_MESSAGE = "We've added some great new features to the app, click below to continue to the latest version.";

    private static final String KEY_USER_MESSAGE = "userMessage";

    public ApplicationForceUpdateException(String errorText) {
        // 410: HTTP "Gone"
        super(410, errorText);
    }

    public String getUserMessage() {
        String errorText = getErrorText();
        if (errorText != null) {
            errorText = errorText.trim();
        }
        String userMessage = null;
        // Null, empty or whitespace-only text skips parsing and goes straight to the default
        // message.
        if (!TextUtils.isEmpty(errorText)) {
            // A parse failure, or JSON that is not an object, is logged and leaves userMessage
            // null, so the default is returned.
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(errorText);
                if (jsonElement != null) {
                    userMessage = JsonUtils.getString(jsonElement.getAsJsonObject(), KEY_USER_MESSAGE);
                }
            } catch (Exception e) {
                TLog.w(e, "Could not parse user message.");
            }
        }
        return userMessage != null ? userMessage : DEFAULT_MESSAGE;
    }
}
