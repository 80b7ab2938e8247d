// Stand-in for the Parse Android SDK's ParsePushBroadcastReceiver (SDK not served): receives the
// push intent (payload JSON in KEY_PUSH_DATA) and, by default, shows the payload's alert as a
// notification with the receiver's small icon.
package com.parse;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsePushBroadcastReceiver extends BroadcastReceiver {
    public static final String KEY_PUSH_CHANNEL = "com.parse.Channel";
    public static final String KEY_PUSH_DATA = "com.parse.Data";
    public static final String ACTION_PUSH_RECEIVE = "com.parse.push.intent.RECEIVE";
    private static final String CHANNEL_ID = "parse_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the receive action is handled here; the SDK's receiver also handles its push-open
        // and push-delete actions, which this stub ignores.
        if (ACTION_PUSH_RECEIVE.equals(intent.getAction())) {
            onPushReceive(context, intent);
        }
    }

    protected void onPushReceive(Context context, Intent intent) {
        JSONObject data;
        try {
            String json = intent.getStringExtra(KEY_PUSH_DATA);
            data = json != null ? new JSONObject(json) : new JSONObject();
        } catch (JSONException e) {
            android.util.Log.e("ParsePushReceiver", "Unexpected JSONException when receiving push data: ", e);
            return;
        }
        // A push without alert or title is silent.
        if (!data.has("alert") && !data.has("title")) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Push notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = data.optString("title", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        // The notification gets no content or delete intent here, so tapping it only dismisses it,
        // whereas the SDK's notification opens the app through its open action.
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(data.optString("alert", "Notification received."))
                .setSmallIcon(getSmallIconId(context, intent))
                .setAutoCancel(true)
                .build();
        manager.notify((int) System.currentTimeMillis(), notification);
    }

    protected int getSmallIconId(Context context, Intent intent) {
        // The app's launcher icon is always returned here; the SDK first looks for a push
        // notification icon named in the manifest's meta-data and falls back to the app icon only
        // without one.
        return context.getApplicationInfo().icon;
    }
}
