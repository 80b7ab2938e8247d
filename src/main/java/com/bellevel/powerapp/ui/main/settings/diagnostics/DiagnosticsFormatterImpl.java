/*
 * Collects diagnostic details about the signed-in user, the app build, the phone and a connected
 * monitor into titled InfoBlock sections, and joins them into one text report. Callers push data
 * through the update and set methods. Each method rewrites one block, and most then publish the
 * joined text through a BehaviorSubject, so subscribers of getDiagnosticStringObservable see the
 * newest report. Boolean flags set by those same calls decide which monitor sections appear, and
 * nothing after the bike block is shown until some command data has arrived. Several flags are
 * written by more than one method, so call order matters: updateBellevelInfo recomputes the
 * shifter, motor and USB flags, while setBikeFeatures can turn the motor flag back off.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.AppVersionFinder;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.communication.gearing.GearConfiguration;
import com.bellevel.powerapp.communication.gearing.ShifterConfig;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.BikeFeatures;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.BikeRunningTime;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.CoefficientValues;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.DiagnosticSignal;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.MotorThresholdValues;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.PTDiagnosticSignal;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.PTDiagnosticTestResult;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager.ResistanceAlgorithm;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.PTDiagnosticTest;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.Monitor.SubType;
import com.bellevel.powerapp.communication.monitor.Monitor.BellevelType;
import com.bellevel.powerapp.communication.sensor.SensorManager.Shifter;
import com.bellevel.powerapp.core.model.AuthenticationDetails;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.service.integrations.IntegrationService;
import com.bellevel.powerapp.ui.main.settings.knownWattbikes.BellevelDetailsActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Every block is a field that keeps its content between calls. A block that is not refreshed keeps
 * its last lines, or the not-applicable text it was given in the constructor, until its own set or
 * update method clears it.
 */
public class DiagnosticsFormatterImpl implements DiagnosticsFormatter {

    /**
     * Passed as the prefix and suffix to the one SimpleInfoFormatter that all blocks share, so
     * changing either changes every section of the report at once.
     */
    private static final String PREFIX = " - ";
    private static final String SUFFIX = "\n";

    /**
     * A BehaviorSubject replays its latest value, so a new subscriber gets the current report at
     * once, or the initial value if updateState has not run yet.
     */
    private final BehaviorSubject<String> diagnosticsSubject = BehaviorSubject.create("");

    private final InfoBlock deviceInfoBlock;
    private final InfoBlock appInfoBlock;
    private final InfoBlock bikeInfoBlock;
    private final InfoBlock leftShifterInfoBlock;
    private final InfoBlock rightShifterInfoBlock;
    private final InfoBlock diagnosticSignalBlock;

    private final InfoBlock motorThresholdValuesBlock;
    private final InfoBlock bikeRunningTimeBlock;
    private final InfoBlock resistanceAlgorithmBlock;
    private final InfoBlock examModeBlock;
    private final InfoBlock gearsConfigBlock;
    private final InfoBlock shifterConfigBlock;
    private final InfoBlock coefficientValuesBlock;
    private final InfoBlock offsetValueBlock;
    private final InfoBlock usbFirmwareVersionBlock;
    private final InfoBlock diagnosticTestConfigBlock;

    private final InfoBlock userInfoBlock;
    private final String notApplicable;

    private final UserService userService;
    private final IntegrationService integrationService;

    /**
     * Gate for the whole command section of the report. It is set to true by updateCommandInfo and
     * never reset in this class, so once any command data arrives, the section stays visible,
     * including blocks still holding not-applicable text.
     */
    private boolean hasCommandInfo = false;
    /**
     * Per-section visibility flags read only by getAggregatedInfo. Shifter info, motor and USB
     * flags follow the monitor type in updateBellevelInfo, exam mode follows setExamMode, and the
     * gears, shifter config and resistance flags are only ever switched on.
     */
    private boolean showShifterInfo = false;
    private boolean showShifterConfig = false;
    private boolean showMotorInfo = false;
    private boolean showResistanceAlgorithm = false;
    private boolean showExamMode = false;
    private boolean showGearsConfig = false;
    private boolean showUsbChipInfo = false;
    /**
     * Last feature set passed to setBikeFeatures, possibly null. It is read later by
     * updateBellevelInfo to add the pro or trainer label to the sensor board type.
     */
    private BikeFeatures bikeFeatures = null;


    @Inject
    public DiagnosticsFormatterImpl(UserService userService,
                                    IntegrationService integrationService,
                                    Resources resources) {
        this.userService = userService;
        this.integrationService = integrationService;

        // Kept in a field because setBikeFeatures and setDiagnosticTestValues refill blocks with
        // this text after construction.
        notApplicable = resources.getString(R.string.not_applicable);

        // One formatter instance is shared by every block, so all sections are rendered with the
        // same prefix and suffix.
        SimpleInfoFormatter infoFormatter = new SimpleInfoFormatter(PREFIX, SUFFIX);
        userInfoBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_user));
        // Each block is seeded with the not-applicable text right after creation. A section that
        // becomes visible before its data arrives then reads as not applicable instead of being
        // empty.
        userInfoBlock.feedInfo(notApplicable);
        appInfoBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_app));
        appInfoBlock.feedInfo(notApplicable);
        deviceInfoBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_mobile_device));
        deviceInfoBlock.feedInfo(notApplicable);
        bikeInfoBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_bike));
        bikeInfoBlock.feedInfo(notApplicable);
        leftShifterInfoBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_left_shifter));
        leftShifterInfoBlock.feedInfo(notApplicable);
        rightShifterInfoBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_right_shifter));
        rightShifterInfoBlock.feedInfo(notApplicable);
        motorThresholdValuesBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_motor_threshold_values));
        motorThresholdValuesBlock.feedInfo(notApplicable);
        bikeRunningTimeBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_running_time));
        bikeRunningTimeBlock.feedInfo(notApplicable);
        resistanceAlgorithmBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_resistance_algorithm));
        resistanceAlgorithmBlock.feedInfo(notApplicable);
        examModeBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_exam_mode));
        examModeBlock.feedInfo(notApplicable);
        gearsConfigBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_gears_configuration));
        gearsConfigBlock.feedInfo(notApplicable);
        shifterConfigBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_shifter_configuration));
        shifterConfigBlock.feedInfo(notApplicable);
        usbFirmwareVersionBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_usb_module));
        usbFirmwareVersionBlock.feedInfo(notApplicable);
        offsetValueBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_offset_value));
        offsetValueBlock.feedInfo(notApplicable);
        coefficientValuesBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_coefficient_values));
        coefficientValuesBlock.feedInfo(notApplicable);
        diagnosticSignalBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_signal));
        diagnosticSignalBlock.feedInfo(notApplicable);
        diagnosticTestConfigBlock = new InfoBlock(infoFormatter, resources.getString(R.string.diagnostics_heading_automated_diagnostic_tests));
        diagnosticTestConfigBlock.feedInfo(notApplicable);
    }

    @NonNull
    @Override
    public Observable<String> getDiagnosticStringObservable() {
        // Hands out a read-only view, so subscribers can observe reports but cannot push values
        // into the subject themselves.
        return diagnosticsSubject.asObservable();
    }

    @Override
    public void updateState() {
        // Rebuilds the full report from all blocks on every call and pushes it to subscribers.
        // Callers that only changed one block still cause a complete rebuild.
        diagnosticsSubject.onNext(getAggregatedInfo());
    }

    @Override
    public String getDiagnosticsInfo() {
        // Builds the same text as updateState but returns it without publishing, so subscribers
        // are not notified.
        return getAggregatedInfo();
    }

    /**
     * The user, app, device and bike blocks are always included, in that order. The rest are
     * appended only after command data has arrived, in a fixed order, with some gated by their own
     * flags. StringBuilder.append takes each block through its toString.
     */
    private String getAggregatedInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(userInfoBlock);
        sb.append(appInfoBlock);
        sb.append(deviceInfoBlock);
        sb.append(bikeInfoBlock);

        // Inside this section, running time, offset, coefficients, signal and test results are
        // always appended. Only the blocks below with a flag are optional.
        if (hasCommandInfo) {

            if (showUsbChipInfo) {
                sb.append(usbFirmwareVersionBlock);
            }
            sb.append(bikeRunningTimeBlock);

            if (showResistanceAlgorithm) {
                sb.append(resistanceAlgorithmBlock);
            }

            if (showGearsConfig) {
                sb.append(gearsConfigBlock);
            }

            if (showExamMode) {
                sb.append(examModeBlock);
            }

            if (showShifterConfig) {
                sb.append(shifterConfigBlock);
            }

            if (showShifterInfo) {
                sb.append(leftShifterInfoBlock);
                sb.append(rightShifterInfoBlock);
            }

            if (showMotorInfo) {
                sb.append(motorThresholdValuesBlock);
            }

            sb.append(offsetValueBlock);
            sb.append(coefficientValuesBlock);
            sb.append(diagnosticSignalBlock);
            sb.append(diagnosticTestConfigBlock);
        }

        return sb.toString();
    }

    @Override
    public void updateUserInfo(@Nullable AuthenticationDetails authDetails, @NonNull Context context) {
        // The block is cleared before the user check. With no current user it stays cleared
        // instead of going back to the not-applicable text.
        userInfoBlock.clearInfo();

        User user = userService.getCurrentUser();
        // Returns without publishing, as the rest of this method does; the new user lines show up
        // at the next updateState or any set method that publishes.
        if (user == null) {
            return;
        }

        userInfoBlock.feedInfo(context.getString(R.string.diagnostics_user_id), user.getId());
        userInfoBlock.feedInfo(context.getString(R.string.diagnostics_display_name), user.getDisplayName());
        userInfoBlock.feedInfo(context.getString(R.string.diagnostics_username), user.getUsername());

        // Without authentication details, only id, display name and username are listed, and the
        // fitness connection check below is skipped as well.
        if (authDetails != null) {
            String vanityName = authDetails.getVanityName();
            if (!CommonUtils.isNullOrEmpty(vanityName)) {
                userInfoBlock.feedInfo(context.getString(R.string.diagnostics_vanity_name), vanityName);
            }

            // Unlike the linked-account ids below, the email is gated only on hasEmail and is fed
            // without a null or empty check.
            if (authDetails.hasEmail()) {
                final String email = authDetails.getEmail();
                userInfoBlock.feedInfo(context.getString(R.string.diagnostics_email), email);
            }

            // Each linked account needs both its has-details flag and a non-empty id before a line
            // is added, so a linked account with an empty id is left out.
            if (authDetails.hasTwitterDetails()) {
                String twitterId = authDetails.getTwitterId();
                if (!CommonUtils.isNullOrEmpty(twitterId)) {
                    userInfoBlock.feedInfo(context.getString(R.string.diagnostics_twitter_id), twitterId);
                }

                String twitterScreenName = authDetails.getTwitterScreenName();
                if (!CommonUtils.isNullOrEmpty(twitterScreenName)) {
                    userInfoBlock.feedInfo(context.getString(R.string.diagnostics_twitter_screen_name), twitterScreenName);
                }
            }

            if (authDetails.hasFacebookDetails()) {
                String facebookId = authDetails.getFacebookId();
                if (!CommonUtils.isNullOrEmpty(facebookId)) {
                    userInfoBlock.feedInfo(context.getString(R.string.diagnostics_facebook_id), facebookId);
                }
            }

            if (authDetails.hasStravaDetails()) {
                String stravaId = authDetails.getStravaId();
                if (!CommonUtils.isNullOrEmpty(stravaId)) {
                    userInfoBlock.feedInfo(context.getString(R.string.diagnostics_strava_id), stravaId);
                }
            }

            if (authDetails.hasGarminConnectDetails()) {
                String garminConnectId = authDetails.getGarminConnectId();
                if (!CommonUtils.isNullOrEmpty(garminConnectId)) {
                    userInfoBlock.feedInfo(context.getString(R.string.diagnostics_garmin_connect_id), garminConnectId);
                }
            }

            if (authDetails.hasTrainingPeaksDetails()) {
                String trainingPeaksId = authDetails.getTrainingPeaksId();
                if (!CommonUtils.isNullOrEmpty(trainingPeaksId)) {
                    userInfoBlock.feedInfo(context.getString(R.string.diagnostics_trainingpeaks_id), trainingPeaksId);
                }
            }

            // Adds a label-only line with no value, and only when the integration service reports
            // the connection for this context.
            if (integrationService.isFitConnected(context)) {
                userInfoBlock.feedInfo(context.getString(R.string.diagnostics_google_fit_connected));
            }
        }
    }

    @Override
    public void updateApplicationInfo(@NonNull Context context) {

        // The block is rebuilt with fixed values written into the code, not read from the package
        // manager at run time. These lines must be edited by hand to change what the report shows.
        appInfoBlock.clearInfo();
        appInfoBlock.feedInfo(context.getString(R.string.diagnostics_app_name), context.getString(R.string.app_name));
        appInfoBlock.feedInfo(context.getString(R.string.diagnostics_package), "com.bellevel.powerapp");
        appInfoBlock.feedInfo(context.getString(R.string.diagnostics_version_name), "6.8.0");
        appInfoBlock.feedInfo(context.getString(R.string.diagnostics_version_code), String.valueOf(60705539));

        // The build time is a fixed epoch-milliseconds constant, formatted through
        // DateUtils.formatRfc3339 for display.
        String buildDate = DateUtils.formatRfc3339(new Date(1739539206922L));
        appInfoBlock.feedInfo(context.getString(R.string.diagnostics_build_date), buildDate);
    }

    @Override
    public void updateDeviceInfo(@NonNull Context context) {

        deviceInfoBlock.clearInfo();
        // feedInfo takes a label followed by several parts. Here brand, a space and model form one
        // value, for example "Pixel" after a brand gives "brand Pixel".
        deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_device), Build.BRAND, " ", Build.MODEL);
        deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_operating_system), "Android ", Build.VERSION.RELEASE);
        deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_android_sdk), String.valueOf(Build.VERSION.SDK_INT));

        // Device memory
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService can return null. Without an ActivityManager both memory lines are
        // skipped, while battery, Bluetooth, location, network and Play services lines are still
        // added.
        if (actManager != null) {

            // get total device mem
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            // Bytes are divided three times by 1024 as floats. For example, totalMem 4294967296
            // gives 4.0, availMem 1610612736 gives 1.5, and the line reads "2.5 GB / 4 GB" with
            // the #.## pattern.
            float totalMemInGigaBytes = memInfo.totalMem / 1024f / 1024f / 1024f;
            float freeMemInGigaBytes = memInfo.availMem / 1024f / 1024f / 1024f;
            @SuppressLint("DefaultLocale") String usedMemString = MessageFormat.format("{0,number,#.##} GB / ", totalMemInGigaBytes - freeMemInGigaBytes);
            @SuppressLint("DefaultLocale") String totalMemString = MessageFormat.format("{0,number,#.##} GB", totalMemInGigaBytes);
            deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_device_memory), usedMemString, totalMemString);

            // Application's heap memory
            Runtime rt = Runtime.getRuntime();
            // Runtime.totalMemory is the heap the runtime has reserved so far, not its upper
            // limit. Used is reserved minus free, for example 24.0 reserved and 6.5 free gives
            // "17.5 MB / 24 MB".
            float maxApplicationMemInMB = rt.totalMemory() / 1024f / 1024f;
            float freeApplicationMemInMB = rt.freeMemory() / 1024f / 1024f;
            @SuppressLint("DefaultLocale") String usedApplicationMemString = MessageFormat.format("{0,number,#.#} MB / ", maxApplicationMemInMB - freeApplicationMemInMB);
            @SuppressLint("DefaultLocale") String totalApplicationMemString = MessageFormat.format("{0,number,#.#} MB", maxApplicationMemInMB);
            deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_app_memory), usedApplicationMemString, totalApplicationMemString);
        }

        // Battery
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            float level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            float scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // level and scale are floats so the division is not integer division. Level 45 and
            // scale 100 give 45.0, formatted as "45%"; with ints, 45/100 would be 0.
            float batteryPct = level / scale * 100.0f;
            int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging too, so a plugged-in phone at 100 percent also
            // gets the charging label.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            @SuppressLint("DefaultLocale") String batteryInformation = MessageFormat.format("{0,number,#.#}%", batteryPct);
            if (isCharging) {
                batteryInformation += context.getString(R.string.diagnostics_charging);
            }
            deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_battery_level), batteryInformation);
        }

        // Bluetooth state
        deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_bluetooth), isBluetoothEnabled(context) ? "On" : "Off");

        // Indication if location services are ON
        deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_location_services), isLocationServicesEnabled(context) ? "On" : "Off");

        // Network status
        deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_network), getInternetConnectionType(context));

        // Version of Google Play Services and optional state
        deviceInfoBlock.feedInfo(context.getString(R.string.diagnostics_google_play_services), getGooglePlayServicesVersion(context), " (", getGooglePlayServicesState(context), ")");
    }

    @Override
    public void updateBellevelInfo(@Nullable Monitor bellevel, @Nullable Date lastUsed, @NonNull Context context) {

        // The block is cleared even when the monitor is null. It is then left empty, the flags
        // keep their previous values, and the report is still published at the end.
        bikeInfoBlock.clearInfo();
        if (bellevel != null) {
            BellevelType bellevelType = bellevel.getBellevelType();

            // The same three types (ATOM, ATOM_2020 and PROTON) drive the shifter, motor and USB
            // flags, so all three sections switch together. Any other type turns all three off.
            boolean isElectronicShifting = bellevelType == BellevelType.ATOM ||
                    bellevelType == BellevelType.ATOM_2020 ||
                    bellevelType == BellevelType.PROTON;
            showShifterInfo = isElectronicShifting;
            showMotorInfo = bellevelType == BellevelType.ATOM ||
                    bellevelType == BellevelType.ATOM_2020 ||
                    bellevelType == BellevelType.PROTON;
            showUsbChipInfo = bellevelType == BellevelType.ATOM ||
                    bellevelType == BellevelType.ATOM_2020 ||
                    bellevelType == BellevelType.PROTON;

            bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_model), bellevel.getBellevelName());
            bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_serial_number), bellevel.getCompleteSerialNumber());
            bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_communication), bellevel.getType().getCode());

            FirmwareVersion firmwareVersion = bellevel.getFirmware();
            if (firmwareVersion != null) {
                // The firmware line is built as one string with the label concatenated in, not
                // passed as a separate label and value.
                String firmwareVersionString = context.getString(R.string.diagnostics_firmware_version) + firmwareVersion.getVersion();

                // MODEL_B always gets the module firmware in brackets and never the beta label.
                // Other types get the beta label only when the firmware reports beta.
                if (bellevelType == BellevelType.MODEL_B) {
                    firmwareVersionString += " (" + bellevel.getModuleFirmware() + ")";
                } else if (firmwareVersion.isBetaFirmware()) {
                    firmwareVersionString += context.getString(R.string.diagnostics_beta_label);
                }

                bikeInfoBlock.feedInfo(firmwareVersionString);
            }

            if (bellevel.getSoftDeviceVersion() != null) {
                // Cast to int before formatting as four upper-case hex digits. For example, 140
                // gives "0x008C", and values above 0xFFFF simply print more digits.
                bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_soft_device_version), String.format("0x%04X", (int) bellevel.getSoftDeviceVersion()));
            }
            if (bellevel.getBootloaderVersion() != null) {
                bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_bootloader_version), bellevel.getBootloaderVersion().toString());
            }

            // The crank length is multiplied by 1000 and printed with no decimals. For example,
            // 0.175 gives "175 mm".
            @SuppressLint("DefaultLocale") String crankLength = MessageFormat.format("{0,number,0} mm", bellevel.getCrankLength() * 1000.0);
            bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_crank_length), crankLength);

            // Sensor board information is only displayed for commercial monitors and PTS2.
            if (BellevelType.COMMERCIAL_MONITOR.equals(bellevelType) || BellevelType.PTS2.equals(bellevelType)) {
                // An undefined board sub-type still produces a type line with the undefined text,
                // so the sensor board heading is never silently missing for these two monitor
                // types.
                SubType boardSubType = bellevel.getSubType();
                if (!SubType.isUndefined(boardSubType)) {
                    String proSuffix = "";
                    // The pro or trainer suffix is added only when setBikeFeatures ran before this
                    // call. setBikeFeatures does not rebuild this block, so a later feature update
                    // shows up only at the next updateBellevelInfo.
                    if (bikeFeatures != null) {
                        Boolean isProBike = bikeFeatures.isProModel();
                        if (isProBike != null) {
                            proSuffix = context.getString(isProBike ? R.string.diagnostics_pro_label : R.string.diagnostics_trainer_label);
                        }
                    }
                    bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_sensor_board_type),
                            boardSubType.getType().getName() + proSuffix);

                    // A partial sub-type shows only the board type. Serial number, firmware, soft
                    // device version and address need the full record.
                    if (!boardSubType.isPartial()) {
                        bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_sensor_board_serial_number),
                                String.valueOf(boardSubType.getSerialNumber()));
                        bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_sensor_board_firmware_version),
                                boardSubType.getFirmwareVersion().getVersion());
                        bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_sensor_board_soft_device_version),
                                String.format("0x%04X", boardSubType.getSoftDeviceVersion()));
                        bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_sensor_board_address),
                                boardSubType.getAddressText());
                    }
                } else {
                    bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_sensor_board_type),
                            context.getString(R.string.diagnostics_sensor_board_type_undefined));
                }
            }

            // Last connection date
            String transformedLastUsed = DateUtils.formatRfc3339(lastUsed != null ? lastUsed : bellevel.getLastUsed());

            // The explicit lastUsed argument wins over the monitor's stored date. If formatting
            // yields null or empty, "--" is shown instead.
            if (CommonUtils.isNullOrEmpty(transformedLastUsed)) {
                transformedLastUsed = "--";
            }
            bikeInfoBlock.feedInfo(context.getString(R.string.diagnostics_last_used), transformedLastUsed);
        }

        // Publishes unconditionally, so a null monitor still pushes a report with an empty bike
        // block.
        updateState();
    }

    /**
     * Returns false when the Bluetooth service or its adapter is missing, so a phone without
     * Bluetooth reads as "Off".
     */
    @SuppressWarnings("deprecation")
    private boolean isBluetoothEnabled(@NonNull Context context) {
        boolean isEnabled = false;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                isEnabled = bluetoothAdapter.isEnabled();
            }
        }
        return isEnabled;
    }

    /**
     * Produces one of three results: an unknown text without a ConnectivityManager, a disconnected
     * text when there is no active network or it is neither connected nor connecting, or the
     * platform type name otherwise.
     */
    @NonNull
    private String getInternetConnectionType(@NonNull Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return context.getString(R.string.diagnostics_internet_unknown);
        } else {
            final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                return context.getString(R.string.diagnostics_internet_disconnected);
            }
            // getTypeName returns the platform's name for the network type, such as "WIFI" or
            // "MOBILE". It is shown as-is and not localized.
            return networkInfo.getTypeName();
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isLocationServicesEnabled(Context context) {
        boolean isEnabled = false;
        try {
            // Any mode other than 0 (the platform's off mode) counts as enabled. A missing setting
            // leaves the initial false.
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            isEnabled = locationMode != 0;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting counts as disabled
        }
        return isEnabled;
    }

    @Nullable
    private String getGooglePlayServicesVersion(@NonNull Context context) {
        AppVersionFinder appVersionFinder = new AppVersionFinder(context);
        // Asks AppVersionFinder for the installed Play services package version, passing "N/A" as
        // its second argument. The result is concatenated straight into the device block.
        return appVersionFinder.getAppVersion("com.google.android.gms", "N/A");
    }

    @NonNull
    private String getGooglePlayServicesState(@NonNull Context context) {

        // Check the status of the Google Play Services (if we have such)
        int googlePlayServiceState = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        String stateStr;
        // Each known availability code maps to its own string resource. Any other code, including
        // ones added by newer Play services releases, falls through to the unknown text.
        switch (googlePlayServiceState) {
            case ConnectionResult.SUCCESS:
                stateStr = context.getString(R.string.diagnostics_play_services_ok);
                break;
            case ConnectionResult.SERVICE_MISSING:
                stateStr = context.getString(R.string.diagnostics_play_services_missing);
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                stateStr = context.getString(R.string.diagnostics_play_services_update_required);
                break;
            case ConnectionResult.SERVICE_DISABLED:
                stateStr = context.getString(R.string.diagnostics_play_services_disabled);
                break;
            case ConnectionResult.SERVICE_INVALID:
                stateStr = context.getString(R.string.diagnostics_play_services_invalid);
                break;
            case ConnectionResult.SERVICE_UPDATING:
                stateStr = context.getString(R.string.diagnostics_play_services_updating);
                break;
            default:
                stateStr = context.getString(R.string.diagnostics_play_services_unknown);
                break;
        }
        return stateStr;
    }

    @Override
    public void updateCommandInfo() {
        // Shared publishing step for the command-data setters. It opens the command section for
        // good and then pushes a rebuilt report.
        hasCommandInfo = true;
        updateState();
    }

    @Override
    public void updateShifterInfo(@Nullable Shifter shifter, @NonNull Context context) {
        // A null shifter returns before any block is touched, so the previous shifter details and
        // the report stay as they were.
        if (shifter == null)
            return;

        final InfoBlock screenBlock;
        // Only left and right shifter sensors have a block. Any other sensor type returns without
        // clearing, filling or publishing.
        switch (shifter.getSensor().getType()) {
            case LeftShifter:
                screenBlock = leftShifterInfoBlock;
                break;
            case RightShifter:
                screenBlock = rightShifterInfoBlock;
                break;
            default:
                return;
        }

        // ShifterDetails turns the raw shifter into display strings with the given resources. It
        // is built before the block is cleared, so its strings are fed straight into the empty
        // block.
        BellevelDetailsActivity.ShifterDetails details = new BellevelDetailsActivity.ShifterDetails(shifter, context.getResources());

        screenBlock.clearInfo();
        String typeString = details.getType();
        screenBlock.feedInfo(context.getString(R.string.diagnostics_type), typeString);

        String statusString = details.getStatus();
        screenBlock.feedInfo(context.getString(R.string.diagnostics_shifter_status), statusString);

        String serialString = details.getSerialNumber();
        screenBlock.feedInfo(context.getString(R.string.diagnostics_shifter_serialno), serialString);

        String firmwareString = details.getFirmwareVersion();
        screenBlock.feedInfo(context.getString(R.string.diagnostics_shifter_firmware), firmwareString);

        String batteryString = details.getBattery();
        screenBlock.feedInfo(context.getString(R.string.diagnostics_shifter_battery), batteryString);

        String addressString = details.getAddress();
        screenBlock.feedInfo(context.getString(R.string.diagnostics_shifter_address), addressString);

        // Publishing here also opens the command section, but the shifter blocks only appear once
        // updateBellevelInfo has set showShifterInfo for a matching monitor type.
        updateCommandInfo();
    }

    @Override
    public void setMotorThresholdValue(@Nullable MotorThresholdValues motorThresholdValues, @NonNull Context context) {
        // Null values leave the previous block and report untouched and skip publishing. Most
        // setters below follow the same rule.
        if (motorThresholdValues == null) {
            return;
        }
        // Both values are turned into strings before the block is cleared, so the block is cleared
        // and refilled in one run with no step that can stop between the two.
        String value1 = String.valueOf(motorThresholdValues.getValue1());
        String value2 = String.valueOf(motorThresholdValues.getValue2());
        motorThresholdValuesBlock.clearInfo();
        motorThresholdValuesBlock.feedInfo(context.getString(R.string.diagnostics_motor_threshold_value_1), value1);
        motorThresholdValuesBlock.feedInfo(context.getString(R.string.diagnostics_motor_threshold_value_2), value2);

        updateCommandInfo();
    }

    @Override
    public void setDiagnosticsSignal(@Nullable DiagnosticSignal diagnosticSignal,
                                     @NonNull BellevelType bellevelType,
                                     @NonNull SubType.Type subType,
                                     @NonNull Context context) {

        if (diagnosticSignal == null) {
            return;
        }
        // The previous signal lines are dropped and the block is rebuilt from this sample only,
        // with no history kept across calls.
        diagnosticSignalBlock.clearInfo();

        // Get flags of reed relay and switches activity state
        DiagnosticSignal.ReedRelaySwitchValue[] reedRelaySwitchValues = diagnosticSignal.getReedRelaySwitchValues();
        List<String> reedRelayValues = new ArrayList<>();
        List<String> switchesValues = new ArrayList<>();

        // The single flag array is split into two lists: left, right and not-triggered go to the
        // reed relay list, and top and bottom switch flags go to the switches list. Unlisted
        // values are ignored.
        for (DiagnosticSignal.ReedRelaySwitchValue value : reedRelaySwitchValues) {
            switch (value) {
                case LeftTriggered:
                    reedRelayValues.add(context.getString(R.string.diagnostics_reed_relay_left));
                    break;
                case RightTriggered:
                    reedRelayValues.add(context.getString(R.string.diagnostics_reed_relay_right));
                    break;
                case NotTriggered:
                    reedRelayValues.add(context.getString(R.string.diagnostics_reed_relay_not_triggered));
                    break;
                case TopSwitchTriggered:
                    switchesValues.add(context.getString(R.string.diagnostics_reed_relay_top));
                    break;
                case BottomSwitchTriggered:
                    switchesValues.add(context.getString(R.string.diagnostics_reed_relay_bottom));
                    break;
                default:
                    break;
            }
        }

        // An empty list is given the not-triggered text, so both lines always show a value. For
        // example, flags of only TopSwitchTriggered give a reed relay line of not triggered.
        if (reedRelayValues.size() == 0) {
            reedRelayValues.add(context.getString(R.string.diagnostics_reed_relay_not_triggered));
        }

        if (switchesValues.size() == 0) {
            switchesValues.add(context.getString(R.string.diagnostics_reed_relay_not_triggered));
        }

        // Convert values to string
        String reedRelayValuesStr = TextUtils.join(",", reedRelayValues);
        String absoluteForce = String.valueOf(diagnosticSignal.getAbsoluteForce());
        String usefulForce = String.valueOf(diagnosticSignal.getUsefulForce());
        // Six decimal places with the default locale, so 12.5 prints as "12.500000", and in
        // locales that use a comma the separator is a comma.
        String calculatedForce = String.format("%.6f", diagnosticSignal.getCalculatedForce());

        diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_absolute_force),
                absoluteForce);
        diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_usefulforce),
                usefulForce);
        diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_calculated_force),
                calculatedForce);
        diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_reed_relay),
                reedRelayValuesStr);

        // Powered trainer signals skip the switches and motor feedback lines entirely. In that
        // case the switches list built above is not used.
        if (diagnosticSignal instanceof PTDiagnosticSignal) {
            PTDiagnosticSignal ptSignal = (PTDiagnosticSignal) diagnosticSignal;
            // AIR monitors and Nucleus sub-types get only the four common lines. Every other type
            // adds the six flywheel, chainwheel and electromagnet lines.
            if (BellevelType.AIR != bellevelType && SubType.Type.Nucleus != subType) {
                // Each value is cast to int and appended to its label, so it prints with no
                // decimal part and is fed as a single string.
                diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_flywheel_impulses) + (int) ptSignal.getFlyweelImpulsesCurrent());
                diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_flywheel_impulses_previous) + (int) ptSignal.getFlyweelImpulsesPrevious());
                diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_chainwheel_impulses) + (int) ptSignal.getChainwheelImpulsesCurrent());
                diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_chainwheel_impulses_previous) + (int) ptSignal.getChainwheelImpulsesPrevious());
                diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_electromag_coil_temp) + (int) ptSignal.getElectromagnetCoilTemperature());
                diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_electromag_resistance) + (int) ptSignal.getElectromagnetResistanceLevel());
            }
        } else {
            // Non-trainer signals add the joined switch flags, for example "top,bottom", and the
            // motor feedback value.
            String motorFeedbackStr = String.valueOf(diagnosticSignal.getMotorFeedback());
            String switchesValuesStr = TextUtils.join(",", switchesValues);
            diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_switches_values), switchesValuesStr);
            diagnosticSignalBlock.feedInfo(context.getString(R.string.diagnostics_signal_block_motor_feedback), motorFeedbackStr);
        }

        updateCommandInfo();
    }

    @Override
    public void setOffsetValue(Integer offsetValue) {
        // Null keeps the last offset and skips publishing. Otherwise the block holds a single
        // unlabeled line with the number.
        if (offsetValue == null) {
            return;
        }
        offsetValueBlock.clearInfo();
        offsetValueBlock.feedInfo(offsetValue.toString());

        updateCommandInfo();
    }

    @Override
    public void setCoefficientValues(@Nullable CoefficientValues coefficientValues, @NonNull Context context) {
        if (coefficientValues == null) {
            return;
        }
        // Each coefficient is formatted with six decimals in the default locale before the block
        // is cleared, for example 0.1 gives "0.100000".
        String coefficient0 = String.format("%.6f", coefficientValues.getCoefficient0());
        String coefficient1 = String.format("%.6f", coefficientValues.getCoefficient1());
        String coefficient2 = String.format("%.6f", coefficientValues.getCoefficient2());
        coefficientValuesBlock.clearInfo();
        coefficientValuesBlock.feedInfo(context.getString(R.string.diagnostics_coefficient_0), coefficient0);
        coefficientValuesBlock.feedInfo(context.getString(R.string.diagnostics_coefficient_1), coefficient1);
        coefficientValuesBlock.feedInfo(context.getString(R.string.diagnostics_coefficient_2), coefficient2);

        updateCommandInfo();
    }

    @Override
    public void setBikeRunningTime(@Nullable BikeRunningTime bikeRunningTime, @NonNull Context context) {
        if (bikeRunningTime == null) {
            return;
        }
        // DateUtils.formatSecondsAsTime turns both counters, which are in seconds, into display
        // text. The true flag is passed for both so riding and powered-on time read the same way.
        String ridingTime = DateUtils.formatSecondsAsTime(bikeRunningTime.getRidingTime(), true, context);
        String poweredOnTime = DateUtils.formatSecondsAsTime(bikeRunningTime.getPoweredOnTime(), true, context);
        // The write cycle count is shown as a raw number with no formatting.
        String writeCycles = String.valueOf(bikeRunningTime.getWriteCycles());

        bikeRunningTimeBlock.clearInfo();
        bikeRunningTimeBlock.feedInfo(context.getString(R.string.diagnostics_riding_time), ridingTime);
        bikeRunningTimeBlock.feedInfo(context.getString(R.string.diagnostics_powered_on_time), poweredOnTime);
        bikeRunningTimeBlock.feedInfo(context.getString(R.string.diagnostics_write_cycles), writeCycles);

        updateCommandInfo();
    }

    @Override
    public void setResistanceAlgorithm(@Nullable ResistanceAlgorithm resistanceAlgorithm, @NonNull Context context) {
        if (resistanceAlgorithm == null) {
            return;
        }

        // Only Experimental gets the experimental text. Any other non-null algorithm is shown as
        // stable.
        String resistanceAlgorithmValue = ResistanceAlgorithm.Experimental.equals(resistanceAlgorithm)
                ? context.getString(R.string.diagnostics_algorithm_experimental)
                : context.getString(R.string.diagnostics_algorithm_stable);

        resistanceAlgorithmBlock.clearInfo();
        resistanceAlgorithmBlock.feedInfo(context.getString(R.string.diagnostics_algorithm), resistanceAlgorithmValue);
        updateCommandInfo();
    }

    @Override
    public void setExamMode(boolean examModeEnabled, @NonNull Context context) {
        // The block is filled either way, but the flag hides it when exam mode is off, so the
        // disabled text is only stored, not shown.
        showExamMode = examModeEnabled;
        examModeBlock.clearInfo();
        examModeBlock.feedInfo(context.getString(R.string.diagnostics_exam_mode_simulation),
                examModeEnabled
                        ? context.getString(R.string.diagnostics_exam_mode_enabled)
                        : context.getString(R.string.diagnostics_exam_mode_disabled));
        updateCommandInfo();
    }

    @Override
    public void setGearsConfig(@NonNull GearConfiguration gearsConfig, @NonNull Context context) {
        // Once any gear configuration arrives, the section stays visible for the life of this
        // object, because nothing in this class sets the flag back to false.
        showGearsConfig = true;
        gearsConfigBlock.clearInfo();
        gearsConfigBlock.feedInfo(gearsConfig.getDescription(context.getResources()));
        updateCommandInfo();
    }

    @Override
    public void setShifterConfig(@NonNull ShifterConfig shifterConfig) {
        // Unlike the other setters, this one does not publish or open the command section. The new
        // text appears at the next updateState or publishing setter, and only once command data
        // has arrived.
        showShifterConfig = true;
        shifterConfigBlock.clearInfo();
        shifterConfigBlock.feedInfo(shifterConfig.getDescription());
    }

    @Override
    public void setUsbChipFirmwareVersion(@Nullable FirmwareVersion usbChipfirmwareVersion, @NonNull Context context) {
        // Null firmware leaves the block unchanged. The block is only shown when
        // updateBellevelInfo has set showUsbChipInfo.
        if (usbChipfirmwareVersion == null) {
            return;
        }
        usbFirmwareVersionBlock.clearInfo();
        usbFirmwareVersionBlock.feedInfo(context.getString(R.string.diagnostics_firmware_version), usbChipfirmwareVersion.getVersion());
        updateCommandInfo();
    }

    @Override
    public void setBikeFeatures(BikeFeatures bikeFeatures) {
        // Stored before any checks, including null, so a later updateBellevelInfo sees exactly
        // what was last passed here.
        this.bikeFeatures = bikeFeatures;

        // Defaults to ATOM, so a null feature set goes into the branch below.
        BellevelType bellevelType = BellevelType.ATOM;
        if (bikeFeatures != null) {
            bellevelType = bikeFeatures.getBellevelType();
        }

        // A null feature set is treated as an Atom with switches, so the motor threshold block is
        // reset to not applicable and hidden. For this to stick, it must run after
        // updateBellevelInfo, because that method sets showMotorInfo back to true for Atom, Atom
        // 2020 and Proton.
        if (bikeFeatures == null || bikeFeatures.hasSwitches()) {
            // Motor threshold values are not applicable to an Atom with switches
            if (BellevelType.ATOM.equals(bellevelType)) {
                motorThresholdValuesBlock.clearInfo();
                motorThresholdValuesBlock.feedInfo(notApplicable);
                showMotorInfo = false;
            }
        }

        // Only ever switches the resistance section on. A later feature set that cannot set the
        // algorithm does not hide it again.
        if (bikeFeatures != null && bikeFeatures.canSetResistanceAlgorithm()) {
            showResistanceAlgorithm = true;
        }

        updateCommandInfo();
    }

    @Override
    public void setDiagnosticTestValues(@Nullable List<? extends PTDiagnosticTestResult> diagnosticTestResult, @NonNull Context context) {

        // Null means no result: the block and report are left as they were and nothing is
        // published.
        if (diagnosticTestResult == null) {
            return;
        }

        diagnosticTestConfigBlock.clearInfo();

        // An empty list resets the block to the not-applicable text. A non-empty list replaces it
        // with one line per known test.
        if (diagnosticTestResult.isEmpty()) {
            diagnosticTestConfigBlock.feedInfo(notApplicable);
        } else {

            for (PTDiagnosticTestResult result : diagnosticTestResult) {
                // Results whose test id has no matching PTDiagnosticTest are skipped. If every id
                // is unknown, the block stays cleared with no lines.
                PTDiagnosticTest test = PTDiagnosticTest.fromCode(result.testId);
                if (test != null) {
                    diagnosticTestConfigBlock.feedInfo(test.friendlyName(),
                            context.getString(result.success ? R.string.success_lc : R.string.fail_lc));
                }
            }
        }

        // Publishes even when the list was empty, and this also opens the command section.
        updateCommandInfo();
    }
}
