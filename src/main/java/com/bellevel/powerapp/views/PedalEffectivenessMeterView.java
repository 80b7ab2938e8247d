/*
 * Draws a vertical meter of colored bands, one band per level, with a tinted indicator beside it
 * that points at the current value. init takes levels and colors from PESValueStateMapper and
 * reads the indicator, its size and tint, the gauge width and the side from attributes; setLevels
 * can replace the bands. getPixelsY scales values by gaugeHeight, which onSizeChanged sets, and
 * updateIndicatorBounds places the indicator from that mapping. setValue either moves the
 * indicator at once or animates it, and onMeasure and onDraw leave the bounds alone while an
 * animation runs.
 */
package com.bellevel.powerapp.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.training.PESValueStateMapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

public class PedalEffectivenessMeterView extends View {

    /**
     * Side of the indicator; RIGHT mirrors the whole drawing horizontally in onDraw, so the gauge
     * moves to the left edge and the indicator to the right.
     */
    @IntDef({IndicatorPosition.LEFT, IndicatorPosition.RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IndicatorPosition {
        int LEFT = 1;
        int RIGHT = 2;
    }

    /**
     * Range set by init; setMinValue and setMaxValue can change it later.
     */
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 100;

    private static final int ANIMATION_DURATION = 300;

    /**
     * Sizes in dp, scaled by display density in init; attributes can override the gauge and
     * indicator sizes but not the spacing.
     */
    private static final int DEFAULT_GAUGE_SIZE = 4;
    private static final int INDICATOR_SPACING = 2;
    private static final int DEFAULT_INDICATOR_SIZE = 16;

    private float minValue;

    private float maxValue;

    /**
     * Always clamped to minValue..maxValue; during an animation it already holds the target, not
     * the drawn position.
     */
    private float value;

    /**
     * Upper value of each band, drawn from the bottom up; colors[i] fills the band that ends at
     * levels[i].
     */
    private float[] levels;

    private int[] colors;

    private int indicatorPosition;

    /**
     * Width in pixels of the colored bar.
     */
    private float gaugeSize;

    private Drawable indicator;

    private int indicatorTint;

    private float indicatorWidth;

    private float indicatorHeight;

    private float indicatorSpacing;

    /**
     * Pixel span from the y of maxValue down to the y of minValue: the content height less one
     * indicator height, so half an indicator fits above and below it.
     */
    private float gaugeHeight;

    private Paint paint;

    /**
     * Kept so a new animated setValue can cancel the old one, and so layout and drawing can tell
     * that the animation is placing the indicator.
     */
    private ValueAnimator animator;

    private boolean indicatorVisible;

    public PedalEffectivenessMeterView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public PedalEffectivenessMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public PedalEffectivenessMeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public PedalEffectivenessMeterView(Context context, AttributeSet attrs,
                                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        minValue = MIN_VALUE;
        maxValue = MAX_VALUE;

        // Shares the mapper's array rather than copying it, unlike setLevels.
        levels = PESValueStateMapper.LEVELS;

        // onDraw reads colors[i] for each level, so STATES needs at least as many entries as
        // LEVELS.
        colors = new int[PESValueStateMapper.STATES.length];
        for (int index = 0; index < PESValueStateMapper.STATES.length; index++) {
            colors[index] = PESValueStateMapper.STATES[index].getColor();
        }

        final float density = getResources().getDisplayMetrics().density;

        gaugeSize = DEFAULT_GAUGE_SIZE * density;
        indicatorSpacing = INDICATOR_SPACING * density;

        {
            // A null AttributeSet yields the attribute defaults, so the default wedge is built.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.PedalEffectivenessMeterView);
            indicatorPosition = typedArray.getInt(R.styleable.PedalEffectivenessMeterView_indicatorPosition,
                    IndicatorPosition.LEFT);

            // -1 marks an unset size, so the drawable's intrinsic size or the default wedge size
            // is used instead.
            int indicatorSize = typedArray.getDimensionPixelSize(R.styleable.PedalEffectivenessMeterView_indicatorSize,
                    -1);

            indicatorTint = typedArray.getColor(R.styleable.PedalEffectivenessMeterView_indicatorTint,
                    Color.WHITE);

            final Drawable drawable = typedArray.getDrawable(R.styleable.PedalEffectivenessMeterView_indicator);
            if (drawable != null) {
                indicator = drawable;

                if (indicatorSize == -1) {
                    indicatorWidth = drawable.getIntrinsicWidth();
                    indicatorHeight = drawable.getIntrinsicHeight();
                } else {
                    indicatorWidth = indicatorSize;
                    indicatorHeight = indicatorSize;
                }
            } else {
                // For example, density 2 gives (int) (32 + 0.5) = 32 px wide, and the wedge is
                // then 64 px high.
                if (indicatorSize == -1) {
                    indicatorSize =
                            (int) (DEFAULT_INDICATOR_SIZE * density + 0.5f);
                }

                indicatorWidth = indicatorSize;
                indicatorHeight = indicatorWidth * 2;

                // Triangle with its flat side at x 0 and its tip at (w, w), the vertical middle,
                // pointing toward the gauge.
                Path indicatorWedge = new Path();
                indicatorWedge.moveTo(0, 0);
                indicatorWedge.lineTo(indicatorWidth, indicatorWidth);
                indicatorWedge.lineTo(0, indicatorHeight);
                indicatorWedge.close();

                // The shape's standard size is w × indicatorHeight, matching the bounds set in
                // updateIndicatorBounds. The path is therefore drawn unscaled and spans its full
                // 2w height.
                PathShape pathShape = new PathShape(indicatorWedge,
                        indicatorWidth, indicatorHeight);
                indicator = new ShapeDrawable(pathShape);
            }

            // SRC_ATOP paints the tint only over the drawable's own opaque pixels, so the shape
            // keeps its outline but takes a single color.
            indicator.setColorFilter(indicatorTint, PorterDuff.Mode.SRC_ATOP);

            // Read last, overriding the density-scaled default set above.
            gaugeSize = typedArray.getDimension(
                    R.styleable.PedalEffectivenessMeterView_gaugeSize, gaugeSize);

            typedArray.recycle();
        }

        indicatorVisible = true;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        setWillNotDraw(false);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Copies both arrays, so later changes by the caller don't reach drawing; only a redraw is
     * needed because the indicator bounds don't depend on levels.
     */
    public void setLevels(float[] levels, @ColorInt int[] colors) {
        if (levels.length != colors.length) {
            throw new IllegalArgumentException("Levels - colors length miss-match!");
        }

        this.levels = Arrays.copyOf(levels, levels.length);
        this.colors = Arrays.copyOf(colors, colors.length);

        invalidate();
    }

    public float getMinValue() {
        return minValue;
    }

    /**
     * Re-clamps the current value to the new range without animation, which also moves the
     * indicator and redraws.
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    public void setValue(float newValue) {
        setValue(newValue, false);
    }

    /**
     * Clamps first, so 120 on a 0..100 range becomes 100.
     */
    public void setValue(float newValue, boolean animate) {
        newValue = Math.max(minValue, Math.min(newValue, maxValue));

        if (animate) {
            // Cancelling fires the old animator's end listener, which snaps the indicator to the
            // previous target before the new animation replaces it.
            if (animator != null) {
                animator.cancel();
            }

            // Starts from the last target held in value, not from the position drawn
            // mid-animation.
            animator = ValueAnimator.ofFloat(value, newValue);
            animator.setDuration(ANIMATION_DURATION)
                    .setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateIndicatorBounds((Float) animation.getAnimatedValue());
                    postInvalidateOnAnimation();
                }
            });
            // On end or cancel the indicator lands on getValue(), which by then holds the latest
            // target.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    updateIndicatorBounds(getValue());
                    postInvalidateOnAnimation();
                }
            });
            animator.start();

            // Stored right after start so getValue reports the target at once, while the
            // animator's frames drive the bounds.
            value = newValue;
        } else {
            value = newValue;
            updateIndicatorBounds(value);
            invalidate();
        }
    }

    public float getValue() {
        return value;
    }

    public void setIndicatorVisible(boolean indicatorVisible) {
        this.indicatorVisible = indicatorVisible;
        invalidate();
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);

        // Example: height 100, no padding and an indicator 64 high leave a 36 px gauge.
        gaugeHeight = height
                - getPaddingTop() - getPaddingBottom() - indicatorHeight;
    }

    private void updateIndicatorBounds(float value) {
        float y = getPixelsY(value);

        // Centers the indicator vertically on y, rounding to the nearest pixel; y 50 with height
        // 64 gives top 18.
        final int offsetY = (int) (y - indicatorHeight * 0.5f + 0.5f);

        // The indicator sits at the left edge of the content; RIGHT placement comes from mirroring
        // in onDraw, not from these bounds.
        final int left = 0;
        final int right = (int) (left + indicatorWidth + 0.5f);
        final int top = offsetY;
        // Bounds are the full indicator height. For the built-in wedge this equals the PathShape's
        // standard height, which keeps its tip at y.
        final int bottom = (int) (top + indicatorHeight + 0.5f);

        indicator.setBounds(left, top, right, bottom);
    }

    private float getPixelsY(float value) {
        // Maps minValue..maxValue to gaugeHeight..0, since canvas y grows downward. For example,
        // gaugeHeight 200 and value 75 on a 0..100 range give 50.
        return gaugeHeight * (maxValue - value) / (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Indicator, gap and gauge side by side plus horizontal padding; density 2 with the
        // default wedge gives 32 + 4 + 8 = 44 px before padding.
        final int width = (int) (indicatorWidth + indicatorSpacing + gaugeSize + 0.5f)
                + getPaddingLeft() + getPaddingRight();
        // Height takes the offered size, which already includes vertical padding. Under
        // UNSPECIFIED it is the indicator height plus vertical padding.
        final int height = heightMode == MeasureSpec.UNSPECIFIED
                ? Math.max(getSuggestedMinimumHeight(), (int) (indicatorHeight + 0.5f)
                        + getPaddingTop() + getPaddingBottom())
                : heightSize;

        // Both modes take the smaller of the natural width and the offered size; UNSPECIFIED takes
        // the natural width.
        if (widthMode == MeasureSpec.AT_MOST
                || widthMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(Math.min(width, widthSize), height);
        } else {
            setMeasuredDimension(width, height);
        }

        // Refreshes the bounds after measuring, unless a running animation is placing the
        // indicator.
        if (animator == null || !animator.isRunning()) {
            updateIndicatorBounds(value);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Moves y 0 to half an indicator below the top padding, so the indicator at maxValue stays
        // inside the view.
        canvas.translate(getPaddingLeft(), getPaddingTop() + indicatorHeight * 0.5f);

        {
            if (indicatorPosition == IndicatorPosition.RIGHT) {
                canvas.save();
                // Scale then translate maps x to contentWidth - x, swapping the gauge to the left
                // and flipping the indicator to point left.
                canvas.scale(-1, 1);
                canvas.translate(-(getWidth() - getPaddingLeft() - getPaddingRight()), 0);
            }

            // The gauge fills the rightmost gaugeSize pixels of the content width.
            final float right = getWidth() - getPaddingRight() - getPaddingLeft();
            final float left = right - gaugeSize;
            // Bands start at the y of zero and each ends at its own level, so levels 50, 80, 100
            // draw three bands stacked upward.
            float bottom = getPixelsY(MIN_VALUE);

            for (int i = 0; i < levels.length; i++) {
                paint.setColor(colors[i]);

                float top = getPixelsY(levels[i]);
                canvas.drawRect(left, top, right, bottom, paint);

                bottom = top;
            }

            if (indicatorVisible) {
                // Same guard as in onMeasure, so drawn frames don't undo the animated position.
                if (animator == null || !animator.isRunning()) {
                    updateIndicatorBounds(value);
                }
                indicator.draw(canvas);
            }

            if (indicatorPosition == IndicatorPosition.RIGHT) {
                canvas.restore();
            }
        }

        canvas.restore();
    }
}
