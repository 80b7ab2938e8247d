/*
 * Shows the rider's age, weight and gender as fixed text, and shows the fitness level either as a
 * choice list or as read-only text. initView maps fitness-level codes to display names from two
 * resource arrays. updateUserData fills the blocks each time it is called, allowing a
 * fitness-level choice only for a ramp test whose ramp start and ramp are both unset. A selection
 * is turned back into a code through the map, converted to a FitnessLevel, and passed to the
 * registered listener.
 */
package com.bellevel.powerapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.utils.AdapterUtils;

/**
 * Widget for displaying and change user data for specified test.
 */
public class DynamicTestUserDataView extends RelativeLayout {

    private InfoBlockView ageInfoBlock;
    private InfoBlockView weightInfoBlock;
    private InfoBlockView genderInfoBlock;
    private EditBlockView fitnessLevelEditBlock;

    private SparseArray<String> fitnessLevels;
    private UserDataChangeListener userDataChangeListener;
    /**
     * Turns the spinner position into a code with keyAt. SparseArray keeps its keys in ascending
     * order, so position N maps to the Nth smallest code.
     */
    private AdapterView.OnItemSelectedListener fitnessLevelOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (userDataChangeListener != null) {
                User.FitnessLevel selectedFitnessLevel = User.FitnessLevel.fromCode(fitnessLevels.keyAt(position));
                userDataChangeListener.onFitnessLevelChanged(selectedFitnessLevel);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Only fitness level can be changed here; age, weight and gender are display-only.
     */
    public interface UserDataChangeListener {
        void onFitnessLevelChanged(User.FitnessLevel level);
    }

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

    /**
     * The attribute set and style are ignored; only initView runs.
     */
    private void init(AttributeSet attrs, int defStyle) {
        initView();
    }

    protected void initView() {
        inflate(getContext(), R.layout.dynamic_test_user_data, this);

        ageInfoBlock = (InfoBlockView) findViewById(R.id.age_block);
        weightInfoBlock = (InfoBlockView) findViewById(R.id.weight_block);
        genderInfoBlock = (InfoBlockView) findViewById(R.id.gender_block);
        fitnessLevelEditBlock = (EditBlockView) findViewById(R.id.fitness_level_edit_block);

        // The key and name arrays are read in parallel by index. A duplicate key keeps the later
        // name, and a names array shorter than the keys array makes the loop throw.
        fitnessLevels = new SparseArray<>();
        int[] fitnessLevelKeys = getResources().getIntArray(R.array.fitness_levels_array);
        String[] FitnessLevelNames = getResources().getStringArray(R.array.fitness_level_names_array);
        for (int index = 0; index < fitnessLevelKeys.length; index++) {
            fitnessLevels.put(fitnessLevelKeys[index], FitnessLevelNames[index]);
        }
    }

    /**
     * A null userData shows the "not set" text in every block and makes fitness level read-only.
     */
    public void updateUserData(RideUserData userData, Workout.DynamicTest currentDynamicTest) {
        String text = getResources().getString(R.string.value_not_set);

        String ageText = userData != null && userData.getAge() != null ? Integer.toString(userData.getAge()) : text;
        ageInfoBlock.setInfo(getResources().getString(R.string.dynamic_test_user_data_age_template, ageText));

        // Any non-null gender other than MALE is shown with the female label.
        String genderText = userData != null && userData.getGender() != null
                ? userData.getGender() == User.Gender.MALE ? getResources().getString(R.string.label_male) : getResources().getString(R.string.label_female)
                : text;
        genderInfoBlock.setInfo(genderText);

        String weightText = userData != null && userData.getWeight() != null ? Integer.toString(userData.getWeight()) : text;
        weightInfoBlock.setInfo(getResources().getString(R.string.dynamic_test_user_data_weight_template, weightText));

        // Fitness level is editable only when a ramp test has neither a ramp start nor a ramp
        // fixed yet; once either is set, the fitness level is shown read-only.
        boolean isFitnessLevelAvailable = userData != null && currentDynamicTest != null
                && currentDynamicTest.isRampTest()
                && currentDynamicTest.getRampStart() == null
                && currentDynamicTest.getRamp() == null;

        if (isFitnessLevelAvailable) {
            // Edit type EDIT_TYPE_OPTIONS and the adapter are set together, once per editable
            // period. The else branch clears the adapter, which forces a rebuild here.
            if (fitnessLevelEditBlock.getOptionsAdapter() == null) {
                // selectable options
                fitnessLevelEditBlock.setEditType(EditBlockView.EDIT_TYPE_OPTIONS);
                ArrayAdapter<String> adapter = AdapterUtils.createStringAdapter(getContext(), R.array.fitness_level_names_array, false);
                fitnessLevelEditBlock.setOptionsAdapter(adapter);
            }
            // With no saved level, the first option is selected. Otherwise the code's index among
            // the sorted keys becomes the spinner position.
            int fitnessLevelIndex = userData.getFitnessLevel() != null
                    ? fitnessLevels.indexOfKey(userData.getFitnessLevel().getCode())
                    : 0;
            fitnessLevelEditBlock.setSelectedOptionPosition(fitnessLevelIndex);
            // The listener is attached after the selection is set, and attached again on every
            // editable update, because the read-only branch clears it.
            fitnessLevelEditBlock.setOptionSelectedListener(fitnessLevelOnItemSelectedListener);
        } else {
            // Detaching the listener stops the read-only state from reporting changes.
            fitnessLevelEditBlock.setOptionsAdapter(null);
            fitnessLevelEditBlock.setOptionSelectedListener(null);
            // read-only text
            fitnessLevelEditBlock.setEditType(EditBlockView.EDIT_TYPE_READ_ONLY);
            // An unknown code makes fitnessLevels.get return null, which is then passed as the
            // read-only text.
            String fitnesslevelText = userData != null && userData.getFitnessLevel() != null
                    ? fitnessLevels.get(userData.getFitnessLevel().getCode())
                    : text;

            fitnessLevelEditBlock.setReadOnlyText(fitnesslevelText);
        }
    }
}
