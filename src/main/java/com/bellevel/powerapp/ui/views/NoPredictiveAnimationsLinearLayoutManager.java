/*
 * A LinearLayoutManager that reports no support for predictive item animations. RecyclerView then
 * skips the pre-layout pass for predictive changes, so appearing and disappearing items get simple
 * animations.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoPredictiveAnimationsLinearLayoutManager extends LinearLayoutManager {
    public NoPredictiveAnimationsLinearLayoutManager(Context context) {
        super(context);
    }

    public NoPredictiveAnimationsLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoPredictiveAnimationsLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
