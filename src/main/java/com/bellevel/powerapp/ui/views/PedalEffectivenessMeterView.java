/*
 * Draws a vertical meter: a narrow bar stacked from coloured bands, one per level, beside a
 * movable indicator that marks the current value, by default a triangle built from a path. init
 * reads styled attributes and sizes the indicator; setValue clamps the value to minValue..maxValue
 * and places the indicator through updateIndicatorBounds, either at once or through a
 * ValueAnimator. onSizeChanged fixes gaugeHeight, which getPixelsY uses to turn values into y
 * positions for both the bands and the indicator. With the RIGHT position, onDraw mirrors the
 * whole drawing horizontally, putting the gauge on the left and flipping the indicator.
 */
package com.bellevel.powerapp.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.training.PESValueStateMapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

public class PedalEffectivenessMeterView extends View {
  /**
   * Allowed values of the pedalIndicatorPosition attribute; LEFT is the default, and RIGHT makes
   * onDraw mirror the canvas so the indicator sits at the right edge and the gauge at the left.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface IndicatorPosition {
    int LEFT = 1;
    int RIGHT = 2;
  }

  private static final int MIN_VALUE = 0;
  private static final int MAX_VALUE = 100;

  private static final int DEFAULT_INDICATOR_SIZE = 16; // dp
  private static final int DEFAULT_GAUGE_SIZE = 4; // dp
  private static final int INDICATOR_SPACING = 2; // dp

  private static final int ANIMATION_DURATION = 300; // ms

  /**
   * Animator of the latest animated setValue call, kept so the next call can cancel it; onMeasure
   * and onDraw leave the indicator bounds alone while it runs.
   */
  private ValueAnimator animator;

  // ----------------------------------------------------------------------------------------------
  // Input data
  // ----------------------------------------------------------------------------------------------
  private float minValue;
  /**
   * Together with minValue, the range that getPixelsY maps onto the gauge height; it starts as
   * 0..100 and setValue clamps into it.
   */
  private float maxValue;

  /**
   * Upper value of each colour band, parallel to colors; onDraw stacks the bands in array order
   * starting from value 0.
   */
  private float[] levels;

  private int[] colors;

  private int indicatorPosition;

  /**
   * Width of the coloured bar in pixels: 4dp unless the pedalGaugeSize attribute gives one.
   */
  private float gaugeSize;

  private Paint paint;

  private boolean indicatorVisible;

  private float indicatorWidth;

  private float indicatorHeight;

  private Drawable indicator;

  /**
   * Target value, already clamped; during an animation it already holds the end value while the
   * indicator is still moving.
   */
  private float value;
  private float indicatorSpacing;

  private int indicatorTint;
  /**
   * Pixel span that values travel over, set in onSizeChanged and 0 until then.
   */
  private float gaugeHeight;

  // ----------------------------------------------------------------------------------------------
  // Construction
  // ----------------------------------------------------------------------------------------------
  public PedalEffectivenessMeterView(Context context) {
    super(context);
    init(context, null, 0, 0);
  }

  public PedalEffectivenessMeterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  public PedalEffectivenessMeterView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle, 0);
  }

  public PedalEffectivenessMeterView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs, defStyleAttr, defStyleRes);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    minValue = MIN_VALUE;
    maxValue = MAX_VALUE;

    // onDraw indexes colors with each level's index, so the two arrays must line up, one colour
    // per state.
    levels = PESValueStateMapper.LEVELS;

    colors = new int[PESValueStateMapper.STATES.length];
    for (int i = 0; i < PESValueStateMapper.STATES.length; ++i) {
      colors[i] = PESValueStateMapper.STATES[i].getColor();
    }

    // dp constants are turned into pixels with the display density; at density 2 the gauge becomes
    // 8px and the spacing 4px.
    float density = getResources().getDisplayMetrics().density;
    this.gaugeSize = DEFAULT_GAUGE_SIZE * density;
    this.indicatorSpacing = INDICATOR_SPACING * density;
    { // A null attrs set yields the attribute defaults.
      TypedArray arr =
          context.obtainStyledAttributes(attrs, R.styleable.PedalEffectivenessMeterView);
      indicatorPosition = arr.getInt(R.styleable.PedalEffectivenessMeterView_pedalIndicatorPosition, IndicatorPosition.LEFT);

      // -1 marks that no pedalIndicatorSize was given, so the drawable's own size or the default
      // size is used instead.
      final int defaultIndicatorSize = -1;
      int size = arr.getDimensionPixelSize(R.styleable.PedalEffectivenessMeterView_pedalIndicatorSize, defaultIndicatorSize);
      // A missing tint falls back to -1, which as an ARGB int is opaque white.
      indicatorTint = arr.getColor(R.styleable.PedalEffectivenessMeterView_pedalIndicatorTint, -1);
      Drawable d = arr.getDrawable(R.styleable.PedalEffectivenessMeterView_pedalIndicatorDrawable);
      if (d != null) { // We have an indicator assigned
        indicator = d;
        if (size == defaultIndicatorSize) {
          indicatorWidth = d.getIntrinsicWidth();
          indicatorHeight = d.getIntrinsicHeight();
        } else {
          indicatorWidth = size;
          indicatorHeight = size;
        }
      } else { // Build default indicator shape
        // The default indicator is twice as tall as it is wide: at density 2, size becomes 32px,
        // giving a 32 by 64 indicator.
        if (size == defaultIndicatorSize) {
          size = (int) (DEFAULT_INDICATOR_SIZE * density + 0.5f);
        }
        indicatorWidth = size;
        indicatorHeight = size * 2;

        // Triangle with its flat side on the left and its tip at mid-height on the right, so it
        // points toward the gauge; indicatorWidth*2 equals the height because the height is twice
        // the width.
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(indicatorWidth, indicatorWidth);
        p.lineTo(0, indicatorWidth*2);
        p.close();

        indicator = new ShapeDrawable(
            new PathShape(p, indicatorWidth, indicatorHeight));
      }
      // SRC_ATOP recolours the drawable's opaque pixels with the tint while keeping its shape.
      indicator.setColorFilter(indicatorTint, PorterDuff.Mode.SRC_ATOP);
      // Read after the indicator is built; the density-based value computed above is only the
      // fallback.
      gaugeSize = arr.getDimension(R.styleable.PedalEffectivenessMeterView_pedalGaugeSize, gaugeSize);
      arr.recycle();
    }

    indicatorVisible = true;

    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);

    setWillNotDraw(false);
    setLayerType(LAYER_TYPE_SOFTWARE, null);
  }

  /**
   * Stores copies, so later changes to the caller's arrays do not affect the meter, and throws
   * IllegalArgumentException when the lengths differ. Only the drawing is invalidated; the
   * indicator bounds are left as they are.
   */
  public void setLevels(float[] levels, int[] colors) {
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

  public void setMinValue(float minValue) {
    this.minValue = minValue;
    // Re-clamps the stored value into the new range and moves the indicator there at once.
    setValue(value);
  }

  public float getMaxValue() {
    return maxValue;
  }

  public void setMaxValue(float maxValue) {
    this.maxValue = maxValue;
    // Same re-clamping and repositioning as in setMinValue.
    setValue(value);
  }

  public void setValue(float value) {
    setValue(value, false);
  }

  public void setValue(float value, boolean animated) {
    // Clamps into minValue..maxValue: with the default range, 130 becomes 100 and -5 becomes 0.
    final float finalValue = Math.max(minValue, Math.min(value, maxValue));
    if (animated) {
      // Cancelling fires the old animator's onAnimationEnd, which snaps the indicator to the
      // previous target; the new animation then starts from that previous target, not from the
      // indicator's on-screen position.
      if (animator != null) {
        animator.cancel();
      }
      animator = ValueAnimator.ofFloat(this.value, finalValue);
      animator.setDuration(ANIMATION_DURATION).setInterpolator(new LinearInterpolator());
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public void onAnimationUpdate(ValueAnimator animation) {
          // Positions the indicator from the animated value, not from this.value, which already
          // holds the target.
          updateIndicatorBounds((Float) animation.getAnimatedValue());
          postInvalidateOnAnimation();
        }
      });
      animator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          // Runs on both normal end and cancel, placing the indicator exactly at the stored
          // target.
          updateIndicatorBounds(getValue());
          postInvalidateOnAnimation();
        }
      });
      animator.start();
      // Stored right away so getValue reports the target while the animation is still running.
      this.value = finalValue;
    }
    else
    {
      this.value = finalValue;
      updateIndicatorBounds(finalValue);
      invalidate();
    }
  }

  public float getValue() {
    return value;
  }

  public void setIndicatorVisible(boolean visible) {
    indicatorVisible = visible;
    invalidate();
  }

  public boolean isIndicatorVisible() {
    return indicatorVisible;
  }

  // ----------------------------------------------------------------------------------------------
  // View related code
  // ----------------------------------------------------------------------------------------------
  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Reserves half an indicator height above and below the gauge, so an indicator centred on
    // minValue or maxValue stays inside the padding; e.g. h 200 with no padding and a 32px-tall
    // indicator gives 168, and onDraw's translate shifts it down by 16.
    gaugeHeight = h - getPaddingTop() - getPaddingBottom() - indicatorHeight;
  }

  /**
   * Centres the indicator on the value's y, in the coordinates onDraw sets up after its translate;
   * e.g. y 126 and height 32 give top 110 and bottom 142. Left is 0 because the canvas is already
   * shifted by the left padding.
   */
  private void updateIndicatorBounds(float value) {
    int top = (int) (getPixelsY(value) - indicatorHeight * 0.5f + 0.5f);
    int bottom = (int) (top + indicatorHeight + 0.5f);

    int left = 0;
    int right = (int) (left + indicatorWidth + 0.5f);

    indicator.setBounds(left, top, right, bottom);
  }

  private float getPixelsY(float value) {
    // Maps minValue..maxValue to gaugeHeight (bottom)..0 (top). Example: value 25 on a 0–100
    // range with gaugeHeight 168 gives 126.
    return gaugeHeight * (maxValue - value) / (maxValue - minValue);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measureMode = MeasureSpec.getMode(widthMeasureSpec);
    int measureWidth = MeasureSpec.getSize(widthMeasureSpec);

    int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
    int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

    // Room for the indicator, the gap and the bar side by side plus horizontal padding, rounded;
    // e.g. 32 + 4 + 8 at density 2 gives 44 before padding.
    int measuredWidth = (int) (indicatorWidth + indicatorSpacing + gaugeSize + 0.5f);
    measuredWidth += getPaddingLeft() + getPaddingRight();
    // Only an unspecified height falls back to one indicator height plus padding; AT_MOST and
    // EXACTLY both take the full offered height.
    int measuredHeight = heightMeasureMode == MeasureSpec.UNSPECIFIED
        ? (int) (indicatorHeight + 0.5f) + getPaddingTop() + getPaddingBottom()
        : measureHeight;
    // For both AT_MOST and EXACTLY the width is capped at the offered size but never widened to
    // it.
    if (measureMode == MeasureSpec.AT_MOST || measureMode == MeasureSpec.EXACTLY) {
      measuredWidth = Math.min(measuredWidth, measureWidth);
    }
    setMeasuredDimension(measuredWidth, measuredHeight);

    // Skipped during an animation so measuring does not jump the indicator to the target; before
    // the first onSizeChanged gaugeHeight is 0, so this puts the indicator at y 0 until onDraw
    // repositions it.
    if (animator == null || !animator.isRunning()) {
      updateIndicatorBounds(value);
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.save();
    // Moves the origin to the content's top-left, lowered by half an indicator height so y 0 from
    // getPixelsY lines up with the reserved top margin.
    canvas.translate(getPaddingLeft(), getPaddingTop() + indicatorHeight * 0.5f);

    if (indicatorPosition == IndicatorPosition.RIGHT) {
      canvas.save();
      // Scale and translate together map x to contentWidth - x, swapping the indicator and gauge
      // sides and turning the triangle to point left.
      canvas.scale(-1, 1);
      canvas.translate(-(getWidth() - getPaddingLeft() - getPaddingRight()), 0);
    }

    // The bar is right-aligned in the content width, so any width beyond the measured size widens
    // the gap between indicator and bar.
    final float right = getWidth() - getPaddingRight() - getPaddingLeft();
    final float left = right - gaugeSize;
    // Bands start at the y of value 0 and each runs up to its level's y; since larger values have
    // smaller y, bottom is passed as the rectangle's top. E.g. with gaugeHeight 168 on 0..100 and
    // levels {40, 100}, the bands cover y 168 to 100.8 and 100.8 to 0.
    float top = getPixelsY(0);
    for (int i = 0; i < levels.length; ++i) {
      paint.setColor(colors[i]);
      final float bottom = getPixelsY(levels[i]);
      canvas.drawRect(left, bottom, right, top, paint);
      top = bottom;
    }

    if (indicatorVisible) {
      // Refreshes the bounds in case size or range changed; skipped while animating so the
      // animated position is kept.
      if (animator == null || !animator.isRunning()) {
        updateIndicatorBounds(value);
      }

      indicator.draw(canvas);
    }

    if (indicatorPosition == IndicatorPosition.RIGHT) {
      canvas.restore();
    }

    canvas.restore();
  }
}
