/*
 * Draws a vertical level bar: a filled rectangle rising from the bottom of the padded area to a
 * height proportional to a value within a min–max range, plus an optional horizontal marker line
 * with its value printed next to it. Callers must set min and max, with min below max, before
 * setValue has any effect. updateBackground and updateMarkerInRange compute positions into Rects,
 * and onDraw only paints those Rects. Fill changes animate linearly, while marker moves and range
 * changes go through animateMarkerInRange, whose single animator is cancelled by each new call.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.utils.FontUtils;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

public class BarView extends View {

	/**
	 * Duration in milliseconds shared by the fill and marker animators.
	 */
	private static final int ANIMATION_DURATION = 300;

	/**
	 * Converted to pixels in init, so a density of 3 gives a 6 px line unless the
	 * markerIndicatorHeight attribute overrides it.
	 */
	private static final int DEFAULT_MARKER_INDICATOR_HEIGHT_DP = 2;

	private Number minValue;
	private Number maxValue;
	private Number markerValue;
	/**
	 * Still 0, which is fully transparent, when init copies it into backgroundPaint, so the fill
	 * is invisible until setColor is called.
	 */
	private int backgroundColor;
	private int markerColor;
	private String markerText = "";
	// drawing
	private Paint backgroundPaint;
	private Paint markerPaint;
	private Paint markerTextPaint;
	private Rect backgroundRect = new Rect();
	private Rect markerRect = new Rect();
	private Rect markerTextBounds = new Rect();
	private int markerTextMargin;

	// position
	int left;
	/**
	 * Upper edge of the fill, rewritten by updateBackground; left, right and bottom come from
	 * onSizeChanged using the size and padding.
	 */
	int top;
	int right;
	int bottom;
	/**
	 * Label origin, recomputed together with markerRect in updateMarkerInRange.
	 */
	int textX;
	int textY;
	// animation
	private ValueAnimator markerAnimator;
	/**
	 * setValue cancels the running fill animation before it starts a new one, so only one runs at
	 * a time.
	 */
	private ValueAnimator backgroundAnimator;
	private int markerIndicatorHeight;
	/**
	 * True only while the range is valid and the marker lies within min..max inclusive; onDraw
	 * skips the line and label otherwise.
	 */
	private boolean isIndicatorVisible = false;

	/**
	 * Holds the last clamped target, not the animated position, so the next animation starts from
	 * the previous target.
	 */
	private Number value;

	public BarView(Context context) {
		super(context);
		init(null, 0);
	}

	public BarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public BarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr);
	}

	public BarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs, defStyleAttr);
	}

	private void init(AttributeSet attrs, int defStyleAttr) {
		final Resources res = getResources();

		final float density = res.getDisplayMetrics().density;
		markerColor = Color.WHITE;
		markerIndicatorHeight = (int) (density * DEFAULT_MARKER_INDICATOR_HEIGHT_DP);
		markerTextMargin = getResources().getDimensionPixelSize(R.dimen.margin_8);

		// -1 means no text appearance attribute, which selects the fallback paint setup below.
		int markerTextAppearance = -1;
		// Load attributes
		if (attrs != null) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BarView, defStyleAttr, 0);
			markerTextAppearance = a.getResourceId(R.styleable.BarView_markerTextAppearance, -1);
			markerIndicatorHeight = a.getDimensionPixelSize(R.styleable.BarView_markerIndicatorHeight, markerIndicatorHeight);
			a.recycle();
		}
		// Set up color
		backgroundPaint = new Paint();
		backgroundPaint.setColor(backgroundColor);

		markerPaint = new Paint();
		markerPaint.setColor(markerColor);

		// Set up text color

		markerTextPaint = new Paint();
		markerTextPaint.setAntiAlias(true);
		if (markerTextAppearance != -1) {
			ResourceUtils.setTextAppearance(markerTextPaint, markerTextAppearance, getContext());
		} else {
			markerTextPaint.setColor(markerColor);
			markerTextPaint.setTypeface(FontUtils.load("fonts/Apercu-Mono.otf", getContext()));
			markerTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_ride_metric));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawRect(backgroundRect, backgroundPaint);
		if (isIndicatorVisible) {
			canvas.drawRect(markerRect, markerPaint);
			canvas.drawText(markerText, textX, textY, markerTextPaint);
		}


	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(parentWidth, parentHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		left = getPaddingLeft();
		right = w - getPaddingRight();
		bottom = getHeight() - getPaddingBottom();

		// check if the view wasn't rendered yet
		if (oldw == 0 || oldh == 0) {
			return;
		}
		if (w != oldw || h != oldh) {
			refresh();
		}
	}

	/**
	 * Example: min 0, max 200, value 50, content height 400, top padding 10 gives ratio 0.25 and a
	 * fill top of 10 + (400 − 100) = 310. A null value snaps the fill to the clamped 0 without
	 * animating.
	 */
	public void setValue(@Nullable Number newValue) {
		if (!isPrepared()) {
			return;
		}
		if (newValue == null) {
			updateBackground(0);
			value = 0;
			return;
		}

		if (backgroundAnimator != null) {
			// Cancelling also runs the old animator's end listener, which snaps the fill to the
			// old target just before the new animation starts from it.
			backgroundAnimator.cancel();
		}
		final int clampedValue = clampValue(newValue.intValue());
		final int fromValue = value == null ? 0 : value.intValue();

		backgroundAnimator = ValueAnimator.ofInt(fromValue, clampedValue);
		backgroundAnimator.setDuration(ANIMATION_DURATION).setInterpolator(new LinearInterpolator());
		backgroundAnimator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				updateBackground((Integer) animation.getAnimatedValue());
				postInvalidateOnAnimation();
			}
		});

		backgroundAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Reads the field when the animation ends, so a cancelled animator lands on the
				// target that was current at cancel time.
				updateBackground(value.intValue());
				postInvalidateOnAnimation();
			}
		});
		backgroundAnimator.start();
		value = clampedValue;
	}

	public void setMarkerValue(@Nullable Number newValue) {
		// Visibility is decided first, so the animation branch below only runs when the new value
		// lies inside the range.
		updateMarkerVisibility(newValue);
		if (newValue == null) {
			isIndicatorVisible = false;
			if (isPrepared()) {
				// Repositions the hidden marker at 0 so a later refresh or animation starts from
				// there.
				updateMarkerInRange(0, getValuesRange());
			} else {
				invalidate();
			}
			markerValue = 0;
			return;
		}

		if (isIndicatorVisible && isPrepared()) {
			// update with animation
			final int fromVal = markerValue != null ? markerValue.intValue() : 0;
			final int toVal = newValue.intValue();

			// Passes the current range as both spans, so only the position animates.
			animateMarkerInRange(fromVal, toVal, getValuesRange(), getValuesRange());

		} else {
			invalidate();
		}
		markerValue = newValue;
		markerText = newValue.toString();
	}

	public void setColor(int color) {
		backgroundColor = color;
		if (backgroundPaint != null) {
			backgroundPaint.setColor(color);
		}
		invalidate();
	}

	public void setMarkerColor(int color) {
		markerColor = color;
		if (markerPaint != null) {
			markerPaint.setColor(color);
		}
		invalidate();
	}

	public void setMinValue(@NonNull Number minValue) {
		// The marker keeps its value while its span animates from the old range to the new one;
		// the frames call getMinValue when they run. A missing old min counts as 0.
		if (this.maxValue != null && markerValue != null) {
			final int currMinVal = this.minValue == null ? 0 : this.minValue.intValue();
			final int fromRange = this.maxValue.intValue() - currMinVal;
			final int newRange = this.maxValue.intValue() - minValue.intValue();
			final int markerVal = markerValue.intValue();
			animateMarkerInRange(markerVal, markerVal, fromRange, newRange);
		}

		this.minValue = minValue;
		updateMarkerVisibility(markerValue);
	}

	public Number getMinValue() {
		return minValue;
	}

	public void setMaxValue(@NonNull Number maxValue) {
		// Example: min 0, max going from 100 to 200, marker 50 calls animateMarkerInRange(50, 50,
		// 100, 200); the ratio falls from 0.5 to 0.25, so the line slides down.
		if (this.minValue != null && markerValue != null) {
			final int currMaxVal = this.maxValue == null ? 0 : this.maxValue.intValue();
			final int fromRange = currMaxVal - this.minValue.intValue();
			final int newRange = maxValue.intValue() - this.minValue.intValue();
			final int markerVal = markerValue.intValue();
			animateMarkerInRange(markerVal, markerVal, fromRange, newRange);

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

	public Number getValue() {
		return value;
	}

	/**
	 * A valid range needs both bounds and a strictly smaller min, which also keeps the divisor in
	 * getValuesRange positive.
	 */
	private boolean isPrepared() {
		return getMinValue() != null && getMaxValue() != null && getMinValue().intValue() < getMaxValue().intValue();
	}

	private void updateBackground(int newValue) {

		// The value is clamped first, so the fill never leaves the padded content area.
		final float ratio = (float) (clampValue(newValue) - getMinValue().intValue()) / getValuesRange();
		top = getPaddingTop() + (getContentHeight() - (int) (ratio * getContentHeight()));
		backgroundRect.set(left, top, right, bottom);
		invalidate();
	}

	private void updateMarkerInRange(int newValue, int maxValuesRange) {
		// set line position
		final float ratio = (float) (newValue - getMinValue().intValue()) / maxValuesRange;
		final int contentHeight = getContentHeight();
		int top = getPaddingTop() + contentHeight - (int) (ratio * contentHeight) + (int) Math.ceil((float) markerIndicatorHeight / 2);
		// Keeps the line inside the content area at both ends, pushing it inward rather than
		// letting it overlap the padding.
		if (top > (getPaddingTop() + contentHeight)) {
			top = getPaddingTop() + contentHeight;
		}
		int bottom = top;
		top = bottom - markerIndicatorHeight;
		if (top < getPaddingTop()) {
			top = getPaddingTop();
			bottom = top + markerIndicatorHeight;
		}

		markerRect.set(left, top, right, bottom);

		// Measures the current label so it can be centred horizontally over the line.
		markerTextPaint.getTextBounds(markerText, 0, markerText.length(), markerTextBounds);
		// set text position
		textX = markerRect.left + (markerRect.width() - markerTextBounds.width()) / 2;
		textY = markerRect.top - markerTextMargin;
		// If a label above the line would cross the view's top edge, it moves below the line, one
		// margin plus its height down.
		if (textY - markerTextBounds.height() < 0) {
			textY = markerRect.bottom + markerTextMargin + markerTextBounds.height();

		}
		invalidate();

	}

	/**
	 * Needs both bounds but not min below max; each part is recomputed only when its value is set.
	 */
	public void refresh() {
		if (getMinValue() == null || getMaxValue() == null) {
			return;
		}
		if (markerValue != null) {
			updateMarkerInRange(markerValue.intValue(), getValuesRange());
		}
		if (getValue() != null) {
			updateBackground(getValue().intValue());
		}
	}

	private int getContentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private int getValuesRange() {
		final int minVal = getMinValue().intValue();
		return getMaxValue().intValue() - minVal;
	}

	private int clampValue(int value) {
		return clampValue(value, getMinValue().intValue(), getMaxValue().intValue());
	}

	private int clampValue(int value, int minVal, int maxVal) {
		// Returns minVal when the value is below it and maxVal when above, so min 0, max 100 turns
		// 150 into 100.
		return Math.max(minVal, Math.min(value, maxVal));
	}

	/**
	 * @param fromValue    start marker value
	 * @param toValue      end marker value
	 * @param fromRange    start marker value range
	 * @param toRange      end marker value range
	 */
	private void animateMarkerInRange(int fromValue, int toValue,
									  int fromRange, int toRange) {
		// Nothing to animate, and any running marker animation is left untouched.
		if (fromValue == toValue && fromRange == toRange) {
			return;
		}
		final AnimatorUpdateListener rangeUpdateListener = new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				updateMarkerInRange(toValue, (Integer) animation.getAnimatedValue());
				postInvalidateOnAnimation();
			}

		};

		final AnimatorUpdateListener fromValueUpdateListener = new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				updateMarkerInRange((Integer) animation.getAnimatedValue(), toRange);
				postInvalidateOnAnimation();
			}

		};

		final AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				updateMarkerInRange(toValue, toRange);
				postInvalidateOnAnimation();
			}
		};


		if (markerAnimator != null) {
			markerAnimator.cancel();
		}
		// If both the value and the range change, only the value animates; the range jumps
		// straight to toRange.
		if (fromValue != toValue) {
			markerAnimator = ValueAnimator.ofInt(fromValue, toValue);
			markerAnimator.addUpdateListener(fromValueUpdateListener);
		} else {
			markerAnimator = ValueAnimator.ofInt(fromRange, toRange);
			markerAnimator.addUpdateListener(rangeUpdateListener);
		}
		markerAnimator.setDuration(ANIMATION_DURATION).setInterpolator(new FastOutLinearInInterpolator());
		// The end listener sets the exact final position, including when a later call cancels this
		// animator.
		markerAnimator.addListener(endListener);
		markerAnimator.start();
	}

	private void updateMarkerVisibility(@Nullable Number markerValue) {
		// Without a valid range or a marker value the indicator stays hidden.
		if (!isPrepared() || markerValue == null) {
			isIndicatorVisible = false;
		} else {
			final int markerVal = markerValue.intValue();
			isIndicatorVisible = markerVal >= getMinValue().intValue() && markerVal <= getMaxValue().intValue();
		}
	}

}
