package com.bellevel.powerapp.ui.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.bellevel.powerapp.common.logger.TLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a Typeface from an Asset and caches the result so only the initial
 * call will be more expensive.
 */
public final class FontUtils {

    private FontUtils() {
    }

    /**
     * Keyed by asset path only, so a path loaded once is returned for every AssetManager. It is a
     * plain HashMap, so every access has to hold the lock on the map itself.
     */
    private static final Map<String, Typeface> fontCache;

    public static final String WORK_SANS = "fonts/WorkSans-Regular.ttf";
    public static final String WORK_SANS_SEMI_BOLD = "fonts/WorkSans-SemiBold.ttf";
    public static final String APERCU_MONO = "fonts/Apercu-Mono.otf";

    static {
        fontCache = new HashMap<>();
    }

    /**
     * Load a typeface from an asset and remember it, proxy to load(AssetManager, String)
     *
     * @param path the asset path to load font
     * @return a typeface created from the path provided
     */
    public static Typeface load(String path, Context context) {
        return load(context.getAssets(), path);
    }

    /**
     * Load a typeface from an asset and remember it
     *
     * @param am   the {@link AssetManager} to load from
     * @param path the asset path to load font
     * @return a typeface created from the path provided
     */
    public static Typeface load(AssetManager am, String path) {
        Typeface typeface;

        // The check, the creation and the insert all happen under one lock, so each path is
        // created at most once, even when called from several threads.
        synchronized (fontCache) {
            try {
                // containsKey is used rather than get, so a cached null still counts as present.
                // After a failed load, later calls for that path return null without retrying or
                // logging again.
                if (!fontCache.containsKey(path)) {
                    typeface = Typeface.createFromAsset(am, path);
                    fontCache.put(path, typeface);
                    return typeface;
                }
            } catch (Exception e) {
                TLog.w(e, "Cannot create Typeface from: {0}", path);
                fontCache.put(path, null);
                return null;
            }

            return fontCache.get(path);
        }
    }
}
