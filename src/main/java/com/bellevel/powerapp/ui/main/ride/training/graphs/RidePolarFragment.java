/*
 * Shows per-revolution pedal balance, pedal effectiveness scores and a polar force plot inside a
 * MotionLayout whose start and end states stand for vertical and horizontal orientation.
 * updateStateInternal resets the balance ranges and zeroes and hides the two side gauges. Each
 * revolution event then updates the current and lap-average balance views, the lap average score,
 * the side gauges and the polar plot and its line color. Orientation can be set before or after
 * the view exists: before, onCreateView jumps straight to the end state; after, the layout
 * animates to the matching state.
 */
package com.bellevel.powerapp.ui.main.ride.training.graphs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.core.app.PolarData;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.training.PESValueStateMapper;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.ui.main.ride.training.RideFragment;
import com.bellevel.powerapp.ui.main.ride.training.view.AverageView;
import com.bellevel.powerapp.ui.main.ride.training.view.PolarValueView;
import com.bellevel.powerapp.ui.views.PedalEffectivenessMeterView;
import com.bellevel.powerapp.ui.views.PolarView;

public class RidePolarFragment extends RideFragment
{
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RidePolarFragment.class.getName());

    public enum Orientation { VERTICAL, HORIZONTAL };

    private MotionLayout rootView;
    /**
     * Starts VERTICAL, the layout's start state; setOrientation compares against it to ignore
     * repeated values.
     */
    private Orientation orientation = Orientation.VERTICAL;
    private AverageView averagePesView;
    private PedalEffectivenessMeterView pesLeftView;
    private PedalEffectivenessMeterView pesRightView;
    /**
     * One mapper serves both the average view and the polar line color, so both classify scores
     * the same way.
     */
    private ValueStateMapper pesValueStateMapper;
    private PolarView polarView;
    private PolarValueView averageBalanceValueView;
    private PolarValueView balanceValueView;

    public static RidePolarFragment newInstance() {
        final RidePolarFragment fragment = new RidePolarFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        this.rootView = (MotionLayout) inflater.inflate(R.layout.fragment_ride_polar, container, false);
        this.findAllViews();
        if(orientation == Orientation.HORIZONTAL){
            // Progress 1 puts the layout at its end state at once, for when HORIZONTAL was chosen
            // before the view was built.
            rootView.setProgress(1.00f);
        }
        return this.rootView;
    }

    private void findAllViews(){
        this.polarView = rootView.findViewById(R.id.polar_view);
        this.averageBalanceValueView = rootView.findViewById(R.id.avg_balance_value_view);
        this.balanceValueView = rootView.findViewById(R.id.balance_value_view);
        this.pesLeftView = rootView.findViewById(R.id.pes_left_gauge);
        this.pesRightView = rootView.findViewById(R.id.pes_right_gauge);
        this.averagePesView = rootView.findViewById(R.id.pes_avg_view);
        // Created along with the views, so the mapper stays null until onCreateView has run.
        this.pesValueStateMapper = new PESValueStateMapper();
        this.averagePesView.setValueStateMapper(this.pesValueStateMapper);
    }

    @Override
    public void recreateState() {
    }

    @Override
    protected void updateStateInternal() {
        // if fragment was not initialized then return
        if (rootView == null)
            return;
        if (this.getRide() == null)
            return;

        // Balance is a left/right percentage split, so both views span 0 to 100 and the current
        // view marks the even 50 point.
        this.averageBalanceValueView.setMinValue(0);
        this.averageBalanceValueView.setMaxValue(100);
        this.balanceValueView.setMinValue(0);
        this.balanceValueView.setMaxValue(100);
        this.balanceValueView.setMarkerValue(50);

        // Gauges restart at zero with indicators hidden until a revolution carries a score.
        this.pesLeftView.setValue(0f);
        this.pesRightView.setValue(0f);
        this.pesLeftView.setIndicatorVisible(false);
        this.pesRightView.setIndicatorVisible(false);
    }

    @Override
    public void clearWorkoutState() {
        // if fragment was not initialized then return
        if (rootView == null)
            return;
        TLog.d("Clear fragment data...");
        // The plot and balance views are cleared and the average score is unset before updateState
        // is called.
        this.polarView.Clear();
        this.balanceValueView.clear();
        this.averageBalanceValueView.clear();
        this.averagePesView.setAverageValue(null);
        this.updateState();
    }

    @Override
    public void updateCurrentTrainingSegment(final TrainingSegment segment) {
    }

    @Override
    public void updateSessionTime(final Long value) {
    }

    @Override
    public void updateSessionRevolution(final RevolutionModel revolution) {
        // if fragment was not initialized then return
        if (rootView == null)
            return;
        if (revolution == null)
            return;

        int revolutions = revolution.getSession().getRevolutions();
        // Lap average balance is rounded to a whole percent, e.g. 47.6 becomes 48.
        int averageBalanceValue = (int) Math.round(revolution.getLap().getBalanceAvg());
        int currentBalanceValue = (int) Math.round(revolution.getRevolution().getBalance());

        this.averageBalanceValueView.setCurrentRevolution(revolutions);
        this.averageBalanceValueView.setLeftBalanceValue(averageBalanceValue);
        this.balanceValueView.setCurrentRevolution(revolutions);
        this.balanceValueView.setLeftBalanceValue(currentBalanceValue);
        // The right side is the complement of the left. Example: left 48 gives right 52.
        this.averageBalanceValueView.setRightBalanceValue( 100 - averageBalanceValue );
        this.balanceValueView.setRightBalanceValue(100 - currentBalanceValue);

        // push the lap average pes value to the view
        Double currentLapCombinedPESScore =  revolution.getLap().getCombinedPedalEffectivenessScore();
        // A lap without a combined score passes null to the average view instead of a number.
        Integer avgPED = currentLapCombinedPESScore == null ? null : (int)Math.round(currentLapCombinedPESScore);
        this.averagePesView.setAverageValue(avgPED);

        // prepare polar data and send them to the view
        RawRevolution.PolarData polarData = revolution.getRevolution().getPolar();
        if (polarData != null) {
            PolarData data = new PolarData();
            data.mnTotal = polarData.getCount();
            data.mnLeft = polarData.getLeftCount();

            // Each force sample is rounded and cast to short for PolarData; e.g. 123.6 becomes
            // 124.
            short[] forceArray = new short[polarData.getForce().length];
            int index = 0;
            for (double force : polarData.getForce()) forceArray[index++] = (short)(int)Math.round(force);
            data.mnForce = forceArray;

            RawRevolution.PedalEffectivenessScore pedalEffectivenessScore = revolution.getRevolution().getPedalEffectivenessScore();
            if(pedalEffectivenessScore != null) {
                // The second argument is the indicator's visibility before this update; the
                // indicator is shown afterwards.
                this.pesLeftView.setValue((float) pedalEffectivenessScore.getLeftScore(), this.pesLeftView.isIndicatorVisible());
                this.pesLeftView.setIndicatorVisible(true);
                this.pesRightView.setValue((float) pedalEffectivenessScore.getRightScore(), this.pesRightView.isIndicatorVisible());
                this.pesRightView.setIndicatorVisible(true);
            } else {
                this.pesLeftView.setIndicatorVisible(false);
                this.pesRightView.setIndicatorVisible(false);
            }
            // Without a score the mapper gets null, and whatever state it returns sets the polar
            // line color.
            Double pesValue = (pedalEffectivenessScore != null) ? Double.valueOf(pedalEffectivenessScore.getCombinedScore()) : null;
            ValueState colorState = this.pesValueStateMapper.getValueState(pesValue, null);
            this.polarView.setPolarLineColor(colorState.getColor());
            // push polar data into polar view
            this.polarView.Set(data);
        } else {
            // With no polar data Set is not called; the line takes the BAD color and both
            // indicators are hidden.
            this.polarView.setPolarLineColor(ValueState.BAD.getColor());
            this.pesLeftView.setIndicatorVisible(false);
            this.pesRightView.setIndicatorVisible(false);
        }
    }

    /**
     * A repeated value does nothing. With no view yet only the field changes and onCreateView
     * applies it; otherwise the layout animates to the end state for HORIZONTAL and to the start
     * state for VERTICAL.
     */
    public void setOrientation(Orientation orientation){
        if(this.orientation == orientation){
            return;
        }
        this.orientation = orientation;
        if(this.rootView != null){
            if (orientation == Orientation.HORIZONTAL) {
                rootView.transitionToEnd();
            } else {
                rootView.transitionToStart();
            }
        }
    }
}
