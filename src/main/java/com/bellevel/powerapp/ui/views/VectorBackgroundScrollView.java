/*
 * Scroll view that paints a vector drawable, read from android:background, at its intrinsic size
 * and positioned by gravity, beneath its own drawing. init creates the drawable and reads gravity
 * and tint only when a background resource is given. onDraw then sizes a bounds rectangle from the
 * canvas and scroll offset and draws the drawable before the default drawing.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bellevel.powerapp.R;

public class VectorBackgroundScrollView extends ScrollView {

    /**
     * Read only together with a background; otherwise it stays 0.
     */
    private int gravity;
    /**
     * Null when no resource is given or the vector creation returns null, which skips the drawing
     * in onDraw.
     */
    private Drawable background;

    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private Rect canvasBounds;
    private Rect drawableBounds;

    public VectorBackgroundScrollView(Context context) {
        super(context);

        init(context, null, 0, 0);
    }

    public VectorBackgroundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0, 0);
    }

    public VectorBackgroundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VectorBackgroundScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VectorBackgroundScrollView, defStyleAttr, defStyleRes);

        int backgroundResId = a.getResourceId(R.styleable.VectorBackgroundScrollView_android_background, -1);
        if (backgroundResId != -1) {
            // Created with the context's theme, so theme attributes inside the vector resolve.
            Drawable backgroundDrawable = VectorDrawableCompat.create(context.getResources(), backgroundResId, context.getTheme());

            gravity = a.getInt(R.styleable.VectorBackgroundScrollView_android_gravity, 0);

            ColorStateList backgroundTint = a.getColorStateList(R.styleable.VectorBackgroundScrollView_android_backgroundTint);

            if (backgroundDrawable != null && backgroundTint != null) {
                DrawableCompat.setTintList(DrawableCompat.wrap(backgroundDrawable), backgroundTint);
            }

            background = backgroundDrawable;
        }

        a.recycle();

        canvasBounds = new Rect();
        drawableBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            // Extends the container by the scroll offset; e.g. a 1080 x 1920 canvas scrolled by
            // 500 gives bounds 2420 high, so bottom gravity puts the drawable at the bottom of the
            // visible area.
            canvasBounds.set(0, 0, canvas.getWidth() + getScrollX(), canvas.getHeight() + getScrollY());
            // Uses the drawable's intrinsic size, so it is never stretched to fill the view.
            Gravity.apply(gravity, background.getIntrinsicWidth(), background.getIntrinsicHeight(), canvasBounds, drawableBounds);

            background.setBounds(drawableBounds);
            background.draw(canvas);
        }

        // Runs after the background so the view's own drawing covers it.
        super.onDraw(canvas);
    }
}
