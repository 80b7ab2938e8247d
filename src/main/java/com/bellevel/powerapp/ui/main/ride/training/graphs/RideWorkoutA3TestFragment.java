/*
 * Shows live A3 test results for a workout ride in three value views: the A3 standard reached over
 * the last three seconds, the lap's average standard and the lap's average power per kilogram.
 * updateStateInternal sets targets from the workout's generated test configuration and attaches
 * state mappers. updateSessionRevolution turns each revolution's W/kg figures into standards with
 * A3TestStandardCalculator. Every update returns early until onCreateView has stored rootView.
 */
package com.bellevel.powerapp.ui.main.ride.training.graphs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.test.A3TestStandardCalculator;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.ui.main.ride.training.RideFragment;
import com.bellevel.powerapp.ui.main.ride.training.view.BaseValueView;
import com.bellevel.powerapp.ui.main.ride.training.view.InvertedValueView;

public class RideWorkoutA3TestFragment extends RideFragment {

    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideWorkoutA3TestFragment.class.getName());

    private View rootView;
    private InvertedValueView a3View;
    private BaseValueView wkgValueView;
    private BaseValueView standardValueView;


    public RideWorkoutA3TestFragment() {}

    public static RideWorkoutA3TestFragment newInstance() {
        RideWorkoutA3TestFragment fragment = new RideWorkoutA3TestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView also serves as the readiness flag checked by every update method.
        View v = rootView = inflater.inflate(R.layout.fragment_ride_workout_a3_test, container, false);

        a3View = v.findViewById(R.id.a3_test_metrics_view);
        wkgValueView = v.findViewById(R.id.a3_test_wkg_value_view);
        standardValueView = v.findViewById(R.id.a3_test_standard_value_view);

        v.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        });

        return v;
    }

    @Override
    protected void updateStateInternal() {
        if (rootView == null) {
            return;     // not the time
        }

        Ride ride = getRide();
        if (ride == null) {
            return;
        }

        if (!ride.isWorkoutSession()) {
            return;
        }

        // Without a training there is no workout and no test configuration to read.
        if (ride.getTraining() == null) {
            return;
        }

        final Workout.DynamicTest generatedTestConfiguration = ride.getTraining().getWorkout().getGeneratedTestConfiguration();
        // A missing configuration or a standard of 0 counts as no target; the else branch then
        // clears the targets on both value views.
        final Integer a3Standard = generatedTestConfiguration != null ? generatedTestConfiguration.getA3Standard() : null;
        if (a3Standard != null && a3Standard != 0) {
            // The W/kg target is derived from the standard by the calculator, so the two views
            // show matching goals.
            final Double a3KgStandard = new A3TestStandardCalculator().getPowerKg(a3Standard);
            wkgValueView.setTargetValue(a3KgStandard, true);
            standardValueView.setTargetValue(a3Standard, true);
            // The A3 view and the standard view share the A3_STANDARD mapper, while the W/kg view
            // uses the POWER_PER_KG one.
            ValueStateMapper valueStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.A3_STANDARD);
            a3View.setValueStateMapper(valueStateMapper);
            standardValueView.setValueStateMapper(valueStateMapper);
            valueStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER_PER_KG);
            wkgValueView.setValueStateMapper(valueStateMapper);
        } else {
            standardValueView.setTargetValue(null, false);
            wkgValueView.setTargetValue(null, false);
        }

        // Averages are cleared on each state update; updateSessionRevolution fills them again from
        // the next revolution.
        a3View.setActualValuesOnly(true);
        a3View.setAverageValue(null);
        standardValueView.setAverageValue(null);
        wkgValueView.setAverageValue(null);
    }

    @Override
    public void clearWorkoutState() {
        if (rootView == null) {
            return;
        }

        TLog.d("Clear fragment data...");
        updateState();
    }

    @Override
    public void updateSessionTime(Long millis) { }

    @Override
    public void updateSessionRevolution(RevolutionModel revolution) {
        if (rootView == null) {
            return;     // not the time
        }

        if (revolution == null) {
            return;     // not the data
        }

        Ride ride = getRide();
        if (ride == null) {
            return;
        }

        // Lap average W/kg feeds the average views, and the three-second average feeds the live A3
        // reading.
        double wkg = revolution.getLap().getPowerKgAvg();
        double threeSecWkg = revolution.getThreeSecondsAggregation().getPowerKgAvg();
        Integer a3 = null;
        Integer a3Standard = null;
        // Without a known weight both standards stay null, so the views show no standard while the
        // raw W/kg values are still displayed.
        if (ride.getUserData().getWeight() != null) {
            A3TestStandardCalculator a3Calculator = new A3TestStandardCalculator();
            a3 = a3Calculator.getStandard(threeSecWkg);
            a3Standard = a3Calculator.getStandard(wkg);
        }
        a3View.setActualValue(a3, true);
        a3View.setSecondaryValue(threeSecWkg);
        standardValueView.setAverageValue(a3Standard);
        wkgValueView.setAverageValue(wkg);
    }

    @Override
    public void recreateState() {}
}
