/*
 * Turns a session-association completion broadcast into a user notification. onReceive checks the
 * action and reads the result code, hub id and session time from the extras. It picks success or
 * failure text by result code and posts the notification on a channel that
 * createNotificationChannel registers before each post. Other actions, missing extras, IO errors
 * and invalid results post nothing, and unlisted result codes throw.
 */
package com.bellevel.powerapp.core.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.R;
import com.bellevel.powerapp.core.service.SingleSessionAssociationService;

import java.util.Date;
import java.util.Objects;

public class SessionAssociationBroadcastReceiver extends BroadcastReceiver {

    private static final String NOTIFICATION_CHANNEL_NAME = "Session-Association-Channel";
    /**
     * Also used as the prefix of the per-hub notification id below.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "Associate Session";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored entirely.
        if ("com.bellevel.powerapp.intent.action.ACTION_SESSION_ASSOCIATION_COMPLETE".equals(intent.getAction())) {
            String notificationText;
            String notificationTitle;

            Bundle extras = intent.getExtras();
            if (extras == null) {
                return; // will not continue if no applicable extras
            }

            // A missing result falls back to RESULT_CODE_ERROR_INVALID, which returns below without
            // a notification.
            int resultCode = extras.getInt(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_RESULT, SingleSessionAssociationService.RESULT_CODE_ERROR_INVALID);
            // Runs before the result code is examined, so a missing hub id throws
            // NullPointerException even for results that would post nothing.
            String hubId = Objects.requireNonNull(extras.getString(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_HUB_ID));
            // -1 marks an absent session time and selects the fallback text below.
            long sessionTime = extras.getLong(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_DATE, -1L);
            TLog.d("Received Broadcast for Session Association: [result {0}, hubId: {1}, time: {2}]", resultCode, hubId, sessionTime);

            // For example, a stored time yields DateUtils' formatted title date, while -1 yields
            // the localized not-applicable string. Either value fills the date slot of the
            // templates.
            String sessionDate = sessionTime != -1L ? DateUtils.formatSessionTitleDate(new Date(sessionTime)) :
                    context.getString(R.string.err_msg_not_applicable);

            // Each handled case either sets both title and text or returns early.
            // ALREADY_ASSOCIATED falls through to share the failure texts with UNKNOWN.
            switch (resultCode) {
                // If success, inform user about new session is linked to bellevel
                case SingleSessionAssociationService.RESULT_CODE_SUCCESS:
                    notificationTitle = context.getString(R.string.session_association_success_notification_title);
                    notificationText = context.getString(R.string.session_association_success_notification_text_template,
                            hubId, sessionDate);
                    break;

                // No notification for these results
                case SingleSessionAssociationService.RESULT_CODE_ERROR_IO:
                    return;

                // If not successful, inform user about the failure
                case SingleSessionAssociationService.RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED:
                case SingleSessionAssociationService.RESULT_CODE_ERROR_UNKNOWN:
                    notificationTitle = context.getString(R.string.session_association_failure_notification_title);
                    notificationText = context.getString(R.string.session_association_failure_notification_text_template,
                            hubId, sessionDate);
                    break;

                case SingleSessionAssociationService.RESULT_CODE_ERROR_INVALID:
                    return;

                default:
                    // Any code not listed above propagates this exception out of onReceive.
                    throw new IllegalArgumentException("Missing Required Intent Extras");
            }

            // Build and display the notification
            NotificationManager notificationManager = Objects.requireNonNull((NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE));

            // The channel is registered on every post, and the returned id binds the builder to
            // that channel.
            String notificationChannelId = createNotificationChannel(notificationManager);

            Notification notification = new NotificationCompat.Builder(context, notificationChannelId)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText)
                            .setBigContentTitle(notificationTitle))
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setSmallIcon(R.drawable.ic_vector_w)
                    .build();

            // The id is the hash of "Associate Session" plus the hub id. A later result for the
            // same hub therefore replaces its earlier notification, while different hubs normally
            // get separate ones.
            notificationManager.notify((NOTIFICATION_CHANNEL_ID + hubId).hashCode(), notification);
        }
    }

    /**
     * Builds the channel with default importance, registers it with the manager, and returns its
     * id for the notification builder.
     */
    private String createNotificationChannel(NotificationManager notificationManager) {
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);

        // Register the channel with the system; you can't change the importance
        // or other notification behaviors after this
        notificationManager.createNotificationChannel(notificationChannel);
        return NOTIFICATION_CHANNEL_ID;
    }
}
