/*
 * Shows three bar dials for heart rate, power and cadence above an animated workout overview
 * graph, all fed from the current Ride. The renderer and its helper are built once in onAttach,
 * run between onStart and onStop, draw the graph only between onResume and onPause, and are
 * dropped in onDetach. updateStateInternal sets dial targets, ranges and state mappers and sets up
 * the graph's axes, segments and value interpreter. Live data then moves the renderer:
 * updateSessionRevolution advances it by distance for distance rides, and updateSessionTime
 * advances it by session time for time-based rides.
 */
package com.bellevel.powerapp.ui.main.ride.training.graphs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.chart.axistickcalculator.DistanceAxisTickCalculator;
import com.bellevel.chart.axistickcalculator.TimelineAxisTickCalculator;
import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.chart.render.AnimatingRenderer;
import com.bellevel.chart.render.RenderingHelper;
import com.bellevel.chart.view.TrainingGraphView;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentUtilsKt;
import com.bellevel.powerapp.core.model.Measurement;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.DistanceSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.RideAwareSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.TimeSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.ui.main.ride.training.RideFragment;
import com.bellevel.powerapp.ui.main.ride.training.view.BaseValueView;
import com.bellevel.powerapp.ui.utils.FontUtils;
import com.bellevel.powerapp.utils.MeasurementFormatterFactoryKt;

/**
 * Fragment which displays cumulative and current ride session data.
 * <p>
 * Displays: <br\>
 * • Heart Rate <br\>
 * • Power <br\>
 * • Cadence <br\>
 * • Cumulative graph <br\>
 * <p>
 */

public class RideBarDialsFragment extends RideFragment {

  /**
   * Built from the class name, so the tag differs for each fragment class that uses this pattern.
   */
  public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideBarDialsFragment.class.getName());

  /**
   * Owns the renderer and drives its frames; created together with renderer in onAttach and set
   * back to null in onDetach.
   */
  private RenderingHelper renderingHelper;
  /**
   * Kept as a separate field because the update methods set frame values on it directly.
   */
  private AnimatingRenderer renderer;
  private ViewGroup rootView;
  private BaseValueView hrDialView;
  private BaseValueView powerDialView;
  private BaseValueView cadenceDialView;
  private TrainingGraphView workoutOverviewGraph;
  private MeasurementFormatter measurementFormatter;
  /**
   * Cached across updates so its type is chosen only once per attach; onDetach clears it so the
   * next attach chooses again.
   */
  private RideAwareSegmentValueInterpreter graphValueInterpreter;

  public static RideBarDialsFragment newInstance() {
    return new RideBarDialsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Converts workout distances into the user's display units for the graph span and the distance
    // axis.
    measurementFormatter = MeasurementFormatterFactoryKt.createMeasurementFormatter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ride_bar_dials, container, false);
    hrDialView = rootView.findViewById(R.id.heart_rate_bar_dial);
    powerDialView = rootView.findViewById(R.id.power_bar_dial);
    cadenceDialView = rootView.findViewById(R.id.cadence_bar_dial);

    workoutOverviewGraph = rootView.findViewById(R.id.workout_overview_graph);

    // The same typeface is used for the graph labels and its axis labels.
    Typeface typeface = FontUtils.load("fonts/WorkSans-Regular.ttf", container.getContext());

    workoutOverviewGraph.setTypeFace(typeface);
    workoutOverviewGraph.setAxisTypeFace(typeface);

    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Keeps an existing renderer when the fragment is attached again; a new one is built only
    // after onDetach has cleared it.
    if (renderingHelper == null) {
      renderer = new AnimatingRenderer();
      renderingHelper = new RenderingHelper(renderer);
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    if (renderingHelper != null) {
      renderingHelper.startRenderer();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (renderingHelper != null) {
      // The graph is registered only while resumed and removed again in onPause, so the renderer
      // does not draw it while the fragment is paused.
      renderingHelper.addRendable(workoutOverviewGraph);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (renderingHelper != null) {
      renderingHelper.removeRendable(workoutOverviewGraph);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (renderingHelper != null) {
      renderingHelper.stopRenderer();
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();

    if (renderingHelper != null) {
      // Stops the renderer before the references are dropped.
      renderingHelper.stopRenderer();
    }
    renderingHelper = null;
    renderer = null;
    // Clearing the interpreter forces updateGraphView to build a new one that matches the ride
    // type on the next attach.
    graphValueInterpreter = null;
  }

  @Override
  public void recreateState() {

  }

  @Override
  protected void updateStateInternal() {
    // The dials are null until onCreateView has run, so updates that come earlier are ignored.
    if (null == hrDialView || null == powerDialView || null == cadenceDialView) {
      return;
    }

    Ride ride = getRide();
    if (ride == null) {
      return;
    }

    Training training = ride.getTraining();
    Workout workout = null != training ? training.getWorkout() : null;

    RideUserMetrics userMetrics = ride.getUserData();
    // Rides that are not workout sessions show measured values only, without targets.
    boolean inactiveMode = !ride.isWorkoutSession();

    int maxPower = ride.getTotalMaxPower();

    ValueStateMapper powerValueStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER);
    ValueStateMapper hrValueStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.HR);

    //setting target data

    Integer targetCadenceValue = null;
    Integer targetHRValue = null;
    Integer targetPowerValue = null;

    TrainingSegment currentSegment = getCurrentSegment();
    if (null != currentSegment) {
      // Targets are taken only from a WorkoutSegment of a workout that is not a route; otherwise
      // all three targets stay null and the dials show none.
      WorkoutSegment workoutSegment = null != workout && !ride.isRoute() && currentSegment instanceof WorkoutSegment ? (WorkoutSegment) currentSegment : null;

      if (null != workoutSegment) {
        int cadence = workoutSegment.getCadence();

        // A target cadence of 30 or less counts as no target, e.g. 0 gives null and 85 gives 85;
        // 30 is also the dial's minimum.
        targetCadenceValue = cadence > 30 ? cadence : null;

        targetHRValue = SegmentUtilsKt.calculateTargetHr(workoutSegment, workout, userMetrics);

        targetPowerValue = SegmentUtilsKt.calculateTargetPower(currentSegment, workout, userMetrics);
      }
    }

    //cadence
    cadenceDialView.setActualValuesOnly(inactiveMode);
    cadenceDialView.setTargetValue(targetCadenceValue, true);
    cadenceDialView.setMinValue(30);
    cadenceDialView.setMaxValue(300);

    //hr
    hrDialView.setActualValuesOnly(inactiveMode);
    hrDialView.setTargetValue(targetHRValue, true);

    // FTP-based time workouts scale the HR dial from threshold HR; every other case uses max HR.
    // Example: max HR 185 gives a 40..185 range, while a missing max HR or one of 40 or less gives
    // 40..200.
    if (null == workout || !workout.isTimeBased() || workout.getMetric() != PowerMetric.FTP) {
      Integer mhrValue = userMetrics.getMhr();
      mhrValue = mhrValue != null ? mhrValue : 200;

      Integer hrViewMaxValue = mhrValue > 40 ? mhrValue : 200;

      hrDialView.setMinValue(40);
      hrDialView.setMaxValue(hrViewMaxValue);
    } else {
      Integer thrValue = userMetrics.getThr();
      // The upper bound is 1.2 times threshold HR, e.g. 160 gives round(192.0) = 192; a missing
      // value, or a result of 40 or less, falls back to Ride.DEFAULT_MAX_THR_BPM.
      Integer thrViewMaxValue = null != thrValue ? Math.round(thrValue * 1.2F) : Ride.DEFAULT_MAX_THR_BPM;
      thrViewMaxValue = thrViewMaxValue > 40 ? thrViewMaxValue : Ride.DEFAULT_MAX_THR_BPM;

      hrDialView.setMinValue(Ride.MIN_THR_BPM);
      hrDialView.setMaxValue(thrViewMaxValue);
    }
    // A missing mapper keeps whatever mapper the dial already has.
    if (null != hrValueStateMapper) {
      hrDialView.setValueStateMapper(hrValueStateMapper);
    }

    //power
    powerDialView.setActualValuesOnly(inactiveMode);
    powerDialView.setTargetValue(targetPowerValue, true);

    // A total max power of 40 W or less gives a fallback range of 40..200, so the dial's range is
    // never empty.
    int powerViewMaxValue = maxPower > 40 ? maxPower : 200;

    powerDialView.setMinValue(40);
    powerDialView.setMaxValue(powerViewMaxValue);

    if (null != powerValueStateMapper) {
      powerDialView.setValueStateMapper(powerValueStateMapper);
    }

    //graph
    if (ride.isTimeBased()) {
      workoutOverviewGraph.setAxisXTickCalculator(new TimelineAxisTickCalculator(false, false, true));
    } else if (!ride.isRoute() && workout != null) {
      setupXAxisForDistanceBasedGraphs(workout);
    }

    if (workout != null) {
      if (ride.isTimeBased()) {
        // The visible span is the workout's summary total: used as is on a time axis, or converted
        // to display distance units otherwise.
        workoutOverviewGraph.setAxisXVisibleSpan((int) Math.round(workout.getSummaryTotal()));
      } else {
        int distanceValue = (int) measurementFormatter.convertDistance(Math.round(workout.getSummaryTotal()));
        workoutOverviewGraph.setAxisXVisibleSpan(distanceValue);
      }
    }

    updateGraphView(ride);

    Long currentTime = getCurrentTime();
    // A missing session time is sent as 0, which puts a time-based graph at its start.
    updateSessionTime(currentTime != null ? currentTime : 0);
  }


  private void setupXAxisForDistanceBasedGraphs(Workout workout) {
    Measurement measurement = UserService.getInstance().getCurrentUser().getMeasurement();
    int distance = (int) measurementFormatter.convertDistance(Math.round(workout.getSummaryTotal()));
    // The maximum tick span depends on the user's measurement system: 200 for metric and 528 for
    // any other.
    int maxHorizontalValue = (measurement == Measurement.METRIC) ? 200 : 528;
    // The tick calculator gets a formatter that does no conversion, because the distance passed to
    // it has already been converted above.
    MeasurementFormatter mf = MeasurementFormatterFactoryKt.createMeasurementFormatterWithoutConversion();

    workoutOverviewGraph.setAxisXTickCalculator(new DistanceAxisTickCalculator(DistanceAxisTickCalculator.TICK_TYPE_NONE, maxHorizontalValue, distance, true, mf));
    workoutOverviewGraph.setMeasurementFormatter(measurementFormatter);
  }

  private void updateGraphView(Ride ride) {
    // The reference line is drawn at the ride's max power, and the Y axis runs up to the total max
    // power.
    int referenceValueY = ride.getMaxPower();
    int maxValueY = ride.getTotalMaxPower();
    Training training = ride.getTraining();

    Workout workout = null;
    if (training != null) {
      workout = training.getWorkout();
    }
    if (workout != null) {
      workoutOverviewGraph.setSegments(workout.getTrainingSegments(ride.getPowerMetric(), ride.getUserData()));
      workoutOverviewGraph.setCurrentSegment(getCurrentSegment());
      // Time-based rides get a time interpreter, routes a climb interpreter and all others a
      // distance interpreter. Later calls only refresh the workout and the metrics, so the
      // interpreter type stays fixed until onDetach.
      if (graphValueInterpreter == null) {
        if (ride.isTimeBased()) {
          graphValueInterpreter = new TimeSegmentValueInterpreter(getResources(), workout, ride.getUserData());
        } else if (ride.isRoute()) {
          graphValueInterpreter = new ClimbSegmentValueInterpreter(getResources(), workout, ride.getUserData());
        } else {
          graphValueInterpreter = new DistanceSegmentValueInterpreter(getResources(), workout, ride.getUserData());
        }
      } else {
        graphValueInterpreter.setWorkout(workout);
        graphValueInterpreter.setUserMetrics(ride.getUserData());
      }
      workoutOverviewGraph.setSegmentValueInterpreter(graphValueInterpreter);
    }
    workoutOverviewGraph.setReferenceValueY(referenceValueY);
    // The reference line label is the power metric's code in upper case.
    workoutOverviewGraph.setReferenceLineYLabel(ride.getPowerMetric().getCode().toUpperCase());
    workoutOverviewGraph.setMaxValueY(maxValueY);
  }


  /**
   * Updates the dials with the latest revolution data and, for non time based rides,
   * advances the renderer by the session distance.
   */
  @Override
  public void updateSessionRevolution(RevolutionModel data) {
    // Revolution data can arrive before the view exists or after it has gone.
    if (null == rootView) {
      return;
    }
    if (data == null) {
      return;
    }

    int totalRevolutions = data.getSession().getRevolutions();
    int cadenceValue = (int) Math.round(data.getRevolution().getCadence());
    // Power shows the three-second average rather than the single revolution value, so the dial
    // moves more smoothly.
    int powerValue = (int) Math.round(data.getThreeSecondsAggregation().getPowerAvg());
    // A missing heart rate is shown as 0.
    int hrValue = data.getRevolution().getHeartRate() != null ? (int) Math.round(data.getRevolution().getHeartRate()) : 0;

    cadenceDialView.setCurrentRevolution(totalRevolutions);
    cadenceDialView.setActualValue(cadenceValue, true);

    powerDialView.setCurrentRevolution(totalRevolutions);
    powerDialView.setActualValue(powerValue, true);
    Ride ride = getRide();
    if (null != ride) {
      powerDialView.setZoneValue(ride.getPowerToZone(powerValue));
    }


    hrDialView.setCurrentRevolution(totalRevolutions);
    hrDialView.setActualValue(hrValue, true);
    if (null != ride) {
      hrDialView.setZoneValue(ride.getHrToZone(hrValue));
    }

    // The dials above still update without a ride; only the zones and the renderer need one.
    if (null == ride) {
      return;
    }
    
    if (null != renderer && !ride.isTimeBased()) {
      double distance = data.getSession().getDistance();
      // Speed is divided by 36.0, and the frame time is 1000 divided by that result: a speed of
      // 360 gives 10 and then 100. A speed of 0 gives 0 and then positive infinity under double
      // arithmetic.
      double speedMPS = (data.getRevolution().getSpeed() / 36.0);
      double frameTime = (1000.0 / speedMPS);
      renderer.setCatchupAnimationDurationMultiplier(frameTime);
      // For distance rides the frame position is the session distance rounded to a whole number.
      renderer.setFrameValue(Math.round(distance));
    }
  }

  @Override
  public void updateSessionTime(Long sessionTime) {
    if (null == rootView) {
      return;
    }

    Ride ride = getRide();
    if (ride == null) {
      return;
    }

    // Only time-based rides advance from here; distance rides advance in updateSessionRevolution.
    if (null != renderer && ride.isTimeBased() && null != sessionTime) {
      renderer.setFrameValue(sessionTime);
    }
  }


  @Override
  public void clearWorkoutState() {
    if (null == hrDialView || null == powerDialView || null == cadenceDialView) {
      return;
    }

    TLog.d("Clear fragment data...");

    hrDialView.clear();
    powerDialView.clear();
    cadenceDialView.clear();

    // Re-applies targets, ranges and graph settings after the dials have been cleared.
    updateState();
  }
}
