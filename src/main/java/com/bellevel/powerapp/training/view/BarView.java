/*
 * Draws a vertical bar filled from the bottom up to a value, with an optional horizontal marker
 * line and its text between a minimum and a maximum. Nothing is positioned until both bounds are
 * set with min below max; until then setValue is ignored and the marker stays hidden. Value
 * changes animate the fill linearly, while marker or range changes animate the marker line; each
 * animation stores its target at once and redraws at the final position when it ends. Geometry is
 * cached in onSizeChanged and in the update methods, and onDraw only paints the cached rectangles
 * and text.
 */
package com.bellevel.powerapp.training.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.utils.FontUtils;
import com.bellevel.powerapp.utils.ResourceUtils;

public class BarView extends View {

    /**
     * Marker line height in dp, converted to pixels in init; a density of 3 gives 6 pixels.
     */
    private static final int DEFAULT_MARKER_INDICATOR_HEIGHT_DP = 2;

    private static final int ANIMATION_DURATION = 300;

    private Paint backgroundPaint;
    private Rect backgroundRect = new Rect();
    /**
     * Zero until setColor is called, and zero is Color.TRANSPARENT, so the fill is invisible until
     * a colour is given.
     */
    private int backgroundColor;

    /**
     * Holds the clamped target of the latest setValue, not the frame being animated, so a new
     * animation starts from the previous target.
     */
    private Number value;

    private Paint markerPaint;
    private Rect markerRect = new Rect();
    private int markerColor;
    private int markerIndicatorHeight;
    private Number markerValue;

    private Number minValue;
    private Number maxValue;

    private ValueAnimator backgroundAnimator;
    private ValueAnimator markerAnimator;

    private Paint markerTextPaint;
    /**
     * Starts empty so getTextBounds can run before any marker value is set.
     */
    private String markerText = "";
    private Rect markerTextBounds = new Rect();
    private int markerTextMargin;
    /**
     * Cached drawing geometry: text baseline, the padded horizontal edges, the padded bottom edge
     * and the current fill top.
     */
    int textX;
    int textY;
    int left;
    int right;
    int bottom;
    int top;
    /**
     * True only while the bounds are usable and the marker lies within [min, max]; onDraw skips
     * the marker line and text otherwise.
     */
    private boolean isIndicatorVisible = false;

    public BarView(Context context) {
        super(context);
        init(null, 0);
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public BarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int markerTextStyleId = -1;

        // set default values.
        markerColor = Color.WHITE;
        // Computed first so the markerIndicatorHeight attribute can override it.
        markerIndicatorHeight = (int) (DEFAULT_MARKER_INDICATOR_HEIGHT_DP * metrics.density);
        markerTextMargin = getResources().getDimensionPixelSize(R.dimen.margin_8);

        // Load attributes
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.BarView, defStyle, 0);

            markerTextStyleId = a.getResourceId(R.styleable.BarView_markerTextAppearance, markerTextStyleId);
            markerIndicatorHeight = a.getDimensionPixelSize(R.styleable.BarView_markerIndicatorHeight, markerIndicatorHeight);

            a.recycle();
        }

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);

        markerPaint = new Paint();
        markerPaint.setColor(markerColor);

        markerTextPaint = new Paint();
        markerTextPaint.setAntiAlias(true);

        // Without a text appearance the marker text uses the marker colour, a bundled monospace
        // font and the ride-metric text size.
        if (markerTextStyleId != -1) {
            ResourceUtils.setTextAppearance(markerTextPaint, markerTextStyleId, getContext());
        } else {
            markerTextPaint.setColor(markerColor);
            markerTextPaint.setTypeface(FontUtils.load("fonts/Apercu-Mono.otf"));
            markerTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_ride_metric));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw background
        canvas.drawRect(backgroundRect, backgroundPaint);

        if (isIndicatorVisible) {
            // draw value indicator
            canvas.drawRect(markerRect, markerPaint);
            canvas.drawText(markerText, textX, textY, markerTextPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes both sizes straight from the specs whatever their mode, so wrap_content fills the
        // space offered by the parent.
        int chosenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int chosenHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(chosenWidth, chosenHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cached here because they change only with size or padding; top is worked out per value
        // in updateBackground.
        left = getPaddingLeft();
        right = w - getPaddingRight();
        bottom = getHeight() - getPaddingBottom();

        // Redraws the stored value and marker for the new size, which is how positions set before
        // layout become correct.
        if (isPrepared()) {
            if (value != null) {
                updateBackground(value.intValue());
            }
            if (markerValue != null) {
                updateMarkerInRange(markerValue.intValue(), getValuesRange());
            }
        }
    }

    /**
     * Animates the fill from the previous target to the new value clamped to [min, max]; without
     * valid bounds the call is dropped and nothing is stored.
     */
    public void setValue(Number value) {
        if (!isPrepared()) {
            return;
        }
        // Null jumps the fill to the minimum without animation and stores 0.
        if (value == null) {
            updateBackground(0);
            this.value = 0;
            return;
        }
        // Cancelling a running animator fires its end listener, which snaps the fill to the
        // previous target before the new animation starts.
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }
        int v = clampValue(value.intValue());
        backgroundAnimator = ValueAnimator.ofInt(this.value != null ? this.value.intValue() : 0, v);
        backgroundAnimator.setDuration(ANIMATION_DURATION).setInterpolator(new LinearInterpolator());
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateBackground((int) animation.getAnimatedValue());
                postInvalidateOnAnimation();
            }
        });
        backgroundAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                updateBackground(BarView.this.value.intValue());
                postInvalidateOnAnimation();
            }
        });
        backgroundAnimator.start();
        this.value = v;
    }

    /**
     * Visibility is recomputed from the new marker first, so the branch below sees whether it will
     * be drawn.
     */
    public void setMarkerValue(Number markerValue) {
        updateMarkerVisibility(markerValue);
        // Null hides the marker, moves its cached position to 0 when the bounds are usable, and
        // stores 0.
        if (markerValue == null) {
            isIndicatorVisible = false;
            if (isPrepared()) {
                updateMarkerInRange(0, getValuesRange());
            } else {
                invalidate();
            }
            this.markerValue = 0;
            return;
        }

        // A hidden marker or unusable bounds only triggers a redraw; its position is worked out
        // later by a bounds change or a size change.
        if (!isIndicatorVisible || !isPrepared()) {
            invalidate();
        } else {
            int fromValue = this.markerValue != null ? this.markerValue.intValue() : 0;
            int toValue = markerValue.intValue();

            int maxValue = getValuesRange();
            // Passing the same range twice means only the marker moves and the scale stays fixed.
            animateMarkerInRange(fromValue, toValue, maxValue, maxValue);
        }

        this.markerValue = markerValue;
        markerText = markerValue.toString();
    }


    public void setColor(int color) {
        backgroundColor = color;

        if (backgroundPaint != null) {
            backgroundPaint.setColor(backgroundColor);
        }
        invalidate();
    }

    public void setMarkerColor(int color) {
        markerColor = color;

        if (markerPaint != null) {
            markerPaint.setColor(markerColor);
        }
        invalidate();
    }

    /**
     * Animates the marker's scale from the old range to the new one while the marker value stays
     * put; a missing old minimum counts as 0.
     */
    public void setMinValue(Number minValue) {
        if (maxValue != null && markerValue != null) {
            int min = this.minValue != null ? this.minValue.intValue() : 0;
            int maxValue = this.maxValue.intValue() - min;
            // Calls intValue on the new minimum, so a null argument in this branch throws
            // NullPointerException.
            int newMaxValue = this.maxValue.intValue() - minValue.intValue();

            int value = markerValue.intValue();
            this.animateMarkerInRange(value, value, maxValue, newMaxValue);
        }
        this.minValue = minValue;
        updateMarkerVisibility(markerValue);
    }

    public Number getMinValue() {
        return minValue;
    }

    /**
     * With min 0, a marker at 100 and the max going from 200 to 400, the range animates from 200
     * to 400 and the line falls from half height to a quarter.
     */
    public void setMaxValue(Number maxValue) {
        if (minValue != null && markerValue != null) {
            int min = minValue.intValue();
            int oldMaxValue = (this.maxValue != null ? this.maxValue.intValue() : 0) - min;
            int newMaxValue = maxValue.intValue() - min;

            int value = markerValue.intValue();
            this.animateMarkerInRange(value, value, oldMaxValue, newMaxValue);
        }
        this.maxValue = maxValue;
        updateMarkerVisibility(markerValue);
    }

    public Number getMaxValue() {
        return maxValue;
    }

    public Number getMarkerValue() {
        return markerValue;
    }

    /**
     * Get value property
     *
     * @return Current bar view value.
     */
    public Number getValue() {
        return value;
    }

    /**
     * Check if view can display it's value state
     *
     * @return {@code true} if {@link BarView} object can display it's value state.
     */
    private boolean isPrepared() {
        // A strict less-than also rules out min equal to max, which would make the range zero and
        // the percentage a division by zero.
        return (this.getMinValue() != null && this.getMaxValue() != null && this.getMinValue().intValue() < this.getMaxValue().intValue());
    }

    /**
     * Update fill range in main bar depend on new value
     *
     * @param value New value to set into main bar
     */
    private void updateBackground(int value) {
        // The clamp keeps the fill inside the content area even when the value lies outside [min,
        // max].
        int rVal = clampValue(value);

        float valuePercentage = (float) (rVal - getMinValue().intValue()) / getValuesRange();
        // Screen y grows downward, so a higher value gives a smaller top: min 0, max 200, value
        // 50, content height 400 and top padding 10 give 0.25 and a top of 10 + 400 - 100 = 310.
        top = getPaddingTop() + (getContentHeight() - (int) (valuePercentage * getContentHeight()));

        backgroundRect.set(left, top, right, bottom);
        invalidate();
    }

    /**
     * Update value bar view
     * @param value Value that indicator should be drawn at.
     * @param scale Range between minimum and maximum value.
     */
    private void updateMarkerInRange(int value, int scale) {
        // The scale is passed in rather than read from the bounds so that range animations can
        // draw in-between scales.
        int rVal = value;

        // BarView vertical bounds are invert because of Canvas.drawRect numeration from top to bottom
        float valuePercentage = (float) (rVal - getMinValue().intValue()) / scale;
        int contentHeight = getContentHeight();
        int calculatedOffset = (int) (contentHeight * valuePercentage);
        // Half the line height, rounded up, centres the line on the value's y: content 400, top
        // padding 0, scale 200, value 100 and a 6-pixel line give a bottom of 203 and a top of
        // 197.
        int indicatorHeight = (int) Math.ceil((float) markerIndicatorHeight / 2);

        int bottomInverted = getPaddingTop() + contentHeight - calculatedOffset + indicatorHeight;
        // At or below the minimum the line would hang below the content area, so its bottom is
        // pinned to the content bottom and its full height stays visible.
        if (bottomInverted > getPaddingTop() + contentHeight) {
            bottomInverted = getPaddingTop() + contentHeight;
        }
        int topInverted = bottomInverted - markerIndicatorHeight;
        // Values at or beyond the maximum pin the line's top to the top padding and keep its
        // height.
        if (topInverted < getPaddingTop()) {
            topInverted = getPaddingTop();
            bottomInverted = topInverted + markerIndicatorHeight;
        }

        markerRect.set(left, topInverted, right, bottomInverted);

        markerTextPaint.getTextBounds(markerText, 0, markerText.length(), markerTextBounds);
        // Centres the text horizontally over the line.
        int textXCenter = (markerRect.width() - markerTextBounds.width()) / 2;
        textX = markerRect.left + textXCenter;
        textY = markerRect.top - markerTextMargin;
        // The baseline sits one margin above the line; if the text would then cross the view's top
        // edge, it moves below the line instead.
        if (textY - markerTextBounds.height() < 0) {
            textY = markerRect.bottom + markerTextMargin + markerTextBounds.height();
        }
        invalidate();
    }

    /**
     * Get the height of view without top and bottom paddings
     *
     * @return {@link View} height without top and bottom paddings
     */
    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Get range values between min and max value.
     *
     * @return difference between min and max values
     */
    private int getValuesRange() {
        Number minValue = getMinValue();
        return getMaxValue().intValue() - minValue.intValue();
    }

    /**
     * Limits value to [minValue; maxValue] range.
     *
     * @param value initial value.
     * @return limited value.
     */
    private int clampValue(int value) {
        return clampValue(value, getMinValue().intValue(), getMaxValue().intValue());
    }

    /**
     * Clamp value in range.
     * @param value value that should be clamped
     * @param minValue minimum range value
     * @param maxValue maximum range value
     * @return value that is limited to [minValue; maxValue] range
     */
    private int clampValue(int value, int minValue, int maxValue) {
        return Math.max(minValue, Math.min(value, maxValue));
    }

    /**
     * Run animation of the value indicator.
     *
     * @param oldIndicatorValue value from which positon indicator should be start the animation.
     * @param newIndicatorValue value at which position indicator should be finish the animation.
     * @param oldRangeValue previous range between minimum and maximum value
     * @param newRangeValue new range between minimum and maximum value
     */
    private void animateMarkerInRange(int oldIndicatorValue, int newIndicatorValue, int oldRangeValue, int newRangeValue) {
        // Nothing moves when both the marker and the range are unchanged, so no animation starts.
        if (oldIndicatorValue == newIndicatorValue && oldRangeValue == newRangeValue) {
            return;
        }

        ValueAnimator.AnimatorUpdateListener rangeUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateMarkerInRange(newIndicatorValue, (int) animation.getAnimatedValue());
                postInvalidateOnAnimation();
            }
        };

        ValueAnimator.AnimatorUpdateListener markerUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateMarkerInRange((int) animation.getAnimatedValue(), newRangeValue);
                postInvalidateOnAnimation();
            }
        };

        AnimatorListenerAdapter finalUpdateListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                updateMarkerInRange(newIndicatorValue, newRangeValue);
                postInvalidateOnAnimation();
            }
        };

        // Cancelling fires the previous animation's end listener, which first snaps the marker to
        // that animation's target.
        if (markerAnimator != null) {
            markerAnimator.cancel();
        }

        // Only one quantity is animated: a moved marker animates at the new range, which takes
        // effect at once; otherwise the range animates with the marker fixed.
        if (oldIndicatorValue != newIndicatorValue) {
            markerAnimator = ValueAnimator.ofInt(oldIndicatorValue, newIndicatorValue);
            markerAnimator.addUpdateListener(markerUpdateListener);
        } else {
            markerAnimator = ValueAnimator.ofInt(oldRangeValue, newRangeValue);
            markerAnimator.addUpdateListener(rangeUpdateListener);
        }
        markerAnimator.setDuration(ANIMATION_DURATION).setInterpolator(new FastOutLinearInInterpolator());
        // The end listener draws the exact final marker and range, since the last animated frame
        // may not land on them.
        markerAnimator.addListener(finalUpdateListener);
        markerAnimator.start();
    }

    /**
     * Update value indicator visibility
     * @param markerValue value from which indicator position should be calculated
     */
    private void updateMarkerVisibility(Number markerValue) {
        // Visibility must be rechecked after any bound or marker change, because the line is drawn
        // only for a marker within [min, max].
        if (!isPrepared() || markerValue == null) {
            isIndicatorVisible = false;
            return;
        }
        int value = markerValue.intValue();
        // Both ends are inclusive, so a marker equal to the minimum or the maximum is still drawn.
        this.isIndicatorVisible = value >= getMinValue().intValue() && value <= getMaxValue().intValue();
    }
}
