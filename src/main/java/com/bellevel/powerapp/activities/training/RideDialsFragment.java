/*
 * Shows live cadence, heart-rate and power dials for the ride held by the hosting RideActivity.
 * onCreate restores a show-dials flag from saved state or arguments, and onCreateView uses it to
 * pick a layout and find the three dials. updateStateInternal sets each dial's range, target and
 * state mapper from the ride, its workout and the current segment. updateSessionRevolution then
 * pushes per-revolution readings and zones into the same dials, and clearWorkoutState wipes them
 * and reapplies that setup.
 */
package com.bellevel.powerapp.activities.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.training.view.BaseValueView;

public class RideDialsFragment extends RideFragment {

    /**
     * Both keys embed the fully qualified class name, so they do not collide with other fragments'
     * tags or bundle keys.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideDialsFragment.class.getName());
    public static String PARAM_SHOW_DIALS = String.format("PARAM:SHOW:DIALS:%s", RideDialsFragment.class.getName());

    /**
     * Found in onCreateView and null until then, which updateStateInternal and clearWorkoutState
     * check for.
     */
    protected BaseValueView cadenceDialView;
    protected BaseValueView hrDialView;
    protected BaseValueView powerDialView;

    private LinearLayout labelsContainer;


    /**
     * Puts showDials in the arguments bundle so the choice survives the framework recreating the
     * fragment.
     */
    public static RideDialsFragment newInstance(boolean showDials) {
        final RideDialsFragment fragment = new RideDialsFragment();
        final Bundle args = new Bundle();
        args.putBoolean(PARAM_SHOW_DIALS, showDials);
        fragment.setArguments(args);
        return fragment;
    }

    private FrameLayout rootView;
    /**
     * Boxed so that null means neither saved state nor arguments held the flag; onCreateView
     * treats null like false.
     */
    private Boolean forceShowDials;

    @Override
    public void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Saved state wins; the arguments are read only when no saved value was found.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(PARAM_SHOW_DIALS)) {
                forceShowDials = savedInstanceState.getBoolean(PARAM_SHOW_DIALS);
            }
        }
        if (forceShowDials == null) {
            final Bundle args = getArguments();
            if (args != null && args.containsKey(PARAM_SHOW_DIALS)) {
                forceShowDials = args.getBoolean(PARAM_SHOW_DIALS);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // True picks layout_dials, while false or null picks fragment_ride_dials; either layout's
        // root must be a FrameLayout or the cast throws.
        if (forceShowDials != null && forceShowDials) {
            rootView = (FrameLayout) inflater.inflate(R.layout.layout_dials, container, false);
        } else {
            rootView = (FrameLayout) inflater.inflate(R.layout.fragment_ride_dials, container, false);
        }

        hrDialView = rootView.findViewById(R.id.hrDialViewId);
        powerDialView = rootView.findViewById(R.id.powerDialViewId);
        cadenceDialView = rootView.findViewById(R.id.cadenceDialViewId);

        labelsContainer = rootView.findViewById(R.id.labels_container);

        TLog.d("Fragment created.");
        return rootView;
    }

    @Override
    public void recreateState() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written only when known, so a restored fragment without the flag falls back to its
        // arguments in onCreate.
        if (forceShowDials != null) {
            outState.putBoolean(PARAM_SHOW_DIALS, forceShowDials);
        }
    }

    @Override
    protected void updateStateInternal() {
        // RideFragment.onAttach triggers an update before onCreateView has run, so the dials can
        // still be null here.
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


        // Outside a workout session the dials show live values only and the target labels are
        // hidden at the end.
        final boolean actualOnly = !ride.isWorkoutSession();

        final int hrmax = userData.getMhr();
        final int maxPow = ride.getTotalMaxPower();

        final ValueStateMapper powerStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER);
        final ValueStateMapper hrStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.HR);

        Integer targetCadence = null;
        Integer targetHr = null;
        Integer targetPower = null;

        final TrainingSegment segment = getCurrentSegment();
        if (segment != null) {
            // Targets are set only when there is a workout, the ride is time-based and the segment
            // is a WorkoutSegment; otherwise all three stay null.
            final WorkoutSegment wsg = workout != null && ride.isTimeBased() && segment instanceof WorkoutSegment ? (WorkoutSegment) segment : null;
            if (wsg != null) {
                targetCadence = wsg.getCadence();
                // A cadence of 30 or less counts as no target, matching the dial minimum of 30 set
                // below; e.g. a segment cadence of 25 shows no target.
                if (targetCadence <= 30) {
                    targetCadence = null;
                }
                targetHr = Ride.getWorkoutSegmentHR(workout, wsg, userData);
                targetPower = Ride.getWorkoutSegmentPower(workout, segment, userData);
            }
        }

        cadenceDialView.setActualValuesOnly(actualOnly);
        cadenceDialView.setTargetValue(targetCadence, true);
        // set min and max
        cadenceDialView.setMinValue( 30 );
        cadenceDialView.setMaxValue( 300 );

        int maxHR = 200;
        hrDialView.setActualValuesOnly(actualOnly);
        hrDialView.setTargetValue(targetHr, true);
        // A time-based FTP workout scales the HR dial from Ride.MIN_THR_BPM to the user's thr when
        // mhr exceeds 40, else to Ride.DEFAULT_MAX_THR_BPM.
        if (workout != null && workout.isTimeBased() && workout.getMetric() == Workout.PowerMetric.FTP) {
            if (hrmax > 40) {
                maxHR = userData.getThr();
            } else {
                maxHR = Ride.DEFAULT_MAX_THR_BPM;
            }
            // set min and max
            hrDialView.setMinValue(Ride.MIN_THR_BPM);
            hrDialView.setMaxValue(maxHR);
        } else {
            // Other cases run from 40 to mhr, e.g. mhr 185 gives 40..185, while mhr 0 keeps the
            // 200 default for 40..200.
            if (hrmax > 40) {
                maxHR = hrmax;
            }
            hrDialView.setMinValue(40);
            hrDialView.setMaxValue(maxHR);
        }

        // With a null mapper setValueStateMapper is not called, so the dial keeps whatever mapper
        // it had.
        if (hrStateMapper != null) {
            hrDialView.setValueStateMapper(hrStateMapper);
        }

        int minPow = 40;
        int maxPower = 200;
        powerDialView.setActualValuesOnly(actualOnly);
        powerDialView.setTargetValue(targetPower, true);
        // E.g. a total max power of 350 gives 40..350, while 0 keeps the 200 default for 40..200.
        if (maxPow > 40) {
            maxPower = maxPow;
        }
        // set min and max
        powerDialView.setMinValue(minPow);
        powerDialView.setMaxValue(maxPower);
        if (powerStateMapper != null) {
            powerDialView.setValueStateMapper(powerStateMapper);
        }

        if (labelsContainer != null) {
            labelsContainer.setVisibility(actualOnly ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void clearWorkoutState() {
        if (hrDialView != null && powerDialView != null && cadenceDialView != null) {
            TLog.d("Clear fragment data...");
            hrDialView.clear();
            powerDialView.clear();
            cadenceDialView.clear();

            // Clearing wipes the dials, so updateState reapplies ranges, targets and mappers from
            // the current ride and segment.
            updateState();
        }
    }

    @Override
    public void updateSessionRevolution(final SessionManager.RevolutionModel model) {

        // Skips updates that arrive before the view exists or while no ride is available.
        if (rootView == null) return;
        if (model == null) return;
        if (getRide() == null) return;

        final int revolution = model.getSession().getRevolutions();

        // Readings are rounded to whole numbers; power is the three-second average, and a missing
        // heart rate shows as 0.
        final int cad = (int)Math.round(model.getCadence());
        final int power = (int)Math.round(model.getThreeSecondsAggregation().getPowerAvg());
        final int hr= model.getHr() != null ? (int)Math.round(model.getHr().doubleValue()) : 0;


        // Each dial gets the revolution count before its value; the power and heart-rate dials
        // also get the zone the ride maps the reading to.
        cadenceDialView.setCurrentRevolution( revolution );
        cadenceDialView.setActualValue( cad, true );

        powerDialView.setCurrentRevolution( revolution );
        powerDialView.setActualValue( power, true );
        powerDialView.setZoneValue( getRide().getPowerToZone(power) );


        hrDialView.setCurrentRevolution( revolution );
        hrDialView.setActualValue( hr, true );
        hrDialView.setZoneValue( getRide().getHrToZone(hr) );

    }

    @Override
    public void updateSessionTime(Long aLong) {

    }
}
