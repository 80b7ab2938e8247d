/*
 * Shows per-revolution pedalling balance, pedal effectiveness scores and a polar force plot.
 * updateStateInternal resets the balance ranges and the two gauges. updateSessionRevolution feeds
 * each view from the latest revolution model and colours the polar line by effectiveness.
 * clearWorkoutState empties the views and then calls updateState. The time, segment and recreate
 * hooks do nothing here.
 */
package com.bellevel.powerapp.activities.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.model.Revolution;
import com.bellevel.powerapp.core.app.PolarData;
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.training.PESValueStateMapper;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.training.view.AverageView;
import com.bellevel.powerapp.training.view.PolarValueView;
import com.bellevel.powerapp.views.PedalEffectivenessMeterView;
import com.bellevel.powerapp.views.PolarView;

public class RidePolarFragment extends RideFragment {

    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RidePolarFragment.class.getName());
    private View rootView;

    private PolarValueView averageBalanceValueView;
    private PolarValueView balanceValueView;
    private PolarView polarView;
    private PedalEffectivenessMeterView pesLeftView;
    private PedalEffectivenessMeterView pesRightView;
    private AverageView averagePesView;
    /**
     * One mapper serves both the average view and the polar line colour, so both colour a score
     * the same way.
     */
    private ValueStateMapper pesValueStateMapper;

    public static RidePolarFragment newInstance() {
        RidePolarFragment fragment = new RidePolarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public RidePolarFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ride_polar, container, false);

        polarView = (PolarView) rootView.findViewById(R.id.polar_view);
        averageBalanceValueView = (PolarValueView) rootView.findViewById(R.id.avg_balance_value_view);
        balanceValueView = (PolarValueView) rootView.findViewById(R.id.balance_value_view);
        pesLeftView = (PedalEffectivenessMeterView) rootView.findViewById(R.id.pes_left_gauge);
        pesRightView = (PedalEffectivenessMeterView) rootView.findViewById(R.id.pes_right_gauge);
        averagePesView = (AverageView) rootView.findViewById(R.id.pes_avg_view);

        pesValueStateMapper = new PESValueStateMapper();
        averagePesView.setValueStateMapper(pesValueStateMapper);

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

        // Balances are percentages from 0 to 100, with the marker at 50 for an even split.
        averageBalanceValueView.setMinValue(0);
        averageBalanceValueView.setMaxValue(100);
        balanceValueView.setMinValue(0);
        balanceValueView.setMaxValue(100);
        balanceValueView.setMarkerValue(50);

        // Both gauges read 0 with their indicators hidden until a revolution carrying scores
        // arrives.
        pesLeftView.setValue(0.0F);
        pesRightView.setValue(0.0F);
        pesLeftView.setIndicatorVisible(false);
        pesRightView.setIndicatorVisible(false);
    }

    @Override
    public void updateCurrentTrainingSegment(TrainingSegment segment) {
        // do nothing
    }

    @Override
    public void clearWorkoutState() {
        if (rootView == null) {
            return;
        }

        TLog.d("Clear fragment data...");

        // Views are cleared before updateState so ranges and gauges are set again afterwards.
        polarView.Clear();
        balanceValueView.clear();
        averageBalanceValueView.clear();
        averagePesView.setAverageValue(null);
        updateState();
    }

    @Override
    public void updateSessionRevolution(SessionManager.RevolutionModel lastRevolution) {
        if (rootView == null) {
            return;
        }

        if (lastRevolution == null) {
            return;
        }

        int revolution = lastRevolution.getSession().getRevolutions();

        // Left balance is rounded and right is its complement. For example, 47.6 gives 48 left and
        // 52 right.
        int averageBalanceLeft = (int) Math.round(lastRevolution.getLap().getBalanceAvg());
        int balanceLeft = (int) Math.round(lastRevolution.getBalance());

        averageBalanceValueView.setCurrentRevolution(revolution);
        averageBalanceValueView.setLeftBalanceValue(averageBalanceLeft);
        balanceValueView.setCurrentRevolution(revolution);
        balanceValueView.setLeftBalanceValue(balanceLeft);

        averageBalanceValueView.setRightBalanceValue(100 - averageBalanceLeft);
        balanceValueView.setRightBalanceValue(100 - balanceLeft);

        Double averagePes = lastRevolution.getLap().getCombinedPedalEffectivenessScore();
        // A missing lap score is passed on as null.
        Integer averagePesValue = averagePes != null ? (int) Math.round(averagePes) : null;

        averagePesView.setAverageValue(averagePesValue);

        Revolution.PolarData polarData = lastRevolution.getRevolution().getPolar();

        // Without polar data the plot is not replaced: its line turns the BAD colour and both
        // indicators are hidden.
        if (polarData != null) {
            PolarData polar = new PolarData();
            polar.mnTotal = polarData.getCount();
            polar.mnLeft = polarData.getLeftCount();
            // Each force is rounded to a short. For example, 123.6 becomes 124.
            short[] mnForce = new short[polarData.getForce().length];
            for (int i = 0; i < mnForce.length; i++) {
                mnForce[i] = (short) Math.round(polarData.getForce()[i]);
            }
            polar.mnForce = mnForce;

            Revolution.PedalEffectivenessScore pedalEffectiveness = lastRevolution.getRevolution().getPedalEffectivenessScore();

            if (pedalEffectiveness != null) {
                // The second argument is read before the indicator is turned on, so the first
                // scored revolution after hiding passes false and later ones pass true.
                pesLeftView.setValue((float) pedalEffectiveness.getLeftScore(), pesLeftView.isIndicatorVisible());
                pesLeftView.setIndicatorVisible(true);
                pesRightView.setValue((float) pedalEffectiveness.getRightScore(), pesRightView.isIndicatorVisible());
                pesRightView.setIndicatorVisible(true);
            } else {
                pesLeftView.setIndicatorVisible(false);
                pesRightView.setIndicatorVisible(false);
            }

            // With no scores, the mapper is asked for the state of a null value.
            Double currentPes = pedalEffectiveness != null ? pedalEffectiveness.getCombinedScore() : null;
            polarView.setPolarLineColor(pesValueStateMapper.getValueState(currentPes, null).getColor());

            polarView.Set(polar);
        } else {
            polarView.setPolarLineColor(ValueState.BAD.getColor());
            pesLeftView.setIndicatorVisible(false);
            pesRightView.setIndicatorVisible(false);
        }
    }

    @Override
    public void updateSessionTime(Long ms) {
        // do nothing
    }

    @Override
    public void recreateState() {
        // do nothing
    }
}
