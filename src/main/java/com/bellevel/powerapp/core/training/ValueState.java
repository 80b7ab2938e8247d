/*
 * Fixes a display color for each metric state, parsed once from a hex string when the constants
 * are created; NEUTRAL is what the default mapper returns when a value or reference is missing.
 */
package com.bellevel.powerapp.core.training;

import android.graphics.Color;

/**
 * States for the metrics
 */
public enum ValueState {

    GOOD(Color.parseColor("#6ec70f")),
    OK(Color.parseColor("#ffa505")),
    BAD(Color.parseColor("#ed1c24")),
    NEUTRAL(Color.parseColor("#3f93f4"));

    private final int color;

    ValueState(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
