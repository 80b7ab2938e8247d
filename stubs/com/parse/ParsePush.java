// Stand-in for the Parse Android SDK's ParsePush (SDK not served): subscribing to a channel adds
// it to this installation's "channels" on the in-process LocalParseServer.
package com.parse;

import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

public class ParsePush {
    private static final String KEY_CHANNELS = "channels";

    public static Task<Void> subscribeInBackground(final String channel) {
        return changeChannel(channel, true);
    }

    public static Task<Void> unsubscribeInBackground(final String channel) {
        return changeChannel(channel, false);
    }

    private static Task<Void> changeChannel(final String channel, final boolean subscribe) {
        if (channel == null) {
            throw new IllegalArgumentException("Can't subscribe to null channel.");
        }
        return Task.callInBackground(() -> {
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            synchronized (installation.mutex) {
                List<Object> channels = installation.has(KEY_CHANNELS)
                        ? new ArrayList<>(installation.getList(KEY_CHANNELS)) : new ArrayList<>();
                // The whole channel list is put back as a plain value here, whereas the SDK
                // records an add-unique or remove-all operation on the field.
                if (subscribe && !channels.contains(channel)) {
                    channels.add(channel);
                } else if (!subscribe) {
                    channels.remove(channel);
                }
                installation.put(KEY_CHANNELS, channels);
            }
            installation.save();
            return null;
        });
    }
}
