/*
 * Shows the settings for one dynamic test and reports the user's choices. updateConfiguration
 * picks, by test type, which of the four inflated blocks are visible. Each editable value is shown
 * as an option list and each fixed value as read-only text; a value counts as fixed when the
 * source test already defines it. Option adapters are built lazily the first time a value is
 * editable, and selection listeners pass chosen values to the ConfigurationValuesChangeListener
 * when one is set. initView runs from every constructor and fills the block fields that all other
 * methods use.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.ui.utils.AdapterUtils;

public class DynamicTestConfigurationView extends FrameLayout {

    private EditBlockView startWattsEditBlock;
    private EditBlockView rampWattsEditBlock;
    private InfoBlockView passPowerInfoBlock;
    private EditBlockView a3StandardEditBlock;

    /**
     * Each adapter stays null until its value is first shown as editable; the listeners read these
     * fields at selection time.
     */
    private ArrayAdapter<Integer> startWattsAdapter;
    private ArrayAdapter<Integer> rampWattsAdapter;
    private ArrayAdapter<Integer> a3StandardAdapter;


    /**
     * Optional; while it is null, selections are not reported.
     */
    private ConfigurationValuesChangeListener configurationValueChangeListener;

    public void setConfigurationValueChangeListener(ConfigurationValuesChangeListener configurationValueChangeListener) {
        this.configurationValueChangeListener = configurationValueChangeListener;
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

    /**
     * attrs and defStyle are not read; setup consists only of inflating the layout.
     */
    private void init(AttributeSet attrs, int defStyle) {
        initView();
    }

    /**
     * Inflates into this view itself, so the four blocks become its children and findViewById
     * resolves them at once. A subclass overriding this must still fill all four fields, because
     * the other methods use them without null checks.
     */
    protected void initView() {
        inflate(getContext(), R.layout.dynamic_test_configuration, this);
        startWattsEditBlock = findViewById(R.id.start_watts_block);
        rampWattsEditBlock = findViewById(R.id.ramp_watts_block);
        passPowerInfoBlock = findViewById(R.id.pass_power_block);
        a3StandardEditBlock = findViewById(R.id.a3_standard_block);

    }

    private void initStartWattsSpinner() {
        // The bounds come from integer resources and are handed to AdapterUtils together with the
        // context.
        int min = getResources().getInteger(R.integer.ramp_test_start_watts_min_value);
        int max = getResources().getInteger(R.integer.ramp_test_start_watts_max_value);
        startWattsAdapter = AdapterUtils.createIntegerAdapter(getContext(), min, max);
        startWattsEditBlock.setOptionsAdapter(startWattsAdapter);
        startWattsEditBlock.setOptionSelectedListener(startWattsItemSelectedListener);
    }

    private void initRampWattsSpinner(RideUserData userData) {
        // The guard makes repeated calls reuse the first adapter; userData is not read.
        if (rampWattsAdapter == null) {
            rampWattsAdapter = AdapterUtils.createIntegerAdapter(getContext(), R.array.ramp_test_ramp_watts_values);
            rampWattsEditBlock.setOptionsAdapter(rampWattsAdapter);
            rampWattsEditBlock.setOptionSelectedListener(rampWattsOnItemSelectedListener);
        }
    }

    private void initA3StandardsSpinner() {
        if (a3StandardAdapter == null) {
            // Bounds 0 and 15 are fixed here rather than read from resources, and position 0 is
            // selected as the starting option.
            a3StandardAdapter = AdapterUtils.createIntegerAdapter(getContext(), 0, 15);
            a3StandardEditBlock.setOptionsAdapter(a3StandardAdapter);
            a3StandardEditBlock.setSelectedOptionPosition(0);
            a3StandardEditBlock.setOptionSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // getItem returns a boxed Integer; the null check runs before it is unboxed
                    // into the listener's int parameter.
                    Integer selectedStandard = a3StandardAdapter.getItem(position);
                    if (selectedStandard != null && configurationValueChangeListener != null) {
                        configurationValueChangeListener.onA3StandardChanged(selectedStandard);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }


    /**
     * editedTest supplies the values to show, and sourceTest only decides editability: a value
     * already set in the source (non-null) is shown read-only. A type with no case here leaves
     * visibility and values as they were. Example: a MAX_RAMP source with ramp 20 and no start
     * value shows start watts as options and ramp as fixed text.
     */
    public void updateConfiguration(Workout.DynamicTest editedTest, Workout.DynamicTest sourceTest, RideUserData userData) {
        switch (editedTest.getType()) {
            case FIRE_FIT: {

                passPowerInfoBlock.setVisibility(VISIBLE);

                startWattsEditBlock.setVisibility(GONE);
                rampWattsEditBlock.setVisibility(GONE);
                a3StandardEditBlock.setVisibility(GONE);

                setPassWatts(editedTest.getPassPower());
                break;
            }
            case MAX_RAMP:
            case SUBMAX:
            case HEALTH_SUBMAX: {

                passPowerInfoBlock.setVisibility(GONE);

                startWattsEditBlock.setVisibility(VISIBLE);
                rampWattsEditBlock.setVisibility(VISIBLE);
                a3StandardEditBlock.setVisibility(GONE);

                boolean isStartEditable = sourceTest.getRampStart() == null;
                boolean isRampEditable = sourceTest.getRamp() == null;
                setStartWatts(editedTest.getRampStart(), isStartEditable);
                setRampWatts(editedTest.getRamp(), isRampEditable, userData);
                break;
            }

            // All four blocks are hidden, so nothing is shown for this type.
            case AAT: {

                startWattsEditBlock.setVisibility(GONE);
                rampWattsEditBlock.setVisibility(GONE);
                passPowerInfoBlock.setVisibility(GONE);
                a3StandardEditBlock.setVisibility(GONE);
                break;
            }
            case A3: {

                passPowerInfoBlock.setVisibility(VISIBLE);

                startWattsEditBlock.setVisibility(GONE);
                rampWattsEditBlock.setVisibility(GONE);
                a3StandardEditBlock.setVisibility(VISIBLE);
                boolean isA3Editable = sourceTest.getA3Standard() == null;
                setA3Standards(editedTest.getA3Standard(), isA3Editable);
                setPassWatts(editedTest.getPassPower());
                break;
            }
        }
    }

    /**
     * A null pass power shows the value-not-set text instead of the filled template.
     */
    private void setPassWatts(Integer passWatts) {
        String wattsText = getFormattedText(R.string.user_profile_watt_template, passWatts);
        passPowerInfoBlock.setInfo(wattsText);
    }


    public void setStartWatts(@Nullable Integer selectedStartWatts, boolean editable) {
        if (editable) {
            // Options mode is set first, and the adapter is built only once, detected by the block
            // having no adapter yet.
            startWattsEditBlock.setEditType(EditBlockView.EDIT_TYPE_OPTIONS);
            if (startWattsEditBlock.getOptionsAdapter() == null) {
                initStartWattsSpinner();
            }
            // ArrayAdapter.getPosition returns -1 when the value is null or not among the options,
            // and that -1 is passed on unchanged.
            startWattsEditBlock.setSelectedOptionPosition(startWattsAdapter.getPosition(selectedStartWatts));
            startWattsEditBlock.setUnits(R.string.dynamic_test_configuration_suffix_watts);
        } else {
            // Read-only branch: the value goes through the watt template, or becomes the
            // value-not-set text when null, and the units argument is null.
            startWattsEditBlock.setEditType(EditBlockView.EDIT_TYPE_READ_ONLY);
            String wattsText = getFormattedText(R.string.user_profile_watt_template, selectedStartWatts);
            startWattsEditBlock.setReadOnlyText(wattsText);
            startWattsEditBlock.setUnits(null);
        }
    }

    public void setRampWatts(@Nullable Integer selectedRampWatts, boolean editable, RideUserData user) {
        if (editable) {
            rampWattsEditBlock.setEditType(EditBlockView.EDIT_TYPE_OPTIONS);
            if (rampWattsEditBlock.getOptionsAdapter() == null) {
                initRampWattsSpinner(user);
            }
            // Same pattern as setStartWatts; user is only forwarded to the one-time spinner setup.
            rampWattsEditBlock.setSelectedOptionPosition(rampWattsAdapter.getPosition(selectedRampWatts));
            rampWattsEditBlock.setUnits(R.string.dynamic_test_configuration_suffix_watts);
        } else {
            rampWattsEditBlock.setEditType(EditBlockView.EDIT_TYPE_READ_ONLY);
            String wattsText = getFormattedText(R.string.user_profile_watt_template, selectedRampWatts);
            rampWattsEditBlock.setReadOnlyText(wattsText);
            rampWattsEditBlock.setUnits(null);
        }
    }

    public void setA3Standards(@Nullable Integer selectedA3Standard, boolean editable) {
        if (editable) {
            a3StandardEditBlock.setEditType(EditBlockView.EDIT_TYPE_OPTIONS);
            if (a3StandardEditBlock.getOptionsAdapter() == null) {
                initA3StandardsSpinner();
            }
            // On first use, the spinner setup has already selected position 0; this line then
            // moves the selection to the given standard.
            a3StandardEditBlock.setSelectedOptionPosition(a3StandardAdapter.getPosition(selectedA3Standard));
            a3StandardEditBlock.setUnits(R.string.dynamic_test_configuration_suffix_standard);
        } else {
            a3StandardEditBlock.setEditType(EditBlockView.EDIT_TYPE_READ_ONLY);
            String standardText = getFormattedText(R.string.user_profile_a3_standard_template, selectedA3Standard);
            a3StandardEditBlock.setReadOnlyText(standardText);
            a3StandardEditBlock.setUnits(null);
        }
    }

    /**
     * Field initializers run before any constructor body calls init. The adapter field is read on
     * each selection, so the lazily built adapter is the one used.
     */
    private AdapterView.OnItemSelectedListener startWattsItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Integer selectedStartWatts = startWattsAdapter.getItem(position);
            if (selectedStartWatts != null && configurationValueChangeListener != null) {
                configurationValueChangeListener.onStartWattsChanged(selectedStartWatts);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private AdapterView.OnItemSelectedListener rampWattsOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Integer selectedRampWatts = rampWattsAdapter.getItem(position);
            if (selectedRampWatts != null && configurationValueChangeListener != null) {
                configurationValueChangeListener.onRampWattsChanged(selectedRampWatts);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Values arrive unboxed; the callers drop null items before calling.
     */
    public interface ConfigurationValuesChangeListener {
        void onStartWattsChanged(int startWatts);

        void onRampWattsChanged(int rampWatts);

        void onA3StandardChanged(int standardNumber);
    }


    /**
     * Formats only if at least one argument is non-null, and then passes the whole array, so a
     * null mixed with real values still reaches the formatter. Empty, null or all-null arguments
     * give the value_not_set string. Example: a call with a single null Integer builds the array
     * [null] and returns the not-set text.
     */
    private String getFormattedText(@StringRes int messageTemplateId, Object... args) {
        if (args != null) {
            for (Object oneArg : args) {
                if (oneArg != null) {
                    return getResources().getString(messageTemplateId, args);
                }
            }
        }
        return getResources().getString(R.string.value_not_set);
    }
}
