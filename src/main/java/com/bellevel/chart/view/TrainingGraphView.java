/*
 * A FrameLayout that draws a TrainingGraph onto a Surface built from a child TextureView, with an
 * overlay view covering the texture until a frame has been drawn. Layout attributes configure the
 * graph once in initFromAttributes, and the public setters forward later changes to it. Once the
 * texture becomes available, the view creates the Surface, sizes the graph, computes state with
 * updateState(0) and draws with renderState. After that, Rendable callers drive updateState
 * followed by renderState, and a frame is drawn only when isReady holds. The Surface, its
 * SurfaceTexture, hasState and the one-shot initial indicator position are shared under lock
 * between the texture callbacks and the rendering calls.
 */
package com.bellevel.chart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.bellevel.chart.R;
import com.bellevel.chart.axistickcalculator.AxisTickCalculator;
import com.bellevel.chart.axistickcalculator.TimelineAxisTickCalculator;
import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.chart.model.ValuePoint;
import com.bellevel.chart.render.Rendable;
import com.bellevel.chart.render.Renderer;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;

import java.util.List;
import java.util.SortedSet;

public class TrainingGraphView extends FrameLayout
    implements Rendable, TextureView.SurfaceTextureListener {

  /**
   * Guards surface, surfaceTexture, hasState, initialChartTimeIndicatorPosition and graph updates.
   * It is reentrant, so the locked texture callbacks can call updateState and renderState, which
   * lock again.
   */
  private final Object lock = new Object();

  private TrainingGraph trainingGraph;

  /**
   * Created from surfaceTexture when the texture is available, and released and cleared when it is
   * destroyed or replaced.
   */
  private Surface surface;

  /**
   * Taken from the texture callbacks; they are still 0 when the constructor passes them to
   * TrainingGraph.
   */
  private int width;
  private int height;
  private volatile SurfaceTexture surfaceTexture;
  private TextureView textureView;

  private View overlay;

  /**
   * False until the first updateState call, so renderState never draws a graph whose state was
   * never computed.
   */
  private volatile boolean hasState = false;

  /**
   * Read from the graphCurrentValueX attribute and applied once by updateState; it is then set to
   * -1 so that it is never reapplied.
   */
  private int initialChartTimeIndicatorPosition;

  public TrainingGraphView(Context context) {
    super(context);
    initFromAttributes(null);
  }

  public TrainingGraphView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFromAttributes(attrs);
  }

  public TrainingGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initFromAttributes(attrs);
  }

  public TrainingGraphView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initFromAttributes(attrs);
  }

  private void initFromAttributes(AttributeSet attrs) {
    // With null attrs, as in the code-only constructor, every lookup below returns its default.
    final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
        R.styleable.TrainingGraphView);
    float density = getResources().getDisplayMetrics().density;
    // width and height are 0 at this point; the real size arrives through setSize in the texture
    // callbacks.
    trainingGraph = new TrainingGraph(width, height, density, getContext());
    boolean value = attributes.getBoolean(R.styleable.TrainingGraphView_graphDynamicXAxis, false);
    trainingGraph.setDynamicAxisX(value);
    value = attributes.getBoolean(R.styleable.TrainingGraphView_graphDynamicYAxis, true);
    trainingGraph.setDynamicAxisY(value);
    final String labelStr = attributes.getString(R.styleable.TrainingGraphView_graphAxisYValueLabel);
    trainingGraph.setAxisYLabel(labelStr);
    trainingGraph.setAxisXTickCalculator(new TimelineAxisTickCalculator());

    int intValue = attributes.getInt(R.styleable.TrainingGraphView_graphMaxValueY, 0);
    trainingGraph.setMaxValueY(intValue);
    intValue = attributes.getColor(R.styleable.TrainingGraphView_graphReferenceLineYColor, Color.WHITE);
    trainingGraph.setReferenceLineYColor(intValue);
    intValue = attributes.getColor(R.styleable.TrainingGraphView_graphPointColor, TrainingGraph.DEFAULT_POINTS_COLOR);
    trainingGraph.setPointsColor(intValue);
    // Dimension defaults are multiplied by density so they are in pixels, for example 1 * 2.0
    // gives 2px on a density-2 screen.
    float floatValue = attributes.getDimension(R.styleable.TrainingGraphView_graphPointsLineWidth, 1 * density);
    trainingGraph.setPointsLineWidth(floatValue);
    intValue = attributes.getColor(R.styleable.TrainingGraphView_graphSegmentColor, TrainingGraph.DEFAULT_SEGMENT_COLOR);
    trainingGraph.setSegmentColor(intValue);
    floatValue = attributes.getFloat(R.styleable.TrainingGraphView_graphCurrentValueXVisibleSpanFraction, 0.5f);
    trainingGraph.setCurrentValueXVisibleSpanFraction(floatValue);
    // This default of 2 is used as raw pixels and is not scaled by density.
    floatValue = attributes.getDimension(R.styleable.TrainingGraphView_graphCurrentValueXIndicatorWidth, 2);
    trainingGraph.setCurrentValueXIndicatorWidth(floatValue);
    intValue = attributes.getColor(R.styleable.TrainingGraphView_graphCurrentValueXIndicatorColor, TrainingGraph.DEFAULT_CURRENT_VALUE_X_INDICATOR_COLOR);
    trainingGraph.setCurrentValueXIndicatorColor(intValue);
    initialChartTimeIndicatorPosition = attributes.getInt(R.styleable.TrainingGraphView_graphCurrentValueX, 0);

    // The default visible span is 60 * 1000 = 60000 in the units the graph uses for X values.
    intValue = attributes.getInt(R.styleable.TrainingGraphView_graphAxisXVisibleSpan, 60 * 1000);
    trainingGraph.setAxisXVisibleSpan(intValue);
    value = attributes.getBoolean(R.styleable.TrainingGraphView_graphGridLinesVisible, false);
    trainingGraph.setGridLinesVisible(value);
    intValue = attributes.getInt(R.styleable.TrainingGraphView_graphGridDelta, 50);
    trainingGraph.setGridDelta(intValue);
    intValue = attributes.getInt(R.styleable.TrainingGraphView_graphMaxGridLines, 6);
    trainingGraph.setMaxGridLines(intValue);
    intValue = attributes.getColor(R.styleable.TrainingGraphView_graphGridColor, TrainingGraph.DEFAULT_GRID_COLOR);
    trainingGraph.setGridLinesColor(intValue);
    value = attributes.getBoolean(R.styleable.TrainingGraphView_graphAxisXVisible, false);
    trainingGraph.setAxisXVisible(value);
    value = attributes.getBoolean(R.styleable.TrainingGraphView_graphAxisXLabelsVisible, false);
    trainingGraph.setAxisXLabelsVisible(value);
    value = attributes.getBoolean(R.styleable.TrainingGraphView_graphReferenceLineYVisible, false);
    trainingGraph.setReferenceLineYVisible(value);
    value = attributes.getBoolean(R.styleable.TrainingGraphView_graphCurrentValueXIndicatorVisible, false);
    trainingGraph.setCurrentValueXIndicatorVisible(value);
    value = attributes.getBoolean(R.styleable.TrainingGraphView_graphCurrentValueXInfoBoxVisible, false);
    trainingGraph.setCurrentValueXInfoBoxVisible(value);
    intValue = attributes.getColor(R.styleable.TrainingGraphView_graphLabelColor, Color.WHITE);
    trainingGraph.setLabelColor(intValue);
    floatValue = attributes.getDimension(R.styleable.TrainingGraphView_graphGridLineWidth, 1 * density);
    trainingGraph.setGridLineWidth(floatValue);
    intValue = attributes.getColor(R.styleable.TrainingGraphView_graphAxisXColor, Color.WHITE);
    trainingGraph.setAxisXColor(intValue);
    floatValue = attributes.getDimension(R.styleable.TrainingGraphView_graphInfoBoxTextSize, 15 * density);
    trainingGraph.setInfoBoxTextSize(floatValue);
    floatValue = attributes.getDimension(R.styleable.TrainingGraphView_graphInfoBoxSubTextSize, 11 * density);
    trainingGraph.setInfoBoxSubTextSize(floatValue);
    value = attributes.getBoolean(R.styleable.TrainingGraphView_graphConsistentAxisScale, false);
    trainingGraph.setConsistentAxisScale(value);
    value = attributes.getBoolean(R.styleable.TrainingGraphView_shouldDrawEnhancedPointLineIntersection, false);
    trainingGraph.setShouldDrawEnhancedPointLineIntersection(value);
    floatValue = attributes.getDimension(R.styleable.TrainingGraphView_enhancedPointLineIntersectionRadius, 8 * density);
    trainingGraph.setEnhancedPointLineIntersectionRadius(floatValue);

    // The TypedArray must be recycled after the last read, and no attribute may be read after this
    // line.
    attributes.recycle();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Children exist only after this runs, and overlay and textureView are dereferenced by the
    // attach, render and texture callbacks, so the view must be inflated from XML before those
    // run.
    LayoutInflater.from(getContext()).inflate(R.layout.training_graph_view, this, true);

    textureView = findViewById(R.id.training_graph_texture_view);
    overlay = findViewById(R.id.training_graph_texture_overlay);

    // A non-opaque texture lets the transparent clear in renderGameState show whatever lies behind
    // the view.
    textureView.setOpaque(false);
    textureView.setSurfaceTextureListener(this);
    // The overlay takes this view's background so that it hides the empty texture until the first
    // frame is posted.
    overlay.setBackground(this.getBackground());
    // TextureView draws only in a hardware-accelerated window, so the view is put on a hardware
    // layer.
    setLayerType(View.LAYER_TYPE_HARDWARE, null);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    // The keys superState and graphState must match the ones read in onRestoreInstanceState.
    bundle.putParcelable("superState", super.onSaveInstanceState());
    bundle.putParcelable("graphState", trainingGraph.getSavedState());
    return bundle;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // A state that is not a Bundle is passed to the superclass unchanged and the graph state is
    // left untouched.
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      trainingGraph.restoreState(bundle.getBundle("graphState"));
      state = bundle.getParcelable("superState");
    }

    super.onRestoreInstanceState(state);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Covers the texture again on every attach; renderState hides it after the next successful
    // draw.
    overlay.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  public void refresh() {
    synchronized (lock) {
      // Recomputes state at the graph's current X without moving it, so that setter changes show
      // up right away, and then draws.
      trainingGraph.updateState(trainingGraph.getCurrentValueX());
      renderState();
    }
  }

  @Override
  public void updateState(long currentValueX) {
    synchronized (lock) {
      // Applies the XML indicator position only once the graph already has a positive current X.
      // For example, with an attribute value of 5000, the first update after that point sets X to
      // 5000 and disables this branch.
      if (initialChartTimeIndicatorPosition > 0 && trainingGraph.getCurrentValueX() > 0) {
        trainingGraph.setCurrentValueX(initialChartTimeIndicatorPosition);
        initialChartTimeIndicatorPosition = -1;
      }

      trainingGraph.updateState(currentValueX);
      hasState = true;
    }
  }

  @Override
  public void renderState() {
    synchronized (lock) {
      // With no valid surface or no computed state, nothing is drawn and the overlay stays
      // visible.
      if (!isReady()) {
        return;
      }
      renderGameState(surface);

      if (overlay.getVisibility() == View.VISIBLE) {
        // post runs the visibility change on the UI thread, whichever thread called renderState.
        post(new Runnable() {
          @Override
          public void run() {
            overlay.setVisibility(View.GONE);
          }
        });
      }
    }
  }

  @Override
  public void setRenderer(Renderer renderer) {
    trainingGraph.setRenderer(renderer);
  }

  @Override
  public boolean isReady() {
    synchronized (lock) {
      // All four conditions must hold: a texture, a live Surface on it, a Surface still valid, and
      // at least one updateState call.
      return surfaceTexture != null && surface != null && surface.isValid() && hasState;
    }
  }

  private void renderGameState(Surface surface) {
    Canvas canvas = null;

    try {
      // A null dirty rect locks the whole surface, and the surface keeps the previous frame's
      // pixels.
      canvas = surface.lockCanvas(null);
      // Clears to fully transparent with CLEAR mode so no part of the previous frame bleeds
      // through the new one.
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      trainingGraph.render(canvas);
    } finally {
      // If lockCanvas throws, canvas stays null and there is nothing to unlock. The finally block
      // makes sure a locked canvas is posted even when render throws, so the surface is not left
      // locked.
      if (canvas != null) {
        surface.unlockCanvasAndPost(canvas);
      }
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    synchronized (lock) {
      surfaceTexture = surface;

      // Releases any Surface left from an earlier texture before replacing it.
      if (this.surface != null) {
        this.surface.release();
      }

      this.surface = new Surface(surfaceTexture);
      this.width = width;
      this.height = height;
      trainingGraph.setSize(width, height);
      // Marks state as present so that the immediate renderState draws the first frame and removes
      // the overlay.
      updateState(0L);
      renderState();
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    synchronized (lock) {
      this.width = width;
      this.height = height;
      // Only resizes the graph; the new size is used on the next renderState.
      trainingGraph.setSize(width, height);
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    // Shown outside the lock so the texture area is covered before the Surface goes away.
    overlay.setVisibility(View.VISIBLE);

    synchronized (lock) {
      if (this.surface != null) {
        this.surface.release();
        this.surface = null;
      }

      surfaceTexture = null;
    }

    // Returning true lets the TextureView release the SurfaceTexture itself; from here on, isReady
    // stays false until a new texture arrives.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

  public void setDynamicAxisX(boolean dynamicAxisX) {
    trainingGraph.setDynamicAxisX(dynamicAxisX);
  }

  public void setDynamicAxisY(boolean dynamicAxisY) {
    trainingGraph.setDynamicAxisY(dynamicAxisY);
  }

  public void setAxisXLabelsVisible(boolean axisXLabelsVisible) {
    trainingGraph.setAxisXLabelsVisible(axisXLabelsVisible);
  }

  /**
   * Unlike updateState, this sets the graph's X without taking the lock and does not redraw.
   */
  public void setCurrentValueX(long currentValueX) {
    trainingGraph.setCurrentValueX(currentValueX);
  }

  public void setCurrentValueXVisibleSpanFraction(float currentValueXVisibleSpan) {
    trainingGraph.setCurrentValueXVisibleSpanFraction(currentValueXVisibleSpan);
  }

  public void setPointsColor(int pointsColor) {
    trainingGraph.setPointsColor(pointsColor);
  }

  public void setYAxisValueLabel(String yAxisLabel) {
    trainingGraph.setAxisYLabel(yAxisLabel);
  }

  public void setReferenceLineYLabel(String referenceLineYLabel) {
    trainingGraph.setReferenceLineYLabel(referenceLineYLabel);
  }

  public void setGridDelta(int gridDelta) {
    trainingGraph.setGridDelta(gridDelta);
  }

  public void setTypeFace(Typeface typeface) {
    trainingGraph.setTypeface(typeface);
  }

  public void setAxisTypeFace(Typeface axisTypeFace) {
    trainingGraph.setAxisTypeFace(axisTypeFace);
  }

  public void setReferenceValueY(int value) {
    trainingGraph.setReferenceValueY(value);
  }

  public void setMaxValueY(int maxValueY) {
    trainingGraph.setMaxValueY(maxValueY);
  }

  public void setAxisXVisibleSpan(int axisXVisibleSpan) {
    trainingGraph.setAxisXVisibleSpan(axisXVisibleSpan);
  }

  public void setValuePoints(List<? extends ValuePoint> valuePoints) {
    trainingGraph.setValuePoints(valuePoints);
  }

  public void addValuePoint(ValuePoint valuePoint) {
    trainingGraph.addPoint(valuePoint);
  }

  /**
   * startTime and endTime are forwarded alongside the already sorted points, so the graph receives
   * the range they cover.
   */
  public void addPoints(SortedSet<? extends ValuePoint> sortedPoints, long startTime, long endTime) {
    trainingGraph.addPoints(sortedPoints, startTime, endTime);
  }

  public void clearValuePoints() {
    trainingGraph.clearValuePoints();
  }

  public void setSegments(List<? extends TrainingSegment> segments) {
    trainingGraph.setSegments(segments);
  }

  public void setSegmentValueInterpreter(TrainingGraph.SegmentValueInterpreter segmentValueInterpreter) {
    trainingGraph.setSegmentValueInterpreter(segmentValueInterpreter);
  }

  public void setMeasurementFormatter(MeasurementFormatter measurementFormatter) {
    trainingGraph.setMeasurementFormatter(measurementFormatter);
  }

  public void setAxisXTickCalculator(AxisTickCalculator axisTickCalculator) {
    trainingGraph.setAxisXTickCalculator(axisTickCalculator);
  }

  /**
   * Returns whatever array the graph provides, and does not lock.
   */
  public long[] getAxisXVisibleWindow() {
    return trainingGraph.getAxisXVisibleWindow();
  }

  public void setMinValueY(int minValueY) {
    trainingGraph.setMinValueY(minValueY);
  }

  public void setCurrentSegment(TrainingSegment currentSegment) {
    // This is the only setter that takes the lock, so changing the segment cannot interleave with
    // an updateState or render in progress.
    synchronized (lock) {
      trainingGraph.setCurrentSegment(currentSegment);
    }
  }

  public void setSegmentsDrawingCacheEnabled(boolean segmentsDrawingCacheEnabled) {
    trainingGraph.setUseSegmentsDrawingCache(segmentsDrawingCacheEnabled);
  }

  public void setConsistentAxisScale(boolean consistentAxisScale) {
    trainingGraph.setConsistentAxisScale(consistentAxisScale);
  }

  public void setInfoBoxTextSize(float infoBoxTextSize) {
    trainingGraph.setInfoBoxTextSize(infoBoxTextSize);
  }

  public void setInfoBoxSubTextSize(float infoBoxSubTextSize) {
    trainingGraph.setInfoBoxSubTextSize(infoBoxSubTextSize);
  }

  public void setDrawEnhancedPointsAndCurrentXLineIntersection(boolean shouldDrawEnhancedPointLineIntersection) {
    trainingGraph.setShouldDrawEnhancedPointLineIntersection(shouldDrawEnhancedPointLineIntersection);
  }

  public void setEnhancedCrossLineRadius(float enhancedPointLineIntersectionRadius) {
    trainingGraph.setEnhancedPointLineIntersectionRadius(enhancedPointLineIntersectionRadius);
  }
}
