/*
 * Shows a rider's age, gender and weight as info blocks, plus a fitness level that is either an
 * editable spinner or read-only text. initView inflates the layout and builds a map from fitness
 * level codes to names out of two parallel resource arrays. updateUserData fills each block,
 * falling back to the "not set" string, and picks the fitness block's mode from the dynamic test.
 * When the block is editable, spinner positions are turned back into codes through the same map
 * and passed to the registered listener.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;
import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.ui.utils.AdapterUtils;

public class DynamicTestUserDataView extends RelativeLayout {

    public interface UserDataChangeListener {
        void onFitnessLevelChanged(User.FitnessLevel fitnessLevel);
    }

    private InfoBlockView ageInfoBlock;
    private InfoBlockView weightInfoBlock;
    private InfoBlockView genderInfoBlock;
    private EditBlockView fitnessLevelEditBlock;

    /** Map of fitness level code (from fitness_levels_array) and string representing its name.
     * Allows keeping fitness levels codes in resources and retrieving proper values on demand.
     */
    private SparseArray<String> fitnessLevels;


    private UserDataChangeListener userDataChangeListener;

    /**
     * Spinner callback; it is only attached in updateUserData when the fitness level is
     * configurable.
     */
    private AdapterView.OnItemSelectedListener fitnessLevelOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The listener field is read at selection time, so selections made while no listener
            // is set are dropped.
            if (userDataChangeListener != null) {
                // SparseArray keeps its keys in ascending order, so keyAt(i) gives the i-th
                // smallest code. This matches the spinner's name order only if the codes resource
                // is ascending. For example, with codes {1,2,3}, position 1 maps to code 2.
                User.FitnessLevel fitnessLevel = User.FitnessLevel.fromCode(fitnessLevels.keyAt(i));
                userDataChangeListener.onFitnessLevelChanged(fitnessLevel);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    public DynamicTestUserDataView(Context context) {
        super(context);
        init(null, 0);
    }

    public DynamicTestUserDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DynamicTestUserDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void setUserDataChangeListener(UserDataChangeListener userDataChangeListener) {
        this.userDataChangeListener = userDataChangeListener;
    }

    private void init(AttributeSet attrs, int defStyle) {
        initView();
    }

    protected void initView() {
        inflate(getContext(), R.layout.dynamic_test_user_data, this);
        ageInfoBlock = (InfoBlockView) findViewById(R.id.age_block);
        weightInfoBlock = (InfoBlockView) findViewById(R.id.weight_block);
        genderInfoBlock = (InfoBlockView) findViewById(R.id.gender_block);
        fitnessLevelEditBlock = (EditBlockView) findViewById(R.id.fitness_level_edit_block);

        // init fitness levels
        fitnessLevels = new SparseArray<>();
        // The two arrays are paired by index, so the names array needs at least as many entries as
        // the codes array. If a code appears twice, the later name replaces the earlier one.
        int[] levelCodes = getResources().getIntArray(R.array.fitness_levels_array);
        String[] levelNames = getResources().getStringArray(R.array.fitness_level_names_array);
        for (int i = 0; i < levelCodes.length; i++) {
            fitnessLevels.put(levelCodes[i], levelNames[i]);
        }
    }

    public void updateUserData(RideUserData rideUserData, Workout.DynamicTest dynamicTest, MeasurementFormatter formatter) {
        String emptyValueString = getResources().getString(R.string.value_not_set);
        String ageString = emptyValueString;
        // A null rideUserData and a missing age are both shown as the "not set" value.
        if (rideUserData != null && rideUserData.getAge() != null) {
            ageString = Integer.toString(rideUserData.getAge());
        }
        ageInfoBlock.setInfo(getResources().getString(R.string.dynamic_test_user_data_age_template, ageString));

        String genderString = emptyValueString;
        if (rideUserData != null && rideUserData.getGender() != null) {
            // Every non-null gender other than MALE gets the female label.
            genderString = rideUserData.getGender() == User.Gender.MALE ? getResources().getString(R.string.label_male) :
                    getResources().getString(R.string.label_female);
        }
        genderInfoBlock.setInfo(genderString);

        String weightString = emptyValueString;
        if (rideUserData != null && rideUserData.getWeight() != null) {
            // The formatter is only used when a weight is present.
            weightString = formatter.formatWeight(getContext(), rideUserData.getWeight());
        }
        weightInfoBlock.setInfo(weightString);

        // the fitness level is configurable only for ramp tests which have neither ramp start nor ramp set
        boolean userFitnessLevelConfigurable = rideUserData != null && dynamicTest != null && dynamicTest.isRampTest() &&
                dynamicTest.getRampStart() == null && dynamicTest.getRamp() == null;

        if (userFitnessLevelConfigurable) {
            SpinnerAdapter optionsAdapter = fitnessLevelEditBlock.getOptionsAdapter();
            // The adapter is built only on the first configurable update, or after the read-only
            // branch has cleared it. Later updates keep the existing adapter and only move the
            // selection.
            boolean wasAdapterNull = optionsAdapter == null;
            if (wasAdapterNull) {
                fitnessLevelEditBlock.setEditType(EditBlockView.EDIT_TYPE_OPTIONS);
                ArrayAdapter<String> fitnessLevelAdapter = AdapterUtils.createStringAdapter(getContext(),
                        R.array.fitness_level_names_array, false);
                fitnessLevelEditBlock.setOptionsAdapter(fitnessLevelAdapter);
            }

            // determine selection position
            int fitnessLevelPosition = rideUserData.getFitnessLevel() == null ? 0 :
                   fitnessLevels.indexOfKey(rideUserData.getFitnessLevel().getCode());
            // A null level selects position 0. Otherwise indexOfKey gives the code's position in
            // the sorted map, which is negative if the code is not in the resource array.
            fitnessLevelEditBlock.setSelectedOptionPosition(fitnessLevelPosition);

            fitnessLevelEditBlock.setOptionSelectedListener(fitnessLevelOnItemSelectedListener);
        } else {
            // Dropping the adapter and the listener means spinner events no longer reach
            // userDataChangeListener. The next configurable update rebuilds the adapter.
            fitnessLevelEditBlock.setOptionsAdapter(null);
            fitnessLevelEditBlock.setOptionSelectedListener(null);
            fitnessLevelEditBlock.setEditType(EditBlockView.EDIT_TYPE_READ_ONLY);

            String fitnessLevelString = emptyValueString;
            if (rideUserData != null && rideUserData.getFitnessLevel() != null) {
                // SparseArray.get returns null for a code that is not in the map, so the read-only
                // text is then set to null rather than to the "not set" string.
                fitnessLevelString = fitnessLevels.get(rideUserData.getFitnessLevel().getCode());
            }
            fitnessLevelEditBlock.setReadOnlyText(fitnessLevelString);
        }
    }
}
