/*
 * Lets a signed-in user view and change their profile (names, weight, power and heart-rate
 * figures, units, fitness level, gender, birth date and an optional army flag) and send it for
 * saving. onStart loads the current user once into a working MutableUser, and displayData pushes
 * that copy into every input block. Text fields write back into the copy only when they lose focus
 * (onFocusChange), spinners write back through their selection listeners, and each write re-runs
 * displayData so labels, units and selections stay in step. Saving validates the copy field by
 * field, stopping at the first failure, then hands it to the view model. The view model's save
 * status then closes the screen, optionally opening a ride, or re-enables input and shows an
 * error.
 */
package com.bellevel.powerapp.ui.main.settings.profile;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.application.Configuration;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.measurement.converter.MetricConverter;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.model.Measurement;
import com.bellevel.powerapp.core.model.MutableUser;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.user.ApplicationUser;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.databinding.ActivityEditProfileBinding;
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper;
import com.bellevel.powerapp.ui.dialogs.DatePickerDialogFragment;
import com.bellevel.powerapp.ui.main.ride.training.RideActivity;
import com.bellevel.powerapp.ui.main.settings.profile.validation.DisplayNameValidation;
import com.bellevel.powerapp.ui.main.settings.profile.validation.DoubleFieldValidation;
import com.bellevel.powerapp.ui.main.settings.profile.validation.HRValueFieldValidation;
import com.bellevel.powerapp.ui.main.settings.profile.validation.PowerValueFieldValidation;
import com.bellevel.powerapp.ui.main.settings.profile.validation.TextChangeListener;
import com.bellevel.powerapp.ui.main.settings.profile.validation.TextFieldNameValidation;
import com.bellevel.powerapp.ui.utils.AdapterUtils;
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.bellevel.powerapp.utils.DoubleExtKt;
import com.bellevel.powerapp.utils.MeasurementFormatterFactoryKt;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import dagger.hilt.android.AndroidEntryPoint;
import rx.android.schedulers.AndroidSchedulers;

@AndroidEntryPoint
public class EditProfileActivity extends Hilt_EditProfileActivity implements View.OnTouchListener, View.OnFocusChangeListener
        , DatePickerDialog.OnDateSetListener {

    /**
     * Intent extra key built from the class name and lowercased, e.g.
     * "param:navigate:ride:com.bellevel.powerapp.ui.main.settings.profile.editprofileactivity";
     * when true, a successful save opens RideActivity.
     */
    public static final String PARAM_NAVIGATE_RIDE = String.format("PARAM:NAVIGATE:RIDE:%s", EditProfileActivity.class.getName()).toLowerCase();

    /**
     * Working copy that every handler edits; its source stays null until onStart applies the
     * signed-in user, and saveUserProfile does nothing while that is so.
     */
    private final MutableUser user = new MutableUser();
    private LoginDetailsFragment loginDetailsFragment;

    /**
     * Replaced whenever the units option changes, so weight text and its unit symbol follow the
     * chosen system.
     */
    private MeasurementFormatter measurementFormatter = MeasurementFormatterFactoryKt.createMeasurementFormatter();
    private final MetricConverter metricConverter = new MetricConverter();

    /**
     * Maps fitness-level codes to display names; SparseArray keeps keys in ascending order, so
     * list positions match codes only when the key resource is ascending in the same order as the
     * name resource.
     */
    private SparseArray<String> fitnessLevels;
    private boolean navigateRide;
    private Ride ride;

    private PowerValueFieldValidation powerValidation;
    private HRValueFieldValidation hrValidation;
    private DisplayNameValidation displayNameValidation;
    private TextFieldNameValidation firstNameValidation;
    private TextFieldNameValidation lastNameValidation;
    private DoubleFieldValidation weightValidation;

    private EditProfileViewModel viewModel;

    private ActivityEditProfileBinding binding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEditProfileBinding.inflate(getLayoutInflater());
        final var root = binding.getRoot();
        setContentView(root);

        final var viewModelProvider = new ViewModelProvider(this);

        viewModel = viewModelProvider.get(EditProfileViewModel.class);

        // Save results come back here after updateUserProfile; Error and NoInternet undo the busy
        // state set there so the user can edit and retry.
        viewModel.getSaveStatus().observe(this, status -> {

            switch (status) {
                case Complete:
                    AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.PROFILE_SAVED);
                    // The screen is finished before the ride screen is started, so the ride screen
                    // opens in place of this one.
                    finish();

                    if (navigateRide) {
                        final var intent = new Intent(this, RideActivity.class);
                        final var b = new Bundle();
                        // The ride extra is forwarded only if the caller supplied one; the
                        // navigate flag alone still opens RideActivity with an empty bundle.
                        if (ride != null) {
                            b.putParcelable(RideActivity.PARAM_RIDE_IDENTIFIER, ride);
                        }
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                    break;
                case Error: {
                    setBackgroundActivityIndicatorVisible(false);
                    setUserInteractionsEnabled(true);
                    showErrorDialog(getString(R.string.err_msg_user_profile_update_failed));
                    break;
                }
                case NoInternet: {
                    setBackgroundActivityIndicatorVisible(false);
                    setUserInteractionsEnabled(true);
                    showErrorDialog(getString(R.string.err_msg_connect_fail));
                    break;
                }
            }
        });

        // Both extras are optional; without a bundle navigateRide stays false and ride stays null.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            navigateRide = extras.getBoolean(PARAM_NAVIGATE_RIDE, false);
            ride = extras.getParcelable(RideActivity.PARAM_RIDE_IDENTIFIER);
        }

        setSupportActionBar(findViewById(R.id.toolbar));

        setTitle(getString(R.string.title_edit_profile));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Keeps the keyboard from popping up for the first text field when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Validators must exist before the text listeners below are built with them.
        createValidators();

        loginDetailsFragment = (LoginDetailsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_login_details);


        // display name
        binding.editDisplayNameBlock.setInputFocusChangeListener(this);
        // Each text block gets this activity as focus listener (which commits the value into user
        // on focus loss) and a text listener checking input with the block's validator.
        binding.editDisplayNameBlock.setInputTextListener(new TextChangeListener(binding.editDisplayNameBlock, displayNameValidation));

        // first name
        binding.editFirstNameBlock.setInputFocusChangeListener(this);
        binding.editFirstNameBlock.setInputTextListener(new TextChangeListener(binding.editFirstNameBlock, firstNameValidation));

        // last name
        binding.editLastNameBlock.setInputFocusChangeListener(this);
        binding.editLastNameBlock.setInputTextListener(new TextChangeListener(binding.editLastNameBlock, lastNameValidation));

        // heart rate
        binding.editHeartRateBlock.setInputFocusChangeListener(this);
        binding.editHeartRateBlock.setInputTextListener(new TextChangeListener(binding.editHeartRateBlock, hrValidation));
        // power  value
        binding.editPowerBlock.setInputFocusChangeListener(this);
        binding.editPowerBlock.setInputTextListener(new TextChangeListener(binding.editPowerBlock, powerValidation));

        // weight
        binding.editWeightBlock.setInputFocusChangeListener(this);
        binding.editWeightBlock.setInputTextListener(new TextChangeListener(binding.editWeightBlock, weightValidation));
        // Unit symbol comes from the default formatter here; displayData resets it once the user's
        // own measurement system is known.
        binding.editWeightBlock.setUnits(measurementFormatter.getMeasurementSymbols().getWeightSymbol());

        // date of birth
        binding.editBirthDateBlock.setOnTouchListener(this);

        fitnessLevels = new SparseArray<>();

        final var fitnessLevelKeys = getResources().getIntArray(R.array.fitness_levels_array);
        final var fitnessLevelValues = getResources().getStringArray(R.array.fitness_level_names_array);

        // Pairs keys and names by index, so the names array must be at least as long as the keys
        // array.
        for (int i = 0; i != fitnessLevelKeys.length; i++) {
            fitnessLevels.put(fitnessLevelKeys[i], fitnessLevelValues[i]);
        }

        // fitness level
        final var fitnessLevelAdapter = AdapterUtils.createStringAdapter(this, R.array.fitness_level_names_array, false);

        binding.editFitnessLevelBlock.setOptionsAdapter(fitnessLevelAdapter);

        binding.editFitnessLevelBlock.setOptionSelectedListener(fitnessLevelOnItemSelectedListener);

        // power metric
        final var powerMetricAdapter = AdapterUtils.createStringAdapter(this, R.array.power_metric_types, false);

        binding.editPowerMetricBlock.setOptionsAdapter(powerMetricAdapter);
        binding.editPowerMetricBlock.setOptionSelectedListener(powerMetricOnItemSelectedListener);

        final var measurementUnitAdapter = AdapterUtils.createStringAdapter(this, R.array.measurement_units_types, false);

        binding.editMeasurementUnitsBlock.setOptionsAdapter(measurementUnitAdapter);
        binding.editMeasurementUnitsBlock.setOptionSelectedListener(measurementUnitsOnItemSelectedListener);


        // The army block's visibility follows configuration; displayData applies the same rule
        // again on every refresh.
        if (Configuration.isShowArmyOptions())
            binding.editArmyUserBlock.setVisibility(View.VISIBLE);
        else
            binding.editArmyUserBlock.setVisibility(View.GONE);

        // Yes is position 0 and No position 1, which armyOnItemSelectedListener and displayData
        // both rely on.
        final var armyOptions = new String[]{getString(R.string.yes), getString(R.string.no)};

        final var armyAdapter = AdapterUtils.createStringAdapter(this, armyOptions, false);

        binding.editArmyUserBlock.setOptionsAdapter(armyAdapter);
        binding.editArmyUserBlock.setOptionSelectedListener(armyOnItemSelectedListener);

        // The incomplete-profile message resource carries HTML markup, rendered into the info
        // banner that applyCurrentUser shows or hides.
        final var msg = Html.fromHtml(getString(R.string.msg_incomplete_user_profile));

        binding.infoView.infoViewText.setText(msg);

    }

    private void createValidators() {
        // Name lengths run from 1 to a per-field maximum from resources, so an empty name fails
        // validation.
        final var maxDisplayNameLength = getResources().getInteger(R.integer.display_name_max_characters);
        displayNameValidation = new DisplayNameValidation(getString(R.string.err_msg_invalid_display_name), 1, maxDisplayNameLength);

        final var maxFirstNameLength = getResources().getInteger(R.integer.first_name_max_characters);
        firstNameValidation = new TextFieldNameValidation(getString(R.string.err_msg_invalid_first_name), 1, maxFirstNameLength);

        final var maxLastNameLength = getResources().getInteger(R.integer.last_name_max_characters);
        lastNameValidation = new TextFieldNameValidation(getString(R.string.err_msg_invalid_last_name), 1, maxLastNameLength);

        // Both numeric validators start with FTP and are retargeted to the user's actual metric in
        // displayData and saveUserProfile before each check.
        hrValidation = new HRValueFieldValidation(PowerMetric.FTP, getString(R.string.err_msg_invalid_heart_rate));
        powerValidation = new PowerValueFieldValidation(PowerMetric.FTP, getString(R.string.err_msg_invalid_power_value));

        // Weight must lie between 1 and 600 in the stored unit.
        weightValidation = new DoubleFieldValidation(getString(R.string.err_msg_invalid_weight), 1, 600, false);

    }

    /**
     * Only METRIC and IMPERIAL are logged; any other value sends nothing.
     */
    private void sendMeasurementUnitsAnalyticsEvent(final Measurement measurement) {
        switch (measurement) {
            case METRIC:
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.METRIC_UNITS_PREFERRED);
                break;
            case IMPERIAL:
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.IMPERIAL_UNITS_PREFERRED);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // take(1) reads the current user once per start, then completes; results are handled on
        // the main thread because they touch views.
        UserService.getInstance().getCurrentUserObservable().take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(u -> {
                    // Anyone not authenticated is sent away by finishing the screen rather than
                    // shown an empty form.
                    if (u.getState() == ApplicationUser.State.AUTHENTICATED_USER) {
                        applyCurrentUser(u.getUser());

                        loginDetailsFragment.updateLoginDetails();
                        loginDetailsFragment.updateUserId(u.getUser());
                    } else {
                        finish();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        ResourceUtils.tintMenuIcons(this, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final var itemId = item.getItemId();

        // Only the save action is handled here; home/up and other items go to the superclass.
        if (itemId == R.id.action_save) {
            saveUserProfile();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Checks run in a fixed order and only the first failure is reported; each failure shows a
     * dialog whose OK returns focus to the offending block, then marks every mandatory field.
     */
    private void saveUserProfile() {

        // Clearing focus first lets onFocusChange commit the field still being edited, so
        // validation sees the latest typed text.
        clearInputTextFocus();

        if (user.getSource() == null)
            return;

        if (!displayNameValidation.isValid(user.getDisplayName())) {
            showErrorDialog(displayNameValidation.getErrorMessage(), binding.editDisplayNameBlock);
            forceMandatoryFieldsValidation();
            return;
        }

        if (!firstNameValidation.isValid(user.getFirstName())) {
            showErrorDialog(firstNameValidation.getErrorMessage(), binding.editFirstNameBlock);
            forceMandatoryFieldsValidation();
            return;
        }

        if (!lastNameValidation.isValid(user.getLastName())) {
            showErrorDialog(lastNameValidation.getErrorMessage(), binding.editLastNameBlock);
            forceMandatoryFieldsValidation();
            return;
        }

        // Without a metric the power and heart-rate checks below would not know which stored value
        // to read, so it is required before them.
        if (user.getPowerMetric() == null) {
            closeSoftInput();
            showErrorDialog(getString(R.string.edit_profile_workout_type_missing));
            forceMandatoryFieldsValidation();
            return;
        }

        if (!weightValidation.isValid(user.getWeight())) {
            showErrorDialog(weightValidation.getErrorMessage(), binding.editWeightBlock);
            forceMandatoryFieldsValidation();
            return;
        }

        if (user.getGender() == null) {
            closeSoftInput();
            showErrorDialog(getString(R.string.err_msg_missing_gender), binding.editGenderBlock);
            forceMandatoryFieldsValidation();
            return;
        }

        if (user.getDob() == null) {
            closeSoftInput();
            showErrorDialog(getString(R.string.err_msg_date_of_birth_not_set), binding.editBirthDateBlock);
            forceMandatoryFieldsValidation();
            return;
        }

        // The heart-rate value checked depends on the metric: maximum heart rate for MMP,
        // threshold heart rate otherwise.
        final var hr = user.getPowerMetric() == PowerMetric.MMP ? user.getMhr() : user.getThr();
        hrValidation.setPowerMetric(user.getPowerMetric());
        if (!hrValidation.isValid(hr)) {
            showErrorDialog(hrValidation.getErrorMessage(), binding.editHeartRateBlock);
            forceMandatoryFieldsValidation();
            return;
        }

        // Likewise the power value is MMP for the MMP metric and FTP otherwise.
        final var pvalue = user.getPowerMetric() == PowerMetric.MMP ? user.getMmp() : user.getFtp();
        powerValidation.setPowerMetric(user.getPowerMetric());
        if (!powerValidation.isValid(pvalue)) {
            showErrorDialog(powerValidation.getErrorMessage(), binding.editPowerBlock);
            forceMandatoryFieldsValidation();
            return;
        }

        updateUserProfile();
    }

    /**
     * Swaps the display name and weight listeners for ones built with the extra true flag, and
     * puts error text on gender and birth date when they are still unset.
     */
    private void forceMandatoryFieldsValidation() {
        binding.editDisplayNameBlock.setInputTextListener(new TextChangeListener(binding.editDisplayNameBlock, displayNameValidation, true));
        binding.editWeightBlock.setInputTextListener(new TextChangeListener(binding.editWeightBlock, weightValidation, true));
        if (user.getGender() == null)
            binding.editGenderBlock.setError(getString(R.string.err_msg_missing_gender));
        if (user.getDob() == null)
            binding.editBirthDateBlock.setError(R.string.err_msg_date_of_birth_not_set);

    }


    /**
     * Disables input and shows progress until the save status observer in onCreate reports a
     * result.
     */
    private void updateUserProfile() {
        setBackgroundActivityIndicatorVisible(true);
        setUserInteractionsEnabled(false);
        viewModel.updateCognitoDetails(user);
    }


    private void showErrorDialog(final String message) {
        showErrorDialog(message, null);
    }

    /**
     * Builds an alert titled with the screen title; focus, when given, is the view that regains
     * focus after OK.
     */
    private void showErrorDialog(final String message, final View focus) {

        // A dialog cannot be shown on a window that is closing, so the error is dropped in that
        // case.
        if (isFinishing() || isDestroyed())
            return;

        final var actionBar = getSupportActionBar();
        // Prefers the action bar's themed context so the dialog matches the toolbar theme, falling
        // back to the activity.
        final var themedContext = actionBar != null ? actionBar.getThemedContext() : this;
        final var context = themedContext != null ? themedContext : this;

        final var alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
        alertBuilder.setTitle(getString(R.string.title_edit_profile));
        alertBuilder.setMessage(message);

        final var listener = focus != null ? (DialogInterface.OnClickListener) (dialog, which) -> focus.requestFocus() : null;
        alertBuilder.setNegativeButton(R.string.action_ok, listener);

        alertBuilder.create().show();
    }

    private void applyCurrentUser(final User u) {

        // A missing user or empty id leaves nothing to edit, so the screen closes.
        if (u == null || TextUtils.isEmpty(u.getId())) {
            TLog.w("No user to edit?");
            finish();
            return;
        }

        user.applySourceUser(u);

        // The gender adapter is installed only on the first load; later onStart reloads keep the
        // existing one.
        if (binding.editGenderBlock.getOptionsAdapter() == null) {
            // When gender is unknown the adapter is built in forced mode, which arms the one-time
            // touch handler below.
            setGenderAdapter(user.getGender() == null);
        }

        // The info banner appears only while the profile is not ride-ready.
        binding.infoView.getRoot().setVisibility(u.isRideReadyProfile() ? View.GONE : View.VISIBLE);

        displayData();
    }

    private void setGenderAdapter(final boolean force) {
        final var values = new String[]{getString(R.string.gender_male), getString(R.string.gender_female)};
        final var genderAdapter = AdapterUtils.createStringAdapter(this, values, force);
        binding.editGenderBlock.setOptionsAdapter(genderAdapter);

        if (force) {
            // The first touch on the gender options removes the option at position 0, selects
            // position 0, records MALE, attaches the normal listener and then removes itself, so
            // this runs at most once.
            binding.editGenderBlock.setOptionsOnTouchListener((view, motionEvent) -> {

                genderAdapter.remove((String) binding.editGenderBlock.getOptionAtPosition(0));

                binding.editGenderBlock.setSelectedOptionPosition(0);
                binding.editGenderBlock.setOptionSelectedListener(genderOnItemSelectedListener);
                binding.editGenderBlock.requestFocus();
                clearInputTextFocus();
                user.setGender(User.Gender.MALE);
                displayData();
                binding.editGenderBlock.setOptionsOnTouchListener(null);
                // Returning false lets the touch continue to the options view so it still opens.
                return false;
            });
        } else
            binding.editGenderBlock.setOptionSelectedListener(genderOnItemSelectedListener);
    }

    /**
     * Rewrites every block from user; it is called after each edit, so any change to one field
     * also refreshes labels, hints, units and selections of the others.
     */
    private void displayData() {
        // Empty strings are shown as null input so the blocks display no text instead of an empty
        // value.
        final var displayNameInput = TextUtils.isEmpty(user.getDisplayName()) ? null : user.getDisplayName();
        final var firstNameInput = TextUtils.isEmpty(user.getFirstName()) ? null : user.getFirstName();
        final var lastNameInput = TextUtils.isEmpty(user.getLastName()) ? null : user.getLastName();

        binding.editDisplayNameBlock.setInputText(displayNameInput);
        binding.editFirstNameBlock.setInputText(firstNameInput);

        binding.editLastNameBlock.setInputText(lastNameInput);

        // Pattern ".0" always prints one decimal, e.g. a converted weight of 72.46 shows as "72.5"
        // and 70 as "70.0".
        final var df = new DecimalFormat(".0");
        // Stored weight is converted for display by the current formatter, so switching units
        // changes the shown number but not the stored one.
        final var w = user.getWeight() != null ? df.format(measurementFormatter.convertMass(user.getWeight())) : null;
        binding.editWeightBlock.setInputText(w);

        binding.editWeightBlock.setUnits(measurementFormatter.getMeasurementSymbols().getWeightSymbol());

        final var metric = user.getPowerMetric();
        powerValidation.setPowerMetric(metric);
        hrValidation.setPowerMetric(metric);

        int metricSelection;

        var powerValueLabel = "";
        var powerValue = "";

        var heartRateLabel = "";
        var heartRate = "";

        // MMP selects spinner position 1 with MMP and maximum heart rate labels; any other metric,
        // including null, shows position 0 with FTP and threshold heart rate labels.
        if (metric == PowerMetric.MMP) {
            metricSelection = 1;
            powerValueLabel = getString(R.string.label_mmp);
            powerValue = user.getMmp() != null ? String.valueOf(user.getMmp()) : null;

            heartRateLabel = getString(R.string.label_max_hr);
            heartRate = user.getMhr() != null ? String.valueOf(user.getMhr()) : null;
        } else {
            metricSelection = 0;
            powerValueLabel = getString(R.string.label_ftp);
            powerValue = user.getFtp() != null ? String.valueOf(user.getFtp()) : null;

            heartRateLabel = getString(R.string.label_threshold_hr);
            heartRate = user.getThr() != null ? String.valueOf(user.getThr()) : null;
        }
        binding.editPowerMetricBlock.setSelectedOptionPosition(metricSelection);
        binding.editPowerBlock.setLabel(powerValueLabel);

        // Units position 0 is metric and 1 is imperial, matching
        // measurementUnitsOnItemSelectedListener.
        switch (user.getMeasurement()) {
            case METRIC:
                binding.editMeasurementUnitsBlock.setSelectedOptionPosition(0);
                break;

            case IMPERIAL:
                binding.editMeasurementUnitsBlock.setSelectedOptionPosition(1);
                break;
        }

        final var level = user.getFitnessLevel();
        // indexOfKey finds the code's position in the key-sorted array; with no fitness level the
        // first option is shown.
        final int position = level != null ? fitnessLevels.indexOfKey(level.getCode()) : 0;

        binding.editFitnessLevelBlock.setSelectedOptionPosition(position);
        binding.editPowerBlock.setInputHint(powerValueLabel);

        binding.editPowerBlock.setInputText(powerValue);

        binding.editHeartRateBlock.setLabel(heartRateLabel);
        binding.editHeartRateBlock.setInputHint(heartRateLabel);
        binding.editHeartRateBlock.setInputText(heartRate);

        if (user.getGender() != null) {
            // metricSelection is reused here to hold the gender position: 0 for male or unset, 1
            // for female.
            metricSelection = user.getGender() == User.Gender.MALE ? 0 : 1;
            binding.editGenderBlock.setError(null);
        } else {
            metricSelection = 0;
        }
        binding.editGenderBlock.setSelectedOptionPosition(metricSelection);

        final var dobValue = DateUtils.formatDisplayDob(user.getDob());

        // formatDisplayDob returning null means no birth date, shown as "not set"; a real date
        // also clears any earlier error on the block.
        if (dobValue == null) {
            binding.editBirthDateBlock.setButtonText(R.string.value_not_set);
        } else {
            binding.editBirthDateBlock.setButtonText(dobValue);
            binding.editBirthDateBlock.setError(null);
        }

        final var armyOptionPosition = user.isArmyUser() ? 0 : 1;

        binding.editArmyUserBlock.setSelectedOptionPosition(armyOptionPosition);

        if (Configuration.isShowArmyOptions()) {
            binding.editArmyUserBlock.setVisibility(View.VISIBLE);
        } else {
            binding.editArmyUserBlock.setVisibility(View.GONE);
        }
    }


    /**
     * Consumes every touch on the birth-date block and opens the picker only when the finger
     * lifts, so one tap opens one dialog.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        final var action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
                showDobDialog();
        }

        return true;
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int day) {

        // month arrives zero-based, which is what Calendar.set expects; hours and minutes are set
        // to zero while seconds and milliseconds keep their current values.
        final var calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        calendar.set(year, month, day, 0, 0);

        final var dob = calendar.getTime();

        user.setDob(dob);
        displayData();
    }

    /**
     * Clearing focus on each text block triggers onFocusChange for the focused one, committing its
     * text into user.
     */
    private void clearInputTextFocus() {
        binding.editDisplayNameBlock.clearFocus();
        binding.editFirstNameBlock.clearFocus();
        binding.editLastNameBlock.clearFocus();
        binding.editHeartRateBlock.clearFocus();
        binding.editPowerBlock.clearFocus();
        binding.editWeightBlock.clearFocus();
    }

    /**
     * Hides the keyboard only when some view holds focus, because the window token comes from that
     * view.
     */
    private void closeSoftInput() {
        if (getCurrentFocus() != null) {
            final var imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void showDobDialog() {

        clearInputTextFocus();

        binding.editBirthDateBlock.requestFocus();

        // The picker opens at the saved birth date, or at today's date when none is set.
        final var savedDob = user.getDob();

        final var calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        calendar.setTime(savedDob != null ? savedDob : new Date());

        final var year = calendar.get(Calendar.YEAR);
        final var month = calendar.get(Calendar.MONTH);
        final var day = calendar.get(Calendar.DAY_OF_MONTH);

        closeSoftInput();

        // The second callback marks the birth-date block with an error if it runs while no date
        // has been chosen.
        final var datePickerDialog = DatePickerDialogFragment.newInstance(this, dialog -> {

            if (user.getDob() == null) {
                binding.editBirthDateBlock.setError(R.string.err_msg_date_of_birth_not_set);
            }
        }, year, month, day);

        datePickerDialog.show(getSupportFragmentManager(), "date_picker");
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // Values are committed only on focus loss, not while typing.
        if (hasFocus) {
            return;
        }

        if (!(view instanceof EditText)) {
            return;
        }

        // The block is identified by the id of the EditText's parent, so each input must sit
        // directly inside its block.
        final var blockId = ((ViewGroup) view.getParent()).getId();
        final var editText = (EditText) view;
        Number number = null;
        // Trimmed text, or null when blank; text that is not a number leaves number null.
        var value = editText.getText() == null || TextUtils.isEmpty(editText.getText().toString().trim()) ? null : editText.getText().toString().trim();

        if (null != value) {
            try {
                number = Double.valueOf(value);
            } catch (NumberFormatException e) {
                number = null;
            }
        }

        Integer intValue = null;
        if (number != null) {
            // Numbers become positive whole values, e.g. "-250.7" gives 250; "0", blank or
            // non-numeric input gives null.
            intValue = Math.abs(number.intValue());
        }
        if (intValue != null && intValue == 0)
            intValue = null;

        switch (blockId) {
            case R.id.edit_display_name_block:
                user.setDisplayName(value);
                break;
            case R.id.edit_first_name_block:
                user.setFirstName(value);
                break;
            case R.id.edit_last_name_block:
                user.setLastName(value);
                break;
            case R.id.edit_power_block:

                // A valid power value is stored only under the current metric's field; clearing
                // the power field clears both FTP and MMP.
                if (intValue != null) {
                    if (user.getPowerMetric() == PowerMetric.MMP) {
                        user.setMmp(intValue);
                    } else {
                        user.setFtp(intValue);
                    }
                } else {
                    user.setFtp(null);
                    user.setMmp(null);
                }
                powerValidation.setPowerMetric(user.getPowerMetric());
                break;
            case R.id.edit_heart_rate_block:
                // Heart rate goes to maximum heart rate for MMP and threshold heart rate
                // otherwise; null clears just that one.
                if (user.getPowerMetric() == PowerMetric.MMP) {
                    user.setMhr(intValue);
                } else {
                    user.setThr(intValue);
                }
                break;
            case R.id.edit_weight_block:
                // Weight uses the raw number, not the integer, so decimals are kept.
                user.setWeight(convertWeightNumberToDouble(number));
                break;
        }

        // Refreshes the form so the committed value is shown in its formatted form, e.g. "250.9"
        // in the power field shows as "250".
        displayData();
    }

    /**
     * The typed weight is passed through DoubleExtKt.to1Dp; for imperial the result then goes
     * through metricConverter.convertMass before being stored, for metric it is stored as is.
     */
    private Double convertWeightNumberToDouble(final Number weight) {
        return weight != null ?
                (user.getMeasurement() == Measurement.IMPERIAL ? metricConverter.convertMass(DoubleExtKt.to1Dp(weight.doubleValue())) : DoubleExtKt.to1Dp(weight.doubleValue())) : null;
    }

    /**
     * Position 1 is MMP and any other position FTP; displayData then swaps the power and
     * heart-rate labels and values to the chosen metric's fields.
     */
    private final AdapterView.OnItemSelectedListener powerMetricOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            final var metric = position == 1 ? PowerMetric.MMP : PowerMetric.FTP;
            user.setPowerMetric(metric);
            displayData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            //nothing here
        }
    };

    private final AdapterView.OnItemSelectedListener measurementUnitsOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            // Position 1 is imperial, any other metric; selecting the current system returns
            // early, so displayData reselecting the same position does no repeat work and logs no
            // event.
            final Measurement measurement = position == 1 ? Measurement.IMPERIAL : Measurement.METRIC;

            if (measurement.equals(user.getMeasurement()))
                return;

            user.setMeasurement(measurement);

            // A new formatter makes displayData show weight and its symbol in the chosen system
            // while the stored weight stays unchanged.
            measurementFormatter = MeasurementFormatterFactoryKt.createMeasurementFormatter(measurement);

            sendMeasurementUnitsAnalyticsEvent(measurement);

            displayData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            //nothing here
        }
    };

    private final AdapterView.OnItemSelectedListener genderOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {

            // Position 1 is female and any other position male, matching the positions displayData
            // selects.
            final var gender = position == 1 ? User.Gender.FEMALE : User.Gender.MALE;

            user.setGender(gender);
            displayData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            //nothing here
        }
    };

    private final AdapterView.OnItemSelectedListener armyOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {

            // Position 0 is the Yes option built in onCreate.
            final var isArmyUser = (position == 0);

            user.setArmyUser(isArmyUser);
            displayData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            //nothing here
        }
    };

    private final AdapterView.OnItemSelectedListener fitnessLevelOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
            // The position is turned back into a code through the key-sorted sparse array, the
            // reverse of the lookup in displayData.
            final var fitnessLevelCode = fitnessLevels.keyAt(position);
            user.setFitnessLevel(User.FitnessLevel.fromCode(fitnessLevelCode));
            displayData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            //nothing here
        }
    };

}
