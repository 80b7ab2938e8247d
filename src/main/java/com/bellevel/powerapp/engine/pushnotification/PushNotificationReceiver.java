/*
 * Intercepts Parse push broadcasts to handle silent notifications before Parse's default handling.
 * onPushReceive parses the push payload extra as JSON, reads the type field of the nested data
 * object and maps it through NotificationType; a USER type forces a refresh of the current user's
 * profile via UserService and returns without showing anything. Every other case, including
 * malformed JSON, a missing data object or an unknown type, is passed to the superclass.
 */
package com.bellevel.powerapp.engine.pushnotification;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.service.UserService;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class PushNotificationReceiver extends ParsePushBroadcastReceiver {

    private static final String JSON_FIELD_DATA = "data";
    private static final String JSON_FIELD_TYPE = "type";

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        TLog.i("Push notification received...");
        final JSONObject jsonData = getPushNotificationData(intent);
        if (jsonData != null) {
            TLog.d("Push notification payload: {0}", jsonData);
            // optJSONObject returns null when data is absent or not an object, which routes the
            // push to the Parse fallback below.
            final JSONObject data = jsonData.optJSONObject(JSON_FIELD_DATA);
            if (data != null) {
                // A missing or unmatched type makes fromCode return null, which also ends in the
                // fallback.
                final NotificationType notificationType = NotificationType.fromCode(data.optString(JSON_FIELD_TYPE));
                if (notificationType != null) {
                    TLog.d("Silent push notification of type: {0}", notificationType);
                    switch (notificationType) {
                        case USER:
                            updateUserData();
                            // Returning here skips super.onPushReceive, so a USER push displays no
                            // notification.
                            return;
                    }
                }
            }
        }
        TLog.d("Push notification handling fallback to parse.");
        super.onPushReceive(context, intent);
    }

    private void updateUserData() {
        TLog.i("Silent user profile update from push notification...");
        // The subscriber only logs completion or failure; emitted strings are discarded, and
        // errors land in onError instead of being thrown into the receiver.
        UserService.getInstance().forceUpdateCurrentUserDetails().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                TLog.d("User profile updated.");
            }

            @Override
            public void onError(Throwable throwable) {
                TLog.w(throwable, "Could not update user profile.");
            }

            @Override
            public void onNext(String s) {
            }
        });
    }

    private JSONObject getPushNotificationData(Intent intent) {
        try {
            // Malformed JSON is logged and yields null, which sends the push to the Parse
            // fallback.
            return new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
        } catch (JSONException e) {
            TLog.e(e, "Unexpected JSONException when receiving push data: ");
            return null;
        }
    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        return R.drawable.ic_stat_app_notification_icon;
    }

    private enum NotificationType {

        /**
         * User data update message
         */
        USER("user");

        private final String code;

        NotificationType(final String code) {
            this.code = code;
        }

        /**
         * Compares case-insensitively, so "USER" or "User" also map to USER; returns null when no
         * constant matches.
         */
        public static NotificationType fromCode(final String code) {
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
