/*
 * Shows a FireFit test: a headline points view, plus a points view and a W/kg view that each carry
 * a target and a lap average. updateStateInternal sets a fixed points target, derives the matching
 * W/kg target with FireFitTestPointsCalculator and attaches state mappers from the ride.
 * updateSessionRevolution turns the three-second and lap power-per-kg averages into points.
 * recreateState does nothing.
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
import com.bellevel.powerapp.core.model.test.FireFitTestPointsCalculator;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.training.view.BaseValueView;
import com.bellevel.powerapp.training.view.InvertedValueView;

public class RideWorkoutFireFitTestFragment extends RideFragment {

    /**
     * Built from the class name, so each fragment class gets a distinct tag.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideWorkoutFireFitTestFragment.class.getName());

    private View rootView;

    private InvertedValueView fireFitValueView;
    private BaseValueView ptsValueView;
    private BaseValueView wkgValueView;

    public static RideWorkoutFireFitTestFragment newInstance() {
        RideWorkoutFireFitTestFragment fragment = new RideWorkoutFireFitTestFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public RideWorkoutFireFitTestFragment() {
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
        rootView = inflater.inflate(R.layout.fragment_ride_workout_firefit_test, container, false);

        fireFitValueView = (InvertedValueView) rootView.findViewById(R.id.firefit_test_metrics_view);

        wkgValueView = (BaseValueView) rootView.findViewById(R.id.firefit_test_wkg_value_view);
        ptsValueView = (BaseValueView) rootView.findViewById(R.id.firefit_test_pts_value_view);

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

        ride.getTraining().getWorkout();

        // The same FIRE_FIT_POINTS mapper drives both the headline view and the points view, so
        // they show the same states.
        ValueStateMapper fireFitStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.FIRE_FIT_POINTS);
        // Averages are cleared on each state update and filled again only by
        // updateSessionRevolution.
        fireFitValueView.setAverageValue(null);
        fireFitValueView.setValueStateMapper(fireFitStateMapper);
        fireFitValueView.setActualValuesOnly(true);

        // The points target is fixed at 70 whatever the workout is; the W/kg target below is
        // computed from it, so the two targets match.
        Integer targetPts = 70;

        ptsValueView.setAverageValue(null);
        ptsValueView.setTargetValue(targetPts, true);
        ptsValueView.setValueStateMapper(fireFitStateMapper);

        ValueStateMapper wkgStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER_PER_KG);
        wkgValueView.setAverageValue(null);
        wkgValueView.setTargetValue(new FireFitTestPointsCalculator().getPower(targetPts), true);
        wkgValueView.setValueStateMapper(wkgStateMapper);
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
        double fireFitPowerAvg = revolutionModel.getThreeSecondsAggregation().getPowerKgAvg();

        Integer weight = ride.getUserData().getWeight();
        Integer firefitPoints = null;
        Integer lapPoints = null;

        // Points are computed only when the user's weight is known; without one, they show as null
        // while the raw W/kg averages are still displayed.
        if (weight != null) {
            FireFitTestPointsCalculator calculator = new FireFitTestPointsCalculator();

            firefitPoints = calculator.getPoints(fireFitPowerAvg);
            lapPoints = calculator.getPoints(lapPowerAvg);
        }

        // Headline shows the three-second points, with its W/kg value as the secondary figure.
        fireFitValueView.setActualValue(firefitPoints, true);
        fireFitValueView.setSecondaryValue(fireFitPowerAvg);

        ptsValueView.setAverageValue(lapPoints);
        wkgValueView.setAverageValue(lapPowerAvg);
    }

    /**
     * Left empty, so the views keep their values until the next state update or revolution update.
     */
    @Override
    public void recreateState() {
    }

}
