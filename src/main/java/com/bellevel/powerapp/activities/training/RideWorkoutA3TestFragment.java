/*
 * Shows an A3 test: a headline view with the current standard, plus a W/kg view and a standard
 * view that each carry a target and a lap average. updateStateInternal takes the target standard
 * from the workout's generated test configuration, derives the matching W/kg target with
 * A3TestStandardCalculator and attaches state mappers from the ride. updateSessionRevolution turns
 * the three-second and lap power-per-kg averages into standards for display. recreateState does
 * nothing.
 */
package com.bellevel.powerapp.activities.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.test.A3TestStandardCalculator;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.training.view.BaseValueView;
import com.bellevel.powerapp.training.view.InvertedValueView;

public class RideWorkoutA3TestFragment extends RideFragment {

    /**
     * Built from the class name, so each fragment class gets a distinct tag.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideWorkoutA3TestFragment.class.getName());

    private View rootView;

    private InvertedValueView a3View;
    private BaseValueView wkgValueView;
    private BaseValueView standardValueView;

    public static RideWorkoutA3TestFragment newInstance() {
        RideWorkoutA3TestFragment fragment = new RideWorkoutA3TestFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public RideWorkoutA3TestFragment() {
        // Required empty public constructor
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
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_ride_workout_a3_test, container, false);

        a3View = (InvertedValueView) rootView.findViewById(R.id.a3_test_metrics_view);

        wkgValueView = (BaseValueView) rootView.findViewById(R.id.a3_test_wkg_value_view);
        standardValueView = (BaseValueView) rootView.findViewById(R.id.a3_test_standard_value_view);

        TLog.d("Fragment created.");

        return rootView;
    }

    @Override
    protected void updateStateInternal() {
        if (rootView == null) {
            return;
        }

        Ride ride = getRide();

        if (ride == null) {
            return;
        }

        if (!ride.isWorkoutSession()) {
            return;
        }

        if (ride.getTraining() == null) {
            return;
        }

        Workout workout = ride.getTraining().getWorkout();
        Workout.DynamicTest test = workout.getGeneratedTestConfiguration();

        // A missing test configuration and a missing standard are treated alike as no target.
        Integer standard = (test != null) ? test.getA3Standard() : null;

        // A zero or missing standard clears both targets, but any state mappers set earlier stay
        // attached.
        if (standard == null || standard == 0) {
            standardValueView.setTargetValue(null, false);
            wkgValueView.setTargetValue(null, false);

        } else {
            A3TestStandardCalculator calculator = new A3TestStandardCalculator();

            // The W/kg target is derived from the standard, so the two targets always describe the
            // same level.
            Double wkg = calculator.getPowerKg(standard);

            wkgValueView.setTargetValue(wkg, true);
            standardValueView.setTargetValue(standard, true);

            ValueStateMapper a3StateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.A3_STANDARD);
            a3View.setValueStateMapper(a3StateMapper);
            standardValueView.setValueStateMapper(a3StateMapper);

            ValueStateMapper wkgStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER_PER_KG);
            wkgValueView.setValueStateMapper(wkgStateMapper);
        }

        // The averages are reset on each state update and filled again only by
        // updateSessionRevolution.
        a3View.setActualValuesOnly(true);
        a3View.setAverageValue(null);

        standardValueView.setAverageValue(null);
        wkgValueView.setAverageValue(null);
    }

    @Override
    public void updateSessionTime(Long sessionTime) {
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
    public void updateSessionRevolution(SessionManager.RevolutionModel revolutionModel) {
        if (rootView == null) {
            return;
        }

        if (revolutionModel == null) {
            return;
        }

        Ride ride = getRide();

        if (ride == null) {
            return;
        }

        // The lap average feeds the average columns, and the three-second aggregation feeds the
        // headline view.
        double lapPowerAvg = revolutionModel.getLap().getPowerKgAvg();
        double a3PowerAvg = revolutionModel.getThreeSecondsAggregation().getPowerKgAvg();

        Integer weight = ride.getUserData().getWeight();
        Integer a3Standard = null;
        Integer powerStandard = null;

        // Standards are computed only when the user's weight is known; the calculator receives
        // values that are already per kg, not the weight. Without a weight, the standards show as
        // null while the raw W/kg averages are still shown.
        if (weight != null) {
            A3TestStandardCalculator calculator = new A3TestStandardCalculator();

            a3Standard = calculator.getStandard(a3PowerAvg);
            powerStandard = calculator.getStandard(lapPowerAvg);
        }

        // Headline shows the three-second standard, with its W/kg value as the secondary figure.
        a3View.setActualValue(a3Standard, true);
        a3View.setSecondaryValue(a3PowerAvg);

        standardValueView.setAverageValue(powerStandard);
        wkgValueView.setAverageValue(lapPowerAvg);
    }

    @Override
    public void recreateState() {
        // Do not recreate state
    }

}
