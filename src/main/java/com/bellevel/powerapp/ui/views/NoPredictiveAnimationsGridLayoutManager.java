/*
 * A GridLayoutManager that reports no support for predictive item animations. RecyclerView then
 * skips the pre-layout pass used to predict where items come from or go to, and item changes
 * animate in place.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class NoPredictiveAnimationsGridLayoutManager extends GridLayoutManager {
    public NoPredictiveAnimationsGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NoPredictiveAnimationsGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoPredictiveAnimationsGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
