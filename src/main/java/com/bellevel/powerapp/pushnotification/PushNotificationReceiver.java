/*
 * Intercepts Parse push broadcasts and reads the JSON payload from the intent's push data extra.
 * If that payload has a nested "data" object whose "type" names a known notification type, the
 * push is handled silently and no notification is shown. For the user type, this means a
 * background forced refresh of the current user's details. Any push that fails to parse, lacks the
 * data object or has an unknown type goes to the default Parse handling, which draws its
 * notification with the app's own small icon.
 */
package com.bellevel.powerapp.pushnotification;

import android.content.Context;
import android.content.Intent;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.parse.ParsePushBroadcastReceiver;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class PushNotificationReceiver extends ParsePushBroadcastReceiver {

    private static final String JSON_FIELD_TYPE = "type";
    private static final String JSON_FIELD_DATA = "data";

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        TLog.i("Push notification received...");

        // Stays false unless a switch case consumes the push, and it alone decides whether the
        // default Parse behaviour runs afterwards.
        boolean handled = false;
        final JSONObject notificationPayload = getPushNotificationData(intent);
        if (notificationPayload != null) {
            TLog.d("Push notification payload: {0}", notificationPayload);

            final JSONObject data = notificationPayload.optJSONObject(JSON_FIELD_DATA);
            if (data != null) {
                // A missing or unrecognised type matches no enum constant, so fromCode returns
                // null and the push takes the fallback path.
                final String rawNotificationType = data.optString(JSON_FIELD_TYPE);
                final NotificationType type = NotificationType.fromCode(rawNotificationType);
                if (type != null) {
                    TLog.d("Silent push notification of type: {0}", type);

                    // Only USER has a case, so a constant added to the enum without a case here
                    // still falls through to Parse.
                    switch (type) {
                        case USER:
                            updateUserData();
                            handled = true;
                            break;
                    }
                }
            }
        }

        if (!handled) {
            // Pushes not handled silently here fall back to the default Parse handling
            TLog.d("Push notification handling fallback to parse.");
            super.onPushReceive(context, intent);
        }
    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        return R.drawable.ic_stat_app_notification_icon;
    }

    private void updateUserData() {
        TLog.i("Silent user profile update from push notification...");
        UserService userService = UserService.getInstance();
        // The update is not awaited: onPushReceive returns before it finishes, the emitted value
        // is ignored and a failure is only logged.
        userService.forceUpdateCurrentUserDetails().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                TLog.d("User profile updated.");
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Could not update user profile.");
            }

            @Override
            public void onNext(String s) {
                // Do nothing
            }
        });
    }

    /**
     * A parse error returns null rather than throwing, so onPushReceive falls back to Parse
     * instead of failing on a malformed payload.
     */
    private JSONObject getPushNotificationData(Intent intent) {
        try {
            return JSONObjectInstrumentation.init(intent.getStringExtra(KEY_PUSH_DATA));
        } catch (JSONException e) {
            TLog.e(e, "Unexpected JSONException when receiving push data: ");
            return null;
        }
    }

    private enum NotificationType {
        USER("user");

        private final String code;

        NotificationType(String code) {
            this.code = code;
        }

        /**
         * Matching ignores case, so "USER" or "User" both give USER; any code with no match gives
         * null.
         */
        public static NotificationType fromCode(String code) {
            for (NotificationType type : values()) {
                if (type.code.equalsIgnoreCase(code)) {
                    return type;
                }
            }
            return null;
        }

        public String getCode() {
            return code;
        }
    }
}
