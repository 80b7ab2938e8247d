/*
 * Lets the signed-in user edit their profile, keeping every change in a MutableUser working copy
 * until save. onStart takes the first user state from UserService, copies the user in through
 * applyCurrentUser, and displayData writes the copy into the EditBlockView widgets. Edits flow
 * back from three places: text fields when they lose focus (onFocusChange), option pickers through
 * their item-selected listeners, and the date picker (onDateSet). Each of them updates the copy
 * and then calls displayData again. The save action runs a fixed chain of checks and, only when
 * every one passes, sends the copy through UserService.updateUserProfile, then finishes and may
 * open RideActivity.
 */
package com.bellevel.powerapp.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bellevel.powerapp.Configuration;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.activities.fragment.LoginDetailsFragment;
import com.bellevel.powerapp.activities.training.RideActivity;
import com.bellevel.powerapp.activities.validation.SimpleFieldValidation;
import com.bellevel.powerapp.activities.validation.TextChangeListener;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.MutableUser;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.dialogs.DatePickerDialogFragment;
import com.bellevel.powerapp.utils.AdapterUtils;
import com.bellevel.powerapp.utils.ResourceUtils;
import com.bellevel.powerapp.views.EditBlockView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registers itself as the touch listener of the birth-date block, the focus listener of every text
 * block, and the callback of the date picker.
 */
public class EditProfileActivity extends BaseActivity implements View.OnTouchListener,
        View.OnFocusChangeListener,
        DatePickerDialog.OnDateSetListener {
    /**
     * The key is lower-cased and includes the class name, giving
     * "param:navigate:ride:com.bellevel.powerapp.activities.editprofileactivity".
     */
    public static final String PARAM_NAVIGATE_RIDE = String.format("PARAM:NAVIGATE:RIDE:%s", EditProfileActivity.class.getName()).toLowerCase();

    /**
     * Read from the launching intent; when true, a successful save opens RideActivity after this
     * screen finishes.
     */
    private boolean navigateRide;
    /**
     * Passed on to RideActivity after saving; stays null when the intent carried none, and is then
     * left out of the forwarded extras.
     */
    private Ride ride;

    private LoginDetailsFragment loginDetailsFragment;

    private View container;
    /**
     * Working copy that all listeners write into; saveUserProfile treats a null source on it as
     * "not loaded yet" and does nothing.
     */
    private final MutableUser user = new MutableUser();

    /**
     * Maps fitness-level code to display name. A SparseArray keeps its keys sorted ascending, so
     * converting between adapter position and code with keyAt and indexOfKey only lines up if the
     * codes resource is already ascending in the same order as the names resource.
     */
    private SparseArray<String> fitnessLevels;
    /**
     * These validators are shared: the live TextChangeListeners use them while typing, and
     * saveUserProfile calls them again on the stored values.
     */
    private NumberFieldValidation weightValidation;
    private DisplayNameValidation displayNameValidation;
    private TextFieldNameValidation firstNameValidation;
    private TextFieldNameValidation lastNameValidation;
    private HRValueFieldValidation hrValidation;
    private PowerValueFieldValidation powerValidation;

    private View infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);

        // Without extras, navigateRide stays false and ride stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            navigateRide = bundle.getBoolean(PARAM_NAVIGATE_RIDE, false);
            ride = bundle.getParcelable(RideActivity.PARAM_RIDE_IDENTIFIER);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.title_edit_profile));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Keeps the keyboard closed when the screen opens, even though text fields are present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        container = findViewById(R.id.edit_profile_container);

        // Refreshed in onStart only after an authenticated user has been applied.
        loginDetailsFragment =
                (LoginDetailsFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_login_details);

        displayNameEditBlock = (EditBlockView) findViewById(R.id.edit_display_name_block);
        firstNameEditBlock = (EditBlockView) findViewById(R.id.edit_first_name_block);
        lastNameEditBlock = (EditBlockView) findViewById(R.id.edit_last_name_block);

        displayNameEditBlock.setInputFocusChangeListener(this);
        // Display name is mandatory: DisplayNameValidation rejects empty text, with a minimum
        // length of 1 and a maximum taken from resources.
        displayNameValidation = new DisplayNameValidation(getString(R.string.err_msg_invalid_display_name), 1, getResources().getInteger(R.integer.display_name_max_characters));
        displayNameEditBlock.setInputTextListener(new TextChangeListener(displayNameEditBlock, displayNameValidation));

        firstNameEditBlock.setInputFocusChangeListener(this);
        // First and last names may be left empty, because TextFieldNameValidation accepts empty
        // input.
        firstNameValidation = new TextFieldNameValidation(getString(R.string.err_msg_invalid_first_name), 1, getResources().getInteger(R.integer.first_name_max_characters));
        firstNameEditBlock.setInputTextListener(new TextChangeListener(firstNameEditBlock, firstNameValidation));

        lastNameEditBlock.setInputFocusChangeListener(this);
        lastNameValidation = new TextFieldNameValidation(getString(R.string.err_msg_invalid_last_name), 1, getResources().getInteger(R.integer.last_name_max_characters));
        lastNameEditBlock.setInputTextListener(new TextChangeListener(lastNameEditBlock, lastNameValidation));

        powerMetricEditBlock = (EditBlockView) findViewById(R.id.edit_power_metric_block);
        fitnessLevelEditBlock = (EditBlockView) findViewById(R.id.edit_fitness_level_block);
        hrEditBlock = (EditBlockView) findViewById(R.id.edit_heart_rate_block);
        powerEditBlock = (EditBlockView) findViewById(R.id.edit_power_block);
        weightEditBlock = (EditBlockView) findViewById(R.id.edit_weight_block);
        genderEditBlock = (EditBlockView) findViewById(R.id.edit_gender_block);
        birthDateEditBlock = (EditBlockView) findViewById(R.id.edit_birth_date_block);
        armyUserEditBlock = (EditBlockView) findViewById(R.id.edit_army_user_block);

        // Both metric-dependent validators start with FTP ranges; displayData and saveUserProfile
        // later switch them to the user's own metric.
        Workout.PowerMetric defaultMetric = Workout.PowerMetric.FTP;

        hrEditBlock.setInputFocusChangeListener(this);
        hrValidation = new HRValueFieldValidation(defaultMetric, getString(R.string.err_msg_invalid_heart_rate));
        hrEditBlock.setInputTextListener(new TextChangeListener(hrEditBlock, hrValidation));

        powerEditBlock.setInputFocusChangeListener(this);
        powerValidation = new PowerValueFieldValidation(defaultMetric, getString(R.string.err_msg_invalid_power_value));
        powerEditBlock.setInputTextListener(new TextChangeListener(powerEditBlock, powerValidation));

        weightEditBlock.setInputFocusChangeListener(this);
        // Weight must be between 1 and 600 and, since allowNull is false, cannot be left empty.
        weightValidation = new NumberFieldValidation(getString(R.string.err_msg_invalid_weight), 1, 600, false);
        weightEditBlock.setInputTextListener(new TextChangeListener(weightEditBlock, weightValidation));

        // The birth-date block takes no text input; touching it opens the date picker through
        // onTouch.
        birthDateEditBlock.setOnTouchListener(this);

        fitnessLevels = new SparseArray<>();
        int[] fitnessLevelCodes = getResources().getIntArray(R.array.fitness_levels_array);
        String[] fitnessLevelNames = getResources().getStringArray(R.array.fitness_level_names_array);
        // Indexes the names array with each code's position, so the names resource must be at
        // least as long as the codes resource.
        for (int i = 0; i < fitnessLevelCodes.length; i++) {
            fitnessLevels.put(fitnessLevelCodes[i], fitnessLevelNames[i]);
        }
        // The adapter lists names in resource order, and the selected-listener maps a position
        // back to a code through the SparseArray.
        ArrayAdapter<String> fitnessLevelAdapter =
                AdapterUtils.createStringAdapter(this, R.array.fitness_level_names_array, false);

        fitnessLevelEditBlock.setOptionsAdapter(fitnessLevelAdapter);
        fitnessLevelEditBlock.setOptionSelectedListener(fitnessLevelOnItemSelectedListener);

        ArrayAdapter<String> powerMetricAdapter = AdapterUtils.createStringAdapter(this, R.array.power_metric_types, false);

        powerMetricEditBlock.setOptionsAdapter(powerMetricAdapter);
        powerMetricEditBlock.setOptionSelectedListener(powerMetricOnItemSelectedListener);

        // displayData reapplies this visibility every time it runs.
        armyUserEditBlock.setVisibility(Configuration.isShowArmyOptions() ? View.VISIBLE : View.GONE);
        ArrayAdapter<String> armyUserAdapter =
                AdapterUtils.createStringAdapter(this, R.array.no_yes, false);
        armyUserEditBlock.setOptionsAdapter(armyUserAdapter);
        armyUserEditBlock.setOptionSelectedListener(armyOnItemSelectedListener);

        // Banner whose visibility is set in applyCurrentUser from whether the profile is
        // ride-ready. The gender adapter is also not built here, because it depends on whether the
        // loaded user already has a gender.
        infoView = findViewById(R.id.info_view);
        TextView infoTextView = (TextView) infoView.findViewById(R.id.info_view_text);
        infoTextView.setText(Html.fromHtml(getString(R.string.msg_incomplete_user_profile)));

    }

    private final AdapterView.OnItemSelectedListener powerMetricOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 1 means MMP and any other position means FTP. displayData then swaps the
            // labels and values shown in the power and heart-rate blocks.
            Workout.PowerMetric mt = position == 1 ? Workout.PowerMetric.MMP : Workout.PowerMetric.FTP;
            user.setPowerMetric(mt);
            displayData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private final AdapterView.OnItemSelectedListener genderOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 1 means female and every other position means male. This matches
            // displayData, which selects 0 for male and 1 for female.
            User.Gender gender = position == 1 ? User.Gender.FEMALE : User.Gender.MALE;
            user.setGender(gender);
            displayData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private final AdapterView.OnItemSelectedListener armyOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 1 means yes, and displayData selects 1 when isArmyUser is true.
            boolean army = position == 1;
            user.setArmyUser(army);
            displayData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private final AdapterView.OnItemSelectedListener fitnessLevelOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Converts the adapter position to a code; for example, with codes {1, 2, 3} position
            // 2 yields code 3.
            int fitnessLevelCode = fitnessLevels.keyAt(position);
            user.setFitnessLevel(User.FitnessLevel.fromCode(fitnessLevelCode));
            displayData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        // take(1) handles only the first user state emitted after each start, and observeOn moves
        // the callback to the main thread because it touches views. Any state other than an
        // authenticated user closes the screen.
        UserService.getInstance().getCurrentUserObservable().take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserService.ApplicationUser>() {
                    @Override
                    public void call(UserService.ApplicationUser user) {
                        if (user.getState() == UserService.ApplicationUserState.AUTHENTICATED_USER) {
                            applyCurrentUser(user.getUser());
                            loginDetailsFragment.updateLoginDetails();
                        } else {
                            //no user
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        // Tints the inflated save icon so it matches the toolbar.
        ResourceUtils.tintMenuIcons(this, menu);
        return true;
    }

    /**
     * @param item clicked menu item
     * @return true if menu item click was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId) {
            case R.id.action_save:
                // Save is handled here; every other item, including the Up arrow, goes to the base
                // class.
                saveUserProfile();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveUserProfile() {
        // Clearing focus first lets onFocusChange copy the text being typed into user, so the
        // checks below see the latest input.
        clearInputTextFocus();

        if (user.getSource() == null) {
            // user not loaded yet, nothing to save
            return;
        }

        // Checks run in a fixed order: display name, first name, last name, metric, weight,
        // gender, birth date, heart rate, power. The first failure shows its message, focuses its
        // block when OK is pressed, and stops; updateUserProfile is reached only when all pass.
        if (displayNameValidation.isValid(user.getDisplayName())) {
            if (firstNameValidation.isValid(user.getFirstName())) {
                if (lastNameValidation.isValid(user.getLastName())) {
                    if (user.getPowerMetric() != null) {
                        // getWeight returns an Integer, so this uses the numeric overload, where
                        // null fails because weight does not allow null.
                        if (weightValidation.isValid(user.getWeight())) {
                            if (user.getGender() != null) {
                                if (user.getDob() != null) {
                                    // The heart rate checked depends on the metric: max HR under
                                    // MMP, otherwise threshold HR. The validator's metric is set
                                    // first so that the matching range applies.
                                    Integer hr = user.getPowerMetric() == Workout.PowerMetric.MMP ? user.getMhr() : user.getThr();
                                    hrValidation.setPowerMetric(user.getPowerMetric());
                                    if (hrValidation.isValid(hr)) {
                                        // Power works the same way: MMP under the MMP metric,
                                        // otherwise FTP.
                                        Integer power = user.getPowerMetric() == Workout.PowerMetric.MMP ? user.getMmp() : user.getFtp();
                                        powerValidation.setPowerMetric(user.getPowerMetric());
                                        if (powerValidation.isValid(power)) {
                                            updateUserProfile();
                                        } else {
                                            showErrorDialog(powerValidation.getErrorMessage(), powerEditBlock);
                                            forceMandatoryFieldsValidation();
                                        }
                                    } else {
                                        showErrorDialog(hrValidation.getErrorMessage(), hrEditBlock);
                                        forceMandatoryFieldsValidation();
                                    }
                                } else {
                                    // Gender and birth date are pickers, not text, so the keyboard
                                    // is closed before the dialog appears.
                                    closeSoftInput();
                                    showErrorDialog(getString(R.string.err_msg_date_of_birth_not_set), birthDateEditBlock);
                                    forceMandatoryFieldsValidation();
                                }
                            } else {
                                closeSoftInput();
                                showErrorDialog(getString(R.string.err_msg_missing_gender), genderEditBlock);
                                forceMandatoryFieldsValidation();
                            }
                        } else {
                            showErrorDialog(weightValidation.getErrorMessage(), weightEditBlock);
                            forceMandatoryFieldsValidation();
                        }
                    } else {
                        closeSoftInput();
                        // This message is a literal rather than a resource, and no block gets
                        // focus when OK is pressed.
                        showErrorDialog("Workout Type is missing.");
                        forceMandatoryFieldsValidation();
                    }
                } else {
                    showErrorDialog(lastNameValidation.getErrorMessage(), lastNameEditBlock);
                    forceMandatoryFieldsValidation();
                }
            } else {
                showErrorDialog(firstNameValidation.getErrorMessage(), firstNameEditBlock);
                forceMandatoryFieldsValidation();
            }
        } else {
            showErrorDialog(displayNameValidation.getErrorMessage(), displayNameEditBlock);
            forceMandatoryFieldsValidation();
        }
    }

    /**
     * Called after any failed save. It replaces the listeners on the two required text blocks,
     * display name and weight, with TextChangeListeners built with the extra true argument. It
     * also marks gender and birth date with errors while they are still unset. The other text
     * blocks keep their original listeners.
     */
    private void forceMandatoryFieldsValidation() {
        displayNameEditBlock.setInputTextListener(new TextChangeListener(displayNameEditBlock, displayNameValidation, true));
        weightEditBlock.setInputTextListener(new TextChangeListener(weightEditBlock, weightValidation, true));
        if (user.getGender() == null) {
            genderEditBlock.setError(getString(R.string.err_msg_missing_gender));
        }
        if (user.getDob() == null) {
            birthDateEditBlock.setError(R.string.err_msg_date_of_birth_not_set);
        }

    }

    private void updateUserProfile() {
        // The progress indicator shows and input is disabled while the request runs; only onError
        // restores them, because success closes the screen.
        setBackgroundActivityIndicatorVisible(true);
        setUserInteractionsEnabled(false);
        UserService.getInstance().updateUserProfile(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Success is judged by completion alone; the Boolean passed to onNext is
                        // ignored.
                        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PROFILE_SAVED);
                        // Finishing first and then starting RideActivity replaces this screen with
                        // the ride screen instead of stacking the two.
                        finish();
                        if (navigateRide) {
                            Intent intent = new Intent(EditProfileActivity.this,
                                    RideActivity.class);
                            Bundle b = new Bundle();
                            // If no ride was given, RideActivity receives an empty bundle.
                            if (ride != null) {
                                b.putParcelable(RideActivity.PARAM_RIDE_IDENTIFIER, ride);
                            }
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        setBackgroundActivityIndicatorVisible(false);
                        setUserInteractionsEnabled(true);
                        // A missing connection gets its own message; any other error gets the
                        // generic update-failure message.
                        if (e instanceof NoInternetException)
                            showErrorDialog(getString(R.string.err_msg_connect_fail));
                        else
                            showErrorDialog(getString(R.string.err_msg_user_profile_update_failed));
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    private void showErrorDialog(String message) {
        showErrorDialog(message, null);
    }

    private void showErrorDialog(String message, final View errorFocusView) {
        // Skips the dialog once the activity is closing, for example when a save error arrives
        // after the user has left.
        if (!isFinishing() && !isDestroyed()) {
            ActionBar actionBar = getSupportActionBar();
            Context context = null;
            if (actionBar != null) {
                // Prefers the action bar's themed context so the dialog follows the toolbar theme,
                // and falls back to the activity when there is no action bar.
                context = actionBar.getThemedContext();
            }
            if (context == null)
                context = this;

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(getString(R.string.title_edit_profile));
            alertDialog.setMessage(message);
            alertDialog.setNegativeButton(
                    R.string.action_ok,
                    errorFocusView != null ? new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            errorFocusView.requestFocus();
                        }
                    } : null);
            Dialog dialog = alertDialog.create();
            dialog.show();
        }
    }


    /**
     * Assigned in onCreate; all blocks are looked up there before any listener can fire.
     */
    private EditBlockView displayNameEditBlock;
    private EditBlockView firstNameEditBlock;
    private EditBlockView lastNameEditBlock;
    private EditBlockView powerMetricEditBlock;
    private EditBlockView fitnessLevelEditBlock;
    private EditBlockView hrEditBlock;
    private EditBlockView powerEditBlock;
    private EditBlockView weightEditBlock;
    private EditBlockView genderEditBlock;
    private EditBlockView birthDateEditBlock;
    private EditBlockView armyUserEditBlock;

    private void applyCurrentUser(User user) {
        // Needs a non-null user with a non-empty id; anything else logs a warning and closes the
        // screen.
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            this.user.applySourceUser(user);

            // The gender adapter is built only once, on the first load. A placeholder entry is
            // included only when the user has no gender yet.
            if (genderEditBlock.getOptionsAdapter() == null) {
                setGenderAdapter(this.user.getGender() == null);
            }

            // The incomplete-profile banner shows only while the loaded user is not ride-ready.
            infoView.setVisibility(user.isRideReadyProfile() ? View.GONE : View.VISIBLE);

            displayData();

        } else {
            // No user available; log a warning and end the activity.
            TLog.w("No user to edit?");
            finish();
        }
    }

    /**
     * Builds the gender options. With the placeholder at position 0, the selected-listener is not
     * attached yet, because position 1 would then be the first real gender but the listener maps
     * it to female.
     */
    private void setGenderAdapter(boolean includeUnselectedValue) {
        final ArrayAdapter<String> adapter =
                AdapterUtils.createStringAdapter(this, R.array.gender, includeUnselectedValue);

        genderEditBlock.setOptionsAdapter(adapter);

        if (includeUnselectedValue) {
            // only needed while no gender has been chosen yet: drop the placeholder entry on first touch
            genderEditBlock.setOptionsOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Runs on the first touch: removes the placeholder and selects the new
                    // position 0, the first real gender. The user's gender is set to MALE to match
                    // that selection. Only then is the selected-listener attached.
                    String firstItem = (String) genderEditBlock.getOptionAtPosition(0);
                    adapter.remove(firstItem);

                    genderEditBlock.setSelectedOptionPosition(0);
                    genderEditBlock.setOptionSelectedListener(genderOnItemSelectedListener);
                    genderEditBlock.requestFocus();
                    clearInputTextFocus();

                    user.setGender(User.Gender.MALE);
                    displayData();

                    // Removes itself so the placeholder is removed only once; returning false lets
                    // the picker go on to open as usual.
                    genderEditBlock.setOptionsOnTouchListener(null);
                    return false;
                }
            });
        } else {
            genderEditBlock.setOptionSelectedListener(genderOnItemSelectedListener);
        }
    }

    private void displayData() {
        // Empty strings are shown as null, so the block looks empty rather than holding an empty
        // value.
        String displayName = TextUtils.isEmpty(user.getDisplayName()) ? null : user.getDisplayName();
        String firstName = TextUtils.isEmpty(user.getFirstName()) ? null : user.getFirstName();
        String lastName = TextUtils.isEmpty(user.getLastName()) ? null : user.getLastName();

        displayNameEditBlock.setInputText(displayName);
        firstNameEditBlock.setInputText(firstName);
        lastNameEditBlock.setInputText(lastName);

        String weight = null;
        // Weight is shown as a whole number because it is stored as an Integer.
        if (user.getWeight() != null)
            weight = String.valueOf(user.getWeight());
        weightEditBlock.setInputText(weight);

        // set the right power metric defaults
        Workout.PowerMetric metric = user.getPowerMetric();
        // Keeps both validators on the user's current metric so that live typing checks the
        // matching range.
        powerValidation.setPowerMetric(metric);
        hrValidation.setPowerMetric(metric);

        int metricIndex;

        String ftpLabel, thrLabel;
        String ftpHint, thrHint;

        // Under MMP the power and heart-rate blocks show MMP and max HR; under FTP, or with no
        // metric, they show FTP and threshold HR. For example, a user with metric null gets
        // position 0 and the FTP labels.
        if (metric == Workout.PowerMetric.MMP) {
            metricIndex = 1;
            ftpLabel = getString(R.string.label_mmp);
            ftpHint = null;
            if (user.getMmp() != null)
                ftpHint = String.valueOf(user.getMmp());
            thrLabel = getString(R.string.label_max_hr);
            thrHint = null;
            if (user.getMhr() != null)
                thrHint = String.valueOf(user.getMhr());
        } else {
            metricIndex = 0;

            ftpLabel = getString(R.string.label_ftp);
            ftpHint = null;
            if (user.getFtp() != null)
                ftpHint = String.valueOf(user.getFtp());
            thrLabel = getString(R.string.label_threshold_hr);
            thrHint = null;
            if (user.getThr() != null)
                thrHint = String.valueOf(user.getThr());
        }

        powerMetricEditBlock.setSelectedOptionPosition(metricIndex);

        powerEditBlock.setLabel(ftpLabel);

        // With no fitness level, the first option is selected.
        int fitnessLevelIndex = 0;
        User.FitnessLevel fitnessLevel = user.getFitnessLevel();
        if (fitnessLevel != null) {
            fitnessLevelIndex = fitnessLevels.indexOfKey(fitnessLevel.getCode());
        }
        fitnessLevelEditBlock.setSelectedOptionPosition(fitnessLevelIndex);

        // The label text doubles as the placeholder hint, while ftpHint and thrHint carry the
        // stored values as the field text.
        powerEditBlock.setInputHint(ftpLabel);
        powerEditBlock.setInputText(ftpHint);

        hrEditBlock.setLabel(thrLabel);
        hrEditBlock.setInputHint(thrLabel);
        hrEditBlock.setInputText(thrHint);

        // Without a gender, position 0 is selected (the placeholder, if present) and any
        // missing-gender error stays visible.
        int genderIndex = 0;
        if (user.getGender() != null) {
            genderIndex = user.getGender() == User.Gender.MALE ? 0 : 1;
            genderEditBlock.setError(null);
        }
        genderEditBlock.setSelectedOptionPosition(genderIndex);

        // If formatDisplayDob returns null, the block shows "not set" and keeps any existing
        // error; otherwise the error is cleared.
        String birthDate = DateUtils.formatDisplayDob(user.getDob());
        if (birthDate == null) {
            birthDateEditBlock.setButtonText(R.string.value_not_set);
        } else {
            birthDateEditBlock.setButtonText(birthDate);
            birthDateEditBlock.setError(null);
        }
        int armyUserIndex = user.isArmyUser() ? 1 : 0;
        armyUserEditBlock.setSelectedOptionPosition(armyUserIndex);
        armyUserEditBlock.setVisibility(!Configuration.isShowArmyOptions() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only used for the birth-date block. The picker opens on finger-up, and returning true
        // consumes every event, including the down event, so the block does no touch handling of
        // its own.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showDobDialog();
        }

        // consume the event so it is not handled any further
        return true;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Builds the date at midnight UTC. The month is zero-based, as DatePicker reports it.
        // Seconds and milliseconds keep the values from the current time, because set() does not
        // change them. Picking 15 March 1990 gives 1990-03-15 00:00 UTC.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.UK);
        cal.set(year, month, day, 0, 0);
        Date selectedDate = cal.getTime();
        user.setDob(selectedDate);
        displayData();
    }

    /**
     * Only the text blocks are listed, because they are the ones whose focus loss commits input
     * through onFocusChange.
     */
    private void clearInputTextFocus() {
        displayNameEditBlock.clearFocus();
        firstNameEditBlock.clearFocus();
        lastNameEditBlock.clearFocus();
        hrEditBlock.clearFocus();
        powerEditBlock.clearFocus();
        weightEditBlock.clearFocus();
    }

    private void closeSoftInput() {
        // Only acts when some view has focus, since the window token is taken from that view.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void showDobDialog() {
        clearInputTextFocus();

        birthDateEditBlock.requestFocus();

        // The picker opens on the stored birth date, or today when there is none. It reads the
        // date in UTC, as onDateSet writes it, so the chosen day round-trips unchanged.
        Date date = user.getDob();
        if (date == null) {
            date = new Date();
        }

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.UK);
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        closeSoftInput();

        // Create a new instance of DatePickerDialogFragment and show it
        DatePickerDialogFragment dialog = DatePickerDialogFragment.newInstance(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing the picker without a stored date marks the block with the missing-date
                // error.
                if (user.getDob() == null) {
                    birthDateEditBlock.setError(R.string.err_msg_date_of_birth_not_set);
                }
            }
        }, year, month, dayOfMonth);

        dialog.show(getSupportFragmentManager(), "date_picker");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when an EditText loses focus. The EditText's direct parent must carry the
        // block id used in the switch below.
        if (hasFocus) return;
        if (!(v instanceof EditText)) return;

        int id = ((ViewGroup) v.getParent()).getId();
        Editable e = ((EditText) v).getText();
        // Text is trimmed, and blank text becomes null.
        String text = e == null || TextUtils.isEmpty(e.toString().trim()) ? null : e.toString().trim();
        Number number = null;
        Integer value = null;
        if (text != null)
            try {
                // Numeric parsing accepts decimals, truncates them, takes the absolute value, and
                // turns zero into null. For example, "-72.9" becomes 72, while "0" and "abc" both
                // become null. Name fields ignore the numeric value.
                number = Double.valueOf(text);
            } catch (NumberFormatException ex) {
            }
        if (number != null) value = Math.abs(number.intValue());
        if (value != null && value == 0) value = null;
        switch (id) {
            case R.id.edit_display_name_block:
                user.setDisplayName(text);
                break;
            case R.id.edit_first_name_block:
                user.setFirstName(text);
                break;
            case R.id.edit_last_name_block:
                user.setLastName(text);
                break;
            case R.id.edit_heart_rate_block:
                // The same field stores max HR under MMP and threshold HR otherwise, matching the
                // value displayData shows.
                if (user.getPowerMetric() == Workout.PowerMetric.MMP) {
                    user.setMhr(value);
                } else {
                    user.setThr(value);
                }
                break;
            case R.id.edit_power_block:
                if (value != null) {
                    if (user.getPowerMetric() == Workout.PowerMetric.MMP) {
                        user.setMmp(value);
                    } else {
                        user.setFtp(value);
                    }
                } else {
                    // An empty or zero power clears both FTP and MMP, not just the one shown.
                    user.setFtp(null);
                    user.setMmp(null);
                }
                powerValidation.setPowerMetric(user.getPowerMetric());
                break;
            case R.id.edit_weight_block:
                user.setWeight(value);
                break;
        }
        // Redisplays the normalized value; for example, typing 72.9 as weight shows 72 after focus
        // moves on.
        displayData();
    }

    /**
     * The name rule allows null and accepts empty input. Otherwise the length must fall in range
     * and CommonUtils.validateName must approve the text.
     */
    private static class TextFieldNameValidation extends SimpleFieldValidation {
        private int minLength;
        private int maxLength;

        TextFieldNameValidation(String errorMessage, int minLength, int maxLength) {
            super(errorMessage, true);
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        @Override
        public boolean isValid(CharSequence value) {
            if (CommonUtils.isNullOrEmpty(value)) {
                return true;
            }

            return value.length() >= minLength && value.length() <= maxLength && CommonUtils.validateName(value);
        }
    }

    /**
     * Range check for whole numbers; allowNull decides whether an empty value passes.
     */
    private static class NumberFieldValidation extends SimpleFieldValidation {
        private int minValue;
        private int maxValue;

        NumberFieldValidation(String errorMessage, int minValue, int maxValue, boolean allowNull) {
            super(errorMessage, allowNull);
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public final boolean isValid(CharSequence text) {
            Number number = null;
            if (text != null)
                try {
                    number = Double.valueOf(text.toString());
                } catch (NumberFormatException ex) {
                }
            return isValid(number != null ? Math.abs(number.intValue()) : null);
        }

        public boolean isValid(Integer value) {
            return (value == null && allowNull) || (value != null && value >= minValue
                    && value <= maxValue);
        }
    }

    /**
     * Heart-rate check whose range follows the metric most recently set, rather than the one given
     * to the constructor.
     */
    private static class HRValueFieldValidation extends NumberFieldValidation {
        // FTP: {25 - 332}
        // MAX: {30 - 400}
        private final static int THRESHOLD_HR_MIN_VALUE = 25;
        private final static int THRESHOLD_HR_MAX_VALUE = 332;
        private final static int MAX_HR_MIN_VALUE = 30;
        private final static int MAX_HR_MAX_VALUE = 400;

        /**
         * Updated by displayData and saveUserProfile before checks that depend on it.
         */
        private Workout.PowerMetric powerMetric;

        public HRValueFieldValidation(Workout.PowerMetric powerMetric, String errorMessage) {
            super(errorMessage, powerMetric == Workout.PowerMetric.MMP ? MAX_HR_MIN_VALUE : THRESHOLD_HR_MIN_VALUE,
                    powerMetric == Workout.PowerMetric.MMP ? MAX_HR_MAX_VALUE : THRESHOLD_HR_MAX_VALUE, true);
            this.powerMetric = powerMetric;
        }

        public void setPowerMetric(Workout.PowerMetric powerMetric){
            this.powerMetric = powerMetric;
        }

        @Override
        public boolean isValid(Integer value) {
            if (value != null) {
                switch (powerMetric) {
                    case MMP:
                        return value >= MAX_HR_MIN_VALUE && value <= MAX_HR_MAX_VALUE;
                    case FTP:
                        return value >= THRESHOLD_HR_MIN_VALUE && value <= THRESHOLD_HR_MAX_VALUE;
                }
            }

            return true;
        }
    }


    /**
     * Power check with a shared minimum of 10 and a maximum chosen by the current metric.
     */
    private static class PowerValueFieldValidation extends NumberFieldValidation {
        // FTP: >= 10 && <= 1000
        // MMP: >= 10 && <= 1400
        private final static int MIN_VALUE = 10;

        private Workout.PowerMetric powerMetric;

        public PowerValueFieldValidation(Workout.PowerMetric powerMetric, String errorMessage) {
            super(errorMessage, MIN_VALUE,
                    powerMetric == Workout.PowerMetric.MMP ? 1400 : 1000, true);
            this.powerMetric = powerMetric;
        }

        public void setPowerMetric(Workout.PowerMetric powerMetric) {
            this.powerMetric = powerMetric;
        }

        @Override
        public boolean isValid(Integer value) {
            if (value != null) {
                return value >= MIN_VALUE && !(powerMetric == Workout.PowerMetric.MMP && value > 1400)
                        && !(powerMetric == Workout.PowerMetric.FTP && value > 1000);
            } else
                return true;
        }
    }

    /**
     * Unlike the name rule, this rejects empty input; the length must fall in range and
     * CommonUtils.validateDisplayName must approve the text.
     */
    private static class DisplayNameValidation extends SimpleFieldValidation {

        private int minLength;
        private int maxLength;

        public DisplayNameValidation(String errorMessage, int minLength, int maxLength) {
            super(errorMessage, false);
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        @Override
        public boolean isValid(CharSequence value) {
            return !TextUtils.isEmpty(value) && value.length() >= minLength && value.length() <= maxLength && CommonUtils.validateDisplayName(value);
        }
    }
}
