/*
 * Draws a half-ring gauge. An upper semicircle is filled in the background color. A pie wedge in
 * the foreground color sweeps clockwise from the left end in proportion to the value within
 * [minValue, maxValue], and a transparent line is cut along its edge. An optional dashed marker
 * with a triangular head follows, and a cleared inner disc turns the shape into a ring. onMeasure
 * fixes a 2:1 shape and padding, computeDialsCanvas derives the radii, and computeValue and
 * computeMarkerValue turn values into the angles and points that onDraw reads. When the view is
 * smaller than the screen, drawing goes into an offscreen ARGB bitmap that is cleared and redrawn
 * each frame, so the CLEAR-mode cuts become transparent pixels. setValue tells listeners at once,
 * then animates the drawn value over 250 ms between non-null values, with animatorLocker guarding
 * the animator field.
 */
package com.bellevel.powerapp.ui.main.ride.training.view;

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

public class DialChartView
        extends View
        implements ValueAnimator.AnimatorUpdateListener,
                   Animator.AnimatorListener
{
    /**
     * Single paint shared by every draw helper; each helper saves the properties it changes and
     * puts them back before returning, so color, style, stroke and transfer mode do not leak from
     * one helper into the next.
     */
    private Paint           mainPaint;
    private int             paddingLeft;
    private int             paddingTop;
    private int             paddingRight;
    private int             paddingBottom;
    private int             contentWidth;
    private int             contentHeight;
    /**
     * Offscreen buffer the dial is drawn into; null when the view has no size or is not smaller
     * than the screen, in which case onDraw draws straight onto the view canvas.
     */
    private Bitmap          dialBitmap;
    private Canvas          dialCanvas;
    private RectF           arcOuterDialRect;
    /**
     * Marker angle in degrees, from -90 at minValue to 90 at maxValue; drawMarkerValueLine adds
     * 180 before rotating.
     */
    private float           markerValueAngle;
    /**
     * Sweep of the value wedge in degrees, 0 at minValue to 180 at maxValue, after the value is
     * clamped into range.
     */
    private float           valueAngle;
    private double          valueAngleRad;
    /**
     * End point of the value line on the outer arc, in dial coordinates whose origin is the
     * top-left of the arc's bounding square.
     */
    private double          valueLineX;
    private double          valueLineY;
    private Path            markerPath;
    private Path            markerHeadPath;
    private DashPathEffect  markerPathEffect;
    /**
     * Half of the marker head's base width in pixels; it also sets the minimum padding so the
     * head, which lies beyond the outer radius, stays inside the view.
     */
    private float           markerHeadHalfWidth;
    private float           outerDialDiameter;
    private float           innerDialDiameter;
    private float           outerDialRadius;
    private float           innerDialRadius;
    private float           innerCircleCenterX;
    private float           innerCircleCenterY;
    private boolean         hasValue;
    private boolean         hasMarker;
    private int             chartBackgroundColor;
    private int             chartForegroundColor;
    private int             markerColor;
    private float           markerLineWidth;
    private Number          markerValue;
    private Number          minValue;
    private Number          maxValue;
    private float           valueLineWidth;
    /**
     * Value as last passed in, returned by getValue and reported to listeners; -1 from XML means
     * no value.
     */
    private volatile Number publicValue;
    /**
     * Transfer mode that erases pixels instead of painting, used for the value line and the inner
     * disc.
     */
    private PorterDuffXfermode clearMode;

    /**
     * Value actually drawn: publicValue as a float, except while an animation moves between two
     * values; null when there is no value.
     */
    private volatile Float                                internalValue;
    /**
     * Running value animation or null; replaced under animatorLocker.
     */
    private volatile ValueAnimator                        internalValueAnimator;
    /**
     * Guarded by its own monitor; notifications go to a copied array.
     */
    private final    List<DialCharListener> chartListeners  = new ArrayList<>();
    private final    Object                                animatorLocker   = new Object();

    public DialChartView(Context context)
    {
        super(context);
        init(null, 0);
    }

    public DialChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }

    public DialChartView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Reads the XML attributes, treating -1 as unset for the marker value, both line widths and
     * the initial value, then builds paint and value state; sizes only arrive later from
     * onMeasure.
     */
    private void init(AttributeSet attrs, int defStyle)
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DialChartView, defStyle, 0);

          chartBackgroundColor = a.getColor(R.styleable.DialChartView_dialChartBackgroundColor, Color.rgb(79, 79, 79));
          chartForegroundColor = a.getColor(R.styleable.DialChartView_dialChartForegroundColor, Color.DKGRAY);
              markerColor      = a.getColor(R.styleable.DialChartView_dialMarkerColor, Color.WHITE);
              markerLineWidth  = a.getDimension(R.styleable.DialChartView_dialMarkerLineWidth, -1f);
              markerValue      = a.getInt(R.styleable.DialChartView_dialMarkerValue, -1);
              minValue         = a.getInt(R.styleable.DialChartView_dialMinValue, 0);
              maxValue         = a.getInt(R.styleable.DialChartView_dialMaxValue, 100);
              publicValue      = a.getInt(R.styleable.DialChartView_dialPublicValue, -1);
              valueLineWidth   = a.getDimension(R.styleable.DialChartView_dialValueLineWidth, -1f);

        if(markerLineWidth == -1f) markerLineWidth = 1f * dm.density;
        if(markerValue.intValue() == -1) markerValue = null;
        if(valueLineWidth == -1f) valueLineWidth = 2f * dm.density;

        if(publicValue == null || publicValue.intValue() == -1) {
            publicValue = internalValue = null;
        }
        else {
            // The initial value is shown without animation because internalValue is set together
            // with publicValue.
            internalValue = publicValue.floatValue();
        }

        a.recycle();

        initState();
    }

    private void initState()
    {
        mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainPaint.setAntiAlias(true);

        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // Radii are still zero here, so this mainly sets the hasValue and hasMarker flags and the
        // angles; the marker paths are rebuilt once onMeasure has sized the dial.
        computeValuesState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // MAX_VALUE marks a dimension with no constraint.
        int widthSize = Integer.MAX_VALUE;
        int heightSize = Integer.MAX_VALUE;

        if(MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }

        if(MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }

        // Keeps the width at twice the height so the semicircle fills it: width 400 and height 300
        // give min(200, 300) = 200 and a 400x200 view. With only a height of 150 known, the view
        // is 300x150. With neither known, the size from super.onMeasure stays.
        if(widthSize != Integer.MAX_VALUE) {
            int shortestSize = Math.min(widthSize / 2, heightSize);
            setMeasuredDimension(shortestSize * 2, shortestSize);
        }
        else if(heightSize != Integer.MAX_VALUE) {
            setMeasuredDimension(heightSize * 2, heightSize);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // getMeasuredWidth() / 128 is integer division: width 400 at density 2 gives min(3, 10) +
        // 2 = 5 px, and padding is round(5 + 4) * 2 = 18 px. The head reaches 1 dp plus two
        // half-widths beyond the arc, which this padding covers.
        markerHeadHalfWidth = Math.min(getMeasuredWidth() / 128, 5f * dm.density) + 1f * dm.density;
        int padding = Math.round(markerHeadHalfWidth + (2f * dm.density)) * 2;

        // Only left, top and right are raised to that minimum; the bottom padding is kept as
        // given.
        setPadding(Math.max(getPaddingLeft(), padding),
                   Math.max(getPaddingTop(), padding),
                   Math.max(getPaddingRight(), padding),
                   getPaddingBottom());

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // With the 400x200 example and zero bottom padding, the content is 364x182.
        contentWidth = getMeasuredWidth() - paddingLeft - paddingRight;
        contentHeight = getMeasuredHeight() - paddingTop - paddingBottom;

        computeElementSizes();
    }

    private void computeElementSizes()
    {
        if(createCanvas()) {
            computeDialsCanvas();
            computeValuesState();
        }
    }

    /**
     * Makes the offscreen bitmap match the measured size. It returns false only when a bitmap of
     * that size already exists, which lets computeElementSizes skip recomputing geometry; every
     * other path, including the fallback to direct drawing, returns true.
     */
    private boolean createCanvas()
    {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if(width > 0 && height > 0) {

            if(dialBitmap != null) {

                if(dialBitmap.getWidth() == width && dialBitmap.getHeight() == height) {
                    return false;
                }

                // The old bitmap is recycled before a new one is made, so its pixel memory is
                // released at once.
                dialBitmap.recycle();
                dialBitmap = null;
                dialCanvas = null;
            }

            DisplayMetrics dm = getResources().getDisplayMetrics();

            // A bitmap is made only when both sides are strictly smaller than the screen in
            // pixels.
            if(width < dm.widthPixels && height < dm.heightPixels)
            {
                TLog.v("Creating cache bitmap with dimensions: {0}x{1}", width, height);

                dialBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                dialCanvas = new Canvas();
                dialCanvas.setBitmap(dialBitmap);
            }
            else TLog.d("Cannot cache bitmap with dimensions {0}x{1} they are bigger than the device screen size.",
                        width, height);
        }
        else {

            if(dialBitmap != null) {
                dialBitmap.recycle();
            }

            dialBitmap = null;
            dialCanvas = null;
        }

        return true;
    }

    private void computeValuesState()
    {
        computeValue();
        computeMarkerValue();
    }

    /**
     * Needs the radii from computeDialsCanvas, since the marker path and head are built in pixel
     * lengths from them.
     */
    private void computeMarkerValue()
    {
        float sectionSize = maxValue.floatValue() - minValue.floatValue();

        // The marker shows only for a positive range and a marker value within [min, max],
        // inclusive at both ends.
        hasMarker = sectionSize > 0.0f && markerValue != null;

        if(hasMarker) {
            hasMarker = CommonUtils.compareFloat(markerValue.floatValue(), minValue.floatValue()) >= 0
                    &&
                    CommonUtils.compareFloat(markerValue.floatValue(), maxValue.floatValue()) <= 0;
        }

        if(!hasMarker) {
            markerValueAngle = 0.0f;
            markerPathEffect = null;
            markerPath = null;
            return;
        }

        // Example: min 0, max 100 and marker 25 give 0.25 * 180 - 90 = -45 degrees.
        markerValueAngle = ((markerValue.floatValue() - minValue.floatValue()) / sectionSize) * 180f - 90f;

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Dashes of 2 dp drawn and 2 dp gap, repeated.
        markerPathEffect = new DashPathEffect(new float[] {2f * dm.density, 2f * dm.density, 2f * dm.density, 2f * dm.density}, 0f);

        // Both paths point down the positive y axis from the dial center; drawMarkerValueLine
        // rotates them into place.
        markerPath = new Path();
        markerPath.moveTo(0f, innerDialRadius);
        markerPath.lineTo(0f, outerDialRadius);

        // Triangle whose tip sits 1 dp outside the outer radius and whose base lies two
        // half-widths further out, so it points inward at the arc.
        markerHeadPath = new Path();
        markerHeadPath.moveTo(0f, outerDialRadius + (1f * dm.density));
        markerHeadPath.rLineTo(markerHeadHalfWidth, markerHeadHalfWidth * 2f);
        markerHeadPath.rLineTo(markerHeadHalfWidth * -2, 0f);
        markerHeadPath.close();
    }

    /**
     * Turns internalValue into the wedge sweep and the value line's end point; a null value or a
     * range that is not positive zeroes everything and hides the value.
     */
    private void computeValue()
    {
        float sectionSize = maxValue.floatValue() - minValue.floatValue();

        hasValue = sectionSize > 0.0f && internalValue != null;

        if(!hasValue) {
            valueAngle = 0f;
            valueAngleRad = 0d;
            valueLineX = 0d;
            valueLineY = 0d;
            return;
        }

        float calcValue = internalValue;

        // Out-of-range values are clamped, so 130 in 0..100 draws as a full 180 degree sweep and
        // -5 as none.
        if(CommonUtils.compareFloat(calcValue, minValue.floatValue()) < 0) {
            calcValue = minValue.floatValue();
        }
        else
        if(CommonUtils.compareFloat(internalValue, maxValue.floatValue()) > 0) {
            calcValue = maxValue.floatValue();
        }

        valueAngle = ((calcValue - minValue.floatValue()) / sectionSize) * 180f;
        valueAngleRad = Math.toRadians(valueAngle);

        // The point lies on the outer circle centered at (R, R), measured clockwise from its left
        // end: value 50 in 0..100 gives 90 degrees, sin 1 and cos 0, so the point is (R, 0) at the
        // top, while value 0 gives (0, R) at the left end.
        double sin = Math.sin(valueAngleRad);
        double cos = Math.cos(valueAngleRad);

        valueLineY = (double)outerDialRadius - (sin * outerDialRadius);
        valueLineX = (double)outerDialRadius - (cos * outerDialRadius);
    }

    /**
     * Takes the content width as the outer diameter, unless half of it exceeds the content height;
     * then the radius is limited to that height so the upper semicircle fits.
     */
    private void computeDialsCanvas()
    {
        outerDialDiameter = contentWidth;
        outerDialRadius = outerDialDiameter / 2f;

        if(outerDialRadius > contentHeight) {
            outerDialRadius = contentHeight;
            outerDialDiameter = outerDialRadius * 2f;
        }

        // The inner disc is a quarter of the outer diameter and centered within half a pixel of
        // the outer center: outer 364 gives inner 91, left 136.5, top ceil(136.5) = 137 and center
        // (182, 182.5).
        innerDialDiameter = (float)Math.ceil(outerDialDiameter / 4f);
        innerDialRadius = innerDialDiameter / 2f;

        // Square bounding the full outer circle; arcs starting at 180 degrees with sweeps up to
        // 180 fill only its upper half.
        arcOuterDialRect = new RectF(0, 0, outerDialDiameter, outerDialDiameter);

        float innerCircleLeft = (outerDialDiameter - innerDialDiameter) / 2f;
        float innerCircleTop = (float)Math.ceil((outerDialDiameter - innerDialDiameter) / 2f);
        float innerCircleRight = innerCircleLeft + innerDialDiameter;
        float innerCircleBottom = innerCircleTop + innerDialDiameter;

        innerCircleCenterX = (innerCircleLeft + innerCircleRight) / 2f;
        innerCircleCenterY = (innerCircleTop + innerCircleBottom) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(dialBitmap != null && dialCanvas != null)
        {
            // The bitmap is cleared to transparent before each redraw so the previous frame's
            // wedge, marker and cuts do not remain.
            dialCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            drawDial(dialCanvas);

            // Drawing the finished bitmap over the view canvas lets the erased pixels show
            // whatever lies behind the view.
            canvas.drawBitmap(dialBitmap, 0f, 0f, null);
        }
        else {
            drawDial(canvas);
        }
    }

    private void drawDial(Canvas canvas)
    {
        canvas.translate(paddingLeft, paddingTop);

        if(outerDialRadius <= 0) {
            return;
        }

        // Centers the semicircle, whose height is the radius, in the content area; in the 364x182
        // example both offsets are 0.
        float left = (contentWidth - outerDialDiameter) / 2f;
        float top = (contentHeight - outerDialRadius) / 2f;

        canvas.translate(left, top);

        drawOuterDialArc(canvas);

        // Order matters: the transparent value line is cut after the wedge, and the marker comes
        // after the line so the cut does not erase it.
        if(hasValue) {
            drawValueArc(canvas);
            drawValueLine(canvas);

            if(hasMarker) {
                drawMarkerValueLine(canvas);
            }
        }
        else if(hasMarker) {
            drawMarkerValueLine(canvas);
        }

        // inner circle cutter
        Xfermode prevXfermode = mainPaint.getXfermode();
        int prevColor = mainPaint.getColor();
        mainPaint.setXfermode(clearMode);
        mainPaint.setColor(Color.TRANSPARENT);

        // Done last, so the inner disc is erased whatever was drawn over it, leaving a ring.
        canvas.drawCircle(innerCircleCenterX, innerCircleCenterY, innerDialRadius, mainPaint);

        mainPaint.setColor(prevColor);
        mainPaint.setXfermode(prevXfermode);

        // Undoes both translations so the caller's canvas ends where it started.
        canvas.translate(-left, -top);
        canvas.translate(-paddingLeft, -paddingTop);
    }

    /**
     * Draws the dashed marker from the inner to the outer radius and its head, both in
     * markerColor.
     */
    private void drawMarkerValueLine(Canvas canvas)
    {
        float prevWidth = mainPaint.getStrokeWidth();
        int prevColor = mainPaint.getColor();
        Paint.Style prevStyle = mainPaint.getStyle();
        PathEffect prevPathEffect = mainPaint.getPathEffect();

        mainPaint.setStrokeWidth(markerLineWidth);
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setPathEffect(markerPathEffect);

        mainPaint.setColor(markerColor);

        canvas.save();
        canvas.translate(innerCircleCenterX, innerCircleCenterY);
        // Adding 180 turns the downward path to the left end at minValue: -90 + 180 = 90 degrees
        // clockwise points it left, and the -45 example becomes 135, up and to the left.
        canvas.rotate(markerValueAngle + 180f);

        canvas.drawPath(markerPath, mainPaint);

        // The head is filled without the dash effect, in the same color.
        mainPaint.setStrokeWidth(prevWidth);
        mainPaint.setPathEffect(prevPathEffect);
        mainPaint.setStyle(Paint.Style.FILL);

        canvas.drawPath(markerHeadPath, mainPaint);

        // Undoes the translate and rotate made after save.
        canvas.restore();

        mainPaint.setStrokeWidth(prevWidth);
        mainPaint.setColor(prevColor);
        mainPaint.setStyle(prevStyle);
        mainPaint.setPathEffect(prevPathEffect);
    }

    /**
     * Erases a line of valueLineWidth from the value point on the arc to the dial center, marking
     * the wedge's leading edge as a transparent gap.
     */
    private void drawValueLine(Canvas canvas)
    {
        float prevWidth = mainPaint.getStrokeWidth();
        int prevColor = mainPaint.getColor();
        Paint.Style prevStyle = mainPaint.getStyle();
        Xfermode prevXfermode = mainPaint.getXfermode();

        mainPaint.setXfermode(clearMode);

        mainPaint.setStrokeWidth(valueLineWidth);
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setColor(Color.TRANSPARENT);

        canvas.drawLine((float)valueLineX, (float)valueLineY, outerDialRadius, outerDialRadius, mainPaint);

        mainPaint.setStrokeWidth(prevWidth);
        mainPaint.setColor(prevColor);
        mainPaint.setStyle(prevStyle);
        mainPaint.setXfermode(prevXfermode);
    }

    private void drawValueArc(Canvas canvas)
    {
        int prevColor = mainPaint.getColor();
        Paint.Style prevStyle = mainPaint.getStyle();

        mainPaint.setColor(chartForegroundColor);
        mainPaint.setStyle(Paint.Style.FILL);

        // useCenter true draws a pie slice from the left end (180 degrees), sweeping clockwise by
        // valueAngle.
        canvas.drawArc(arcOuterDialRect, 180f, valueAngle, true, mainPaint);

        mainPaint.setColor(prevColor);
        mainPaint.setStyle(prevStyle);

    }

    private void drawOuterDialArc(Canvas canvas)
    {
        int prevColor = mainPaint.getColor();
        Paint.Style prevStyle = mainPaint.getStyle();

        mainPaint.setColor(chartBackgroundColor);
        mainPaint.setStyle(Paint.Style.FILL);

        // Fills the whole upper semicircle as the track the wedge is drawn over.
        canvas.drawArc(arcOuterDialRect, 180f, 180f, true, mainPaint);

        mainPaint.setColor(prevColor);
        mainPaint.setStyle(prevStyle);
    }

    public int getChartBackgroundColor()
    {
        return chartBackgroundColor;
    }

    /**
     * Color setters only redraw, since no geometry depends on colors.
     */
    public void setChartBackgroundColor(int chartBackgroundColor)
    {
        this.chartBackgroundColor = chartBackgroundColor;

        invalidate();
    }

    public int getChartForegroundColor()
    {
        return chartForegroundColor;
    }

    public void setChartForegroundColor(int chartForegroundColor)
    {
        this.chartForegroundColor = chartForegroundColor;

        invalidate();
    }

    public int getMarkerColor()
    {
        return markerColor;
    }

    public void setMarkerColor(int markerColor)
    {
        this.markerColor = markerColor;

        invalidate();
    }

    public Number getMarkerValue()
    {
        return markerValue;
    }

    /**
     * Recomputes the marker with no equality check; null or an out-of-range value hides it.
     */
    public void setMarkerValue(Number markerValue)
    {
        this.markerValue = markerValue;

        computeMarkerValue();

        invalidate();
    }

    public Number getMinValue()
    {
        return minValue;
    }

    public void setMinValue(Number minValue)
    {
        // Equal bounds skip recomputing; these setters recompute both the value and the marker
        // angle.
        if(Objects.equals(this.minValue, minValue)) {
            return;
        }

        this.minValue = minValue;

        computeValuesState();

        invalidate();
    }

    public Number getMaxValue()
    {
        return maxValue;
    }

    public void setMaxValue(Number maxValue)
    {
        // Objects.equals also compares the boxed type, so Integer 5 and Float 5.0 count as
        // different and trigger a recompute.
        if(Objects.equals(this.maxValue, maxValue)) {
            return;
        }

        this.maxValue = maxValue;

        computeValuesState();

        invalidate();
    }

    public Number getValue()
    {
        return publicValue;
    }

    /**
     * Reports the new value to listeners at once and moves the drawn value toward it, jumping when
     * either end is null and animating otherwise.
     */
    public void setValue(Number newValue)
    {
        // Compares references, not numbers, so an equal but distinct Number object still continues
        // and notifies listeners.
        if(publicValue == newValue) {
            return;
        }

        Number prevValue = publicValue;
        publicValue = newValue;

        Float oldInternalValue = internalValue;
        Float newInternalValue = publicValue != null ? publicValue.floatValue() : null;

        // A running animation is cancelled first; cancel calls onAnimationCancel on the same
        // thread, which re-enters animatorLocker, allowed because Java monitors are reentrant, and
        // detaches this view.
        if(internalValueAnimator != null) {
            synchronized (animatorLocker) {
                if(internalValueAnimator != null) {
                    internalValueAnimator.cancel();
                    internalValueAnimator = null;
                }
            }
        }

        // There is no animation to or from null: the wedge appears or disappears at once.
        if(oldInternalValue == null || newInternalValue == null)
        {
            setInternalValue(newInternalValue);
        }
        else
        {
            synchronized (animatorLocker) {
                // The animator moves through the float values between both values.
                internalValueAnimator = ValueAnimator.ofFloat(oldInternalValue, newInternalValue);
                internalValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                // Starting from oldInternalValue, which may be a mid-animation value, keeps the
                // wedge moving smoothly when values arrive less than 250 ms apart.
                internalValueAnimator.setDuration(250L);
                internalValueAnimator.addUpdateListener(this);
                internalValueAnimator.addListener(this);
                internalValueAnimator.start();
            }
        }

        notifyListenersValueChanged(prevValue, newValue);
    }

    /**
     * After construction, every drawn-value change, whether immediate or an animation frame,
     * passes through here to recompute the angle and redraw.
     */
    private void setInternalValue(Float newValue)
    {
        internalValue = newValue;

        computeValue();

        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // Frames from an animator that was replaced or cancelled are ignored, so only the newest
        // animation moves the wedge.
        if (animation != internalValueAnimator) {
            return;
        }

        if (!animation.isRunning()) {
            return;
        }

        Object animationValue = animation.getAnimatedValue();

        if (animationValue == null || !(animationValue instanceof Number))
        {
            return;
        }

        setInternalValue(((Number)animationValue).floatValue());
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        // ignored
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if(!(animation instanceof ValueAnimator)) {
            return;
        }

        ValueAnimator valueAnimation = (ValueAnimator) animation;

        // Detaching both listeners lets the animator be dropped; the field is cleared only if it
        // still holds this animator, since setValue may already have started a newer one.
        valueAnimation.removeUpdateListener(this);
        valueAnimation.removeListener(this);

        if(valueAnimation == internalValueAnimator) {
            synchronized (animatorLocker) {
                if(valueAnimation == internalValueAnimator) {
                    internalValueAnimator = null;
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        if(!(animation instanceof ValueAnimator)) {
            return;
        }

        ValueAnimator valueAnimation = (ValueAnimator) animation;

        // Same cleanup as onAnimationEnd, for animators stopped by setValue.
        valueAnimation.removeUpdateListener(this);
        valueAnimation.removeListener(this);

        if(valueAnimation == internalValueAnimator) {
            synchronized (animatorLocker) {
                if(valueAnimation == internalValueAnimator) {
                    internalValueAnimator = null;
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        // ignored
    }

    /**
     * Called with the public values, not the animated ones, once for each setValue call that
     * passes the identity check.
     */
    private void notifyListenersValueChanged(Number prevValue, Number newValue)
    {
        DialCharListener[] listeners = getListeners();

        if(listeners == null || listeners.length <= 0) {
            return;
        }

        for (DialCharListener listener : listeners) {
            listener.onValueChanged(this, prevValue, newValue);
        }
    }

    /**
     * Returns a copy taken under the list's lock, so listeners may add or remove listeners during
     * notification.
     */
    private DialCharListener[] getListeners()
    {
        synchronized (chartListeners)
        {
            return chartListeners.toArray(new DialCharListener[chartListeners.size()]);
        }
    }

    /**
     * Returns true only when the listener was added; null and listeners already present by equals
     * give false. The check is repeated inside the lock so two callers cannot both add the same
     * listener.
     */
    public boolean addChartListener(DialCharListener listener)
    {
        if(listener == null) {
            return  false;
        }

        if(chartListeners.indexOf(listener) == -1)
        {
            synchronized (chartListeners) {
                if(chartListeners.indexOf(listener) == -1) {
                    return chartListeners.add(listener);
                }
            }
        }

        return false;
    }

    /**
     * Returns whether the listener was present.
     */
    public boolean removeChartListener(DialCharListener listener)
    {
        if(listener == null) {
            return  false;
        }

        synchronized (chartListeners) {
            return chartListeners.remove(listener);
        }
    }

    /**
     * Receives each change passed to setValue, with the previous and new public values.
     */
    public interface DialCharListener
    {
        void onValueChanged(DialChartView source, Number prevValue, Number newValue);
    }
}
