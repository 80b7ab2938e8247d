// Stand-in for the Parse Android SDK's ParseInstallation (SDK not served): this device's
// _Installation object, whose id is made once and kept in the app's files.
package com.parse;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

@ParseClassName("_Installation")
public class ParseInstallation extends ParseObject {
    private static final String KEY_INSTALLATION_ID = "installationId";
    private static final String KEY_DEVICE_TYPE = "deviceType";
    private static ParseInstallation current;

    public ParseInstallation() {
    }

    /**
     * Only installationId and deviceType are set here; the SDK also fills fields such as timeZone
     * and appVersion before saving and makes those keys read-only, which this stub does not.
     */
    public static synchronized ParseInstallation getCurrentInstallation() {
        if (current == null) {
            ParseInstallation installation = create(ParseInstallation.class);
            installation.performPut(KEY_INSTALLATION_ID, loadInstallationId());
            installation.performPut(KEY_DEVICE_TYPE, "android");
            current = installation;
        }
        return current;
    }

    static synchronized void forgetCurrentInstallation() {
        current = null;
    }

    private static String loadInstallationId() {
        Context context = Parse.getApplicationContext();
        if (context == null) {
            return UUID.randomUUID().toString();
        }
        File file = new File(new File(context.getFilesDir(), "com.parse"), "installationId");
        try {
            if (file.exists()) {
                String id = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
                if (!id.isEmpty()) {
                    return id;
                }
            }
            String id = UUID.randomUUID().toString();
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), id.getBytes(StandardCharsets.UTF_8));
            return id;
        } catch (IOException e) {
            return UUID.randomUUID().toString();
        }
    }

    public String getInstallationId() {
        return getString(KEY_INSTALLATION_ID);
    }
}
