/*
 * Loads typefaces from app assets and keeps one per asset path in a process-wide map, so repeated
 * requests return the same Typeface. The single-argument load uses the application instance's
 * AssetManager; both run inside a block synchronized on the map, so each path is created at most
 * once even under concurrent calls.
 */
package com.bellevel.powerapp.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.bellevel.powerapp.BellevelHubApp;
import com.bellevel.powerapp.common.logger.TLog;

import java.util.HashMap;
import java.util.Map;

public final class FontUtils {

    public static final String WORK_SANS_SEMI_BOLD = "fonts/WorkSans-SemiBold.ttf";
    public static final String WORK_SANS = "fonts/WorkSans-Regular.ttf";
    public static final String APERCU_MONO = "fonts/Apercu-Mono.otf";

    private static final Map<String, Typeface> fontCache = new HashMap<>();

    private FontUtils() {
    }

    public static Typeface load(String path) {
        return load(BellevelHubApp.getInstance().getAssets(), path);
    }

    public static Typeface load(AssetManager assetManager, String path) {
        synchronized (fontCache) {
            try {
                if (!fontCache.containsKey(path)) {
                    Typeface typeface = Typeface.createFromAsset(assetManager, path);
                    fontCache.put(path, typeface);
                    return typeface;
                }
            } catch (Exception e) {
                TLog.w(e, "Cannot create Typeface from: {0}", path);
                // The failure is cached as null, so later calls for this path return null without
                // retrying.
                fontCache.put(path, null);
                return null;
            }
            return fontCache.get(path);
        }
    }
}
