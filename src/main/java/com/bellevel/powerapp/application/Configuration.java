package com.bellevel.powerapp.application;

import java.util.Collections;
import java.util.List;

/**
 * Build-wide settings of the app: the tags put on support requests sent through Zendesk, the
 * Zendesk help-centre sections the support screen lists, and whether the profile screens offer the
 * army-user options.
 */
public final class Configuration {

    /**
     * Added to every support request, so the desk can tell requests from this app apart.
     */
    public static final List<String> ZENDESK_TAGS = Collections.singletonList("android");

    /**
     * Help-centre section ids for the support screen. None are set, so the screen lists the help
     * centre's articles without narrowing it to sections.
     */
    public static final long[] ZENDESK_HELP_SECTIONS = new long[0];

    /**
     * This build is not the army edition, so the army-user options stay hidden.
     */
    private static final boolean SHOW_ARMY_OPTIONS = false;

    private Configuration() {
    }

    public static boolean isShowArmyOptions() {
        return SHOW_ARMY_OPTIONS;
    }
}
