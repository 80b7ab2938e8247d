/*
 * Draws the children first and then a gradient strip across the top, so the shadow always lies
 * over whatever content reaches the top edge. The strip's height is fixed at construction from the
 * screen density, and its width follows the view through onSizeChanged.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that draws a soft shadow along its top edge over its content, for the content placed
 * below a toolbar or tab strip.
 */
public class DrawShadowFrameLayout extends FrameLayout {

    /**
     * The gradient runs top to bottom from a partly transparent colour to a fully transparent one,
     * so the shadow fades out toward the content.
     */
    private final Drawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});
    private final int shadowHeight;

    public DrawShadowFrameLayout(Context context) {
        this(context, null);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Four dp converted to pixels and rounded, e.g. density 2.75 gives 11 px and density 1.5
        // gives 6 px.
        shadowHeight = Math.round(4 * context.getResources().getDisplayMetrics().density);
        // A FrameLayout without a background skips draw(Canvas), so without this the override
        // below would never paint the shadow.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds span the full new width but only shadowHeight from the top.
        shadowDrawable.setBounds(0, 0, w, shadowHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Runs after super.draw, so the shadow is painted above the children instead of beneath
        // them.
        shadowDrawable.draw(canvas);
    }
}
