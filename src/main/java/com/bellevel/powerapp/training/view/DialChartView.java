package com.bellevel.powerapp.training.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Custom View, that displays a half-dial chart with a value and an optional marker.
 */
public class DialChartView extends View implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * Listener for listening events fired by chart
     */
    public interface DialCharListener {

        void onValueChanged(DialChartView chart, Number oldValue, Number newValue);
    }

    /**
     * Listeners are only ever added, removed or copied while holding this list's monitor, so
     * notification can iterate a snapshot.
     */
    private final List<DialCharListener> chartListeners = new ArrayList<>();

    public DialChartView(final Context context) {
        super(context);
        init(null, 0);
    }

    public DialChartView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet, 0);
    }

    public DialChartView(final Context context, final AttributeSet attributeSet,
            final int defaultAttributes) {
        super(context, attributeSet, defaultAttributes);
        init(attributeSet, defaultAttributes);
    }

    private static final int WATT_PINK = Color.rgb(79, 79, 79);

    /**
     * -1 marks "not set in XML"; init() replaces it with 2 dp. A layout that really asks for -1 px
     * also gets 2 dp.
     */
    private static final float DEFAULT_VALUE_LINE_WIDTH = -1f;

    private static final int DEFAULT_MAX_VALUE = 100;

    private static final int DEFAULT_MIN_VALUE = 0;

    private static final float DEFAULT_MARKER_LINE_WIDTH = -1f;

    private int chartBackgroundColor;

    private int chartForegroundColor;

    /**
     * The value most recently passed in by the caller, or null when there is none. Listeners and
     * getValue() see this.
     */
    private volatile Number publicValue;

    /**
     * The value actually drawn. While an animation runs it trails publicValue frame by frame.
     */
    private volatile Float internalValue;

    private Number maxValue;

    private Number minValue;

    private Number markerValue;

    private int markerColor;

    private float markerLineWidth;

    private float valueLineWidth;

    /** DialChartView Layout */
    private int paddingLeft;

    private int paddingTop;

    private int paddingRight;

    private int paddingBottom;

    private int contentWidth;

    private int contentHeight;

    private float markerHeadHalfWidth;

    private double valueLineX;

    private double valueLineY;

    private DashPathEffect markerPathEffect;

    private Path markerPath;

    private Path markerHeadPath;

    private Paint mainPaint;

    private PorterDuffXfermode clearMode;

    private RectF arcOuterDialRect;

    private float outerDialDiameter;

    private float outerDialRadius;

    private float innerDialDiameter;

    private float innerDialRadius;

    private float innerCircleCenterX;

    private float innerCircleCenterY;

    /**
     * Stays null when the view has no size or is not smaller than the screen in both directions;
     * onDraw then draws straight onto the view canvas.
     */
    private Bitmap dialBitmap;

    private Canvas dialCanvas;

    private float valueAngle;

    private float markerValueAngle;

    private double valueAngleRad;

    private boolean hasValue;

    private boolean hasMarker;

    /**
     * Volatile so the unsynchronized null checks in setValue and the callbacks see the latest
     * animator before taking animatorLocker.
     */
    private volatile ValueAnimator internalValueAnimator;

    private final Object animatorLocker = new Object();

    private void init(final AttributeSet attributeSet, final int defaultAttributes) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        final TypedArray array = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.DialChartView, defaultAttributes, 0);

        chartBackgroundColor = array.getColor(R.styleable.DialChartView_dialChartBackgroundColor, WATT_PINK);
        chartForegroundColor = array.getColor(R.styleable.DialChartView_dialChartForegroundColor, Color.DKGRAY);

        markerColor = array.getColor(R.styleable.DialChartView_dialMarkerColor, Color.WHITE);
        // A missing attribute returns the -1 sentinel, which is turned into 1 dp.
        markerLineWidth = array.getDimension(R.styleable.DialChartView_dialMarkerLineWidth, DEFAULT_MARKER_LINE_WIDTH);
        if (markerLineWidth == DEFAULT_MARKER_LINE_WIDTH) {
            markerLineWidth = metrics.density * 1f;
        }

        // -1 stands for "no marker", so -1 itself can never be a marker value from XML.
        markerValue = array.getInt(R.styleable.DialChartView_dialMarkerValue, -1);
        if (markerValue.intValue() == -1) {
            markerValue = null;
        }

        minValue = array.getInt(R.styleable.DialChartView_dialMinValue, DEFAULT_MIN_VALUE);
        maxValue = array.getInt(R.styleable.DialChartView_dialMaxValue, DEFAULT_MAX_VALUE);

        // As with the marker, -1 means "no value", and internalValue stays null.
        publicValue = array.getInt(R.styleable.DialChartView_dialPublicValue, -1);
        valueLineWidth = array.getDimension(R.styleable.DialChartView_dialValueLineWidth, DEFAULT_VALUE_LINE_WIDTH);
        if (valueLineWidth == DEFAULT_VALUE_LINE_WIDTH) {
            valueLineWidth = metrics.density * 2f;
        }

        if (publicValue == null || publicValue.intValue() == -1) {
            publicValue = null;
            internalValue = null;
        } else {
            internalValue = Float.valueOf(publicValue.floatValue());
        }

        array.recycle();

        initState();
    }

    /**
     * Initializes State of internal elements
     */
    private void initState() {
        mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainPaint.setAntiAlias(true);

        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        computeValuesState();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // MAX_VALUE stands for "no size limit" when the parent leaves that dimension UNSPECIFIED.
        int width =
                MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec
                        .getSize(widthMeasureSpec) : Integer.MAX_VALUE;
        int height =
                MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec
                        .getSize(heightMeasureSpec) : Integer.MAX_VALUE;

        // Calculate main DialChartView dimentions
        if (width != Integer.MAX_VALUE) {
            // The view is always twice as wide as it is tall. For example, 600x400 gives min(300,
            // 400) = 300, so the view measures 600x300.
            final int dialViewHeight = Math.min(width / 2, height);
            setMeasuredDimension(dialViewHeight * 2, dialViewHeight);
        } else if (height != Integer.MAX_VALUE) {
            setMeasuredDimension(height * 2, height);
        }

        // Calculate padding around chart view, based on marker head width
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        // getMeasuredWidth() / 128 is integer division. With density 2 and width 600: 600/128 = 4,
        // min(4, 10) = 4, so the half width is 2 + 4 = 6 and paddingSum is round(6 + 4) * 2 = 20.
        markerHeadHalfWidth = metrics.density + Math.min(getMeasuredWidth() / 128,
                metrics.density * 5f);
        int paddingSum = Math.round(markerHeadHalfWidth + metrics.density * 2f) * 2;

        // Make left, top and right padding at least the computed value
        setPadding(Math.max(getPaddingLeft(), paddingSum), Math.max(getPaddingTop(), paddingSum),
                Math.max(getPaddingRight(), paddingSum), getPaddingBottom());

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        contentWidth = getMeasuredWidth() - paddingLeft - paddingRight;
        contentHeight = getMeasuredHeight() - paddingTop - paddingBottom;

        computeElementSizes();
    }

    /**
     * Computes sizes of internal elements
     */
    private void computeElementSizes() {
        // Sizes and paths are recomputed only when the cache bitmap was replaced or dropped. An
        // unchanged size skips the work.
        if (createCanvas()) {
            computeDialsCanvas();
            computeValuesState();
        }
    }

    /**
     * Creates off-screen bitmap for caching chart image
     * 
     * @return <code>true</code> when some changes in chart bitmap has ocured, <code>false</code> -
     *         chart bitmap has been not changed
     */
    private boolean createCanvas() {
        final int cacheBitmapWidth = getMeasuredWidth();
        final int cacheBitmapHeight = getMeasuredHeight();

        if (cacheBitmapWidth <= 0 || cacheBitmapHeight <= 0) {
            // If width or height <= 0, there is no point to cache DialChartView.
            if (dialBitmap != null) {
                dialBitmap.recycle();
            }

            dialBitmap = null;
            dialCanvas = null;
        } else if (dialBitmap != null) {
            if (dialBitmap.getWidth() != cacheBitmapWidth
                    || dialBitmap.getHeight() != cacheBitmapHeight) {
                // Free bitmap if dimensions are changed
                dialBitmap.recycle();
                dialBitmap = null;
                dialCanvas = null;
            } else {
                // This is the only false return: a bitmap of exactly the measured size already
                // exists.
                return false;
            }
        }

        if (cacheBitmapWidth > 0 && cacheBitmapHeight > 0) {
            final DisplayMetrics metrics = getResources().getDisplayMetrics();

            // Bitmaps are created only when strictly smaller than the screen in both directions;
            // otherwise drawing goes directly to the view canvas.
            if (cacheBitmapWidth < metrics.widthPixels && cacheBitmapHeight < metrics.heightPixels) {

                TLog.v("Creating cache bitmap with dimensions: {0}x{1}", cacheBitmapWidth,
                        cacheBitmapHeight);

                dialBitmap = Bitmap.createBitmap(cacheBitmapWidth, cacheBitmapHeight,
                        Bitmap.Config.ARGB_8888);

                dialCanvas = new Canvas();
                dialCanvas.setBitmap(dialBitmap);
            } else {
                TLog.d("Cannot cache bitmap with dimensions {0}x{1} they are bigger than the device screen size.",
                        cacheBitmapWidth, cacheBitmapHeight);
            }
        }

        // Returns true even when no bitmap was created, so the dial geometry is still recomputed.
        return true;
    }

    private void computeValuesState() {
        computeValue();
        computeMarkerValue();
    }

    private void computeMarkerValue() {
        final float diff = maxValue.floatValue() - minValue.floatValue();

        // Try to activate marker
        hasMarker = diff > 0 && markerValue != null;
        if (hasMarker) {
            hasMarker =
                    CommonUtils.compareFloat(markerValue.floatValue(), minValue.floatValue()) >= 0
                            && CommonUtils.compareFloat(markerValue.floatValue(), maxValue.floatValue()) <= 0;
        }

        if (!hasMarker) {
            // Turn off marker
            markerValueAngle = 0f;
            markerPathEffect = null;
            markerPath = null;
        } else {
            // Marker is activated and valid
            markerValueAngle = (markerValue.floatValue() - minValue.floatValue()) / diff * 180f
                    - 90f;

            final DisplayMetrics metrics = getResources().getDisplayMetrics();

            final float dash1 = 2f * metrics.density;
            final float dash2 = 2f * metrics.density;
            markerPathEffect = new DashPathEffect(new float[] { dash1, dash2, dash1, dash2 }, 0);

            // The line runs along +y from the inner to the outer radius; drawMarkerValueLine
            // rotates it into place. The path uses the radii current at this call, so it must be
            // rebuilt after computeDialsCanvas.
            markerPath = new Path();
            markerPath.moveTo(0, innerDialRadius);
            markerPath.lineTo(0, outerDialRadius);

            // Filled triangle whose tip sits 1 dp outside the outer arc and points toward the
            // centre. Its base is markerHeadHalfWidth * 2 wide, which is why onMeasure reserves
            // padding.
            markerHeadPath = new Path();
            markerHeadPath.moveTo(0, outerDialRadius + metrics.density);
            markerHeadPath.rLineTo(markerHeadHalfWidth, markerHeadHalfWidth * 2);
            markerHeadPath.rLineTo(markerHeadHalfWidth * -2.00f, 0);
            markerHeadPath.close();
        }
    }

    private void computeValue() {
        final float diff = maxValue.floatValue() - minValue.floatValue();

        // Try to activate value
        hasValue = diff > 0 && internalValue != null;
        if (!hasValue) {
            // Turn off value
            valueAngle = 0f;

            valueAngleRad = 0f;
            valueLineY = 0f;
            valueLineX = 0f;
        } else {
            // Value is activated and valid
            float valueForAngle = internalValue;
            if (CommonUtils.compareFloat(valueForAngle, minValue.floatValue()) < 0) {
                valueForAngle = minValue.floatValue();
            } else
            if (CommonUtils.compareFloat(internalValue, maxValue.floatValue()) > 0) {
                valueForAngle = maxValue.floatValue();
            }

            // Angle in degrees from 0 to 180. For example, min 0, max 100 and value 50 give 90.
            valueAngle = (valueForAngle - minValue.floatValue()) / diff * 180f;
            valueAngleRad = Math.toRadians(valueAngle);

            // Coordinates of one of Value line ends
            final double sin = Math.sin(valueAngleRad);
            final double cos = Math.cos(valueAngleRad);
            // This is the rim point at that angle, measured from the top-left of the outer dial's
            // square. 0 degrees gives (0, R) on the left, 90 gives (R, 0) at the top and 180 gives
            // (2R, R).
            valueLineY = outerDialRadius - sin * outerDialRadius;
            valueLineX = outerDialRadius - cos * outerDialRadius;
        }
    }

    /**
     * Computes sizes of two main arcs, witch forms an dial chart look
     */
    private void computeDialsCanvas() {
        outerDialDiameter = contentWidth;
        outerDialRadius = outerDialDiameter / 2f;

        // For example, content 560x260 gives R = 280 > 260, so R becomes 260 and D becomes 520.
        if (outerDialRadius > contentHeight) { // If Outer disk radius is bigger than view height,
                                               // make them like they are the same.
            outerDialRadius = contentHeight;
            outerDialDiameter = outerDialRadius * 2f;
        }

        innerDialDiameter = (float) Math.ceil((outerDialDiameter) / 4f);

        innerDialRadius = innerDialDiameter / 2f;

        arcOuterDialRect = new RectF(0, 0, outerDialDiameter, outerDialDiameter);

        // Reduces to outerDialDiameter / 2, the horizontal centre of the outer dial.
        innerCircleCenterX = (((outerDialDiameter - innerDialDiameter) / 2f) + ((outerDialDiameter - innerDialDiameter) / 2f + innerDialDiameter)) / 2f;

        // Because of the ceil, innerCircleCenterY can lie up to half a pixel below the outer
        // centre. For example, D = 400 gives d = 100, top = 150 and centre Y = 200.
        final float top = (float) Math.ceil((outerDialDiameter - innerDialDiameter) / 2f);
        innerCircleCenterY = (top + (top + innerDialDiameter)) / 2f;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (dialBitmap == null || dialCanvas == null) {
            drawDial(canvas);
        } else {
            // The cached bitmap is reused across frames, so the previous frame must be wiped
            // first. Drawing into it confines the CLEAR strokes to the dial's own pixels.
            dialCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawDial(dialCanvas);
            canvas.drawBitmap(dialBitmap, 0, 0, null);
        }
    }

    private void drawDial(final Canvas canvas) {
        // Every translate here is undone before returning. dialCanvas persists between frames, so
        // any leftover offset would build up.
        canvas.translate(paddingLeft, paddingTop);

        if (outerDialRadius <= 0) {
            return;
        }

        final float translateX = (contentWidth - outerDialDiameter) / 2f;
        // Centres the half disc in the content area. Its height is only the radius.
        final float translateY = (contentHeight - outerDialRadius) / 2f;

        canvas.translate(translateX, translateY);

        // Order matters: arcs first, then the cleared value line, then the marker so the clear
        // does not erase it, and the inner circle last.
        drawOuterDialArc(canvas);

        if (hasValue) {
            drawValueArc(canvas);
            drawValueLine(canvas);
            if (hasMarker) {
                drawMarkerValueLine(canvas);
            }
        } else if (hasMarker) {
            drawMarkerValueLine(canvas);
        }

        final Xfermode tmpXfermode = mainPaint.getXfermode();
        final int tmpColor = mainPaint.getColor();

        // Draw inner circle, using Clear xfermode. Results in creating space,
        // between Outer disk and Value line. Main reason, that level line goes under inner
        // circle
        mainPaint.setXfermode(clearMode);
        mainPaint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(innerCircleCenterX, innerCircleCenterY, innerDialRadius, mainPaint);

        // Restore color and mode
        mainPaint.setColor(tmpColor);
        mainPaint.setXfermode(tmpXfermode);

        canvas.translate(-translateX, -translateY);

        canvas.translate(-paddingLeft, -paddingTop);
    }

    /**
     * Draws marker line and marker head (arrow) on the Outer disk
     * 
     * @param canvas Canvas object
     */
    private void drawMarkerValueLine(final Canvas canvas) {
        // Save previous properties
        final float previousStrokeWidth = mainPaint.getStrokeWidth();
        final int previousColor = mainPaint.getColor();
        final Paint.Style previousStyle = mainPaint.getStyle();
        final PathEffect previousPathEffect = mainPaint.getPathEffect();

        // Stroke line properties
        mainPaint.setStrokeWidth(markerLineWidth);
        mainPaint.setStyle(Paint.Style.STROKE);

        // Maker line color
        mainPaint.setPathEffect(markerPathEffect);
        mainPaint.setColor(markerColor);

        // Save canvas current state
        canvas.save();

        // Rotate canvas there, where we need to draw Marker head
        canvas.translate(innerCircleCenterX, innerCircleCenterY);
        // The +180 turns the path's +y direction so that -90 points left (min), 0 points up and
        // +90 points right (max), matching the arc that starts at 180 degrees.
        canvas.rotate(markerValueAngle + 180f);

        // Draw Path that have been created earlier
        canvas.drawPath(markerPath, mainPaint);

        // Restore properties changed for the marker line
        mainPaint.setStrokeWidth(previousStrokeWidth);
        // The dash effect is dropped before filling the head so the head is drawn solid, in the
        // same marker colour.
        mainPaint.setPathEffect(previousPathEffect);

        // Marker head fill properties
        mainPaint.setStyle(Paint.Style.FILL);

        // Draw Path that have been created earlier
        canvas.drawPath(markerHeadPath, mainPaint);

        // Restore canvas to the previous saved state
        canvas.restore();

        mainPaint.setStrokeWidth(previousStrokeWidth);
        mainPaint.setColor(previousColor);
        mainPaint.setStyle(previousStyle);
        mainPaint.setPathEffect(previousPathEffect);
    }

    /**
     * Draws value line as a cleared gap along the value angle
     * 
     * @param canvas Canvas object
     */
    private void drawValueLine(final Canvas canvas) {
        // Save previous properties
        final float previousStrokeWidth = mainPaint.getStrokeWidth();
        final int previousColor = mainPaint.getColor();
        final Paint.Style previousStyle = mainPaint.getStyle();
        final Xfermode previousXfermode = mainPaint.getXfermode();

        // Value Line in Clear mode creates empty space along Value Angle
        mainPaint.setXfermode(clearMode);
        mainPaint.setStrokeWidth(valueLineWidth);
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setColor(Color.TRANSPARENT);

        // Draw Value Line
        canvas.drawLine((float) valueLineX, (float) valueLineY, outerDialRadius, outerDialRadius,
                mainPaint);

        // Restore properties
        mainPaint.setStrokeWidth(previousStrokeWidth);
        mainPaint.setColor(previousColor);
        mainPaint.setStyle(previousStyle);
        mainPaint.setXfermode(previousXfermode);
    }

    /**
     * Draws foreground fill of dial chart, that correspond value
     * 
     * @param canvas Canvas object
     */
    private void drawValueArc(final Canvas canvas) {
        // Save previous properties
        final int tmpColor = mainPaint.getColor();
        final Paint.Style tmpPaintStyle = mainPaint.getStyle();

        // Value arc has foreground color
        mainPaint.setColor(chartForegroundColor);
        mainPaint.setStyle(Paint.Style.FILL);

        // Draw value arc, that reflects actual value in foreground color
        canvas.drawArc(arcOuterDialRect, 180f, valueAngle, true, mainPaint);

        // Restore color and paint style
        mainPaint.setColor(tmpColor);
        mainPaint.setStyle(tmpPaintStyle);
    }

    /**
     * Draw background arc for the Outer disk, that represents full scale of Value
     * 
     * @param canvas Canvas object
     */
    private void drawOuterDialArc(final Canvas canvas) {
        final int tmpColor = mainPaint.getColor();
        final Paint.Style tmpPaintStyle = mainPaint.getStyle();

        mainPaint.setColor(chartBackgroundColor);
        mainPaint.setStyle(Paint.Style.FILL);

        canvas.drawArc(arcOuterDialRect, 180f, 180f, true, mainPaint);

        // Restore color and paint style
        mainPaint.setColor(tmpColor);
        mainPaint.setStyle(tmpPaintStyle);
    }

    // ===================================================
    // Properties Getters/Setters and related
    // ===================================================

    /**
     * Obtain a color of the background arc for the Outer disk of the DialChartView.
     */
    public int getChartBackgroundColor() {
        return chartBackgroundColor;
    }

    /**
     * Sets a color of the background arc for the Outer disk of the DialChartView.
     */
    public void setChartBackgroundColor(final int chartBackgroundColor) {
        this.chartBackgroundColor = chartBackgroundColor;
        invalidate();
    }

    public int getChartForegroundColor() {
        return chartForegroundColor;
    }

    public void setChartForegroundColor(final int chartForegroundColor) {
        this.chartForegroundColor = chartForegroundColor;
        invalidate();
    }

    /**
     * Obtain a color of internal marker. Marker draws as head (arrow) on outer disk and as line,
     * that goes to the center.
     */
    public int getMarkerColor() {
        return markerColor;
    }

    /**
     * Sets a color of the internal marker.
     */
    public void setMarkerColor(final int markerColor) {
        this.markerColor = markerColor;
        invalidate();
    }

    /**
     * Get value of the internal marker. Marker draws as head (arrow) on outer disk and as line,
     * that witch goes to the center
     */
    public Number getMarkerValue() {
        return markerValue;
    }

    public void setMarkerValue(final Number markerValue) {
        this.markerValue = markerValue;
        computeMarkerValue();
        invalidate();
    }

    /**
     * Gets min value. Min and max values defines scale, between that displays {@link #getValue()}
     */
    public Number getMinValue() {
        return minValue;
    }

    /**
     * Sets min value
     */
    public void setMinValue(final Number minValue) {
        // Objects.equals tells Integer 0 and Float 0.0 apart, so such a call still recomputes.
        // The value and marker geometry are recomputed here.
        if (Objects.equals(this.minValue, minValue)) {
            return;
        }
        this.minValue = minValue;
        computeValuesState();
        invalidate();
    }

    /**
     * Gets max value. Min and max values defines scale, between that displays
     * {@link #getValue()}
     */
    public Number getMaxValue() {
        return maxValue;
    }

    /**
     * Sets max value
     */
    public void setMaxValue(final Number maxValue) {
        if (Objects.equals(this.maxValue, maxValue)) {
            return;
        }

        this.maxValue = maxValue;
        computeValuesState();
        invalidate();
    }

    public Number getValue() {
        return publicValue;
    }

    public void setValue(final Number updatedPublicValue) {
        // Identity check: only the same Number instance, or null twice, returns early. An equal
        // value in a different box still animates and notifies.
        if (this.publicValue == updatedPublicValue) {
            return;
        }

        final Number oldValue = this.publicValue;

        this.publicValue = updatedPublicValue;

        // May be a mid-animation value, so the next animation starts from where the bar currently
        // is.
        final Float oldInternalVal = internalValue;
        final Float newInternalVal =
                this.publicValue != null ? Float.valueOf(this.publicValue.floatValue()) : null;

        if (internalValueAnimator != null) {
            synchronized (animatorLocker) {
                if (internalValueAnimator != null) {
                    // cancel() runs onAnimationCancel and onAnimationEnd on this thread. They
                    // re-enter animatorLocker, which Java allows because the monitor is reentrant.
                    internalValueAnimator.cancel();
                    internalValueAnimator = null;
                }
            }
        }

        if (oldInternalVal != null && newInternalVal != null) {
            synchronized (animatorLocker) {
                // ofFloat animates fractional values: 10.0 to 99.7 ends at 99.7.
                internalValueAnimator =
                        ValueAnimator.ofFloat(oldInternalVal.floatValue(), newInternalVal.floatValue());

                internalValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                internalValueAnimator.setDuration(250);

                internalValueAnimator.addUpdateListener(this);
                internalValueAnimator.addListener(this);

                internalValueAnimator.start();
            }
        } else {
            // With no old or no new value there is nothing to animate from or to, so the change is
            // applied at once.
            setInternalValue(newInternalVal);
        }
        // Listeners get the public values immediately, before any animation has finished.
        notifyListenersValueChanged(oldValue, updatedPublicValue);
    }

    /**
     * Sets Value Level position on Dial chart
     */
    private void setInternalValue(final Float diff) {
        this.internalValue = diff;
        computeValue();
        invalidate();
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (!(animation instanceof ValueAnimator)) {
            return;
        }

        final ValueAnimator animator = (ValueAnimator) animation;

        animator.removeUpdateListener(this);
        animator.removeListener(this);

        // A stale animator that finishes late must not clear the field of a newer one.
        if (animator == internalValueAnimator) {
            synchronized (animatorLocker) {
                if (animator == internalValueAnimator) {
                    internalValueAnimator = null;
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        if (!(animation instanceof ValueAnimator)) {
            return;
        }

        final ValueAnimator animator = (ValueAnimator) animation;

        animator.removeUpdateListener(this);
        animator.removeListener(this);

        if (animator == internalValueAnimator) {
            synchronized (animatorLocker) {
                if (animator == internalValueAnimator) {
                    internalValueAnimator = null;
                }
            }
        }
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Frames from an animator that has since been replaced are ignored.
        if (animation != internalValueAnimator) {
            return;
        }

        if (animation.isRunning()) {
            final Object newVal = animation.getAnimatedValue();
            if (newVal != null && newVal instanceof Number) {
                setInternalValue(((Number) newVal).floatValue());
            }
        }
    }

    private void notifyListenersValueChanged(final Number oldValue, final Number newValue) {
        // Works on a copy, so listeners may add or remove listeners during the callback.
        final DialCharListener[] listeners = getListeners();
        if (listeners == null || listeners.length <= 0) {
            return;
        }
        for (final DialCharListener listener : listeners) {
            listener.onValueChanged(this, oldValue, newValue);
        }
    }

    private DialCharListener[] getListeners() {
        synchronized (chartListeners) {
            return chartListeners.toArray(new DialCharListener[chartListeners.size()]);
        }
    }

    public boolean addChartListener(final DialCharListener listener) {
        if (listener == null) {
            return false;
        }
        // No duplicates. Returns false for null or for a listener already present.
        if (chartListeners.indexOf(listener) == -1) {
            synchronized (chartListeners) {
                if (chartListeners.indexOf(listener) == -1) {
                    return chartListeners.add(listener);
                }
            }
        }
        return false;
    }

    public boolean removeChartListener(final DialCharListener listener) {
        if (listener == null) {
            return false;
        }
        synchronized (chartListeners) {
            return chartListeners.remove(listener);
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
        // Not needed
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        // Not needed
    }
}
