/*
 * Shows live heart-rate, power and cadence dials plus a workout overview graph during a ride.
 * updateStateInternal reads the current ride and segment to set each dial's target, range and
 * state mapper, then configures the graph's axis, segments and reference line.
 * updateSessionRevolution feeds measured values from each revolution sample into the dials and
 * moves the graph's animated frame. The graph is drawn by an AnimatingRenderer through a
 * RenderingHelper that is created on attach and started and stopped with onStart and onStop. The
 * graph is registered with that helper only between onResume and onPause.
 */
package com.bellevel.powerapp.activities.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.chart.render.AnimatingRenderer;
import com.bellevel.chart.render.RenderingHelper;
import com.bellevel.chart.view.DistanceAxisTickCalculator;
import com.bellevel.chart.view.TimelineAxisTickCalculator;
import com.bellevel.chart.view.TrainingGraphView;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.DistanceSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.RideAwareSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.TimeSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.training.view.BaseValueView;
import com.bellevel.powerapp.utils.FontUtils;

public class RideBarDialsFragment extends RideFragment {

	public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideBarDialsFragment.class.getName());

	/**
	 * The dial views are null until onCreateView, and every update method checks for that before
	 * touching them.
	 */
	private BaseValueView hrDialView;
	private BaseValueView powerDialView;
	private BaseValueView cadenceDialView;
	private ViewGroup rootView;
	private TrainingGraphView workoutOverviewGraph;
	private AnimatingRenderer renderer;
	private RenderingHelper renderingHelper;
	/**
	 * Created on first graph update once a workout exists, then reused with refreshed workout and
	 * metrics; dropped on detach.
	 */
	private RideAwareSegmentValueInterpreter graphValueInterpreter;

	public static RideBarDialsFragment newInstance() {
		return new RideBarDialsFragment();
	}

	public RideBarDialsFragment() {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ride_bar_dials, container, false);
		hrDialView = rootView.findViewById(R.id.heart_rate_bar_dial);
		powerDialView = rootView.findViewById(R.id.power_bar_dial);
		cadenceDialView = rootView.findViewById(R.id.cadence_bar_dial);
		workoutOverviewGraph = rootView.findViewById(R.id.workout_overview_graph);
		workoutOverviewGraph.setTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
		workoutOverviewGraph.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
		TLog.d("Fragment created.");
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The guard keeps an existing helper across repeated attaches; onDetach nulls it, so the
		// next attach builds a fresh renderer and helper pair.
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
			// The graph is only redrawn while resumed, and onPause removes it again.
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
			// The renderer is stopped before its references are dropped, so a later attach starts
			// from a new one.
			renderingHelper.stopRenderer();
		}
		renderingHelper = null;
		renderer = null;
		graphValueInterpreter = null;
	}

	@Override
	protected void updateStateInternal() {
		// Updates that arrive before the views are inflated are ignored.
		if (hrDialView == null || powerDialView == null || cadenceDialView == null) {
			return;
		}
		final Ride ride = getRide();
		if (ride == null) {
			return;
		}
		final Training training = ride.getTraining();
		final Workout workout = training != null ? training.getWorkout() : null;
		final RideUserMetrics userData = ride.getUserData();
		// Without a workout session the dials show actual readings only, not targets.
		final boolean actualValuesOnly = !ride.isWorkoutSession();

		final int mhr = userData.getMhr();
		final int maxPower = ride.getTotalMaxPower();

		final ValueStateMapper powerStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER);
		final ValueStateMapper hrStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.HR);

		final TrainingSegment currentSegment = getCurrentSegment();
		Integer currentHr = null;
		Integer currentPower = null;
		Integer currentCadence = null;
		if (currentSegment != null) {
			// Targets come from the segment only for a non-route ride with a workout whose current
			// segment is a WorkoutSegment; otherwise all three targets stay null.
			final WorkoutSegment workoutSegment =
					workout == null || ride.isRoute() || !(currentSegment instanceof WorkoutSegment) ?
							null : (WorkoutSegment) currentSegment;
			if (workoutSegment != null) {
				Integer segmentCadence = workoutSegment.getCadence();
				// A cadence of 30 or less counts as no target; for example a segment cadence of 0
				// leaves it null, which matches the dial minimum of 30.
				currentCadence = (segmentCadence > 30) ? segmentCadence : null;
				currentHr = Ride.getWorkoutSegmentHR(workout, workoutSegment, userData);
				currentPower = Ride.getWorkoutSegmentPower(workout, currentSegment, userData);
			}
		}

		cadenceDialView.setActualValuesOnly(actualValuesOnly);
		cadenceDialView.setTargetValue(currentCadence, true);
		cadenceDialView.setMinValue(30);
		cadenceDialView.setMaxValue(300);
		hrDialView.setActualValuesOnly(actualValuesOnly);
		hrDialView.setTargetValue(currentHr, true);

		final int minHr;
		final int maxHr;
		// Time-based FTP workouts scale the HR dial from Ride.MIN_THR_BPM to the user's threshold
		// HR, or to the default when that is missing or 40 or below. Other rides use 40 to the max
		// HR, or to 200 when mhr is 40 or less.
		if (workout != null && workout.isTimeBased() && workout.getMetric() == Workout.PowerMetric.FTP) {
			minHr = Ride.MIN_THR_BPM;
			Integer thr = userData.getThr() != null && userData.getThr() > 40 ? userData.getThr() : Ride.DEFAULT_MAX_THR_BPM;
			maxHr = thr;
		} else {
			minHr = 40;
			Integer validMaxHr = mhr > 40 ? mhr : 200;
			maxHr = validMaxHr;
		}
		hrDialView.setMinValue(minHr);
		hrDialView.setMaxValue(maxHr);

		// A missing mapper leaves any mapper set earlier in place.
		if (hrStateMapper != null) {
			hrDialView.setValueStateMapper(hrStateMapper);
		}

		powerDialView.setActualValuesOnly(actualValuesOnly);
		powerDialView.setTargetValue(currentPower, true);

		final int maxPowerValue;
		// The power dial spans 40 up to the ride's total max power; a value of 40 or less, for
		// example 0, falls back to 200.
		if (maxPower > 40) {
			maxPowerValue = maxPower;
		} else {
			maxPowerValue = 200;
		}
		powerDialView.setMinValue(40);
		powerDialView.setMaxValue(maxPowerValue);

		if (powerStateMapper != null) {
			powerDialView.setValueStateMapper(powerStateMapper);
		}

		// graph
		if (ride.isTimeBased()) {
			// Time-based rides get a timeline axis; non-route rides with a workout get a distance
			// axis ending at the rounded workout total. Route rides keep the axis the graph
			// already has.
			workoutOverviewGraph.setAxisXTickCalculator(new TimelineAxisTickCalculator(false, false, true));
		} else if (!ride.isRoute() && workout != null) {
			int total = (int)Math.round(workout.getSummaryTotal());
			workoutOverviewGraph.setAxisXTickCalculator(new DistanceAxisTickCalculator(0, 200, total, false));
		}

		if (workout != null) {
			// The visible X span is set to the rounded workout total.
			workoutOverviewGraph.setAxisXVisibleSpan((int)Math.round(workout.getSummaryTotal()));
		}

		updateGraphView(ride);

		// The graph frame is then moved to the current session time, or to 0 when none is known.
		final Long timeMillis = getCurrentTime();
		updateSessionTime(timeMillis != null ? timeMillis : 0L);
	}

	/**
	 * The reference line sits at the ride's max power, labelled with the upper-cased power metric
	 * code, while the Y axis top uses total max power. Segments and the interpreter are set only
	 * when the ride has a workout.
	 */
	private void updateGraphView(final Ride ride) {
		final int maxValue = ride.getMaxPower();
		final int maxValueY = ride.getTotalMaxPower();

		final Training training = ride.getTraining();
		final Workout workout = training != null ? training.getWorkout() : null;
		if (workout != null) {
			workoutOverviewGraph.setSegments(workout.getTrainingSegments(ride.getPowerMetric(), ride.getUserData()));
			workoutOverviewGraph.setCurrentSegment(getCurrentSegment());

			if (graphValueInterpreter == null) {
				// The interpreter kind is fixed when it is first created: time, route (climb) or
				// distance. Later calls only refresh its workout and user metrics.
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

		workoutOverviewGraph.setReferenceValueY(maxValue);
		workoutOverviewGraph.setReferenceLineYLabel(ride.getPowerMetric().getCode().toUpperCase());
		workoutOverviewGraph.setMaxValueY(maxValueY);
	}

	@Override
	public void recreateState() {
	}

	@Override
	public void clearWorkoutState() {
		if (hrDialView == null || powerDialView == null || cadenceDialView == null) {
			return;
		}
		TLog.d("Clear fragment data...");

		hrDialView.clear();
		powerDialView.clear();
		cadenceDialView.clear();
		// After the dials are cleared, a state update is requested for the current ride.
		updateState();
	}

	@Override
	public void updateSessionTime(final Long sessionTime) {
		if (rootView == null) {
			return;
		}
		final Ride ride = getRide();
		if (ride == null) {
			return;
		}
		// Only time-based rides move the graph by session time; distance rides move it from
		// revolution samples instead.
		if (renderer != null && ride.isTimeBased() && sessionTime != null) {
			renderer.setFrameValue(sessionTime);
		}
	}

	@Override
	public void updateSessionRevolution(final SessionManager.RevolutionModel revolutionModel) {
		if (rootView == null) {
			return;
		}
		if (revolutionModel == null) {
			return;
		}
		final Ride ride = getRide();
		if (ride == null) {
			return;
		}
		final int revolutions = revolutionModel.getSession().getRevolutions();
		final int actualCadence = (int) Math.round(revolutionModel.getCadence());
		final int actualPower = (int) Math.round(revolutionModel.getThreeSecondsAggregation().getPowerAvg());
		// A missing heart rate is shown as 0.
		final int actualHR = revolutionModel.getHr() == null ? 0 : (int) Math.round(revolutionModel.getHr().doubleValue());

		cadenceDialView.setCurrentRevolution(revolutions);
		cadenceDialView.setActualValue(actualCadence, true);

		powerDialView.setCurrentRevolution(revolutions);
		powerDialView.setActualValue(actualPower, true);
		// Power and HR dials also get the zone that the ride maps each actual value to.
		powerDialView.setZoneValue(ride.getPowerToZone(actualPower));

		hrDialView.setCurrentRevolution(revolutions);
		hrDialView.setActualValue(actualHR, true);
		hrDialView.setZoneValue(ride.getHrToZone(actualHR));

		if (renderer != null) {
			// Distance rides move the frame to the rounded session distance. The catch-up
			// multiplier is 1000 divided by speed/36: a speed of 36 gives a multiplier of 1000,
			// and a speed of 72 gives 500.
			if (!ride.isTimeBased()) {
				final double distance = revolutionModel.getSession().getDistance();
				//TODO can be invalid value
				final double speedInMmPerMs = revolutionModel.getRevolution().getSpeed() / 36.0;
				final double multiplier = 1000.0/speedInMmPerMs;
				renderer.setCatchupAnimationDurationMultiplier(multiplier);
				renderer.setFrameValue(Math.round(distance));
			}
		}
	}
}
