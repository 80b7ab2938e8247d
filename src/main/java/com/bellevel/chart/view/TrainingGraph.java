/*
 * Draws a training chart onto an Android Canvas: a polyline of value points, filled segment shapes
 * under it, horizontal y grid lines with labels, x-axis ticks, a dashed reference line, and a
 * marker at the current x value with an optional info box. Settings arrive through the Builder or
 * the setters. updateState(long) then recomputes the scales and turns the points, segments, grid,
 * ticks and marker into ready-to-draw float arrays, paths, Quad and LineWithLabel objects, in a
 * fixed order because each step reads scales set by the steps before it. render(Canvas) only draws
 * what the last update produced. Pooled LineWithLabel and Quad objects are recycled at the start
 * of every update, and every walk over the points set synchronizes on the set, as the methods that
 * add points do. The inner SegmentsGraph places the segments end to end along x, picks the visible
 * ones and can draw them through two alternating bitmaps that are shifted by whole pixels as x
 * advances.
 */
package com.bellevel.chart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;

import com.bellevel.chart.axistickcalculator.AxisTickCalculator;
import com.bellevel.chart.model.Quad;
import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.chart.model.ValuePoint;
import com.bellevel.chart.render.Renderer;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * render draws only what the last updateState built, so a setter change shows on screen after the
 * next updateState; setCurrentSegment, by contrast, rebuilds the marker path at once.
 */
public class TrainingGraph {

    // axis options
    public static final int DEFAULT_GRID_COLOR = Color.rgb(89, 89, 89);
    public final static int DEFAULT_LABEL_COLOR = Color.WHITE;
    public final static int DEFAULT_REFERENCE_LINE_COLOR = Color.WHITE;
    public static final int DEFAULT_POINTS_COLOR = Color.rgb(51, 102, 204);
    public static final int DEFAULT_SEGMENT_COLOR = Color.rgb(76, 76, 76);
    public static final int DEFAULT_CURRENT_VALUE_X_INDICATOR_COLOR = Color.rgb(240, 175, 35);
    /**
     * Default share of the chart width that lies left of the current x in dynamic mode; the
     * Builder starts from it, while the package-private constructor starts at 0.
     */
    public final static float DEFAULT_CURRENT_VALUE_X_VISIBLE_SPAN_FRACTION = 0.5f;
    /**
     * In dp; multiplied by density before it is used as a stroke width.
     */
    public static final float DEFAULT_CURRENT_VALUE_X_INDICATOR_WIDTH = 2;
    public static final int DEFAULT_AXIS_X_COLOR = Color.WHITE;
    /**
     * Minimum info box width and height in dp; updateInfoBoxRect makes the box larger when the
     * text needs more room.
     */
    public static final int DEFAULT_INFO_BOX_SIZE = 42;
    public static final int DEFAULT_INFO_BOX_SUB_TEXT_SIZE = 11;
    public static final int DEFAULT_INFO_BOX_TEXT_SIZE = 15;
    public static final int DEFAULT_POINTS_LINE_WIDTH = 1;
    public static final int DEFAULT_GRID_LINE_WIDTH = 1;
    /**
     * Radius in dp of the dot drawn where the points line meets the current-x marker; the
     * constructor scales it by density.
     */
    public static final int DEFAULT_ENHANCED_CROSSLINE_RADIUS = 8;

    // grid options
    public final static int DEFAULT_GRID_DELTA = 50;
    /**
     * Only sizes the initial capacity of the grid line list and feeds the two constants that
     * derive from it; setMaxGridLines may allow more lines, and the list then grows.
     */
    private static final int THEORETICAL_MAX_GRID_LINES_COUNT = 12;
    /**
     * Default cap of 6 on the number of grid line steps; updateGridLines doubles the line spacing
     * until the count is at or below the cap.
     */
    public static final int DEFAULT_GRID_MAX_LINES_COUNT = THEORETICAL_MAX_GRID_LINES_COUNT / 2;
    /**
     * Multiplied by density where used: it sets the info box's distance from the top of the view
     * and the gap between its two text lines.
     */
    private static final int INFO_BOX_VERTICAL_PADDING = 5; // in dp

    /**
     * Frames the y bounds take to animate: updateScaleY divides the distance to a new target by 20
     * and rounds up. A rise of 100 therefore moves 5 per call and arrives after 20 calls, while
     * ceil rounds a drop of 90 to steps of -4, which take 23 calls.
     */
    private static final float GRID_LINES_ANIMATION_DURATION_IN_FRAMES = 20;
    /**
     * Text size in dp; most uses multiply it by density, and updateGridLines also uses the
     * unscaled value as a threshold.
     */
    private final static int DEFAULT_TEXT_SIZE = 12;

    /**
     * Initial capacity of the axis tick list, four ticks per possible grid line (48); the list
     * grows past it when needed.
     */
    private static final int THEORETICAL_MAX_TICKS_COUNT = 4 * THEORETICAL_MAX_GRID_LINES_COUNT;
    /**
     * The x-axis band under the chart is min(32 dp, height / 7). At density 2 and a height of 140
     * px that is min(64, 20) = 20 px, leaving 120 px for chartRect; a tall view caps the band at
     * 32 dp.
     */
    private static final float HORIZONTAL_AXIS_HEIGHT_FRACTION = 1f / 7f;
    private static final float MAX_HORIZONTAL_AXIS_HEIGHT = 32;

    /**
     * Signed per-update increments that updateScaleY adds to currentMaxValueY and currentMinValueY
     * until they reach their targets; recomputed whenever a target changes.
     */
    private int gridScaleUpAnimationStep = 0;
    private int gridScaleDownAnimationStep = 0;
    /**
     * Y spacing in value units between labelled grid lines. updateScaleY rounds the dynamic y
     * bounds to multiples of it, and updateGridLines starts from half of it as the line spacing.
     * Must be positive.
     */
    private int gridDelta = DEFAULT_GRID_DELTA;
    /**
     * Upper bound on grid line steps; setMaxGridLines changes it and resizes the solid and dashed
     * line arrays to match.
     */
    private int maxGridLines = DEFAULT_GRID_MAX_LINES_COUNT;

    private float density; // we need to produce different measurements for different displays.
    private Paint gridPaint;
    private Paint pointsPaint;
    private Paint enhancedPointLineIntersectionPaint;
    private Paint referenceLineYPaint;
    private Paint textPaint;
    private Paint axisXPaint;
    private Paint currentValueXIndicatorPaint;
    /**
     * One dash pattern shared by the reference line paint and by drawGrid, which puts it on
     * gridPaint for the dashed lines and takes it off again for the solid ones.
     */
    private PathEffect dashPathEffect;
    private Path pointsPath = new Path();
    /**
     * In dynamic x mode a rectangle from the left edge to the current-x position that drawPoints
     * clips to; otherwise empty, and drawPoints then skips clipping.
     */
    private Path pointsClipPath = new Path();
    /**
     * Created lazily by updateCurrentValueXIndicatorPath and reset rather than reallocated on
     * later updates.
     */
    private Path currentValueXIndicatorPath;

    /**
     * In pixels; the constructor scales the dp default by density, while setInfoBoxTextSize stores
     * its argument as it is.
     */
    private float infoBoxTextSize;

    private float infoBoxSubTextSize;

    /**
     * Kept between updates: updateInfoBoxRect reuses its previous size to avoid jitter, and
     * getAvailableChartHeightPx subtracts its height from the plotting height.
     */
    private RectF infoBoxRectF = new RectF();
    /**
     * Scratch rectangle for getTextBounds; each measurement overwrites it, so its height is read
     * right after the call.
     */
    private Rect tempRect = new Rect();

    /**
     * Plotting area in pixels: the full view width, and the height minus the x-axis band, with its
     * top at 0. Only updateChartMetrics sets it.
     */
    private final RectF chartRect;
    /**
     * Rebuilt by updateGridLines on each update; entries that carry text are the labelled solid
     * lines, and the others are drawn dashed.
     */
    private final List<LineWithLabel> gridLinesWithLabels;
    /**
     * One entry per tick line or label. drawAxisXTicks draws only the text of these entries; the
     * tick and grid lines themselves come from axisTickLines and gridTickLines.
     */
    private final List<LineWithLabel> axisXTicks;

    /**
     * X value of "now"; in dynamic x mode it stays at chart width times
     * currentValueXVisibleSpanFraction on screen and everything else scrolls past it.
     */
    private long currentValueX;
    private float currentValueXVisibleSpanFraction;
    /**
     * X value units spanned by the chart width; pxPerValueX is the chart width divided by this, so
     * 600 px over 60000 units gives 0.01 px per unit.
     */
    private int axisXVisibleSpan; // entire chart x span
    private String axisYValueLabel;
    /**
     * The y bounds come in three pairs: minValueY and maxValueY are the configured limits,
     * visibleMin/MaxValueY the target range picked by updateScaleY, and currentMin/MaxValueY the
     * range actually used to map values to pixels, which steps toward the targets.
     */
    private int maxValueY;
    private int minValueY;
    /**
     * Draws the reference line, and counts toward dynamic scaling, only when it is above 0 and
     * referenceLineYVisible is set.
     */
    private int referenceValueY;
    private int visibleMinValueY;
    private int visibleMaxValueY;
    private int currentMinValueY;
    private int currentMaxValueY;
    private String referenceLineYLabel;
    private boolean referenceLineYVisible;
    /**
     * Rebuilt by updateReferenceLine; null when the line is hidden or its value is not positive,
     * and drawReferenceLine then draws nothing.
     */
    private LineWithLabel referenceLineY;
    private boolean consistentAxisScale;
    private boolean shouldDrawEnhancedPointLineIntersection;
    private float enhancedPointLineIntersectionRadius;
    /**
     * Scratch arrays of x0, y0, x1, y1 quadruples that drawGrid fills before each drawLines call;
     * sized by setMaxGridLines.
     */
    private float[] gridLinesSolid;
    private float[] gridLinesDashed;
    /**
     * Connecting segments of the points line as x0, y0, x1, y1 quadruples. updatePointsPath grows
     * the array when the point count needs more and never shrinks it; linesIndex gives the number
     * of floats in use.
     */
    private float[] pointsLines;

    private Renderer renderer;
    /**
     * Start vertex of each stored segment as x, y pairs, drawn as dots through the points paint's
     * round cap; ptsIndex gives the floats in use.
     */
    private float[] pointsPoints;
    private int ptsIndex;
    private int linesIndex;
    /**
     * Tick and grid line quadruples built by updateAxisXTicks; the two indexes count the floats
     * filled on the last pass and bound the drawLines calls.
     */
    private float[] axisTickLines;
    private float[] gridTickLines;
    private int axisTickLineIndex = 0;
    private int gridTickLineIndex = 0;

    /**
     * A TreeSet in ValuePoint's natural order; every iteration or bulk change in this class
     * synchronizes on the set.
     */
    private final SortedSet<ValuePoint> points;
    /**
     * Scratch list for updatePointsPath, which removes the listed points after its loop and then
     * empties the list.
     */
    private final List<ValuePoint> pointsToRemove;
    private final SegmentsGraph segmentsGraph;
    private Context context;
    private int width;
    private int height;
    private int backgroundColor;
    /**
     * Pixels per x unit and per y unit, recomputed by updatePxPerXValue and updatePxPerYValue;
     * with consistentAxisScale the y value copies the x value.
     */
    private float pxPerValueX;
    private float pxPerValueY;
    private boolean axisXVisible;
    /**
     * Height in pixels of the x-axis band below chartRect; 0 when the axis is hidden.
     */
    private float axisHeightX;
    private boolean gridLinesVisible;
    private boolean axisXLabelsVisible;
    private boolean dynamicAxisX;
    private boolean dynamicAxisY;
    /**
     * Supplies the tick positions, types and labels and the info box x label. Without it no x
     * ticks are built and the info box sub text shows "--".
     */
    private AxisTickCalculator axisXTickCalculator;
    /**
     * When set, getSegmentWidth passes every segment width through convertDistance before it is
     * used as an x length.
     */
    private MeasurementFormatter measurementFormatter = null;
    /**
     * Text entries for the two info box lines; built only while the info box is visible, and read
     * by drawCurrentValueXIndicator.
     */
    private LineWithLabel infoBoxText;
    private LineWithLabel infoBoxSubText;
    private boolean currentValueXIndicatorVisible;
    private boolean currentValueXInfoBoxVisible;

    private Paint fpsPaint = new Paint();

    /**
     * Returns the screen-pixel bounding box of the visible segment quads from firstSegmentId to
     * lastSegmentId inclusive. The ids index visibleSegmentQuads, which can hold two quads for the
     * segment under the current-x marker, so they are quad positions rather than segment
     * positions. An empty RectF comes back when there are no quads, when the ids are equal or
     * reversed, or when lastSegmentId is past the end. Example: quads spanning x 100..160 and
     * 160..220, with tops at 80 and 60 and bottoms at 300, give (100, 60, 220, 300).
     */
    public static RectF getSegmentsHitArea(int firstSegmentId, int lastSegmentId, TrainingGraph trainingGraph) {
        List<Quad> visibleSegmentQuads = trainingGraph.segmentsGraph.visibleSegmentQuads;

        if (visibleSegmentQuads.isEmpty() || firstSegmentId == lastSegmentId || firstSegmentId > lastSegmentId || lastSegmentId >= visibleSegmentQuads.size()) {
            return new RectF();
        }

        // Works on a copy of the live list, which updateSegmentShapes clears and refills on each
        // update.
        List<Quad> segmentQuadsSnapshot = new ArrayList<Quad>(visibleSegmentQuads);

        // The extremes start at the opposite int limits so the first quad's corners replace them.
        // Screen y grows downward, so upmost keeps the smallest top y and bottommost the largest
        // bottom y.
        float leftmost = Integer.MAX_VALUE;
        float upmost = Integer.MAX_VALUE;
        float rightmost = Integer.MIN_VALUE;
        float bottommost = Integer.MIN_VALUE;

        for (int segmentId = firstSegmentId; segmentId <= lastSegmentId; segmentId++) {
            Quad quad = segmentQuadsSnapshot.get(segmentId);
            if (leftmost > quad.leftBottomX) {
                leftmost = quad.leftBottomX;
            }
            if (leftmost > quad.leftTopX) {
                leftmost = quad.leftTopX;
            }
            if (upmost > quad.leftTopY) {
                upmost = quad.leftTopY;
            }
            if (upmost > quad.rightTopY) {
                upmost = quad.rightTopY;
            }
            if (bottommost < quad.leftBottomY) {
                bottommost = quad.leftBottomY;
            }
            if (bottommost < quad.rightBottomY) {
                bottommost = quad.rightBottomY;
            }
            if (rightmost < quad.rightBottomX) {
                rightmost = quad.rightBottomX;
            }
            if (rightmost < quad.rightTopX) {
                rightmost = quad.rightTopX;
            }
        }

        return new RectF(leftmost, upmost, rightmost, bottommost);
    }

    /**
     * Package-private; the Builder calls it first. The order of steps matters: density feeds
     * initPaints and SegmentsGraph, and setSize needs both chartRect and segmentsGraph in place
     * because it invalidates the segment cache and recomputes chartRect.
     */
    TrainingGraph(int width, int height, float density, Context context) {
        this.density = density;
        // A synchronized view over a TreeSet: single calls lock on the set itself, and iteration
        // needs an explicit synchronized block on the same object, as every loop over it here
        // uses.
        this.points = Collections.synchronizedSortedSet(new TreeSet<ValuePoint>());
        this.pointsToRemove = new LinkedList<ValuePoint>();
        this.segmentsGraph = new SegmentsGraph(density);
        this.chartRect = new RectF();
        this.gridLinesWithLabels = new ArrayList<LineWithLabel>(THEORETICAL_MAX_GRID_LINES_COUNT);
        this.axisXTicks = new ArrayList<LineWithLabel>(THEORETICAL_MAX_TICKS_COUNT);
        initPaints();
        setSize(width, height);
        currentValueX = 0L;

        // 0 puts the current x at the left edge until setCurrentValueXVisibleSpanFraction changes
        // it.
        currentValueXVisibleSpanFraction = 0;
        infoBoxTextSize = DEFAULT_INFO_BOX_TEXT_SIZE * density;
        infoBoxSubTextSize = DEFAULT_INFO_BOX_SUB_TEXT_SIZE * density;
        enhancedPointLineIntersectionRadius = DEFAULT_ENHANCED_CROSSLINE_RADIUS * density;
        // Also allocates gridLinesSolid and gridLinesDashed, which drawGrid writes into.
        setMaxGridLines(DEFAULT_GRID_MAX_LINES_COUNT);
        // Passed to the tick calculator when tick and info labels are requested.
        this.context = context;
    }

    /**
     * Applies each builder value through its setter. Several setters call updateScaleY, which does
     * nothing until dynamicAxisY is set, so the two dynamic flags go first. Until setValuePoints
     * and setSegments run later in the list, those early calls see no points or segments.
     */
    private TrainingGraph(Builder builder) {
        this(builder.width, builder.height, builder.density, builder.context);

        // axis options
        setDynamicAxisX(builder.dynamicAxisX);
        // setDynamicAxisY must come before the setters below that call updateScaleY, or those
        // calls would return without effect.
        setDynamicAxisY(builder.dynamicAxisY);
        setMinValueY(builder.minValueY);
        setMaxValueY(builder.maxValueY);
        setReferenceValueY(builder.referenceValueY);
        setReferenceLineYLabel(builder.referenceLineYLabel);
        setReferenceLineYVisible(builder.referenceLineYVisible);
        setReferenceLineYColor(builder.referenceLineYColor);
        setCurrentValueX(builder.currentValueX);
        setCurrentValueXVisibleSpanFraction(builder.currentValueXVisibleSpanFraction);
        setCurrentValueXIndicatorVisible(builder.currentValueXIndicatorVisible);
        setCurrentValueXIndicatorWidth(builder.currentValueXIndicatorWidth);
        setCurrentValueXIndicatorColor(builder.currentValueXIndicatorColor);
        setCurrentValueXInfoBoxVisible(builder.currentValueXInfoBoxVisible);

        // grid options
        setGridDelta(builder.gridDelta);
        setMaxGridLines(builder.maxGridLines);
        setGridLinesVisible(builder.gridLinesVisible);
        setGridLinesColor(builder.gridLinesColor);

        // The span sets pxPerValueX from chartRect's width, which the constructor already computed
        // from the builder's width and height.
        setAxisXVisibleSpan(builder.axisXVisibleSpan);
        // Showing or hiding the axis changes the band under the chart, so chartRect and the y
        // scale are recomputed.
        setAxisXVisible(builder.axisXVisible);
        setAxisXColor(builder.axisXColor);
        setAxisXLabelsVisible(builder.axisXLabelsVisible);
        setAxisYLabel(builder.axisYLabel);
        setLabelColor(builder.labelColor);
        setSegmentValueInterpreter(builder.segmentValueInterpreter);
        setAxisXTickCalculator(builder.axisXTickCalculator);
        setValuePoints(builder.points);
        setPointsColor(builder.pointsColor);
        setSegments(builder.segments);
        setTypeface(builder.typeface);
        setGridLineWidth(builder.gridLineWidth);
        setPointsLineWidth(builder.pointsLineWidth);
        setUseSegmentsDrawingCache(builder.useSegmentsDrawingCache);
        setBackgroundColor(builder.backgroundColor);
        setConsistentAxisScale(builder.consistentAxisScale);
        setInfoBoxTextSize(builder.infoBoxTextSize);
        setInfoBoxSubTextSize(builder.infoBoxSubTextSize);
    }

    /**
     * Creates the shared paints. textPaint serves grid labels, the reference label and the info
     * box, so each update sets its text size right before measuring instead of fixing it here.
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(DEFAULT_TEXT_SIZE * density);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(TrainingGraph.DEFAULT_GRID_COLOR);
        gridPaint.setStyle(Style.STROKE);
        gridPaint.setStrokeWidth(DEFAULT_GRID_LINE_WIDTH * density * 1.5f);
        gridPaint.setAntiAlias(true);

        pointsPaint = new Paint();
        pointsPaint.setColor(DEFAULT_POINTS_COLOR);
        pointsPaint.setStrokeWidth(DEFAULT_POINTS_LINE_WIDTH * density * 3);
        pointsPaint.setAntiAlias(true);
        pointsPaint.setStyle(Style.STROKE);
        pointsPaint.setStrokeJoin(Paint.Join.ROUND);
        pointsPaint.setStrokeCap(Cap.ROUND);
        pointsPaint.setDither(true);
        // Blur radius 4 and offset (2, 2) give a shadow in black at alpha 0x80, about half
        // opacity.
        pointsPaint.setShadowLayer(4, 2, 2, 0x80000000);

        enhancedPointLineIntersectionPaint = new Paint();
        enhancedPointLineIntersectionPaint.setColor(DEFAULT_POINTS_COLOR);
        enhancedPointLineIntersectionPaint.setStyle(Style.FILL_AND_STROKE);

        axisXPaint = new Paint();
        axisXPaint.setColor(DEFAULT_AXIS_X_COLOR);
        axisXPaint.setAntiAlias(true);
        axisXPaint.setStrokeWidth(1.0f * density);

        currentValueXIndicatorPaint = new Paint();
        currentValueXIndicatorPaint.setStrokeWidth(DEFAULT_CURRENT_VALUE_X_INDICATOR_WIDTH * density);
        currentValueXIndicatorPaint.setColor(DEFAULT_CURRENT_VALUE_X_INDICATOR_COLOR);
        currentValueXIndicatorPaint.setAntiAlias(true);
        currentValueXIndicatorPaint.setStyle(Style.FILL_AND_STROKE);

        referenceLineYPaint = new Paint();
        referenceLineYPaint.setStyle(Style.STROKE);
        referenceLineYPaint.setColor(Color.WHITE);
        referenceLineYPaint.setStrokeWidth(1.0f * density);
        referenceLineYPaint.setAntiAlias(true);
        referenceLineYPaint.setTextSize(12.0f * density);
        // Dashes and gaps of 4 dp each, starting at phase 0; drawGrid reuses the same effect for
        // the dashed grid lines.
        dashPathEffect = new DashPathEffect(new float[]{4.0f * density, 4.0f * density, 4.0f * density, 4.0f * density}, 0.0f);
        referenceLineYPaint.setPathEffect(dashPathEffect);
    }

    /**
     * The segment bitmaps are created at the canvas size, so a real size change drops them;
     * setting the same size keeps them but still recomputes chartRect and the y scale.
     */
    void setSize(int width, int height) {
        // if the size is changed, invalidate the visible segments cache.
        if (this.width != width || this.height != height) {
            segmentsGraph.invalidateSegmentsCache();
        }
        this.width = width;
        this.height = height;

        // update size-dependent members
        updateChartMetrics();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Recomputes the axis band and chartRect from the current width, height and axis visibility,
     * then the y scale that depends on chartRect's height.
     */
    private void updateChartMetrics() {
        axisHeightX = axisXVisible ? Math.min(MAX_HORIZONTAL_AXIS_HEIGHT * density, height * HORIZONTAL_AXIS_HEIGHT_FRACTION) : 0;
        chartRect.set(0, 0, width, height - axisHeightX);
        updatePxPerYValue();
    }

    /**
     * Pixels per y unit is the available height divided by the current y range: 200 px over 0..400
     * gives 0.5. With a range of 0 or less the previous value stays, avoiding a division by zero.
     * With consistentAxisScale the x scale is used instead, and updateScaleY then derives the y
     * range from it.
     */
    private void updatePxPerYValue() {
        int currYDelta = currentMaxValueY - currentMinValueY;
        if (currYDelta > 0) {
            pxPerValueY = getAvailableChartHeightPx() / currYDelta;

            if (consistentAxisScale) {
                pxPerValueY = pxPerValueX;
            }
        }
    }

    /**
     * Returns the available chart height in pixels
     */
    private float getAvailableChartHeightPx() {
        // When the info box is shown, its height plus 10 * density is taken off the top.
        // infoBoxRectF stays empty until the first updateInfoBoxRect, so before then only 10
        // * density is removed.
        float value = chartRect.height();
        // Example with the info box on, density 2 and a box 84 px tall: a 300 px chartRect leaves
        // 300 - (84 + 20) = 196 px.
        if (currentValueXInfoBoxVisible) {
            value = value - (infoBoxRectF.height() + 10 * density);
        }
        return value;
    }

    /**
     * A visible reference line can raise the dynamic y maximum, so the y range is recomputed
     * without animation.
     */
    void setReferenceLineYVisible(boolean referenceLineYVisible) {
        this.referenceLineYVisible = referenceLineYVisible;
        updateScaleY(false);
    }

    void setReferenceLineYColor(int color) {
        referenceLineYPaint.setColor(color);
    }

    void setReferenceLineYLabel(String referenceLineYLabel) {
        this.referenceLineYLabel = referenceLineYLabel;
    }

    public int getPointsColor() {
        return pointsPaint.getColor();
    }

    /**
     * The intersection dot is recolored too, keeping it the same color as the line.
     */
    void setPointsColor(int color) {
        pointsPaint.setColor(color);
        enhancedPointLineIntersectionPaint.setColor(color);
    }

    public int getSegmentColor() {
        return segmentsGraph.getSegmentColor();
    }

    void setSegmentColor(int segmentColor) {
        segmentsGraph.setSegmentColor(segmentColor);
    }

    public float getCurrentValueXVisibleSpanFraction() {
        return currentValueXVisibleSpanFraction;
    }

    void setCurrentValueXVisibleSpanFraction(float currentValueXVisibleSpanFraction) {
        this.currentValueXVisibleSpanFraction = currentValueXVisibleSpanFraction;
    }

    public float getCurrentValueXIndicatorWidth() {
        return currentValueXIndicatorPaint.getStrokeWidth();
    }

    void setCurrentValueXIndicatorWidth(float width) {
        currentValueXIndicatorPaint.setStrokeWidth(width);
    }

    public int getCurrentValueXIndicatorColor() {
        return currentValueXIndicatorPaint.getColor();
    }

    void setCurrentValueXIndicatorColor(int color) {
        currentValueXIndicatorPaint.setColor(color);
    }

    public int getGridDelta() {
        return gridDelta;
    }

    /**
     * gridDelta is a divisor and modulus in updateScaleY and sets the step in updateGridLines, so
     * 0 or less is rejected.
     */
    void setGridDelta(int gridDelta) {
        if (gridDelta <= 0) {
            throw new IllegalArgumentException("gridDelta must be a positive number");
        }
        this.gridDelta = gridDelta;
    }

    /**
     * The x-axis labels use axisXPaint, which only setAxisTypeFace changes.
     */
    public void setTypeface(Typeface typeface) {
        fpsPaint.setTypeface(typeface);
        textPaint.setTypeface(typeface);
    }

    public void setAxisTypeFace(Typeface typeface) {
        axisXPaint.setTypeface(typeface);
    }

    public int getMaxGridLines() {
        return maxGridLines;
    }

    /**
     * At least 2 lines are required. The arrays hold the labelled and the dashed lines separately,
     * (maxGridLines / 2 + 1) lines of 4 floats each: the default 6 gives 16 floats apiece, enough
     * for the 4 labelled lines at even positions 0, 2, 4 and 6.
     */
    void setMaxGridLines(int maxGridLines) {
        if (maxGridLines < 2) {
            throw new IllegalArgumentException("you need to have at least 2 grid lines");
        }

        this.maxGridLines = maxGridLines;
        gridLinesSolid = new float[(maxGridLines / 2 + 1) * 4];
        gridLinesDashed = new float[(maxGridLines / 2 + 1) * 4];
    }

    public long getCurrentValueX() {
        return currentValueX;
    }

    public int getAxisXVisibleSpan() {
        return axisXVisibleSpan;
    }

    /**
     * 0 is accepted and makes pxPerValueX 0, which maps every x value to the same pixel.
     */
    void setAxisXVisibleSpan(int axisXVisibleSpan) {
        if (axisXVisibleSpan < 0) {
            throw new IllegalArgumentException("axisXVisibleSpan has to be a positive number");
        }

        this.axisXVisibleSpan = axisXVisibleSpan;
        updatePxPerXValue();
    }

    void setAxisYLabel(String axisYLabel) {
        this.axisYValueLabel = axisYLabel;
    }

    public int getGridLinesColor() {
        return gridPaint.getColor();
    }

    void setGridLinesColor(int gridColor) {
        this.gridPaint.setColor(gridColor);
    }

    public int getMinValueY() {
        return minValueY;
    }

    /**
     * All three minimum fields are set at once, so a configured change takes effect without
     * animation; the pixel scale is updated before updateScaleY may pick a new dynamic target.
     */
    void setMinValueY(int minValueY) {
        this.currentMinValueY = minValueY;
        this.visibleMinValueY = minValueY;
        this.minValueY = minValueY;
        updatePxPerYValue();
        updateScaleY(false);
    }

    public int getMaxValueY() {
        return maxValueY;
    }

    /**
     * Same as setMinValueY for the maximum: the configured, target and current maximum all jump to
     * the new value.
     */
    void setMaxValueY(int maxValueY) {
        this.currentMaxValueY = maxValueY;
        this.visibleMaxValueY = maxValueY;
        this.maxValueY = maxValueY;
        updatePxPerYValue();
        updateScaleY(false);
    }

    /**
     * Animates only when recycle is set and the x axis is dynamic: the current minimum then
     * restarts from the previous target, the target becomes minY, and updateScaleY walks the
     * current value toward it. A target that has not changed leaves a running step untouched.
     * Otherwise current and target both jump to minY.
     */
    private void setVisibleMinValue(int minY, boolean recycle) {
        boolean animate = recycle && dynamicAxisX;
        if (animate) {
            if (minY != visibleMinValueY) {
                currentMinValueY = visibleMinValueY;
                visibleMinValueY = minY;
            }
        } else {
            currentMinValueY = minY;
            visibleMinValueY = minY;
        }
    }

    /**
     * Mirror of setVisibleMinValue for the maximum.
     */
    private void setVisibleMaxValue(int maxY, boolean recycle) {
        boolean animate = recycle && dynamicAxisX;
        if (animate) {
            if (maxY != visibleMaxValueY) {
                currentMaxValueY = visibleMaxValueY;
                visibleMaxValueY = maxY;
            }
        } else {
            currentMaxValueY = maxY;
            visibleMaxValueY = maxY;
        }
    }

    /**
     * Raising the reference value can lift the dynamic maximum, so the y range is recomputed
     * without animation.
     */
    void setReferenceValueY(int referenceValueY) {
        this.referenceValueY = referenceValueY;
        updateScaleY(false);
    }

    public boolean isCurrentValueXIndicatorVisible() {
        return currentValueXIndicatorVisible;
    }

    void setCurrentValueXIndicatorVisible(boolean currentValueXIndicatorVisible) {
        this.currentValueXIndicatorVisible = currentValueXIndicatorVisible;
    }

    public boolean isReferenceLineYVisible() {
        return referenceLineYVisible;
    }

    public boolean isXAxisVisible() {
        return axisXVisible;
    }

    void setAxisXVisible(boolean axisXVisible) {
        this.axisXVisible = axisXVisible;
        updateChartMetrics();
    }

    public boolean isXAxisLabelsVisible() {
        return axisXLabelsVisible;
    }

    void setAxisXLabelsVisible(boolean axisXLabelsVisible) {
        this.axisXLabelsVisible = axisXLabelsVisible;
    }

    public boolean isGridLinesVisible() {
        return gridLinesVisible;
    }

    void setGridLinesVisible(boolean gridLinesVisible) {
        this.gridLinesVisible = gridLinesVisible;
    }

    void setDynamicAxisX(boolean dynamicAxisX) {
        this.dynamicAxisX = dynamicAxisX;
    }

    void setDynamicAxisY(boolean dynamicAxisY) {
        this.dynamicAxisY = dynamicAxisY;
    }

    public boolean hasDynamicAxis() {
        return dynamicAxisX;
    }

    void setAxisXColor(int color) {
        axisXPaint.setColor(color);
    }

    void setLabelColor(int color) {
        textPaint.setColor(color);
    }

    /** Controls whether to draw an info labels about the active point. */
    void setCurrentValueXInfoBoxVisible(boolean currentValueXInfoBox) {
        // Takes effect on later updates; from then on getAvailableChartHeightPx reserves room for
        // the box whenever the y scale is computed.
        this.currentValueXInfoBoxVisible = currentValueXInfoBox;
    }

    /** Returns true if drawing of an info labels about the active point is allowed. */
    public boolean getCurrentValueXInfoBoxVisible() {
        return currentValueXInfoBoxVisible;
    }

    /**
     * The interpreter supplies segment y values, widths, colors, labels and the cache color
     * filter. With null, segments are flat at getValue(0.0f), use getWidth() and the single
     * segment paint color.
     */
    public void setSegmentValueInterpreter(SegmentValueInterpreter segmentValueInterpreter) {
        segmentsGraph.setSegmentValueInterpreter(segmentValueInterpreter);
    }

    public void setGridLineWidth(float gridLineWidth) {
        gridPaint.setStrokeWidth(gridLineWidth);
    }

    public void setPointsLineWidth(float pointsLineWidth) {
        pointsPaint.setStrokeWidth(pointsLineWidth);
    }

    /**
     * New segments can change the dynamic y range, so it is recomputed without animation.
     */
    public void setSegments(List<? extends TrainingSegment> segments) {
        segmentsGraph.setSegments(segments);
        updateScaleY(false);
    }

    /**
     * The info box text is the current segment's label, so the marker path and info text are
     * rebuilt at once rather than on the next update.
     */
    public void setCurrentSegment(TrainingSegment currentSegment) {
        segmentsGraph.setCurrentSegment(currentSegment);
        updateCurrentValueXIndicatorPath();
    }

    /**
     * Adds without trimming or rescaling; the point appears after the next updateState. A point
     * that the set's ordering treats as equal to one already present leaves the set unchanged.
     */
    public void addPoint(ValuePoint point) {
        synchronized (points) {
            points.add(point);
        }
    }

    /**
     * Adds a sequence of points with X values in the range [rangeStart, rangeEnd].<br>
     * NOTE: pointsSequence is assumed to be within the range [rangeStart, rangeEnd].<br>
     * The points that have X values in the range [rangeStart, rangeEnd] will be replaced by this ones.
     * 
     * @param pointsSequence a collection containing the points to add.
     * @param rangeStart the start of the range.
     * @param rangeEnd the end of the range.
     */
    public void addPoints(Collection<? extends ValuePoint> pointsSequence, long rangeStart, long rangeEnd) {
        /**
         * This is how it will work:
         * 1. Assume that pointsSequence is valid (doesn't contain points with values outside the range).
         * 2. Remove from this.points the points within the range and the ones next to it (if any).
         * 3. Add to this.points all the points from pointsSequence.
         * 4. Keep in this.points only the points around the visible x window.
         */

        if (pointsSequence.isEmpty()) {
            // An empty sequence returns before anything is removed or rescaled.
            return;
        }

        synchronized (points) {
            // all points inside the range were in the set. They should all get replaced by the pointsSequence's points.
            ValuePoint[] pointsInRange = getValuePointsInRange(rangeStart, rangeEnd);
            if (pointsInRange != null && pointsInRange.length > 0) {
                points.removeAll(Arrays.asList(pointsInRange));
            }
            // With nothing left, an anchor point is seeded at rangeStart clamped to 0, so the line
            // has a vertex to start from: rangeStart -5 gives (0, 0), while rangeStart 1000 with a
            // first new point at y 150 gives (1000, 150).
            if (points.isEmpty()) {
                rangeStart = Math.max(rangeStart, 0);
                int rangeStartY = 0;
                if (rangeStart > 0) {
                    rangeStartY = pointsSequence.iterator().next().getValueY();
                }
                points.add(new ValuePoint(rangeStart, rangeStartY));
            }

            // add the new points
            points.addAll(pointsSequence);

            // remove unused points on the left outside the x bounds. We need to connect the first point to the axis
            long[] axisXVisibleWindow = getAxisXVisibleWindow();
            ValuePoint[] pointsInWindow = getValuePointsInRange(axisXVisibleWindow[0], axisXVisibleWindow[1]);
            if (pointsInWindow != null && pointsInWindow.length > 0) {
                ValuePoint firstPoint = pointsInWindow[0];
                // A first kept point lying more than a whole span left of the window start is
                // replaced by one at the window start with the same y: with window [70000, 130000]
                // and span 60000, a point at x 5000 becomes (70000, y).
                if (firstPoint.getValueX() < axisXVisibleWindow[0] - axisXVisibleSpan) {
                    pointsInWindow[0] = new ValuePoint(axisXVisibleWindow[0], firstPoint.getValueY());
                }
                points.clear();
                points.addAll(Arrays.asList(pointsInWindow));
            }

        }

        // Rescales y without animation for the new points.
        updateScaleY(false);
    }

    /**
     * Returns a copy of the sorted points between the positions where rangeStart and rangeEnd
     * fall, found by binary search on ValuePoint's ordering, widened by neighbours so that lines
     * crossing the range edges keep their outer ends. Returns null for an empty set or when both
     * bounds land on the same position.
     */
    private ValuePoint[] getValuePointsInRange(long rangeStart, long rangeEnd) {
        if (points.isEmpty()) {
            return null;
        }

        ValuePoint[] valuePointsArray = points.toArray(new ValuePoint[points.size()]);
        // binarySearch gives the index of a match, or -(insertion point) - 1 when there is none;
        // Math.abs turns a miss into insertion point + 1.
        int rangeStartIndex = Arrays.binarySearch(valuePointsArray, new ValuePoint(rangeStart, 0));
        int rangeEndIndex = Arrays.binarySearch(valuePointsArray, new ValuePoint(rangeEnd, 0));

        // need to account for points partially inside the range
        rangeStartIndex = Math.abs(rangeStartIndex);
        rangeEndIndex = Math.abs(rangeEndIndex);

        ValuePoint[] pointsInRange = null;

        // Example with 6 points: rangeStart would be inserted at 2 and rangeEnd at 4, giving 3 and
        // 5. The end becomes 6 and stays there because it has reached the array length, and the
        // start becomes 3 - 2 = 1, so indexes 1 to 5 are copied.
        if (rangeStartIndex != rangeEndIndex) {
            rangeEndIndex++; // account for the exclusive range end
            rangeStartIndex = rangeStartIndex - 1 > 0 ? rangeStartIndex - 2 : 0; // account for the "partial" point on the left
            rangeEndIndex = rangeEndIndex < valuePointsArray.length ? rangeEndIndex + 1 : valuePointsArray.length;

            pointsInRange = Arrays.copyOfRange(valuePointsArray, rangeStartIndex, rangeEndIndex);
        }

        return pointsInRange;
    }

    /**
     * Replaces all points, and null just clears them. The list's elements are added to the set
     * rather than the list being kept, so later changes to the list are not seen.
     */
    public void setValuePoints(List<? extends ValuePoint> valuePoints) {
        synchronized (points) {
            points.clear();
            if (valuePoints != null) {
                points.addAll(valuePoints);
            }
        }
        updateScaleY(false);
    }

    /**
     * Clears without rescaling y; the next updateState rescales.
     */
    public void clearValuePoints() {
        synchronized (points) {
            points.clear();
        }
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setAxisXTickCalculator(AxisTickCalculator axisXTickCalculator) {
        this.axisXTickCalculator = axisXTickCalculator;
    }

    /**
     * Only stores the value; updateState(long) stores it too and rebuilds the geometry for it.
     */
    public synchronized void setCurrentValueX(long currentValueX) {
        this.currentValueX = currentValueX;
    }

    /**
     * Specifies whether to use the segment drawing cache. Using the cache uses more memory.
     * 
     * @param useSegmentsDrawingCache
     */
    public void setUseSegmentsDrawingCache(boolean useSegmentsDrawingCache) {
        segmentsGraph.setUseSegmentsDrawingCache(useSegmentsDrawingCache);
    }

    /**
     * @return true if this class is using the segment drawing cache.
     */
    public boolean isUsingSegmentsDrawingCache() {
        return segmentsGraph.isUsingSegmentsDrawingCache();
    }

    /**
     * 0 means render draws no background fill.
     */
    void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Sets whether the x and y axis should be scaled equally, so that each value of x has the same size in pixels as a value of Y.
     * This option affects both the {@link #visibleMaxValueY} and {@link #visibleMinValueY} values, and also the {@link #pxPerValueY} value.
     * For this option to take effect immediately, {@link #updateScaleY(boolean)} should be called.
     * 
     * @param consistentAxisScale
     */
    public void setConsistentAxisScale(boolean consistentAxisScale) {
        // With the flag on, the y scale takes pixels per y unit from the x scale, and updateScaleY
        // derives the y range from the available height.
        this.consistentAxisScale = consistentAxisScale;
    }

    public void setShouldDrawEnhancedPointLineIntersection(boolean shouldDrawEnhancedPointLineIntersection) {
        this.shouldDrawEnhancedPointLineIntersection = shouldDrawEnhancedPointLineIntersection;
    }

    public boolean getShouldDrawEnhancedPointLineIntersection() {
        return shouldDrawEnhancedPointLineIntersection;
    }

    /**
     * In pixels; the constructor default is 8 dp times density.
     */
    public void setEnhancedPointLineIntersectionRadius(float enhancedPointLineIntersectionRadius) {
        this.enhancedPointLineIntersectionRadius = enhancedPointLineIntersectionRadius;
    }

    public float getEnhancedPointLineIntersectionRadius() {
        return enhancedPointLineIntersectionRadius;
    }

    /**
     * @return true if this {@link TrainingGraph} is set up to display consistent axis scale.
     * @see #setConsistentAxisScale(boolean)
     */
    public boolean hasConsistentAxisScale() {
        return consistentAxisScale;
    }

    /**
     * Updates the internal state linked to the given currentValueX.
     */
    public void updateState(long currentValueX) {
        // The value is stored first because every step of updateState reads currentValueX, through
        // the visible window or the screen offset.
        this.currentValueX = currentValueX;
        updateState();
    }

    /**
     * Genereates the ingredients to quickly render the UI.
     */
    private void updateState() {
        // recycle possible object before overwriting them.
        recycleStateObjects();

        // Order matters: recycling first returns last frame's pooled objects. The visible segments
        // come before updateScaleY because it reads their value range, and the y scale is
        // recomputed after the y bounds move. Every shape builder afterwards maps values with the
        // new scales.
        updatePxPerXValue();
        segmentsGraph.updateVisibleSegments();
        // true lets the y bounds animate when the x axis is dynamic.
        updateScaleY(true);
        updatePxPerYValue();
        updateAxisXTicks();
        segmentsGraph.updateSegmentShapes();
        updatePointsPath();
        updateGridLines();
        updateReferenceLine();
        // The marker comes last; its info box height feeds getAvailableChartHeightPx on the next
        // update.
        updateCurrentValueXIndicatorPath();
    }

    /**
     * Returns the pooled LineWithLabel and Quad objects from the last update to their pools and
     * empties the lists that held them.
     */
    private void recycleStateObjects() {
        if (gridLinesWithLabels != null) {
            for (LineWithLabel line : gridLinesWithLabels) {
                line.recycle();
            }
            gridLinesWithLabels.clear();
        }

        if (axisXTicks != null) {
            for (LineWithLabel tick : axisXTicks) {
                tick.recycle();
            }
            axisXTicks.clear();
        }

        segmentsGraph.recycleStateObjects();

        if (referenceLineY != null) {
            referenceLineY.recycle();
        }

        if (infoBoxText != null) {
            infoBoxText.recycle();
        }

        if (infoBoxSubText != null) {
            infoBoxSubText.recycle();
        }
    }

    /**
     * Example: a 600 px chart over a span of 60000 gives 0.01 px per unit, and a span of 0 gives 0
     * instead of dividing by zero. Under consistentAxisScale the y scale follows at once.
     */
    private void updatePxPerXValue() {
        pxPerValueX = axisXVisibleSpan != 0 ? chartRect.width() / axisXVisibleSpan : 0;

        if (consistentAxisScale) {
            updatePxPerYValue();
        }
    }

    // computes the target y range and moves the current y range towards it step by step
    private void updateScaleY(boolean autoRecycle) {
        // Without a dynamic y axis the range only changes through setMinValueY and setMaxValueY.
        if (!dynamicAxisY) {
            return;
        }

        // With a dynamic y axis but a static x axis, the targets stay the configured bounds, since
        // the point scan below runs only in dynamic x mode.
        int minY = minValueY;
        int maxY = maxValueY;

        long[] axisXVisibleWindow = getAxisXVisibleWindow();
        long xVisibleSpanMin = axisXVisibleWindow[0];
        long xVisibleSpanMax = axisXVisibleWindow[1];

        if (dynamicAxisX) { // linear visible span
            // maxY starts from the int minimum, or from the reference value when that line is
            // shown and positive, so the reference line stays in range.
            maxY = Integer.MIN_VALUE;
            if (referenceLineYVisible && referenceValueY > 0) {
                maxY = referenceValueY;
            }
            if (points != null) {
                synchronized (points) {
                    // Starts at the int maximum so the first point inside the window replaces it;
                    // with no such point it stays there and is clamped later.
                    minY = Integer.MAX_VALUE;
                    for (ValuePoint point : points) {
                        long valueX = point.getValueX();

                        // Only points inside the inclusive visible window count toward the range.
                        if (valueX >= xVisibleSpanMin && valueX <= xVisibleSpanMax) {
                            if (point.getValueY() < minY) {
                                minY = point.getValueY();
                            }
                            if (point.getValueY() > maxY) {
                                maxY = point.getValueY();
                            }
                        }
                    }
                }
            }

            // take into account segment values:
            if (segmentsGraph.hasVisibleSegments()) {
                // Segments widen the range: the minimum is truncated by the int cast and the
                // maximum is rounded by adding 0.5, so 12.7 gives 12 and 149.6 gives 150.
                if (segmentsGraph.getMinVisibleSegmentValue() < minY) {
                    minY = (int) segmentsGraph.getMinVisibleSegmentValue();
                }

                if (segmentsGraph.getMaxVisibleSegmentValue() > maxY) {
                    maxY = (int) (segmentsGraph.getMaxVisibleSegmentValue() + 0.5);
                }
            }

            // Nothing positive is in view, so the target falls back to the configured maximum,
            // raised to the reference value when that line counts.
            if (maxY <= 0) {
                maxY = maxValueY;
                if (referenceLineYVisible && referenceValueY > 0) {
                    maxY = Math.max(maxY, referenceValueY);
                }
            }

            if (consistentAxisScale) {
                // This is the number of y units that fit the available height at the current y
                // scale: 300 px at 0.5 px per unit gives 600. A zero scale makes the division
                // infinite, which Math.round turns into Integer.MAX_VALUE, and NaN rounds to 0;
                // the guard rejects both.
                int yDelta = Math.round(getAvailableChartHeightPx() / pxPerValueY);
                // The minimum moves to maxY - yDelta only when the visible range no longer reaches
                // maxY: with visibleMinValueY 0 and yDelta 600, maxY 450 keeps the minimum at 0,
                // while maxY 700 moves it to 100.
                if (yDelta != 0 && yDelta != Integer.MAX_VALUE && yDelta != Integer.MIN_VALUE
                        && !(visibleMinValueY < maxY && visibleMinValueY + yDelta >= maxY)) {
                    minY = maxY - yDelta;
                    // A new minimum changes every segment height, so the bitmap cache is flagged
                    // for a rebuild.
                    segmentsGraph.onAxisYScaleChanged();
                } else {
                    // Otherwise the current target minimum is kept when it is below maxY; if not,
                    // the lowest point value found is used.
                    minY = visibleMinValueY < maxY ? visibleMinValueY : minY;
                }
            } else {
                // Clamps to the configured minimum, which also covers the case where no point lay
                // in the window.
                if (minY < minValueY || minY == Integer.MAX_VALUE) {
                    minY = minValueY;
                }

                // make sure we don't jump around trying to fit the grid labels into the chart view
                if (dynamicAxisX && gridLinesVisible) {
                    maxY += gridDelta;
                    minY -= gridDelta;
                }

                // adjust maxY and minY to their nearest label bounds
                if (gridLinesVisible) {
                    // Rounds the minimum down to a multiple of gridDelta when it is not negative,
                    // and the maximum up to the next multiple strictly above it. Example with
                    // gridDelta 50 and points from 130 to 270: the headroom gives 80 and 320, then
                    // 80 - 30 = 50 and 50 * (6 + 1) = 350.
                    minY -= minY % gridDelta;
                    maxY = gridDelta * (maxY / gridDelta + 1);
                }

                // Rounding or headroom can push the minimum below the configured one, so it is
                // clamped again.
                if (minY < minValueY) {
                    minY = minValueY;
                }
            }
        }

        // reset animation steps and set new targets
        if (maxY != visibleMaxValueY) {
            // The step is computed from the old target before setVisibleMaxValue replaces it; in
            // animated mode the current maximum then restarts from that old target.
            gridScaleUpAnimationStep = (int) Math.ceil((maxY - visibleMaxValueY) / GRID_LINES_ANIMATION_DURATION_IN_FRAMES);
            setVisibleMaxValue(maxY, autoRecycle);
        }
        if (minY != visibleMinValueY) {
            gridScaleDownAnimationStep = (int) Math.ceil((minY - visibleMinValueY) / GRID_LINES_ANIMATION_DURATION_IN_FRAMES);
            setVisibleMinValue(minY, autoRecycle);
        }

        // move the currMinY/MaxY quickly into place if resolution allows.
        if (dynamicAxisX) {
            // Each call moves the current bounds one step toward the targets, clamped so they
            // never overshoot, and flags the segment cache because the quad heights change.
            // Example: from 300 to a target of 350 the step is ceil(50 / 20) = 3, reaching 348
            // after 16 calls and 350 on the 17th. Outside dynamic x mode the setters already made
            // the current bounds equal the targets.
            if (currentMaxValueY != visibleMaxValueY) {
                int nextValueY = currentMaxValueY + gridScaleUpAnimationStep;
                if ((gridScaleUpAnimationStep > 0 && nextValueY > visibleMaxValueY) ||
                        (gridScaleUpAnimationStep < 0 && nextValueY < visibleMaxValueY)) {
                    nextValueY = visibleMaxValueY;
                }
                currentMaxValueY = nextValueY;
                segmentsGraph.onAxisYScaleChanged();
            }
            if (currentMinValueY != visibleMinValueY) {
                int nextValueY = currentMinValueY + gridScaleDownAnimationStep;
                if ((gridScaleDownAnimationStep > 0 && nextValueY > visibleMinValueY) ||
                        (gridScaleDownAnimationStep < 0 && nextValueY < visibleMinValueY)) {
                    nextValueY = visibleMinValueY;
                }
                currentMinValueY = nextValueY;
                segmentsGraph.onAxisYScaleChanged();
            }
        }
    }

    /**
     * Scale only, with no offset; callers add the screen offset of the current x value.
     */
    private float getPixelsForValueX(float valueX) {
        return pxPerValueX * valueX;
    }

    /**
     * currentMinValueY maps to chartRect.bottom and larger values rise: with bottom 300, minimum 0
     * and 0.5 px per unit, y 200 sits at 200 px.
     */
    private float getPixelsForValueY(float valueY) {
        return chartRect.bottom - (valueY - currentMinValueY) * pxPerValueY;
    }

    /**
     * Dynamic x: the window holds span times the fraction before currentValueX and the rest after
     * it, floored and ceiled to whole units; with span 60000, fraction 0.5 and current x 100000
     * that is [70000, 130000]. Static x: [0, span].
     */
    public long[] getAxisXVisibleWindow() {
        long xVisibleSpanMin;
        long xVisibleSpanMax;

        if (dynamicAxisX) {
            float halfWidth = axisXVisibleSpan * currentValueXVisibleSpanFraction;

            xVisibleSpanMin = (long) Math.floor(currentValueX - halfWidth);
            xVisibleSpanMax = (long) Math.ceil(currentValueX + axisXVisibleSpan - halfWidth);
        } else {
            xVisibleSpanMin = 0;
            xVisibleSpanMax = axisXVisibleSpan;
        }

        return new long[] {xVisibleSpanMin, xVisibleSpanMax};
    }

    /**
     * Asks the tick calculator for the ticks in the visible window through setVisibleSpan, then
     * hasNextTick, moveToNext and getTick, and turns each tick into tick lines, grid lines and
     * labels. Nothing is built while the axis is hidden or no calculator is set.
     */
    private void updateAxisXTicks() {
        if (axisXVisible && axisXTickCalculator != null) {
            long[] axisXVisibleWindow = getAxisXVisibleWindow();
            axisXTickCalculator.setVisibleSpan(axisXVisibleSpan, axisXVisibleWindow[0], axisXVisibleWindow[1]);

            // make sure we have space for all ticks:
            if (axisTickLines == null || axisTickLines.length < 4 * axisXTickCalculator.getTickCount()) {
                // The arrays grow to 4 floats per counted tick and are kept between updates.
                axisTickLines = new float[4 * axisXTickCalculator.getTickCount()];
            }
            if (gridTickLines == null || gridTickLines.length < 4 * axisXTickCalculator.getTickCount()) {
                gridTickLines = new float[4 * axisXTickCalculator.getTickCount()];
            }

            // Tick sizes come from the axis band: a 32 px band at density 2 gives tickSizeY 16,
            // full ticks max(8, 10) = 10 px, minor ticks 5 px and labels max(12, 24) = 24 px tall.
            float tickSizeY = (height - chartRect.bottom) * .5f;
            float fullTickSizeY = Math.max(tickSizeY * .5f, 5 * density);
            float halfTickSizeY = fullTickSizeY * .5f;

            float absTickTop = chartRect.bottom;
            float absHalfTickBot = absTickTop + halfTickSizeY;
            float absTextTickTop = chartRect.bottom;
            float absFullTickBot = absTextTickTop + fullTickSizeY;
            float itemHeight = Math.max(tickSizeY * .75f, DEFAULT_TEXT_SIZE * density);

            // Shifts the ticks so that currentValueX lands at the marker: a 600 px chart, fraction
            // 0.5, 0.01 px per unit and current x 100000 give 300 - 1000 = -700, so a tick at
            // 95000 is drawn at 950 - 700 = 250 px.
            float viewXOffset = !dynamicAxisX ? 0 : ((chartRect.width() * currentValueXVisibleSpanFraction) - getPixelsForValueX(currentValueX));

            // reset ticks
            axisTickLineIndex = 0;
            gridTickLineIndex = 0;

            while (axisXTickCalculator.hasNextTick()) {
                axisXTickCalculator.moveToNext();
                long tick = axisXTickCalculator.getTick();
                float tickX = getPixelsForValueX(tick) + viewXOffset;

                int tickType = axisXTickCalculator.getTickType();
                // The tick type is a bit set. TICK_TYPE_MINOR is a half-height tick,
                // TICK_TYPE_MAJOR a full tick that may carry a label, and TICK_TYPE_GRID_LINE a
                // full-height grid line. One tick can set several bits.
                if ((tickType & AxisTickCalculator.TICK_TYPE_MINOR) == AxisTickCalculator.TICK_TYPE_MINOR) {
                    // Minor ticks run half the full length down from the chart bottom.
                    axisXTicks.add(LineWithLabel.obtain(absTickTop, absHalfTickBot, tickX, axisXPaint.getStrokeWidth(), axisXPaint.getColor()));
                    axisTickLines[axisTickLineIndex++] = tickX;
                    axisTickLines[axisTickLineIndex++] = absTickTop;
                    axisTickLines[axisTickLineIndex++] = tickX;
                    axisTickLines[axisTickLineIndex++] = absHalfTickBot;
                }

                if ((tickType & AxisTickCalculator.TICK_TYPE_MAJOR) == AxisTickCalculator.TICK_TYPE_MAJOR) {
                    if (axisXLabelsVisible && axisXTickCalculator.hasTickLabel()) {
                        // The label and the optional metric are joined by a space. The text is
                        // centred on the tick using the label's width alone, so the metric runs to
                        // the right, while edge clamping uses the full width.
                        String tickLabel = axisXTickCalculator.getTickLabel(context, tick);
                        String tickMetricLabel = axisXTickCalculator.getTickMetric(context, tick);
                        String labelToDraw = tickLabel;
                        if (tickMetricLabel != null) {
                            labelToDraw = tickLabel + " " + tickMetricLabel;
                        }

                        // axisXPaint's text size is changed here for measuring; drawAxisXTicks
                        // sets it again per label before drawing.
                        axisXPaint.setTextSize(itemHeight);
                        float textWidth = axisXPaint.measureText(tickLabel);
                        float fullTextWidth = axisXPaint.measureText(labelToDraw);
                        axisXPaint.getTextBounds(tickLabel, 0, tickLabel.length(), tempRect);
                        float textHeight = tempRect.height();
                        float textPointX = tickX - (textWidth * .5f);
                        // Only a static axis keeps labels inside the chart edges; on a dynamic
                        // axis they scroll past the edges.
                        if (!hasDynamicAxis()) {
                            if (textPointX < chartRect.left) {
                                textPointX = chartRect.left;
                            } else if (textPointX + fullTextWidth > chartRect.right) {
                                textPointX = chartRect.right - fullTextWidth;
                            }
                        }
                        // The baseline sits one text height plus 1 dp below the tick end, but not
                        // below the view's bottom.
                        float textPointY = Math.min(height, absFullTickBot + textHeight + 1 * density);
                        axisXTicks.add(LineWithLabel.obtain(labelToDraw, textPointX, textPointY, itemHeight, absTextTickTop, absFullTickBot, tickX, axisXPaint
                                .getStrokeWidth(), axisXPaint.getColor()));
                    } else {
                        axisXTicks.add(LineWithLabel.obtain(absTextTickTop, absFullTickBot, tickX, axisXPaint.getStrokeWidth(), axisXPaint.getColor()));
                    }
                    // Every major tick gets a full-length line, labelled or not.
                    axisTickLines[axisTickLineIndex++] = (tickX);
                    axisTickLines[axisTickLineIndex++] = (absTextTickTop);
                    axisTickLines[axisTickLineIndex++] = (tickX);
                    axisTickLines[axisTickLineIndex++] = (absFullTickBot);
                }

                if ((tickType & AxisTickCalculator.TICK_TYPE_GRID_LINE) == AxisTickCalculator.TICK_TYPE_GRID_LINE) {
                    // Full-height grid lines; their entry holds a 1 px width and the grid color,
                    // and the line itself is drawn from gridTickLines.
                    axisXTicks.add(LineWithLabel.obtain(chartRect.top, chartRect.bottom, tickX, 1.0f, gridPaint.getColor()));
                    gridTickLines[gridTickLineIndex++] = (tickX);
                    gridTickLines[gridTickLineIndex++] = (chartRect.top);
                    gridTickLines[gridTickLineIndex++] = (tickX);
                    gridTickLines[gridTickLineIndex++] = (chartRect.bottom);
                }
            }

        }
    }

    /**
     * Calculate grid cardinal points
     */
    private void updateGridLines() {
        // The line width is read so each grid line can be offset by half of it.
        float gridLineWidth = gridPaint.getStrokeWidth();

        // halve the grid line density until no more than maxGridLines lines are needed
        int gridYValue = currentMaxValueY - currentMinValueY;
        // Worked example for a range of 0..350 with gridDelta 50 and at most 6 lines: spacing 25
        // needs 14 lines, 50 needs 7 and 100 needs 3, so lines sit at 0, 100, 200 and 300, and the
        // even positions 0 and 2 carry the labels 0 and 200. A gridDelta of 1 still gets spacing
        // 1.
        int gridYDelta = Math.max(1, gridDelta / 2);
        int numVisibleGridLines = gridYValue / gridYDelta;

        while (numVisibleGridLines > getMaxGridLines()) {
            gridYDelta *= 2;
            numVisibleGridLines = gridYValue / gridYDelta;
        }

        gridLinesWithLabels.clear();
        for (int gridLine = 0; gridLine <= numVisibleGridLines; gridLine++) {
            int y = (currentMinValueY + (gridLine * gridYDelta));
            float gridLineValue = getPixelsForValueY(y) + gridLineWidth * 0.5f;
            float lineStart = chartRect.left;
            float lineEnd = chartRect.right;

            // every two grid lines the value is shown
            if ((gridLine % 2) == 0) {
                // The label size is three quarters of the chart height divided by maxGridLines,
                // replaced by 12 dp when it exceeds 12: a 300 px chart with 6 lines gives 37.5,
                // replaced by 24 at density 2, while an 80 px chart keeps 10 px.
                float desiredTextHeight = chartRect.bottom / (maxGridLines) * 0.75F;
                if (desiredTextHeight > DEFAULT_TEXT_SIZE) {
                    desiredTextHeight = DEFAULT_TEXT_SIZE * density;
                }

                // The label is the integer value plus the y-axis suffix, formatted with the
                // default locale.
                String roundedValue = String.format(Locale.getDefault(), "%d%s", y, axisYValueLabel != null ? axisYValueLabel : "");

                textPaint.setTextSize(desiredTextHeight);
                float textWidth = textPaint.measureText(roundedValue);
                textPaint.getTextBounds(roundedValue, 0, roundedValue.length(), tempRect);
                float textHeight = tempRect.height();
                // The baseline is centred on the line, then kept at least one text height from the
                // top and not below the chart bottom.
                float textPointY = gridLineValue + textHeight * .5f;

                if (textPointY < desiredTextHeight) {
                    textPointY = textHeight;
                }
                if (textPointY > chartRect.bottom) {
                    textPointY = chartRect.bottom;
                }

                float textPointX = chartRect.left + (textWidth + 4 * density);

                gridLinesWithLabels.add(LineWithLabel.obtain(roundedValue, 0, textPointY, desiredTextHeight, textPointX, lineEnd, gridLineValue));
            } else {
                gridLinesWithLabels.add(LineWithLabel.obtain(lineStart, lineEnd, gridLineValue));
            }
        }
    }

    /**
     * Builds the dashed reference line at referenceValueY, with its label centred vertically on
     * the line and kept at least one text height from the top; leaves the field null when the line
     * is hidden or its value is not positive.
     */
    private void updateReferenceLine() {
        LineWithLabel referenceLineY = null;
        if (referenceLineYVisible && referenceValueY > 0) {
            float referenceLineHeightY = getPixelsForValueY(referenceValueY);
            float lineStart = chartRect.left;
            float lineEnd = chartRect.right;

            if (referenceLineYLabel != null) {
                float desiredTextHeight = DEFAULT_TEXT_SIZE * density;
                textPaint.setTextSize(desiredTextHeight);
                float textWidth = textPaint.measureText(referenceLineYLabel);
                textPaint.getTextBounds(referenceLineYLabel, 0, referenceLineYLabel.length(), tempRect);
                float textHeight = tempRect.height();
                double textX = lineStart + (textWidth + 4 * density);
                double textY = referenceLineHeightY + 0.5 * textHeight;
                textY = Math.max(textY, textHeight);
                referenceLineY = LineWithLabel.obtain(referenceLineYLabel, lineStart, (float) textY, desiredTextHeight, (float) textX, lineEnd, referenceLineHeightY);
            } else {
                referenceLineY = LineWithLabel.obtain(lineStart, lineEnd, referenceLineHeightY);
            }
        }
        this.referenceLineY = referenceLineY;
    }

    /**
     * Calculates the points and lines to draw for the value points
     */
    private void updatePointsPath() {
        // rewind clears the path but keeps its storage for reuse. In dynamic x mode the clip
        // rectangle runs from the left edge to the marker, hiding any points after the current x;
        // in static mode it stays empty.
        pointsClipPath.rewind();

        if (dynamicAxisX) {
            pointsClipPath.addRect(chartRect.left, chartRect.top, chartRect.left + chartRect.width() * currentValueXVisibleSpanFraction, chartRect.bottom, Path.Direction.CW);
        }

        // The first segment starts on the baseline at the screen x of value 0, so the line rises
        // from the chart bottom to the first point.
        float previousX = chartRect.width() * currentValueXVisibleSpanFraction - getPixelsForValueX(currentValueX);
        float previousY = chartRect.bottom;
        float x;
        float y;

        ptsIndex = 0;
        linesIndex = 0;

        synchronized (points) {
            if (points.size() > 0) {
                // There is room for one 4-float segment and one 2-float vertex per point; the
                // arrays grow when needed and are never shrunk.
                if (pointsLines == null || pointsLines.length < points.size() * 4) {
                    pointsLines = new float[points.size() * 4];
                }
                if (pointsPoints == null || pointsPoints.length < points.size() * 2) {
                    pointsPoints = new float[points.size() * 2];
                }

                ptsIndex = 0;
                linesIndex = 0;
                boolean wasInBounds = false;
                ValuePoint previousPoint = null;
                for (ValuePoint point : points) {
                    long valueX = point.getValueX();

                    // Same mapping as the ticks: with a 600 px chart, fraction 0.5, 0.01 px per
                    // unit and current x 100000, a point at 90000 lands at 300 - 100 = 200 px.
                    x = (chartRect.width() * currentValueXVisibleSpanFraction) - getPixelsForValueX(currentValueX - valueX);

                    boolean isInBounds = x >= chartRect.left && x <= chartRect.right;
                    y = getPixelsForValueY(point.getValueY());

                    // A segment is stored when this point or the previous one lies inside the
                    // horizontal bounds, so lines crossing an edge keep both ends; a NaN previous
                    // y skips it.
                    if ((isInBounds || wasInBounds) && !(Float.isNaN(previousY))) {
                        // add the line connecting these two points
                        pointsPoints[ptsIndex++] = previousX;
                        pointsPoints[ptsIndex++] = previousY;
                        pointsLines[linesIndex++] = previousX;
                        pointsLines[linesIndex++] = previousY;
                        pointsLines[linesIndex++] = x;
                        pointsLines[linesIndex++] = y;
                    }

                    // Once a point is left of the screen, its predecessor is no longer needed as a
                    // line start and is queued for removal: with points at -50, -20 and 10 px, -50
                    // is removed and -20 stays as the start of the line to 10.
                    if (x < 0) {
                        if (previousPoint != null) {
                            pointsToRemove.add(previousPoint);
                        }
                    }

                    previousPoint = point;
                    previousX = x;
                    previousY = y;
                    wasInBounds = isInBounds;
                }
                // Removal happens after the loop because changing the set while iterating it would
                // make its iterator throw.
                points.removeAll(pointsToRemove);
                pointsToRemove.clear();
            }
        }
    }

    /**
     * Rebuilds the marker. With the info box, this is a rectangle at the top plus a vertical line
     * from its bottom to the chart bottom, with the two text entries centred in the box; otherwise
     * it is a single full-height line. Its paint uses FILL_AND_STROKE, so the rectangle is filled
     * and the line stroked.
     */
    private void updateCurrentValueXIndicatorPath() {
        if (currentValueXIndicatorPath == null) {
            currentValueXIndicatorPath = new Path();
            currentValueXIndicatorPath.setFillType(Path.FillType.EVEN_ODD);
        } else {
            currentValueXIndicatorPath.reset();
        }

        float currentValueXX = getCurrentXValuePositionOnScreen();
        if (currentValueXInfoBoxVisible) {
            textPaint.setTextSize(infoBoxTextSize);

            // "--" when there is no current segment or no interpreter.
            String infoString = segmentsGraph.getCurrentSegmentLabel();
            float textWidth = textPaint.measureText(infoString);
            textPaint.getTextBounds(infoString, 0, infoString.length(), tempRect);
            float textHeight = tempRect.height();

            String infoSubString = getFormattedXValue(currentValueX);
            textPaint.setTextSize(infoBoxSubTextSize);
            float textSubWidth = textPaint.measureText(infoSubString);
            textPaint.getTextBounds(infoSubString, 0, infoSubString.length(), tempRect);
            float textSubHeight = tempRect.height();

            // The box is sized to the wider of the two texts, and to both text heights plus the
            // padding between them.
            updateInfoBoxRect(currentValueXX, Math.max(textWidth, textSubWidth), textHeight + textSubHeight + INFO_BOX_VERTICAL_PADDING * density);

            // Centres the two lines vertically: with a box 84 px tall, text heights of 20 and 14
            // and 10 px of padding, freeSpace is 50, the first baseline sits 40 px below the top
            // and the second at 64 px, leaving 20 px above and below.
            float freeSpace = infoBoxRectF.height() - textHeight - textSubHeight;
            float textPointY = infoBoxRectF.top + (freeSpace - INFO_BOX_VERTICAL_PADDING * density) * .5f + textHeight;
            // Each line is centred horizontally in the box on its own width.
            float textPointX = infoBoxRectF.left + (infoBoxRectF.width() - textWidth) * .5f;
            float textSubPointX = infoBoxRectF.left + (infoBoxRectF.width() - textSubWidth) * .5f;
            infoBoxText = LineWithLabel.obtain(infoString, textPointX, textPointY, infoBoxTextSize, textWidth, textHeight, 0);
            infoBoxSubText = LineWithLabel.obtain(infoSubString, textSubPointX, textPointY + INFO_BOX_VERTICAL_PADDING * density + textSubHeight, infoBoxSubTextSize, textSubWidth,
                    textSubHeight, 0);

            currentValueXIndicatorPath.addRect(infoBoxRectF, Path.Direction.CW);
            currentValueXIndicatorPath.moveTo(currentValueXX, infoBoxRectF.bottom);
            currentValueXIndicatorPath.lineTo(currentValueXX, chartRect.bottom);
            currentValueXIndicatorPath.close();
        } else {
            currentValueXIndicatorPath.moveTo(currentValueXX, chartRect.bottom);
            currentValueXIndicatorPath.lineTo(currentValueXX, chartRect.top);
            currentValueXIndicatorPath.close();
        }
    }

    private String getFormattedXValue(long valueXParam) {
        return axisXTickCalculator != null ? axisXTickCalculator.getInfoLabel(context, valueXParam) : "--";
    }

    /**
     * The box is at least 42 dp square, or the text size plus 16 dp. A previous box up to 4 px
     * larger is kept to avoid jitter. The box is centred on the marker and pushed back inside the
     * chart: with a chart of 0..600, a box 84 wide and the marker at 590, the left edge moves from
     * 548 to 516 so the box ends at 600.
     */
    private void updateInfoBoxRect(float currentValueXX, float textWidth, float textHeight) {
        // prepare a bounding rect for the info box
        float minInfoBoxWidth = DEFAULT_INFO_BOX_SIZE * density;
        minInfoBoxWidth = Math.max(minInfoBoxWidth, textWidth + 16 * density);
        float minInfoBoxHeight = DEFAULT_INFO_BOX_SIZE * density;
        minInfoBoxHeight = Math.max(minInfoBoxHeight, textHeight + 16 * density);
        // try to "stick" to previously drawn info box rect to reduce jumping around
        if (infoBoxRectF.width() > minInfoBoxWidth && Math.abs(infoBoxRectF.width() - minInfoBoxWidth) < 4) {
            minInfoBoxWidth = infoBoxRectF.width();
        }
        if (infoBoxRectF.height() > minInfoBoxHeight && Math.abs(infoBoxRectF.height() - minInfoBoxHeight) < 4) {
            minInfoBoxHeight = infoBoxRectF.height();
        }

        float infoBoxLeft = Math.max(chartRect.left, currentValueXX - (minInfoBoxWidth * .5f));
        float infoBoxRight = Math.min(infoBoxLeft + minInfoBoxWidth, chartRect.right);
        if (Float.compare(infoBoxRight - infoBoxLeft, minInfoBoxWidth) < 0) {
            infoBoxLeft = infoBoxRight - minInfoBoxWidth;
        }
        infoBoxLeft -= minInfoBoxWidth - (infoBoxRight - infoBoxLeft);

        // The top sits one vertical padding below the view's top.
        infoBoxRectF.set(infoBoxLeft, INFO_BOX_VERTICAL_PADDING * density, Math.min(infoBoxLeft + minInfoBoxWidth, chartRect.right), INFO_BOX_VERTICAL_PADDING * density
                + minInfoBoxHeight);
    }

    /**
     * Dynamic x: the marker is fixed at the fraction of the chart width. Static x: it moves with
     * currentValueX times the x scale.
     */
    private float getCurrentXValuePositionOnScreen() {
        return dynamicAxisX ? currentValueXVisibleSpanFraction * chartRect.width() : getPixelsForValueX(currentValueX);
    }

    /**
     * Draws in layers: background, x ticks, segments, reference line, grid, points, marker,
     * intersection dot and, on top, grid labels. The points line is drawn only when the configured
     * maxValueY exceeds minValueY.
     */
    public void render(Canvas canvas) {
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }

        if (axisXVisible) {
            drawAxisXTicks(canvas);
        }

        segmentsGraph.drawSegments(canvas);

        if (referenceLineYVisible) {
            drawReferenceLine(canvas);
        }

        if (gridLinesVisible) {
            drawGrid(canvas);
        }

        if ((maxValueY - minValueY) > 0) {
            drawPoints(canvas);
        }

        if (currentValueXIndicatorVisible) {
            drawCurrentValueXIndicator(canvas);
        }

        // linesIndex grows in steps of 4, so a positive value guarantees that the last segment's
        // four floats exist for the dot.
        if (currentValueXIndicatorVisible && shouldDrawEnhancedPointLineIntersection && pointsLines != null && linesIndex > 0) {
            drawEnhancedPointLineIntersection(canvas);
        }

        // draw the labels last so we ensure everything gets "printed" on top.
        if (gridLinesVisible) {
            drawGridLabels(canvas);
        }
    }

    private void drawFps(Canvas canvas) {
        fpsPaint.set(textPaint);
        fpsPaint.setColor(Color.RED);
        fpsPaint.setTextSize(DEFAULT_TEXT_SIZE * density);
        if (renderer != null) {
            canvas.drawText(String.format(Locale.getDefault(), "%.2f fps", renderer.getFps()), 10f, 80f, fpsPaint);
        }
    }

    /**
     * Draws a dot on the marker at the last stored point's y when the end of the line comes near
     * the marker: with a last x of 290, a last segment width of 20 and radius 16, 290 + 16 + 20 =
     * 326 is at least a marker at 300, so the dot shows.
     */
    private void drawEnhancedPointLineIntersection(Canvas canvas) {
        float currentValueXPositionOnScreen = getCurrentXValuePositionOnScreen();
        float lastPointX = pointsLines[linesIndex - 2];
        float lastPointY = pointsLines[linesIndex - 1];
        float lastSegmentXDelta = pointsLines[linesIndex - 2] - pointsLines[linesIndex - 4];

        if (lastPointX + enhancedPointLineIntersectionRadius + lastSegmentXDelta >= currentValueXPositionOnScreen) {
            canvas.drawCircle(currentValueXPositionOnScreen, lastPointY, enhancedPointLineIntersectionRadius, enhancedPointLineIntersectionPaint);
        }
    }

    /**
     * Only entries with text are labelled lines; each one sets its own text size.
     */
    private void drawGridLabels(Canvas canvas) {
        if (gridLinesWithLabels != null && !gridLinesWithLabels.isEmpty()) {
            for (LineWithLabel line : gridLinesWithLabels) {
                if (line.text != null) {
                    textPaint.setTextSize(line.textSize);
                    canvas.drawText(line.text, line.textPointX, line.textPointY, textPaint);
                }
            }
        }
    }

    /**
     * The two info text entries are built together, so a non-null main entry means the sub entry
     * exists too; both use textPaint's current color.
     */
    private void drawCurrentValueXIndicator(Canvas canvas) {
        canvas.drawPath(currentValueXIndicatorPath, currentValueXIndicatorPaint);

        if (infoBoxText != null) {
            textPaint.setTextSize(infoBoxText.textSize);
            canvas.drawText(infoBoxText.text, infoBoxText.textPointX, infoBoxText.textPointY, textPaint);
            textPaint.setTextSize(infoBoxSubText.textSize);
            canvas.drawText(infoBoxSubText.text, infoBoxSubText.textPointX, infoBoxSubText.textPointY, textPaint);
        }
    }

    /**
     * axisXPaint is borrowed here: labels are drawn in the text color and grid lines in the grid
     * color at 1 px. The original width and color then come back for the ticks, which go last so
     * they sit on top. With no tick entries nothing is drawn.
     */
    private void drawAxisXTicks(Canvas canvas) {
        if (axisXTicks != null && !axisXTicks.isEmpty()) {

            float tickStrokeWidth = axisXPaint.getStrokeWidth();
            int tickStrokeColor = axisXPaint.getColor();

            // draw the ticks labels
            axisXPaint.setColor(textPaint.getColor());
            for (LineWithLabel tick : axisXTicks) {
                if (tick.text != null) {
                    axisXPaint.setTextSize(tick.textSize);
                    canvas.drawText(tick.text, tick.textPointX, tick.textPointY, axisXPaint);
                }
            }

            // draw the grid lines
            axisXPaint.setColor(gridPaint.getColor());
            // A fixed 1 px width for the grid lines, independent of density.
            axisXPaint.setStrokeWidth(1);
            canvas.drawLines(gridTickLines, 0, gridTickLineIndex, axisXPaint);
            axisXPaint.setStrokeWidth(tickStrokeWidth);

            // draw the axisXTicks last so they appear over the grid lines and labels.
            axisXPaint.setColor(tickStrokeColor);
            canvas.drawLines(axisTickLines, 0, axisTickLineIndex, axisXPaint);
        }
    }

    // draw horizontal grid lines: solid for the labelled ones, dashed for the others
    private void drawGrid(Canvas canvas) {
        // Labelled lines are drawn solid and the rest dashed. The dash effect is cleared first
        // because the previous call left it on gridPaint.
        if (gridLinesWithLabels != null && !gridLinesWithLabels.isEmpty()) {
            gridPaint.setPathEffect(null); // first paint the solid lines
            int indexSolid = 0, indexDashed = 0;
            for (LineWithLabel line : gridLinesWithLabels) {
                if (line.text != null) {
                    gridLinesSolid[indexSolid++] = (line.lineStart);
                    gridLinesSolid[indexSolid++] = (line.lineValue);
                    gridLinesSolid[indexSolid++] = (line.lineEnd);
                    gridLinesSolid[indexSolid++] = (line.lineValue);
                } else {
                    gridLinesDashed[indexDashed++] = (line.lineStart);
                    gridLinesDashed[indexDashed++] = (line.lineValue);
                    gridLinesDashed[indexDashed++] = (line.lineEnd);
                    gridLinesDashed[indexDashed++] = (line.lineValue);
                }
            }
            canvas.drawLines(gridLinesSolid, 0, indexSolid, gridPaint);
            gridPaint.setPathEffect(dashPathEffect);
            canvas.drawLines(gridLinesDashed, 0, indexDashed, gridPaint);
        }
    }

    /**
     * Dynamic x clips to the area left of the marker, saving and restoring the canvas around it.
     * In both cases the segments are drawn first, then the vertex dots with the same paint.
     */
    private void drawPoints(Canvas canvas) {
        if (!pointsClipPath.isEmpty()) {
            canvas.save();
            canvas.clipPath(pointsClipPath);
            if (pointsLines != null && pointsPoints != null) {
                canvas.drawLines(pointsLines, 0, linesIndex, pointsPaint);
                canvas.drawPoints(pointsPoints, 0, ptsIndex, pointsPaint);
            }
            canvas.restore();
        } else {
            if (pointsLines != null && pointsPoints != null) {
                canvas.drawLines(pointsLines, 0, linesIndex, pointsPaint);
                canvas.drawPoints(pointsPoints, 0, ptsIndex, pointsPaint);
            }
        }
    }

    /**
     * The label borrows textPaint in the reference line's color and gives the old color back
     * afterwards.
     */
    private void drawReferenceLine(Canvas canvas) {
        if (referenceLineY == null) {
            return;
        }

        if (referenceLineY.text != null) {
            int textPaintColor = textPaint.getColor();
            textPaint.setColor(referenceLineYPaint.getColor());
            textPaint.setTextSize(referenceLineY.textSize);
            canvas.drawText(referenceLineY.text, referenceLineY.textPointX, referenceLineY.textPointY, textPaint);
            textPaint.setColor(textPaintColor);
        }

        canvas.drawLine(referenceLineY.lineStart, referenceLineY.lineValue, referenceLineY.lineEnd, referenceLineY.lineValue, referenceLineYPaint);
    }

    public void setInfoBoxTextSize(float infoBoxTextSize) {
        this.infoBoxTextSize = infoBoxTextSize;
    }

    public void setInfoBoxSubTextSize(float infoBoxSubTextSize){
        this.infoBoxSubTextSize = infoBoxSubTextSize;
    }

    /**
     * Affects segment widths from the next visible-segment search on.
     */
    public void setMeasurementFormatter(MeasurementFormatter measurementFormatter) {
        this.measurementFormatter = measurementFormatter;
    }

    /**
     * Returns a new Bundle instance with the state of this {@link TrainingGraph} saved in it.<br>
     * NOTE: this doesn't take into account the Renderer, the points or the segments. It only saves state information
     * that lies internally in the object, like the max y value, min y value, size, etc.
     * 
     * @return a new bundle instance containing the state of the object.
     */
    public Bundle getSavedState() {
        // Saves scalar settings under fixed keys; restoreState reads the same keys back.
        Bundle bundle = new Bundle();
        bundle.putInt("gridLinesColor", gridPaint.getColor());
        bundle.putInt("minValueY", minValueY);
        bundle.putInt("maxValueY", maxValueY);
        bundle.putString("axisYLabel", axisYValueLabel);
        bundle.putLong("currentValueX", currentValueX);
        bundle.putFloat("axisHeightX", axisHeightX);
        bundle.putInt("gridWidth", width);
        bundle.putInt("gridHeight", height);
        bundle.putFloat("pxPerValueX", pxPerValueX);
        bundle.putFloat("currentValueXVisibleSpanFraction", currentValueXVisibleSpanFraction);
        bundle.putInt("axisXVisibleSpan", axisXVisibleSpan);
        bundle.putBoolean("axisXVisible", axisXVisible);
        bundle.putInt("gridDelta", gridDelta);
        bundle.putInt("maxGridLines", maxGridLines);
        bundle.putInt("pointsColor", pointsPaint.getColor());
        bundle.putInt("segmentColor", getSegmentColor());
        bundle.putFloat("currentValueXIndicatorWidth", currentValueXIndicatorPaint.getStrokeWidth());
        bundle.putInt("currentValueXIndicatorColor", currentValueXIndicatorPaint.getColor());

        return bundle;
    }

    /**
     * Restores the state of this {@link TrainingGraph} from a Bundle created by {@link #getSavedState()}.<br>
     * NOTE: points and segments are not restored; use {@link #setSegments(List)} and {@link #setValuePoints(List)} for them.
     * 
     * @param savedState a bundle containing the saved state of this TrainingGraph.
     */
    public void restoreState(Bundle savedState) {
        // Fields are written directly, without the recalculation the setters do: chartRect is
        // rebuilt only by setSize or setAxisXVisible, and the shapes only by the next updateState.
        // Missing keys fall back to the listed defaults.
        setGridLinesColor(savedState.getInt("gridLinesColor", Color.BLACK));
        minValueY = savedState.getInt("minValueY", 0);
        maxValueY = savedState.getInt("maxValueY", 0);
        axisYValueLabel = savedState.getString("axisYLabel", "");
        currentValueX = savedState.getLong("currentValueX", 0);
        axisHeightX = savedState.getFloat("axisHeightX", 3 * 20f);
        width = savedState.getInt("gridWidth", 0);
        height = savedState.getInt("gridHeight", 0);
        pxPerValueX = savedState.getFloat("pxPerValueX", 0.0f);
        currentValueXVisibleSpanFraction = savedState.getFloat("currentValueXVisibleSpanFraction", DEFAULT_CURRENT_VALUE_X_VISIBLE_SPAN_FRACTION);
        axisXVisibleSpan = savedState.getInt("axisXVisibleSpan", 60000);
        axisXVisible = savedState.getBoolean("axisXVisible", false);
        gridDelta = savedState.getInt("gridDelta", DEFAULT_GRID_DELTA);
        maxGridLines = savedState.getInt("maxGridLines", DEFAULT_GRID_MAX_LINES_COUNT);
        setPointsColor(savedState.getInt("pointsColor", Color.RED));
        setSegmentColor(savedState.getInt("segmentColor", Color.LTGRAY));
        setCurrentValueXIndicatorWidth(savedState.getFloat("currentValueXIndicatorWidth", DEFAULT_CURRENT_VALUE_X_INDICATOR_WIDTH * density));
        setCurrentValueXIndicatorColor(savedState.getInt("currentValueXIndicatorColor", DEFAULT_AXIS_X_COLOR));
    }

    /**
     * Lays the segments end to end along x, starting at value 0, and finds the ones in the visible
     * window. Each becomes a Quad reaching from the chart bottom up to its start and end values,
     * drawn directly or through two bitmaps that swap on every pixel shift.
     */
    private class SegmentsGraph {

        /**
         * Guarded by synchronizing on it; setSegments and updateVisibleSegments both take that
         * lock.
         */
        private final List<TrainingSegment> segments;
        private final List<TrainingSegment> visibleSegments;
        /**
         * LinkedList of quads for the visible segments, one per segment or two for the segment
         * split at the marker; getSegmentsHitArea reads it.
         */
        private List<Quad> visibleSegmentQuads;

        private boolean useSegmentsDrawingCache;
        /**
         * segmentsDrawingCache points at whichever of the two bitmaps holds the latest image; a
         * shift draws into the other one and then swaps.
         */
        private Bitmap segmentsDrawingCache;
        private Bitmap segmentsDrawingCache1;
        private Bitmap segmentsDrawingCache2;

        private Rect bitmapRect = new Rect();
        private Rect cacheRect = new Rect();

        /**
         * Smallest quad top in pixels, which is the highest point of any segment on screen; it
         * bounds the rows copied from the cache.
         */
        private int segmentsTopPx;
        /**
         * X value where the first visible segment starts, so the next search resumes there instead
         * of from segment 0.
         */
        private double rawOffsetX;

        private int firstVisibleSegmentIndex;
        private double minVisibleSegmentValue = Integer.MAX_VALUE;
        private double maxVisibleSegmentValue = Integer.MIN_VALUE;
        private Paint paint;
        private SegmentValueInterpreter segmentValueInterpreter;
        private Path quadPath = new Path();
        private TrainingSegment currentSegment;

        /**
         * Set when the y scale changes; the next drawSegments clears both bitmaps and redraws into
         * the first.
         */
        private boolean invalidateCache;
        /**
         * currentValueX when the cached image was last drawn or shifted; the next shift moves the
         * image by the pixel distance since then.
         */
        private long lastValueX = Integer.MIN_VALUE;
        private int segmentsDrawingCacheTop1;
        private int segmentsDrawingCacheTop2;
        /**
         * Fractional pixels carried between shifts, since each shift is rounded up to whole
         * pixels.
         */
        private double roundingCompensation = 0;

        SegmentsGraph(float density) {
            segments = new ArrayList<TrainingSegment>();
            // A synchronized list; updateSegmentShapes locks it while iterating.
            visibleSegments = Collections.synchronizedList(new ArrayList<TrainingSegment>());

            paint = new Paint();
            paint.setColor(DEFAULT_SEGMENT_COLOR);
            paint.setStyle(Style.FILL);
            paint.setStrokeWidth(1.0f * density);
        }

        public boolean hasVisibleSegments() {
            return !visibleSegments.isEmpty();
        }

        public void setSegmentValueInterpreter(SegmentValueInterpreter segmentValueInterpreter) {
            this.segmentValueInterpreter = segmentValueInterpreter;
        }

        /**
         * @param segment
         * @param normalizedX the coordinate in the segment at which to get the y-value. In the range [0.0, 1.0]
         * @return the y-value of the segment at the normalized x-coordinate
         */
        double getSegmentYValue(TrainingSegment segment, float normalizedX) {
            // Without an interpreter the segment is flat at getValue(0.0f), whatever normalizedX
            // is.
            if (segmentValueInterpreter != null) {
                return segmentValueInterpreter.getYValue(segment, normalizedX);
            }
            return segment.getValue(0.0f);
        }

        /**
         * @param segment
         * @return the width of the segment.
         */
        double getSegmentWidth(TrainingSegment segment) {
            // Uses the interpreter's width if there is one, else getWidth(), then converts it
            // through the measurement formatter when one is set.
            double width = segmentValueInterpreter != null ? segmentValueInterpreter.getWidth(segment) : segment.getWidth();
            if (measurementFormatter != null) {
                return measurementFormatter.convertDistance(width);
            }
            return width;
        }

        /**
         * @param segment
         * @return the segment color
         */
        int getActiveSegmentColor(TrainingSegment segment) {
            // Without an interpreter, active and inactive colors are both the one segment paint
            // color.
            return segmentValueInterpreter != null ? segmentValueInterpreter.getActiveColor(segment) : getSegmentColor();
        }

        /**
         * @param segment
         * @return the segment color
         */
        int getInactiveSegmentColor(TrainingSegment segment) {
            return segmentValueInterpreter != null ? segmentValueInterpreter.getInactiveColor(segment) : getSegmentColor();
        }

        /**
         * Resets the search start to segment 0 at x 0, recomputes the visible segments, and drops
         * the bitmaps because they show the old segments.
         */
        void setSegments(List<? extends TrainingSegment> segments) {
            synchronized (this.segments) {
                this.segments.clear();
                firstVisibleSegmentIndex = 0;
                rawOffsetX = 0;
                if (segments != null) {
                    this.segments.addAll(segments);
                }
                updateVisibleSegments();
            }
            invalidateSegmentsCache();
        }

        /**
         * Finds and sets the visible segments given information about the current window
         */
        private void updateVisibleSegments() {
            // Walks the segments from firstVisibleSegmentIndex, tracking each start x, and
            // collects those that overlap the window together with the min and max of their end
            // values. Segments before that index are not rechecked; setSegments and an empty
            // result reset it to 0.
            long[] axisXVisibleWindow = getAxisXVisibleWindow();
            long xVisibleSpanMin = axisXVisibleWindow[0];
            long xVisibleSpanMax = axisXVisibleWindow[1];

            synchronized (segments) {
                visibleSegments.clear();
                double quadOffsetX = rawOffsetX;
                rawOffsetX = 0;
                double visibleWidth = 0;

                minVisibleSegmentValue = Integer.MAX_VALUE;
                maxVisibleSegmentValue = Integer.MIN_VALUE;

                int segmentIndex = firstVisibleSegmentIndex;
                for (; segmentIndex < segments.size(); segmentIndex++) {
                    TrainingSegment segment = segments.get(segmentIndex);

                    // A segment counts when it starts inside the window, or starts left of it and
                    // ends at or past its start: with window [70000, 130000], one starting at
                    // 65000 with width 10000 ends at 75000 and counts.
                    boolean segmentFullyInside = quadOffsetX >= xVisibleSpanMin && quadOffsetX <= xVisibleSpanMax;
                    boolean segmentStartsOutsideAndEndsInside = quadOffsetX <= xVisibleSpanMin && (quadOffsetX + getSegmentWidth(segment)) >= xVisibleSpanMin;
                    boolean segmentIsInside = segmentFullyInside || segmentStartsOutsideAndEndsInside;
                    if (!segmentIsInside) {
                        // check if the segments are ahead of the visible window
                        if (quadOffsetX > xVisibleSpanMax) {
                            // this means we have all the visible segments, so break the loop.
                            break;
                        }
                    } else {
                        // Only the start and end values feed the range; values between them are
                        // not sampled.
                        double yStart = getSegmentYValue(segment, 0.0f);
                        if (yStart < minVisibleSegmentValue) {
                            minVisibleSegmentValue = yStart;
                        }
                        if (yStart > maxVisibleSegmentValue) {
                            maxVisibleSegmentValue = yStart;
                        }

                        double yEnd = getSegmentYValue(segment, 1.0f);
                        if (yEnd < minVisibleSegmentValue) {
                            minVisibleSegmentValue = yEnd;
                        }
                        if (yEnd > maxVisibleSegmentValue) {
                            maxVisibleSegmentValue = yEnd;
                        }

                        visibleSegments.add(segment);
                        visibleWidth += getSegmentWidth(segment);
                    }
                    // The offset advances for every segment checked, visible or not.
                    quadOffsetX += getSegmentWidth(segment);
                }

                // Rewinds from the break position to the first visible segment: with widths of 10,
                // window [25, 45], segments 2 to 4 visible and the break at segment 5 at x 50,
                // rawOffsetX becomes 50 - 30 = 20 and the index 5 - 3 = 2.
                if (visibleSegments.size() > 0) {
                    quadOffsetX -= visibleWidth;
                    rawOffsetX = quadOffsetX;
                    firstVisibleSegmentIndex = segmentIndex - visibleSegments.size();
                } else {
                    rawOffsetX = 0;
                    firstVisibleSegmentIndex = 0;
                }
            }
        }

        void setCurrentSegment(TrainingSegment trainingSegment) {
            this.currentSegment = trainingSegment;
        }

        TrainingSegment getCurrentSegment() {
            return currentSegment;
        }

        /**
         * Specifies whether to use the segment drawing cache. Using the cache uses more memory.<br>
         * NOTE: with a dynamic x axis the cache is shifted left by whole pixels instead of redrawing every segment.
         * 
         * @param useSegmentsDrawingCache
         */
        void setUseSegmentsDrawingCache(boolean useSegmentsDrawingCache) {
            this.useSegmentsDrawingCache = useSegmentsDrawingCache;
        }

        /**
         * @return true if this class is using the segment drawing cache.
         */
        boolean isUsingSegmentsDrawingCache() {
            return useSegmentsDrawingCache;
        }

        double getMinVisibleSegmentValue() {
            return minVisibleSegmentValue;
        }

        double getMaxVisibleSegmentValue() {
            return maxVisibleSegmentValue;
        }

        private void invalidateSegmentsCache() {
            if (segmentsDrawingCache1 != null) {
                segmentsDrawingCache1.recycle();
                segmentsDrawingCache1 = null;
            }
            if (segmentsDrawingCache2 != null) {
                segmentsDrawingCache2.recycle();
                segmentsDrawingCache2 = null;
            }
            segmentsDrawingCache = null;
        }

        /**
         * Turns the visible segments into screen-space quads. With the cache on, a static x axis
         * and an existing bitmap it returns at once, because the bitmap already holds the shapes;
         * the quad list then stays empty after recycleStateObjects.
         */
        private void updateSegmentShapes() {
            if (useSegmentsDrawingCache && !dynamicAxisX && segmentsDrawingCache != null) {
                // cache up to date - return
                return;
            }

            if (visibleSegmentQuads == null) {
                visibleSegmentQuads = new LinkedList<Quad>();
            }
            visibleSegmentQuads.clear();

            synchronized (visibleSegments) {
                if (!visibleSegments.isEmpty()) {
                    // Starts at the chart bottom and moves up to the highest quad top.
                    segmentsTopPx = (int) chartRect.bottom;
                    float quadOffsetX = chartRect.width() * currentValueXVisibleSpanFraction;
                    // In dynamic mode a segment starting at x s is placed at the marker plus the
                    // pixels for s - currentValueX, the same mapping the points use. In static
                    // mode the first segment starts at chart width times the fraction.
                    float value = dynamicAxisX ? (float) -currentValueX + (float) rawOffsetX : 0;
                    float quadsWidth = 0;
                    Quad previousQuad = null;

                    for (TrainingSegment segment : visibleSegments) {

                        // Each quad starts where the running sum of widths puts it, measured from
                        // the first visible segment.
                        float quadPosX = getPixelsForValueX(value + quadsWidth) + quadOffsetX;

                        float quadWidth = (float) getSegmentWidth(segment);
                        float quadSizePostWidth = getPixelsForValueX(quadWidth) + quadPosX;

                        // make sure that if the previousQuad was shown, the current quad takes its tR and bR spots.
                        if (previousQuad != null) {
                            // Each quad starts no further left than the previous quad's right
                            // edge, so neighbours leave no gap between them.
                            quadPosX = Math.max(quadPosX, previousQuad.rightBottomX);
                        }

                        // don't allow negative quads
                        if (quadSizePostWidth - quadPosX < 0) {
                            quadSizePostWidth = quadPosX;
                        }

                        float tLY = getPixelsForValueY((float) getSegmentYValue(segment, 0));

                        // A top at or below the bottom is lifted to 1 px above it, so a zero value
                        // still shows as a thin strip; both tops are then floored to whole pixels.
                        if (tLY >= chartRect.bottom) {
                            tLY = chartRect.bottom - 1;
                        }

                        float tRY = getPixelsForValueY((float) getSegmentYValue(segment, 1.0f));
                        if (tRY >= chartRect.bottom) {
                            tRY = chartRect.bottom - 1;
                        }

                        tLY = (float) Math.floor(tLY);
                        tRY = (float) Math.floor(tRY);
                        // The higher of the two tops on screen, tracked into segmentsTopPx.
                        int tOY = (int) Math.min(tLY, tRY);
                        if (segmentsTopPx > tOY) {
                            segmentsTopPx = tOY;
                        }

                        Quad quad = Quad.obtain();
                        visibleSegmentQuads.add(quad);
                        quad.set(quadPosX, chartRect.bottom, quadPosX, tLY, quadSizePostWidth, tRY, quadSizePostWidth, chartRect.bottom);

                        float cV = getCurrentXValuePositionOnScreen();
                        if (useSegmentsDrawingCache) { // make sure the color is the "active" one - the color filter is applied later, when drawing the cache.
                            quad.setColor(getActiveSegmentColor(segment));
                        } else {
                            // Without the cache, color depends on the marker: quads ending before
                            // it are inactive, quads starting after it are active, and one that
                            // straddles it is split.
                            if (quadSizePostWidth < cV) {
                                quad.setColor(getInactiveSegmentColor(segment));
                            } else if (quadPosX > cV) {
                                quad.setColor(getActiveSegmentColor(segment));
                            } else {
                                // split the segment into two quads: one on each side.
                                quad.setColor(getInactiveSegmentColor(segment));
                                // A straddling quad is split only when it is more than 1 px wide:
                                // the left part is cut at the marker, with its top at the
                                // interpreted value there, and a new active quad covers the rest.
                                // Example: a quad from 200 to 260 with the marker at 215 is split
                                // at 15 / 60 = 0.25 of the segment.
                                if (quad.rightBottomX - quad.leftBottomX > 1) {
                                    float colorPreVisibleWidth = cV - quadPosX;
                                    float normalizedX = colorPreVisibleWidth / (quadSizePostWidth - quadPosX);
                                    float splitY = getPixelsForValueY((float) getSegmentYValue(segment, normalizedX));
                                    quad.rightTopX = cV;
                                    quad.rightBottomX = cV;
                                    quad.rightTopY = splitY;

                                    quad = Quad.obtain();
                                    visibleSegmentQuads.add(quad);
                                    quad.setColor(getActiveSegmentColor(segment));
                                    quad.set(cV, chartRect.bottom, cV, splitY, quadSizePostWidth, tRY, quadSizePostWidth, chartRect.bottom);
                                }
                            }
                        }
                        // After a split, the second quad is the one the next segment snaps to.
                        previousQuad = quad;
                        quadsWidth += quadWidth;

                    }
                }
            }
        }

        /**
         * Without the cache, draws straight to the canvas. With it, builds the first bitmap when
         * it is missing or invalidated, shifts between the two bitmaps when the x axis is dynamic,
         * and then copies the current bitmap to the canvas in two parts.
         */
        void drawSegments(Canvas canvas) {
            if (visibleSegmentQuads == null) {
                return;
            }

            if (quadPath == null) {
                quadPath = new Path();
            }

            int currentCacheTop = 0;
            // Chart bottom rounded to whole pixels; the bitmap copies stop there.
            int rBgH = (int) (chartRect.bottom + 0.5F);

            if (!useSegmentsDrawingCache || segmentsDrawingCache == null || invalidateCache) {

                Canvas targetCanvas = canvas;

                if (useSegmentsDrawingCache) {
                    if (segmentsDrawingCache == null) {
                        // An ARGB_8888 bitmap at the canvas size; setSize drops it when the size
                        // changes.
                        segmentsDrawingCache1 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        targetCanvas = new Canvas(segmentsDrawingCache1);
                        segmentsDrawingCache = segmentsDrawingCache1;
                        lastValueX = currentValueX;
                    }
                    // Invalidated: both bitmaps are cleared and the shapes are redrawn into the
                    // first one, which becomes current.
                    if (invalidateCache) {
                        segmentsDrawingCache1.eraseColor(0);

                        if (segmentsDrawingCache2 != null) {
                            segmentsDrawingCache2.eraseColor(0);
                        }
                        // recreate and invalidate the cache
                        targetCanvas = new Canvas(segmentsDrawingCache1);

                        segmentsDrawingCache = segmentsDrawingCache1;
                        lastValueX = currentValueX;

                        invalidateCache = false;
                    }
                }

                // Every visible quad is drawn, either straight to the screen or into the rebuilt
                // bitmap.
                for (Quad quad : visibleSegmentQuads) {
                    drawQuad(targetCanvas, quad, paint);
                }
            } else if (dynamicAxisX) {
                // Pixel shift since the last cached image, rounded up, with the rounding error
                // carried over: two moves of 2.3 px give shifts of 3 and then 3 - 1 = 2, since the
                // carried -1.4 yields -1.
                long dV = currentValueX;
                double diff = getPixelsForValueX(dV - lastValueX);
                int rdiff = (int) Math.ceil(diff);
                roundingCompensation += diff - rdiff;
                int fdiff = (int) roundingCompensation;
                roundingCompensation -= fdiff;
                int fullOffset = rdiff + fdiff;

                // With no pixel shift nothing is redrawn and the current bitmap is copied as it
                // is.
                if (fullOffset != 0) {
                    lastValueX = dV;

                    Canvas targetCanvas;
                    Bitmap targetCache;
                    // Draws into the bitmap that is not current, creating the second one on the
                    // first shift.
                    if (segmentsDrawingCache2 == null || segmentsDrawingCache2.isRecycled()) {
                        segmentsDrawingCache2 = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        targetCanvas = new Canvas(segmentsDrawingCache2);
                        targetCache = segmentsDrawingCache2;
                    } else if (segmentsDrawingCache == segmentsDrawingCache1) {
                        targetCanvas = new Canvas(segmentsDrawingCache2);
                        targetCache = segmentsDrawingCache2;
                    } else {
                        targetCanvas = new Canvas(segmentsDrawingCache1);
                        targetCache = segmentsDrawingCache1;
                    }

                    if (targetCache == segmentsDrawingCache1) {
                        // currentCacheTop bounds the rows copied to the canvas: the smaller of
                        // this bitmap's stored top and 20 px above the highest segment, not below
                        // 0. The current top is then stored for this bitmap's next turn.
                        segmentsDrawingCacheTop1 = Math.min(segmentsDrawingCacheTop1, Math.max(0, segmentsTopPx - 20));
                        currentCacheTop = segmentsDrawingCacheTop1;
                        segmentsDrawingCacheTop1 = segmentsTopPx;
                    } else {
                        segmentsDrawingCacheTop2 = Math.min(segmentsDrawingCacheTop2, Math.max(0, segmentsTopPx - 20));
                        currentCacheTop = segmentsDrawingCacheTop2;
                        segmentsDrawingCacheTop2 = segmentsTopPx;
                    }

                    int cacheWidth = canvas.getWidth();

                    // Clears the target's whole chart area before drawing into it.
                    cacheRect.set(0, 0, cacheWidth, rBgH);
                    targetCanvas.save();
                    targetCanvas.clipRect(cacheRect);
                    targetCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    targetCanvas.restore();

                    // Redraws only the quads reaching into the strip exposed at the right, walking
                    // from the last quad back to the first one that starts at or left of width
                    // minus the shift. With width 600 and a shift of 3, the walk stops at the
                    // first quad starting at 597 or earlier.
                    float prevLeftX = cacheWidth - fullOffset;

                    for (int quadIndex = visibleSegmentQuads.size() - 1; quadIndex >= 0; quadIndex--) {
                        Quad quad = visibleSegmentQuads.get(quadIndex);
                        drawQuad(targetCanvas, quad, paint);
                        if (quad.leftBottomX <= prevLeftX) {
                            break;
                        }
                    }

                    // Then the previous image is drawn on top, shifted left by the full offset.
                    targetCanvas.save();
                    targetCanvas.translate(-fullOffset, 0);
                    targetCanvas.drawBitmap(segmentsDrawingCache, cacheRect, cacheRect, null);
                    targetCanvas.restore();

                    segmentsDrawingCache = targetCache;
                }
            }

            if (useSegmentsDrawingCache) {
                // The part left of the marker goes through the interpreter's color filter, which
                // turns active colors into inactive ones; the part to the right is copied
                // unfiltered.
                int lX = (int) (getCurrentXValuePositionOnScreen() + 0.5F);

                bitmapRect.set(0, currentCacheTop, lX, rBgH);
                if (useSegmentsDrawingCache && segmentValueInterpreter != null) {
                    paint.setColorFilter(segmentValueInterpreter.getActiveToInactiveColorFilter());
                }
                canvas.drawBitmap(segmentsDrawingCache, bitmapRect, bitmapRect, paint);

                if (useSegmentsDrawingCache && segmentValueInterpreter != null) {
                    paint.setColorFilter(null);
                }

                bitmapRect.set(lX, currentCacheTop, canvas.getWidth(), rBgH);
                canvas.drawBitmap(segmentsDrawingCache, bitmapRect, bitmapRect, paint);
            }

        }

        /**
         * Quads 1 px wide or less become a vertical line at their left x. Rectangles are filled
         * without antialiasing, and sloped quads are filled as a path and get an antialiased 1 px
         * line along the top edge. Color and stroke width are restored at the end, and each branch
         * sets style and antialiasing itself.
         */
        private void drawQuad(Canvas canvas, Quad quad, Paint paint) {
            float oldStrokeWidth = paint.getStrokeWidth();

            int oldColor = paint.getColor();

            if (quad.rightBottomX - quad.leftBottomX > 1) {
                if (quad.isRect()) {
                    paint.setColor(quad.color);
                    paint.setAntiAlias(false);
                    paint.setStyle(Style.FILL);
                    canvas.drawRect(quad.leftTopX, quad.leftTopY, quad.rightBottomX, quad.rightBottomY, paint);
                } else {
                    quadPath.reset();
                    quadPath.setFillType(Path.FillType.EVEN_ODD);
                    quadPath.moveTo(quad.leftBottomX, quad.leftBottomY);
                    quadPath.lineTo(quad.leftTopX, quad.leftTopY);
                    quadPath.lineTo(quad.rightTopX, quad.rightTopY);
                    quadPath.lineTo(quad.rightBottomX, quad.rightBottomY);
                    quadPath.close();

                    paint.setColor(quad.color);
                    paint.setAntiAlias(false);
                    paint.setStyle(Style.FILL);
                    canvas.drawPath(quadPath, paint);

                    paint.setAntiAlias(true);
                    paint.setStyle(Style.STROKE);
                    paint.setStrokeWidth(1);
                    canvas.drawLine(quad.leftTopX, quad.leftTopY, quad.rightTopX, quad.rightTopY, paint);
                }
            } else {
                // quad too narrow: draw a vertical line instead
                paint.setAntiAlias(false);
                paint.setColor(quad.color);
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(oldStrokeWidth);
                canvas.drawLine(quad.leftBottomX, Math.min(quad.leftBottomY, quad.rightBottomY), quad.leftBottomX, Math.max(quad.leftTopY, quad.rightTopY), paint);
            }

            paint.setColor(oldColor);
            paint.setStrokeWidth(oldStrokeWidth);
        }

        /**
         * Returns the quads to the Quad pool and empties the list.
         */
        void recycleStateObjects() {
            if (visibleSegmentQuads != null) {
                for (Quad quad : visibleSegmentQuads) {
                    quad.recycle();
                }
                visibleSegmentQuads.clear();
            }
        }

        String getCurrentSegmentLabel() {
            return (currentSegment == null || segmentValueInterpreter == null) ? "--" : segmentValueInterpreter.getLabel(currentSegment);
        }

        int getSegmentColor() {
            return paint.getColor();
        }

        void setSegmentColor(int segmentColor) {
            paint.setColor(segmentColor);
        }

        /**
         * A y scale change alters every quad height, so the cached image is marked for a full
         * rebuild on the next draw.
         */
        public void onAxisYScaleChanged() {
            invalidateCache = true;
        }

    }

    /**
     * Interface to be passed to the segment graph in order to get values for each segment.
     * 
     * @param <T>
     */
    public static interface SegmentValueInterpreter<T extends TrainingSegment> {

        /**
         * Gets the y value of the segment at the specified x value.
         * 
         * @param item
         * @param x a float in the range [0.0, 1.0]
         * @return
         */
        double getYValue(T item, float x);

        /**
         * Gets the width of the segment in x axis units.
         * 
         * @param item
         */
        double getWidth(T item);

        /**
         * @return true if the segments are colour coded.
         */
        boolean isColorCoded();

        /**
         * Gets the label shown in the info box for the current segment.
         * 
         * @return
         */
        String getLabel(T item);

        /**
         * Gets the color to fill the part of the segment after the current x value with. If the interpreter uses no 'color coding' the active and inactive colors should have the same return.
         * 
         * @param item
         * @return the colour in ARGB format to use when drawing the right part of the segment.
         */
        int getActiveColor(T item);

        /**
         * Gets the color to fill the part of the segment before the current x value with. If the interpreter uses no 'color coding' the active and inactive colors should have the same return.
         * 
         * @param item
         * @return the colour in ARGB format to use when drawing the left part of the segment.
         */
        int getInactiveColor(T item);

        /**
         * @return a color filter that turns the active segment colours into the inactive ones when drawing the segments drawing cache, or null.
         */
        ColorFilter getActiveToInactiveColorFilter();

    }

    /**
     * Builder for {@link TrainingGraph} objects.
     * 
     */
    public static final class Builder {

        // axis options
        private boolean dynamicAxisX;
        /**
         * Unset fields keep Java defaults. Width, height, span and the y bounds are 0 unless
         * set.
         */
        private boolean dynamicAxisY;
        /**
         * render draws the points line only when the built graph's maxValueY is above minValueY,
         * so leaving both at 0 hides it.
         */
        private int maxValueY;
        private int minValueY;
        private long currentValueX;
        private float currentValueXVisibleSpanFraction;
        private boolean currentValueXIndicatorVisible;
        private int referenceValueY;
        private String referenceLineYLabel;
        private boolean referenceLineYVisible;
        private boolean currentValueXInfoBoxVisible;

        // grid options
        private int gridDelta = DEFAULT_GRID_DELTA;
        private int maxGridLines = DEFAULT_GRID_MAX_LINES_COUNT;
        private boolean gridLinesVisible;

        private int width;
        private int height;
        private int axisXVisibleSpan;
        private boolean axisXVisible;
        private boolean axisXLabelsVisible;
        /**
         * Set only by the constructor; it scales every default size below and is passed on to the
         * graph.
         */
        private float density;
        /**
         * Used for tick and info labels; it stays null unless set.
         */
        private Context context;

        // options with default values
        private int gridLinesColor;
        private int pointsColor;
        private int labelColor;
        private int referenceLineYColor;
        private int axisXColor;
        private float currentValueXIndicatorWidth;
        private int currentValueXIndicatorColor;
        private Typeface typeface;
        private String axisYLabel;

        private float pointsLineWidth;
        private float gridLineWidth;
        private boolean useSegmentsDrawingCache;
        private int backgroundColor;
        private boolean consistentAxisScale;

        private SegmentValueInterpreter segmentValueInterpreter;
        private AxisTickCalculator axisXTickCalculator;
        private List<ValuePoint> points;
        private List<? extends TrainingSegment> segments;
        /**
         * Public and settable directly as well as through the methods below; in pixels, defaulting
         * to the dp sizes times density.
         */
        public float infoBoxTextSize;
        public float infoBoxSubTextSize;

        /**
         * Density is fixed here and turns the dp defaults into pixels: at density 2 the info box
         * text is 30 px and its sub text 22 px.
         */
        public Builder(float density) {
            this.density = density;

            this.gridLinesColor = DEFAULT_GRID_COLOR;
            this.pointsColor = DEFAULT_POINTS_COLOR;
            this.labelColor = DEFAULT_LABEL_COLOR;
            this.referenceLineYColor = DEFAULT_REFERENCE_LINE_COLOR;
            this.axisXColor = DEFAULT_AXIS_X_COLOR;
            this.currentValueXVisibleSpanFraction = DEFAULT_CURRENT_VALUE_X_VISIBLE_SPAN_FRACTION;
            this.currentValueXIndicatorWidth = DEFAULT_CURRENT_VALUE_X_INDICATOR_WIDTH * density;
            this.currentValueXIndicatorColor = DEFAULT_CURRENT_VALUE_X_INDICATOR_COLOR;
            this.gridDelta = DEFAULT_GRID_DELTA;
            this.maxGridLines = DEFAULT_GRID_MAX_LINES_COUNT;
            this.pointsLineWidth = DEFAULT_POINTS_LINE_WIDTH * density;
            this.gridLineWidth = DEFAULT_GRID_LINE_WIDTH * density;
            this.backgroundColor = 0;

            this.infoBoxTextSize = DEFAULT_INFO_BOX_TEXT_SIZE * density;
            this.infoBoxSubTextSize = DEFAULT_INFO_BOX_SUB_TEXT_SIZE * density;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder axisYValueLabel(String axisYLabel) {
            this.axisYLabel = axisYLabel;
            return this;
        }

        public Builder referenceLineYLabel(String referenceLineYLabel) {
            this.referenceLineYLabel = referenceLineYLabel;
            return this;
        }

        /**
         * The list's elements are copied into the graph's point set at build time; the list itself
         * is not kept.
         */
        public Builder points(List<ValuePoint> points) {
            this.points = points;
            return this;
        }

        public Builder minValueY(int minValueY) {
            this.minValueY = minValueY;
            return this;
        }

        public Builder maxValueY(int maxValueY) {
            this.maxValueY = maxValueY;
            return this;
        }

        public Builder currentValueX(long currentValueX) {
            this.currentValueX = currentValueX;
            return this;
        }

        public Builder axisXVisibleSpan(int axisXVisibleSpan) {
            this.axisXVisibleSpan = axisXVisibleSpan;
            return this;
        }

        public Builder currentValueXVisibleSpanFraction(float currentValueXVisibleSpanFraction) {
            this.currentValueXVisibleSpanFraction = currentValueXVisibleSpanFraction;
            return this;
        }

        /**
         * The elements are copied into the segment list at build time.
         */
        public Builder segments(List<? extends TrainingSegment> segments) {
            this.segments = segments;
            return this;
        }

        public Builder segmentValueInterpreter(SegmentValueInterpreter segmentValueInterpreter) {
            this.segmentValueInterpreter = segmentValueInterpreter;
            return this;
        }

        public Builder gridDelta(int mustBeAPositiveNumber) {
            this.gridDelta = mustBeAPositiveNumber;
            return this;
        }

        public Builder maxGridLines(int mustBeAPositiveNumber) {
            this.maxGridLines = mustBeAPositiveNumber;
            return this;
        }

        /**
         * Width and height default to 0, which gives an empty chartRect until setSize supplies a
         * real size.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder dynamicAxisX(boolean dynamicAxisX) {
            this.dynamicAxisX = dynamicAxisX;
            return this;
        }

        public Builder dynamicAxisY(boolean dynamicAxisY) {
            this.dynamicAxisY = dynamicAxisY;
            return this;
        }

        public Builder referenceLineYVisible(boolean referenceLineYVisible) {
            this.referenceLineYVisible = referenceLineYVisible;
            return this;
        }

        public Builder axisXVisible(boolean axisXVisible) {
            this.axisXVisible = axisXVisible;
            return this;
        }

        public Builder axisXLabelsVisible(boolean axisXLabelsVisible) {
            this.axisXLabelsVisible = axisXLabelsVisible;
            return this;
        }

        public Builder currentValueXIndicatorVisible(boolean currentValueXIndicatorVisible) {
            this.currentValueXIndicatorVisible = currentValueXIndicatorVisible;
            return this;
        }

        public Builder gridLinesVisible(boolean gridLinesVisible) {
            this.gridLinesVisible = gridLinesVisible;
            return this;
        }

        public Builder axisXTickCalculator(AxisTickCalculator axisTickCalculator) {
            this.axisXTickCalculator = axisTickCalculator;
            return this;
        }

        public Builder referenceValueY(int referenceValueY) {
            this.referenceValueY = referenceValueY;
            return this;
        }

        public Builder referenceLineYColor(int referenceLineYColor) {
            this.referenceLineYColor = referenceLineYColor;
            return this;
        }

        public Builder gridLinesColor(int gridLinesColor) {
            this.gridLinesColor = gridLinesColor;
            return this;
        }

        public Builder pointsColor(int pointsColor) {
            this.pointsColor = pointsColor;
            return this;
        }

        public Builder labelColor(int labelColor) {
            this.labelColor = labelColor;
            return this;
        }

        public Builder axisXColor(int axisXColor) {
            this.axisXColor = axisXColor;
            return this;
        }

        public Builder currentValueXIndicatorWidth(float currentValueXIndicatorWidth) {
            this.currentValueXIndicatorWidth = currentValueXIndicatorWidth;
            return this;
        }

        public Builder currentValueXIndicatorColor(int currentValueXIndicatorColor) {
            this.currentValueXIndicatorColor = currentValueXIndicatorColor;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        /**
         * Controls whether to draw an info labels about the active point.
         * 
         * @param currentValueXInfoBoxVisible
         */
        public Builder currentValueXInfoBoxVisible(boolean currentValueXInfoBoxVisible) {
            this.currentValueXInfoBoxVisible = currentValueXInfoBoxVisible;
            return this;

        }

        public Builder pointsLineWidth(float pointsLineWidth) {
            this.pointsLineWidth = pointsLineWidth;
            return this;
        }

        public Builder gridLineWidth(float gridLineWidth) {
            this.gridLineWidth = gridLineWidth;
            return this;
        }

        /**
         * Trades memory for speed: segments are drawn through two full-canvas bitmaps.
         */
        public Builder useSegmentsDrawingCache(boolean useSegmentsDrawingCache) {
            this.useSegmentsDrawingCache = useSegmentsDrawingCache;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder consistentAxisScale(boolean consistentAxisScale) {
            this.consistentAxisScale = consistentAxisScale;
            return this;
        }

        public Builder infoBoxTextSize(float infoBoxTextSize) {
            this.infoBoxTextSize = infoBoxTextSize;
            return this;
        }

        public Builder infoBoxSubTextSize(float infoBoxSubTextSize) {
            this.infoBoxSubTextSize = infoBoxSubTextSize;
            return this;
        }

        /**
         * Throws IllegalArgumentException for a gridDelta below 1, a negative axisXVisibleSpan,
         * or for maxGridLines below 2.
         */
        public TrainingGraph build() {
            return new TrainingGraph(this);
        }

    }

}
