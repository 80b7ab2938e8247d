/*
 * Shows the settings of one dynamic test and lets the user change the ones not already fixed.
 * updateConfiguration picks which of the four blocks are visible from the test type. For each
 * shown value it chooses between a selectable option list and read-only text: a value is editable
 * only while the previous test's value for it is null. Option adapters are built the first time a
 * block is put into options mode, and later calls only move the selection. Selections made by the
 * user go through the item-selected listeners to the single ConfigurationValuesChangeListener, and
 * are dropped while none is set.
 */
package com.bellevel.powerapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.utils.AdapterUtils;

public class DynamicTestConfigurationView extends FrameLayout {

    private EditBlockView startWattsEditBlock;
    private EditBlockView rampWattsEditBlock;
    private InfoBlockView passPowerInfoBlock;
    private EditBlockView a3StandardEditBlock;

    private ConfigurationValuesChangeListener configurationValueChangeListener;

    private ArrayAdapter<Integer> startWattsAdapter;
    private ArrayAdapter<Integer> rampWattsAdapter;
    private ArrayAdapter<Integer> a3StandardAdapter;

    /**
     * Looks up the chosen Integer in the start-watts adapter by position and passes it on unboxed;
     * nothing is sent when no change listener is registered.
     */
    private AdapterView.OnItemSelectedListener startWattsItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Integer watts = startWattsAdapter.getItem( position );
            if ( watts != null && configurationValueChangeListener != null) {
                configurationValueChangeListener.onStartWattsChanged(watts);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Same forwarding as for start watts, but reads from rampWattsAdapter, which exists only after
     * setRampWatts has run in editable mode.
     */
    private AdapterView.OnItemSelectedListener rampWattsOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Integer watts = rampWattsAdapter.getItem( position );
            if ( watts != null && configurationValueChangeListener != null ) {
                configurationValueChangeListener.onRampWattsChanged(watts);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Receives the integer values taken from the option adapters; read-only blocks have no
     * listener, so they never trigger these calls.
     */
    public interface ConfigurationValuesChangeListener {
        void onStartWattsChanged(int watts);
        void onRampWattsChanged(int watts);
        void onA3StandardChanged(int standard);
    }

    public DynamicTestConfigurationView(Context context) {
        super(context);
        init(null, 0);
    }

    public DynamicTestConfigurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DynamicTestConfigurationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void setConfigurationValueChangeListener(ConfigurationValuesChangeListener changeListener){
        this.configurationValueChangeListener = changeListener;
    }

    /**
     * Only inflates the layout; the attribute set and style are not read here.
     */
    private void init( AttributeSet attrs, int defStyle ) {
        initView();
    }

    /**
     * Inflating with this view as root attaches the layout's children, so findViewById can find
     * them. The four block fields stay null until this runs, and every update method depends on
     * them.
     */
    protected void initView() {
        inflate(getContext(), R.layout.dynamic_test_configuration, this);

        startWattsEditBlock = (EditBlockView) findViewById(R.id.start_watts_block);
        rampWattsEditBlock = (EditBlockView) findViewById(R.id.ramp_watts_block);
        passPowerInfoBlock = (InfoBlockView) findViewById(R.id.pass_power_block);
        a3StandardEditBlock = (EditBlockView) findViewById(R.id.a3_standard_block);
    }

    /**
     * The range comes from two integer resources. The adapter field and the block's adapter are
     * set together, so the block-adapter null check in setStartWatts decides when this runs.
     */
    private void initStartWattsSpinner(){
        int minValue = getResources().getInteger(R.integer.ramp_test_start_watts_min_value);
        int maxValue = getResources().getInteger(R.integer.ramp_test_start_watts_max_value);
        startWattsAdapter = AdapterUtils.createIntegerAdapter(getContext(), minValue, maxValue);
        startWattsEditBlock.setOptionsAdapter(startWattsAdapter);
        startWattsEditBlock.setOptionSelectedListener(startWattsItemSelectedListener);
    }

    /**
     * Builds the ramp options from an array resource rather than a min/max range, and only while
     * rampWattsAdapter is still null.
     */
    private void initRampWattsSpinner( RideUserData userData ) {
        if ( rampWattsAdapter == null ) {
            rampWattsAdapter = AdapterUtils.createIntegerAdapter(getContext(), R.array.ramp_test_ramp_watts_values);

            rampWattsEditBlock.setOptionsAdapter(rampWattsAdapter);
            rampWattsEditBlock.setOptionSelectedListener(rampWattsOnItemSelectedListener);
        }
    }

    /**
     * The selection is set to position 0 before the listener is attached. The option bounds 0 and
     * 15 are passed straight to AdapterUtils.
     */
    private void initA3StandardsSpinner() {
        if (a3StandardAdapter == null) {
            a3StandardAdapter = AdapterUtils.createIntegerAdapter(getContext(), 0, 15);

            a3StandardEditBlock.setOptionsAdapter(a3StandardAdapter);
            a3StandardEditBlock.setSelectedOptionPosition(0);
            a3StandardEditBlock.setOptionSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Integer standard = a3StandardAdapter.getItem( position );

                    if (standard != null && configurationValueChangeListener != null) {
                        configurationValueChangeListener.onA3StandardChanged( standard );
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Blocks a type does not use are hidden, so their stale values are not shown. Types outside
     * the listed cases leave visibility unchanged. For example, if the previous test had a ramp
     * start of 100 and no ramp, start watts becomes read-only text and ramp watts stays
     * selectable.
     */
    public void updateConfiguration(Workout.DynamicTest currentTest, Workout.DynamicTest previousTest, RideUserData userData) {
        switch (currentTest.getType()) {
            case SUBMAX:
            case HEALTH_SUBMAX:
            case MAX_RAMP:
                passPowerInfoBlock.setVisibility(GONE);
                startWattsEditBlock.setVisibility(VISIBLE);
                rampWattsEditBlock.setVisibility(VISIBLE);
                a3StandardEditBlock.setVisibility(GONE);

                // A value that the previous test already set is locked for this test; only a null
                // previous value leaves it editable.
                boolean isStartWattsCanBeChanged = previousTest.getRampStart() == null;
                boolean isRampWattsCanBeChanged = previousTest.getRamp() == null;
                setStartWatts(currentTest.getRampStart(), isStartWattsCanBeChanged);
                setRampWatts(currentTest.getRamp(), isRampWattsCanBeChanged, userData);
                break;
            case A3:
                passPowerInfoBlock.setVisibility(VISIBLE);
                startWattsEditBlock.setVisibility(GONE);
                rampWattsEditBlock.setVisibility(GONE);
                a3StandardEditBlock.setVisibility(VISIBLE);

                // The A3 standard follows the same lock rule, but the pass power is always shown
                // as read-only info.
                boolean isA3StandardCanBeChanged = previousTest.getA3Standard() == null;
                setA3Standards(currentTest.getA3Standard(), isA3StandardCanBeChanged);
                setPassWatts(currentTest.getPassPower());
                break;
            case FIRE_FIT:
                passPowerInfoBlock.setVisibility(VISIBLE);
                startWattsEditBlock.setVisibility(GONE);
                rampWattsEditBlock.setVisibility(GONE);
                a3StandardEditBlock.setVisibility(GONE);
                setPassWatts(currentTest.getPassPower());
                break;
            // AAT has no configurable values, so all four blocks are hidden and no values are set.
            case AAT:
                startWattsEditBlock.setVisibility(GONE);
                rampWattsEditBlock.setVisibility(GONE);
                passPowerInfoBlock.setVisibility(GONE);
                a3StandardEditBlock.setVisibility(GONE);
                break;
        }
    }

    /**
     * A null pass power is shown as the "not set" text instead of a formatted number.
     */
    private void setPassWatts(Integer passWatts) {
        String passWattText = getFormattedText(R.string.user_profile_watt_template, passWatts);

        passPowerInfoBlock.setInfo(passWattText);
    }

    /**
     * In options mode the adapter is built on first use, then the entry equal to startWatts is
     * selected. In read-only mode the value is shown as formatted text, with units cleared because
     * the template already holds them.
     */
    public void setStartWatts(Integer startWatts, boolean isNormalState) {
        if (isNormalState) {
            // selectable options
            startWattsEditBlock.setEditType(EditBlockView.EDIT_TYPE_OPTIONS);
            if (startWattsEditBlock.getOptionsAdapter() == null) {
                initStartWattsSpinner();
            }

            // This must come after the lazy init above, because startWattsAdapter is null until
            // initStartWattsSpinner has run.
            startWattsEditBlock.setSelectedOptionPosition( startWattsAdapter.getPosition( startWatts ) );
            startWattsEditBlock.setUnits(R.string.dynamic_test_configuration_suffix_watts);
        } else {
            // read-only text
            startWattsEditBlock.setEditType(EditBlockView.EDIT_TYPE_READ_ONLY);
            String startWattsText = getFormattedText(R.string.user_profile_watt_template, startWatts);
            startWattsEditBlock.setReadOnlyText(startWattsText);
            startWattsEditBlock.setUnits(null);
        }
    }

    /**
     * Same two modes as setStartWatts; userData is only passed on to the adapter init.
     */
    public void setRampWatts(Integer rampWatts, boolean isNormalState, RideUserData userData) {
        if (isNormalState) {
            rampWattsEditBlock.setEditType(EditBlockView.EDIT_TYPE_OPTIONS);

            if (rampWattsEditBlock.getOptionsAdapter() == null) {
                initRampWattsSpinner(userData);
            }

            // getPosition matches rampWatts by equality against the Integers in the adapter.
            rampWattsEditBlock.setSelectedOptionPosition( rampWattsAdapter.getPosition( rampWatts ) );
            rampWattsEditBlock.setUnits(R.string.dynamic_test_configuration_suffix_watts);
        } else {
            rampWattsEditBlock.setEditType(EditBlockView.EDIT_TYPE_READ_ONLY);
            String rampWattsText = getFormattedText( R.string.user_profile_watt_template, rampWatts );
            rampWattsEditBlock.setReadOnlyText(rampWattsText);
            rampWattsEditBlock.setUnits(null);
        }
    }

    /**
     * Same two modes, using the standard-suffix units and the A3 text template.
     */
    public void setA3Standards(Integer a3Standards, boolean isNormalState) {
        if (isNormalState) {
            a3StandardEditBlock.setEditType(EditBlockView.EDIT_TYPE_OPTIONS);
            if (a3StandardEditBlock.getOptionsAdapter() == null) {
                initA3StandardsSpinner();
            }

            a3StandardEditBlock.setSelectedOptionPosition(a3StandardAdapter.getPosition(a3Standards));
            a3StandardEditBlock.setUnits(R.string.dynamic_test_configuration_suffix_standard);
        } else {
            a3StandardEditBlock.setEditType(EditBlockView.EDIT_TYPE_READ_ONLY);
            String a3StandardsText = getFormattedText(R.string.user_profile_a3_standard_template, a3Standards);
            a3StandardEditBlock.setReadOnlyText(a3StandardsText);
            a3StandardEditBlock.setUnits(null);
        }
    }

    /**
     * Formats only when at least one argument is non-null. For example, a single null Integer
     * becomes a one-element array holding null, so hasValue stays false and the "not set" string
     * is returned.
     */
    private String getFormattedText( int formatId, Object... args ){
        boolean hasValue = false;
        if (args != null) {
            for (Object value : args) {
                if (value != null) {
                    hasValue = true;
                    break;
                }
            }
        }

        if ( hasValue ) {
            // The varargs array is passed through to the format, so its entries fill the
            // template's placeholders in order.
            return getResources().getString(formatId, args);
        } else {
            return getResources().getString( R.string.value_not_set );
        }
    }
}
