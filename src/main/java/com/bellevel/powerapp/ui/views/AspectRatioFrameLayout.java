/*
 * Sizes a FrameLayout so its two sides keep a set ratio, with an optional first step that ties one
 * side to a fraction of the screen. init copies four styled attributes into fields that only
 * onMeasure reads. onMeasure may first replace the width or height with a screen fraction. It then
 * derives the other side from the base side and the ratio, shrinking the base side when the
 * derived side would break an AT_MOST or EXACTLY limit. Both final sizes go to FrameLayout as
 * EXACTLY specs, so children are measured against the adjusted box.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import com.bellevel.powerapp.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * FrameLayout that keeps a fixed ratio between its width and height.
 */

public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Source-retention IntDef: lint can check that an int marked with it is DIMENSION_WIDTH or
     * DIMENSION_HEIGHT, with nothing kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DIMENSION_WIDTH, DIMENSION_HEIGHT})
    public @interface Dimension {
    }

    /**
     * Same lint-only check for BASE_WIDTH and BASE_HEIGHT, the side the ratio is applied from.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BASE_WIDTH, BASE_HEIGHT})
    public @interface Base {
    }

    /**
     * Ratio used when the ratio attribute is missing: with BASE_WIDTH, a 300 px width gives a
     * height of (int)(300 * 0.33 + 0.5) = 99.
     */
    public static final float DEFAULT_RATIO = 0.33F;
    public static final int DIMENSION_WIDTH = 0;
    public static final int DIMENSION_HEIGHT = 1;

    public static final int BASE_WIDTH = 0;
    public static final int BASE_HEIGHT = 1;


    /**
     * NaN marks that no screen fraction is set; onMeasure tests it with Float.isNaN, because NaN
     * never equals itself.
     */
    private float dimensionFraction = Float.NaN;
    /**
     * base and dimension hold one of the 0/1 constants above; a value outside them matches no
     * switch case in onMeasure, so that step is skipped.
     */
    private int base;
    private int dimension;
    /**
     * Multiplier from the base side to the other side; onMeasure also divides by it when the
     * derived side is too large.
     */
    private float ratio;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
        init(context, null, 0);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs, 0);
    }

    public AspectRatioFrameLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // obtainStyledAttributes is called without defStyleAttr, so no default style is applied;
        // the TypedArray is recycled once all four values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout);
        dimension = a.getInt(R.styleable.AspectRatioFrameLayout_dimension, DIMENSION_WIDTH);
        // getFraction with base and pbase of 1 returns the raw fraction, so "25%" and "25%p" both
        // give 0.25; NaN is kept when the attribute is absent.
        dimensionFraction = a.getFraction(R.styleable.AspectRatioFrameLayout_dimensionFraction, 1, 1, Float.NaN);

        base = a.getInt(R.styleable.AspectRatioFrameLayout_base, BASE_WIDTH);
        ratio = a.getFraction(R.styleable.AspectRatioFrameLayout_ratio, 1, 1, DEFAULT_RATIO);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int calculatedWidth = originalWidth;
        int calculatedHeight = originalHeight;


        // Screen step: the display fraction replaces a side only when the parent leaves it open
        // (UNSPECIFIED) or caps it (AT_MOST) above the computed value, so an EXACTLY spec always
        // wins. Example: heightPixels 1920 and fraction 0.25 give (int)(480 + 0.5) = 480.
        if (!Float.isNaN(dimensionFraction)) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            switch (dimension) {
                case DIMENSION_HEIGHT:
                    final int calculatedDimension = (int) (displayMetrics.heightPixels * dimensionFraction + 0.5f);
                    if (heightMode == MeasureSpec.UNSPECIFIED || (heightMode == MeasureSpec.AT_MOST && calculatedDimension < originalHeight)) {
                        calculatedHeight = calculatedDimension;
                    }
                    break;
                case DIMENSION_WIDTH:
                    final int calculatedWidthDimension = (int) (displayMetrics.widthPixels * dimensionFraction + 0.5f);
                    if (widthMode == MeasureSpec.UNSPECIFIED || (widthMode == MeasureSpec.AT_MOST && calculatedWidthDimension < originalWidth)) {
                        calculatedWidth = calculatedWidthDimension;
                    }
                    break;
            }
        }
        // Ratio step. Example with BASE_WIDTH, ratio 0.5, width 400 EXACTLY and height 150
        // AT_MOST: the computed height of 200 exceeds 150, so the width becomes (int)(150 / 0.5 +
        // 0.5) = 300 and the box is 300 x 150. With height UNSPECIFIED the spec size is ignored
        // and the height becomes 200.
        switch (base) {
            case BASE_WIDTH:
                final int computedHeight = (int) (calculatedWidth * ratio + 0.5f);
                if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY) {
                    if (computedHeight > calculatedHeight) {
                        calculatedWidth = (int) (calculatedHeight / ratio + 0.5f);
                    } else {
                        calculatedHeight = computedHeight;
                    }
                } else {
                    calculatedHeight = computedHeight;
                }
                break;
            // Mirror of the width case: width is derived as height * ratio, so here ratio means
            // width over height.
            case BASE_HEIGHT:
                final int computedWidth = (int) (calculatedHeight * ratio + 0.5f);
                if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
                    if (computedWidth > calculatedWidth) {
                        calculatedHeight = (int) (calculatedWidth / ratio + 0.5f);
                    } else {
                        calculatedWidth = computedWidth;
                    }
                } else {
                    calculatedWidth = computedWidth;
                }
                break;
        }
        // Both sides are forced to EXACTLY, so FrameLayout takes the computed box as its size
        // whatever the original modes were.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
