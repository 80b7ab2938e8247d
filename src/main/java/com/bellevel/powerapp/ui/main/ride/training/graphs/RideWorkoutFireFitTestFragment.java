/*
 * Shows live FireFit test results for a workout ride: points from the last three seconds of power
 * per kilogram, the lap's average points and the lap's average W/kg. updateStateInternal fixes a
 * target of 70 points, derives the matching W/kg target with FireFitTestPointsCalculator and
 * attaches state mappers. updateSessionRevolution converts each revolution's W/kg figures to
 * points. Every update returns early until onCreateView has set rootView.
 */
package com.bellevel.powerapp.ui.main.ride.training.graphs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.test.FireFitTestPointsCalculator;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.ui.main.ride.training.RideFragment;
import com.bellevel.powerapp.ui.main.ride.training.view.BaseValueView;
import com.bellevel.powerapp.ui.main.ride.training.view.InvertedValueView;

public class RideWorkoutFireFitTestFragment extends RideFragment {

    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideWorkoutFireFitTestFragment.class.getName());

    private View rootView;
    private InvertedValueView fireFitValueView;
    private BaseValueView wkgValueView;
    private BaseValueView ptsValueView;

    public RideWorkoutFireFitTestFragment() {}

    public static RideWorkoutFireFitTestFragment newInstance() {
        RideWorkoutFireFitTestFragment fragment = new RideWorkoutFireFitTestFragment();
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
        View v = rootView = inflater.inflate(R.layout.fragment_ride_workout_firefit_test, container, false);

        fireFitValueView = v.findViewById(R.id.firefit_test_metrics_view);
        wkgValueView = v.findViewById(R.id.firefit_test_wkg_value_view);
        ptsValueView = v.findViewById(R.id.firefit_test_pts_value_view);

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

        // Without a training this is not a test ride, so no targets or mappers are set.
        if (ride.getTraining() == null) {
            return;
        }

        ride.getTraining().getWorkout();

        // The live points view and the points average view share the FIRE_FIT_POINTS mapper; the
        // W/kg view gets the POWER_PER_KG one below.
        ValueStateMapper valueStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.FIRE_FIT_POINTS);
        // Averages are reset to null on each state update until the next revolution fills them.
        fireFitValueView.setAverageValue(null);
        fireFitValueView.setValueStateMapper(valueStateMapper);
        fireFitValueView.setActualValuesOnly(true);

        ptsValueView.setAverageValue(null);
        // The points target is the constant 70, independent of the workout's test configuration.
        // The W/kg target below is getPower(70), so both targets describe the same goal.
        ptsValueView.setTargetValue(70, true);
        ptsValueView.setValueStateMapper(valueStateMapper);

        valueStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER_PER_KG);
        wkgValueView.setAverageValue(null);
        Double requiredWkg = new FireFitTestPointsCalculator().getPower(70);
        wkgValueView.setTargetValue(requiredWkg, true);
        wkgValueView.setValueStateMapper(valueStateMapper);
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

        // Lap average W/kg feeds the average views, and the three-second average feeds the live
        // points reading.
        double wkg = revolution.getLap().getPowerKgAvg();
        double threeSecWkg = revolution.getThreeSecondsAggregation().getPowerKgAvg();
        Integer pts = null;
        Integer ptsAvg = null;
        // Points are computed only when the rider's weight is known; otherwise both stay null
        // while the W/kg values are still shown.
        if (ride.getUserData().getWeight() != null) {
            FireFitTestPointsCalculator fireFitTestPointsCalculator = new FireFitTestPointsCalculator();
            // Points come from the unrounded W/kg values; only the displayed W/kg figures pass
            // through floorPrecisionToSecondDigit.
            pts = fireFitTestPointsCalculator.getPoints(threeSecWkg);
            ptsAvg = fireFitTestPointsCalculator.getPoints(wkg);
        }
        fireFitValueView.setActualValue(pts, true);
        fireFitValueView.setSecondaryValue(CommonUtils.floorPrecisionToSecondDigit(threeSecWkg));
        ptsValueView.setAverageValue(ptsAvg);
        wkgValueView.setAverageValue(CommonUtils.floorPrecisionToSecondDigit(wkg));
    }

    @Override
    public void recreateState() {}
}
