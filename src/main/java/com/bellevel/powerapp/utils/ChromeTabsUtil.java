/*
 * Builds intents that open a Uri in a Chrome Custom Tab. The two-argument chromeTabsUriIntent
 * fills a config with a toolbar color resource and hands it to the three-argument form. That form
 * calls buildCCTIntent and sets the Uri as the data of the inner Intent. buildCCTIntent turns the
 * config into a CustomTabsIntent with a toolbar color, an optional default share item and, by
 * default, a referrer extra that names this app's package.
 */
package com.bellevel.powerapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonResourceUtil;

/**
 * Utility to build Chrome Custom Tabs
 */
public final class ChromeTabsUtil {
    private ChromeTabsUtil() {
    }

    /**
     * See {@link #chromeTabsUriIntent(Context, Uri, ChromeTabsIntentConfig)}
     */
    public static Intent chromeTabsUriIntent(final Context context, final Uri uri) {
        ColorValueHolder colorValueHolder = new ColorValueHolder();
        // Only the resource id is set, so buildCCTIntent loads the color from resources. The share
        // item stays off and addReferer keeps its default of true.
        colorValueHolder.toolbarColorRes = R.color.colorPrimary;

        ChromeTabsIntentConfig config = new ChromeTabsIntentConfig();
        config.toolbarColor = colorValueHolder;

        return chromeTabsUriIntent(context, uri, config);
    }

    /**
     * Builds an Intent for the given {@link Uri},
     * that can be later started with {@link Context#startActivity(Intent)}
     */
    public static Intent chromeTabsUriIntent(final Context context, final Uri uri,
                                             final ChromeTabsIntentConfig config) {
        // Only the inner Intent is kept, so the caller launches it with startActivity rather than
        // through CustomTabsIntent.launchUrl.
        Intent intent = buildCCTIntent(context, config).intent;
        intent.setData(uri);

        return intent;
    }

    /**
     * Builds a {@link CustomTabsIntent} configured by the given config.
     *
     * @return the configured CustomTabsIntent
     */
    public static CustomTabsIntent buildCCTIntent(final Context context,
                                                  final ChromeTabsIntentConfig config) {
        CustomTabsIntent customTabsIntent;
        // A null config gives a plain tab, with no toolbar color and no referrer extra.
        if (config == null) {
            customTabsIntent = new CustomTabsIntent.Builder().build();
        } else {
            final CustomTabsIntent.Builder builder =
                new CustomTabsIntent.Builder(config.session);
            if (config.toolbarColor != null) {
                int tbColor;
                // Order of precedence: the resource id, then the explicit color int, then the
                // holder's default value. A null holder leaves the toolbar color unset.
                if (config.toolbarColor.toolbarColorRes != null) {
                    tbColor = CommonResourceUtil.loadColor(context.getResources(),
                        config.toolbarColor.toolbarColorRes, context);
                } else if (config.toolbarColor.toolbarColor != null) {
                    tbColor = config.toolbarColor.toolbarColor;
                } else {
                    tbColor = config.toolbarColor.toolbarColorDefaultValue;
                }
                builder.setToolbarColor(tbColor);
            }
            if (config.addDefaultShare) {
                builder.addDefaultShareMenuItem();
            }

            customTabsIntent = builder.build();
            if (config.addReferer) {
                customTabsIntent.intent.putExtra(Intent.EXTRA_REFERRER,
                    Uri.parse("android-app://" + context.getPackageName()));
            }
        }

        return customTabsIntent;
    }

    /**
     * Holds three ways to give the toolbar color; buildCCTIntent picks one. The fields are
     * package-private, so only code in this package can set them.
     */
    public static class ColorValueHolder {
        int toolbarColorDefaultValue = 0xDEADBEEF;
        Integer toolbarColor = null;
        Integer toolbarColorRes = null;
    }

    /**
     * Options for buildCCTIntent. By default there is no share item and a referrer is added, while
     * the toolbar color and the session start as null.
     */
    public static class ChromeTabsIntentConfig {
        public boolean addDefaultShare = false;
        public boolean addReferer = true;
        public ColorValueHolder toolbarColor;
        public CustomTabsSession session;
    }
}
