/*
 * Builds a plain-text diagnostics report from labelled sections for the user, the app, the phone,
 * the connected bike and values read back from the bike. Each section lives in an InfoBlock that
 * starts as N/A and is cleared and refilled by its own update or set method. getAggregatedInfo
 * joins the blocks in a fixed order, adding the command sections only once some command value has
 * arrived and each optional section only when its show flag is on. Bike and command updates push
 * the joined text through a BehaviorSubject at once. The user, app and device updates only refill
 * their blocks and wait for the next updateState.
 */
package com.bellevel.powerapp.diagnostics;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.BellevelDetailsActivity;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager;
import com.bellevel.powerapp.communication.manager.SensorManager;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.core.model.AuthenticationDetails;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.service.IntegrationService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class DiagnosticsFormatter {

    private static final String PREFIX = " - ";
    private static final String SUFFIX = "\n";
    private static final String NA = "N/A";
    /**
     * One formatter instance, built from PREFIX and SUFFIX, is shared by every block, so all
     * sections format their entries the same way.
     */
    private final InfoFormatter infoFormatter = new SimpleInfoFormatter(PREFIX, SUFFIX);

    /**
     * These four sections are appended on every aggregation, whatever the flags say.
     */
    private final InfoBlock userInfoBlock = new InfoBlock(infoFormatter, "User:");
    private final InfoBlock appInfoBlock = new InfoBlock(infoFormatter, "App:");
    private final InfoBlock deviceInfoBlock = new InfoBlock(infoFormatter, "Mobile Device:");
    private final InfoBlock bikeInfoBlock = new InfoBlock(infoFormatter, "Bike:");

    /**
     * Set to true only by updateCommandInfo and never cleared in this class; until then every
     * block below is left out of the report.
     */
    private boolean hasCommandInfo = false;

    /**
     * Blocks below are included only when hasCommandInfo is true; most of them are further gated
     * by a show flag.
     */
    private final InfoBlock leftShifterInfoBlock = new InfoBlock(infoFormatter, "Left Shifter:");
    private final InfoBlock rightShifterInfoBlock = new InfoBlock(infoFormatter, "Right Shifter:");
    private final InfoBlock motorThresholdValuesBlock = new InfoBlock(infoFormatter, "Motor Threshold Values:");
    private final InfoBlock bikeRunningTimeBlock = new InfoBlock(infoFormatter, "Running Time:");
    private final InfoBlock usbFirmwareVersionBlock = new InfoBlock(infoFormatter, "USB Module:");
    private final InfoBlock offsetValueBlock = new InfoBlock(infoFormatter, "Offset Value:");
    private final InfoBlock coefficientValuesBlock = new InfoBlock(infoFormatter, "Coefficient Values:");
    private final InfoBlock diagnosticSignalBlock = new InfoBlock(infoFormatter, "Signal:");

    private final InfoBlock resistanceAlgorithmBlock = new InfoBlock(infoFormatter, "Resistance Algorithm:");
    private final InfoBlock examModeBlock = new InfoBlock(infoFormatter, "Exam Mode:");
    private final InfoBlock gearsConfigBlock = new InfoBlock(infoFormatter, "Gears Configuration:");


    /**
     * Seeded with an empty string, so a subscriber arriving before the first updateState receives
     * "" rather than waiting.
     */
    private BehaviorSubject<String> diagnosticsSubject = BehaviorSubject.create("");

    /**
     * Only updateBellevelInfo, setBikeFeatures and setExamMode ever turn one of these flags off
     * again.
     */
    private boolean showShifterInfo = false;
    private boolean showMotorInfo = false;
    private boolean showResistanceAlgorithm = false;
    private boolean showExamMode = false;
    private boolean showGearsConfig = false;
    private boolean showUsbChipInfo = false;

    /**
     * Kept so updateBellevelInfo can add the Pro or Trainer suffix; stays null until
     * setBikeFeatures is called.
     */
    private DiagnosticsManager.BikeFeatures bikeFeatures = null;

    /**
     * Every block starts with a single N/A entry, so a section that is shown but never filled
     * still prints a placeholder instead of an empty heading.
     */
    public DiagnosticsFormatter(){
        userInfoBlock.feedInfo(NA);
        appInfoBlock.feedInfo(NA);
        deviceInfoBlock.feedInfo(NA);
        bikeInfoBlock.feedInfo(NA);
        leftShifterInfoBlock.feedInfo(NA);
        rightShifterInfoBlock.feedInfo(NA);
        motorThresholdValuesBlock.feedInfo(NA);
        bikeRunningTimeBlock.feedInfo(NA);
        resistanceAlgorithmBlock.feedInfo(NA);
        examModeBlock.feedInfo(NA);
        gearsConfigBlock.feedInfo(NA);
        usbFirmwareVersionBlock.feedInfo(NA);
        offsetValueBlock.feedInfo(NA);
        coefficientValuesBlock.feedInfo(NA);
        diagnosticSignalBlock.feedInfo(NA);
    }

    /**
     * Exposes the subject read-only, so callers can subscribe but cannot push their own strings; a
     * new subscriber first gets the latest published report.
     */
    public Observable<String> getDiagnosticStringObservable(){
        return diagnosticsSubject.asObservable();
    }

    /**
     * Rebuilds the whole report from the current blocks and emits it; the only place the subject
     * receives a value.
     */
    public void updateState(){
        diagnosticsSubject.onNext(getAggregatedInfo());
    }

    /**
     * Builds the same text as updateState but returns it without emitting, so subscribers see no
     * change.
     */
    public String getDiagnosticsInfo(){
        return getAggregatedInfo();
    }

    /**
     * Section order is fixed: user, app, device and bike first, then USB module, running time,
     * resistance algorithm, gears, exam mode, both shifters, motor thresholds, offset,
     * coefficients and signal.
     */
    private String getAggregatedInfo(){
        StringBuilder infoBuilder = new StringBuilder();

        infoBuilder.append(userInfoBlock.toString());
        infoBuilder.append(appInfoBlock.toString());
        infoBuilder.append(deviceInfoBlock.toString());
        infoBuilder.append(bikeInfoBlock.toString());

        // With no command data yet, the report holds only the first four sections, even if a show
        // flag is already true.
        if(hasCommandInfo){

            if(showUsbChipInfo) {
                infoBuilder.append(usbFirmwareVersionBlock.toString());
            }
            infoBuilder.append(bikeRunningTimeBlock.toString());

            if(showResistanceAlgorithm) {
                infoBuilder.append(resistanceAlgorithmBlock.toString());
            }

            if(showGearsConfig) {
                infoBuilder.append(gearsConfigBlock.toString());
            }

            if(showExamMode) {
                infoBuilder.append(examModeBlock.toString());
            }

            if(showShifterInfo) {
                infoBuilder.append(leftShifterInfoBlock.toString());
                infoBuilder.append(rightShifterInfoBlock.toString());
            }

            if(showMotorInfo) {
                infoBuilder.append(motorThresholdValuesBlock.toString());
            }

            // Offset, coefficient and signal blocks have no show flag; once command info exists
            // they always print, as N/A if never set.
            infoBuilder.append(offsetValueBlock.toString());
            infoBuilder.append(coefficientValuesBlock.toString());
            infoBuilder.append(diagnosticSignalBlock.toString());
        }

        return infoBuilder.toString();
    }

    /**
     * Reads the user from UserService rather than from details; details only adds the optional
     * linked-account lines. Does not emit, so callers need updateState afterwards for subscribers
     * to see the change.
     */
    public void updateUserInfo(AuthenticationDetails details){
        userInfoBlock.clearInfo();
        User user = UserService.getInstance().getCurrentUser();
        // With no current user the block stays cleared, so the User section keeps its heading but
        // loses even the N/A placeholder.
        if(user == null) {
            return;
        }

        userInfoBlock.feedInfo("User id: ", user.getId());
        userInfoBlock.feedInfo("Display name: ", user.getDisplayName());
        userInfoBlock.feedInfo("Username: ", user.getUsername());

        // When details is null only the id, display name and username lines are written.
        if(details != null) {
            String vanityName = details.getVanityName();
            if(!CommonUtils.isNullOrEmpty(vanityName)) {
                userInfoBlock.feedInfo("Vanity name: ", vanityName);
            }

            if(details.hasEmail()) {
                userInfoBlock.feedInfo("Email: ", details.getEmail());
            }

            // For each linked account the has check gates the section, and an id that is null or
            // empty is still skipped.
            if(details.hasTwitterDetails()) {
                String twitterId = details.getTwitterId();
                if(!CommonUtils.isNullOrEmpty(twitterId)) {
                    userInfoBlock.feedInfo("Twitter id: ", twitterId);
                }
                String twitterScreenName = details.getTwitterScreenName();
                if(!CommonUtils.isNullOrEmpty(twitterScreenName)) {
                    userInfoBlock.feedInfo("Twitter screen name: ", twitterScreenName);
                }
            }

            if(details.hasFacebookDetails()) {
                String facebookId = details.getFacebookId();
                if(!CommonUtils.isNullOrEmpty(facebookId)) {
                    userInfoBlock.feedInfo("Facebook id: ", facebookId);
                }
            }

            if(details.hasStravaDetails()) {
                String stravaId = details.getStravaId();
                if(!CommonUtils.isNullOrEmpty(stravaId)) {
                    userInfoBlock.feedInfo("Strava id: ", stravaId);
                }
            }

            if(details.hasGarminConnectDetails()) {
                String garminId = details.getGarminConnectId();
                if(!CommonUtils.isNullOrEmpty(garminId)) {
                    userInfoBlock.feedInfo("Garmin Connect id: ", garminId);
                }
            }

            if(details.hasTrainingPeaksDetails()) {
                String trainingPeaksId = details.getTrainingPeaksId();
                if(!CommonUtils.isNullOrEmpty(trainingPeaksId)) {
                    userInfoBlock.feedInfo("TrainingPeaks id: ", trainingPeaksId);
                }
            }

            // This line is reached only when details is non-null, so a connected fitness link is
            // not reported for a user without details.
            if(IntegrationService.getInstance().isFitConnected()) {
                userInfoBlock.feedInfo("Google Fit: connected");
            }
        }
    }

    /**
     * Every value here except the app name is a literal in this method rather than read from the
     * package at runtime. Does not emit.
     */
    public void updateApplicationInfo(Context context){
        appInfoBlock.clearInfo();
        appInfoBlock.feedInfo("Name: ", context.getString(R.string.app_name));
        appInfoBlock.feedInfo("Package: ", "com.bellevel.powerapp");
        appInfoBlock.feedInfo("Version name: ", "3.6.2");
        appInfoBlock.feedInfo("Version code: ", String.valueOf(30603499));
        String date = DateUtils.formatRfc3339(new Date(1571467157289L));
        appInfoBlock.feedInfo("Build date: ", date);
    }

    /**
     * Gathers model, OS, memory, battery, radio, network and Play services state on each call;
     * does not emit, so call updateState afterwards.
     */
    public void updateDeviceInfo(Context context){
        deviceInfoBlock.clearInfo();
        deviceInfoBlock.feedInfo("Device: ", Build.BRAND , " " , Build.MODEL);
        deviceInfoBlock.feedInfo("OS: ", "Android " , Build.VERSION.RELEASE);
        deviceInfoBlock.feedInfo("Android SDK: ", String.valueOf(Build.VERSION.SDK_INT) );

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager both memory lines are omitted, while the battery and later
        // lines are still written.
        if(activityManager != null) {
            ActivityManager.MemoryInfo deviceMemoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(deviceMemoryInfo);
            // Bytes are divided by this constant to get the GB figures. For example totalMem equal
            // to 4.0 and availMem to 1.5 after the division give "2.5 GB / 4 GB", with at most two
            // decimals.
            float totalMem = deviceMemoryInfo.totalMem / 1073741824f;
            float availMem = deviceMemoryInfo.availMem / 1073741824f;

            String used = MessageFormat.format("{0,number,#.##} GB / ", totalMem - availMem);
            String total = MessageFormat.format("{0,number,#.##} GB", totalMem);
            deviceInfoBlock.feedInfo("Device memory: ", used, total);

            // App memory uses the runtime's current heap size as the total; used is that size
            // minus its free part, e.g. 64 MB heap with 24 MB free prints "40 MB / 64 MB".
            Runtime rt = Runtime.getRuntime();
            float maxMem = rt.totalMemory() / 1048576f;
            float freeMem = rt.freeMemory() / 1048576f;

            String usedAppMem = MessageFormat.format("{0,number,#.#} MB / ", maxMem - freeMem);
            String totalAppMem = MessageFormat.format("{0,number,#.#} MB", maxMem);
            deviceInfoBlock.feedInfo("App memory: ", usedAppMem, totalAppMem);
        }

        // Passing a null receiver only returns the sticky battery broadcast without subscribing,
        // so nothing needs unregistering.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Percentage is level over scale; level 3 with scale 4 gives 75, printed as "75%".
            float batteryPct = (level / (float) scale) * 100;
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery is reported as charging too, so a plugged-in full phone shows
            // "(charging)".
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

            String value = MessageFormat.format("{0,number,#.#}%", batteryPct);
            if(isCharging) {
                value += " (charging)";
            }

            deviceInfoBlock.feedInfo("Battery level: ", value);
        }

        boolean isBluetoothEnabled = isBluetoothEnabled(context);
        String bluetoothValue = isBluetoothEnabled ? "On" : "Off";
        deviceInfoBlock.feedInfo("Bluetooth: ", bluetoothValue);

        boolean isLocationServicesEnabled = isLocationServicesEnabled(context);
        String locationServicesValue = isLocationServicesEnabled ? "On" : "Off";
        deviceInfoBlock.feedInfo("Location services: ", locationServicesValue);

        String networkType = getInternetConnectionType(context);
        deviceInfoBlock.feedInfo("Network: ", networkType);

        // Combines version and state on one line, for example a version string followed by "
        // (OK)", or "N/A (Missing)" when the package is not installed.
        deviceInfoBlock.feedInfo("Google Play Services: ", getGooglePlayServicesVersion(context),
                " (", getGooglePlayServicesState(context), ")");
    }

    /**
     * Rebuilds the bike section from the monitor and emits the report even when monitor is null;
     * in that case the block is left empty and the show flags keep their previous values.
     */
    public void updateBellevelInfo(Monitor monitor , Date lastUsed){
        bikeInfoBlock.clearInfo();
        if(monitor!=null) {
            // Shifter, motor and USB sections are enabled only for ATOM bikes, and for any other
            // type these flags are set back to false.
            showShifterInfo = monitor.getBellevelType() == Monitor.BellevelType.ATOM;
            showMotorInfo =  monitor.getBellevelType() == Monitor.BellevelType.ATOM;

            showUsbChipInfo = monitor.getBellevelType() == Monitor.BellevelType.ATOM;

            bikeInfoBlock.feedInfo("Model: ", monitor.getBellevelName());
            bikeInfoBlock.feedInfo("Serial number: ", monitor.getCompleteSerialNumber());
            bikeInfoBlock.feedInfo("Communication: ", monitor.getType().getCode());

            FirmwareVersion firmware = monitor.getFirmware();
            if (firmware != null) {
                String version = "Firmware version: " + firmware.getVersion();
                // MODEL_B firmware gets the module firmware in parentheses instead of a beta tag,
                // so a MODEL_B beta build shows no "[BETA]".
                if (monitor.getBellevelType() == Monitor.BellevelType.MODEL_B) {
                    version += " (" + monitor.getModuleFirmware() + ")";
                } else if (firmware.isBetaFirmware()) {
                    version += " [BETA]";
                }
                bikeInfoBlock.feedInfo(version);
            }

            if (monitor.getSoftDeviceVersion() != null) {
                // Printed as four upper-case hex digits; a value of 140 becomes "0x008C".
                bikeInfoBlock.feedInfo("Soft Device version: ", String.format("0x%04X", (int) monitor.getSoftDeviceVersion()));
            }

            if (monitor.getBootloaderVersion() != null) {
                bikeInfoBlock.feedInfo("Bootloader version: ", monitor.getBootloaderVersion().toString());
            }

            // Crank length is scaled by 1000 and rounded to whole millimetres, so 0.17 prints as
            // "170 mm".
            bikeInfoBlock.feedInfo("Crank length: ", MessageFormat.format("{0,number,0} mm", monitor.getCrankLength() * 1000.0));

            if(Monitor.BellevelType.COMMERCIAL_MONITOR.equals(monitor.getBellevelType())) {
                Monitor.SubType sensorBoardType = monitor.getSubType();

                if(!Monitor.SubType.isUndefined(sensorBoardType)) {
                    // Three outcomes: no bikeFeatures gives no suffix, a Pro model gives " (Pro)",
                    // otherwise " (Trainer)". If setBikeFeatures runs after this method, the
                    // suffix appears only on the next updateBellevelInfo call.
                    Boolean isProBike = bikeFeatures != null ? bikeFeatures.isProModel() : null;
                    String botTypeSuffix = isProBike != null ? (isProBike ? " (Pro)" : " (Trainer)") : "";

                    bikeInfoBlock.feedInfo("Sensor board type: ", sensorBoardType.getType().getName() + botTypeSuffix);

                    // A partial sensor board reports only its type; the serial, firmware, soft
                    // device and address lines are written only for a complete one.
                    if(!sensorBoardType.isPartial()) {
                        bikeInfoBlock.feedInfo("Sensor board serial number: ", String.valueOf(sensorBoardType.getSerialNumber()));
                        bikeInfoBlock.feedInfo("Sensor board firmware version: ", sensorBoardType.getFirmwareVersion().getVersion());
                        bikeInfoBlock.feedInfo("Sensor board soft device version: ", String.format("0x%04X", sensorBoardType.getSoftDeviceVersion()));
                        bikeInfoBlock.feedInfo("Sensor board address: ", sensorBoardType.getAddressText());
                    }
                } else {
                    bikeInfoBlock.feedInfo("Sensor board type: ", "UNDEFINED");
                }
            }

            // An explicit lastUsed argument wins over the monitor's own value; if the formatted
            // result is null or empty the line shows "--".
            if(lastUsed == null) {
                lastUsed = monitor.getLastUsed();
            }
            String lastUsedString = DateUtils.formatRfc3339(lastUsed);

            if (CommonUtils.isNullOrEmpty(lastUsedString)) {
                lastUsedString = "--";
            }
            bikeInfoBlock.feedInfo("Last used: ", lastUsedString);
        }
        updateState();
    }

    /**
     * Reports Off when the BluetoothManager or its adapter is unavailable, as well as when the
     * adapter is disabled.
     */
    private boolean isBluetoothEnabled(Context context){
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager != null) {
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            if(adapter != null && adapter.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    private String getInternetConnectionType(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null) {
            return "Unknown";
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network still connecting counts as connected, so its type name, such as WIFI or
        // MOBILE, is shown rather than Disconnected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if(!isConnected) {
            return "Disconnected";
        }
        return activeNetwork.getTypeName();
    }

    private boolean isLocationServicesEnabled(Context context) {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            // a missing setting counts as disabled
        }
        // Zero is the platform's location-off mode, so any other mode counts as On.
        return locationMode != 0;
    }

    private String getGooglePlayServicesVersion(Context context){
        try {
            return context.getPackageManager()
                    .getPackageInfo(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }

    /**
     * Maps the common availability codes to short labels; any code not listed here falls through
     * to "Unknown".
     */
    private String getGooglePlayServicesState(Context applicationContext) {
        int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext);
        switch (statusCode) {
            case ConnectionResult.SUCCESS:
                return "OK";
            case ConnectionResult.SERVICE_MISSING:
                return "Missing";
            case ConnectionResult.SERVICE_UPDATING:
                return "Updating";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "Update Required";
            case ConnectionResult.SERVICE_DISABLED:
                return "Disabled";
            case ConnectionResult.SERVICE_INVALID:
                return "Invalid";
        }
        return "Unknown";
    }

    /**
     * Called at the end of every command setter; marks command data as present and emits the
     * report.
     */
    public void updateCommandInfo(){
        hasCommandInfo = true;
        updateState();
    }

    /**
     * Null shifters and sensors that are neither left nor right shifters are ignored without
     * emitting; otherwise the matching block is rebuilt from ShifterDetails.
     */
    public void updateShifterInfo(SensorManager.Shifter shifter){
        if(shifter == null) {
            return;
        }
        InfoBlock shifterInfoBlock;
        switch (shifter.getSensor().getType()){
            case LeftShifter:{
                shifterInfoBlock = leftShifterInfoBlock;
            }break;
            case RightShifter: {
                shifterInfoBlock = rightShifterInfoBlock;
            }break;
            default:
                return;
        }
        BellevelDetailsActivity.ShifterDetails shifterDetails = new BellevelDetailsActivity.ShifterDetails(shifter);

        shifterInfoBlock.clearInfo();
        shifterInfoBlock.feedInfo("Type: ", shifterDetails.type);
        shifterInfoBlock.feedInfo("Status: ", shifterDetails.status);
        shifterInfoBlock.feedInfo("S/N: ", shifterDetails.sn);
        shifterInfoBlock.feedInfo("Firmware: ", shifterDetails.firmwareVersion);
        shifterInfoBlock.feedInfo("Battery: ", shifterDetails.battery);
        shifterInfoBlock.feedInfo("Address: ", shifterDetails.address);

        updateCommandInfo();
    }

    /**
     * Replaces the motor block's contents, but the block prints only while showMotorInfo is true.
     */
    public void setMotorThresholdValue(DiagnosticsManager.MotorThresholdValues motorThresholdValues){
        if(motorThresholdValues == null) {
            return;
        }

        String value1 = String.valueOf(motorThresholdValues.getValue1());
        String value2 = String.valueOf(motorThresholdValues.getValue2());

        motorThresholdValuesBlock.clearInfo();
        motorThresholdValuesBlock.feedInfo("Value 1: ", value1);
        motorThresholdValuesBlock.feedInfo("Value 2: ", value2);

        updateCommandInfo();
    }

    /**
     * Splits the signal's states into reed relay and switch lists and fills the Signal block; a
     * null signal is ignored.
     */
    public void setDiagnosticsSignal(DiagnosticsManager.DiagnosticSignal diagnosticSignal){
        if(diagnosticSignal == null) {
            return;
        }

        DiagnosticsManager.DiagnosticSignal.ReedRelaySwitchValue reedRelaySwitchValue[] = diagnosticSignal.getReedRelaySwitchValues();
        List<String> reedRelayValues = new ArrayList<>();
        List<String> switchValues = new ArrayList<>();

        // Each entry goes to exactly one list and duplicates are kept: [LeftTriggered,
        // RightTriggered, TopSwitchTriggered] gives Reed Relay "Left,Right" and Switches "Top".
        for (int i=0;i<reedRelaySwitchValue.length;i++) {
            switch (reedRelaySwitchValue[i]) {
                case NotTriggered :
                    reedRelayValues.add("Not Triggered");
                    break;
                case LeftTriggered:
                    reedRelayValues.add("Left");
                    break;
                case RightTriggered:
                    reedRelayValues.add("Right");
                    break;
                case TopSwitchTriggered:
                    switchValues.add("Top");
                    break;
                case BottomSwitchTriggered:
                    switchValues.add("Bottom");
                    break;
            }
        }

        // An empty list is shown as "Not Triggered", so an input of only switch states still
        // prints a reed relay value, and the reverse.
        if(reedRelayValues.size() == 0) {
            reedRelayValues.add("Not Triggered");
        }

        if(switchValues.size() == 0) {
            switchValues.add("Not Triggered");
        }

        String absoluteForce = String.valueOf(diagnosticSignal.getAbsoluteForce());
        String usefulForce = String.valueOf(diagnosticSignal.getUsefulForce());
        // Formatted with six decimals using the default locale, so the decimal separator follows
        // the device's language settings.
        String calculatedForce = String.format("%.6f", diagnosticSignal.getCalculatedForce());
        String motorFeedback = String.valueOf(diagnosticSignal.getMotorFeedback());
        String reedRelayValuesString = TextUtils.join(",", reedRelayValues);
        String switchValuesString = TextUtils.join(",", switchValues);

        diagnosticSignalBlock.clearInfo();
        diagnosticSignalBlock.feedInfo("Absolute Force: ", absoluteForce);
        diagnosticSignalBlock.feedInfo("UsefulForce: ", usefulForce);
        diagnosticSignalBlock.feedInfo("Calculated Force: ", calculatedForce);
        diagnosticSignalBlock.feedInfo("Reed Relay: ", reedRelayValuesString);
        diagnosticSignalBlock.feedInfo("Switches Values: ", switchValuesString);
        diagnosticSignalBlock.feedInfo("Motor Feedback: ", motorFeedback);

        updateCommandInfo();
    }

    /**
     * Stores the offset as a single entry; null is ignored and leaves the previous value.
     */
    public void setOffsetValue(Integer offsetValue){
        if(offsetValue == null) {
            return;
        }

        offsetValueBlock.clearInfo();
        offsetValueBlock.feedInfo(offsetValue.toString());

        updateCommandInfo();
    }

    public void setCoefficientValues(DiagnosticsManager.CoefficientValues coefficientValues){
        if(coefficientValues == null) {
            return;
        }

        String coef0 = String.format("%.6f", coefficientValues.getCoefficient0());
        String coef1 = String.format("%.6f", coefficientValues.getCoefficient1());
        String coef2 = String.format("%.6f", coefficientValues.getCoefficient2());

        coefficientValuesBlock.clearInfo();
        coefficientValuesBlock.feedInfo("Coefficient 0: ",  coef0);
        coefficientValuesBlock.feedInfo("Coefficient 1: ",  coef1);
        coefficientValuesBlock.feedInfo("Coefficient 2: ",  coef2);

        updateCommandInfo();
    }

    /**
     * Riding and powered-on times arrive as seconds and are formatted by DateUtils; write cycles
     * print as a plain number.
     */
    public void setBikeRunningTime(DiagnosticsManager.BikeRunningTime bikeRunningTime){
        if(bikeRunningTime == null) {
            return;
        }

        String ridingTime = DateUtils.formatSecondsAsTime(bikeRunningTime.getRidingTime());
        String poweredOnTime = DateUtils.formatSecondsAsTime(bikeRunningTime.getPoweredOnTime());
        String writeCycles = String.valueOf(bikeRunningTime.getWriteCycles());

        bikeRunningTimeBlock.clearInfo();
        bikeRunningTimeBlock.feedInfo("Riding Time: ", ridingTime);
        bikeRunningTimeBlock.feedInfo("Powered On Time: ", poweredOnTime);
        bikeRunningTimeBlock.feedInfo("Write Cycles: ", writeCycles);

        updateCommandInfo();
    }

    /**
     * Any algorithm other than Experimental is labelled Stable. This block prints only after
     * setBikeFeatures has enabled showResistanceAlgorithm.
     */
    public void setResistanceAlgorithm(DiagnosticsManager.ResistanceAlgorithm resistanceAlgorithm){
        if(resistanceAlgorithm == null) {
            return;
        }

        String algorithmName = DiagnosticsManager.ResistanceAlgorithm.Experimental.equals(resistanceAlgorithm) ? "Experimental" : "Stable";
        resistanceAlgorithmBlock.clearInfo();
        resistanceAlgorithmBlock.feedInfo("Algorithm: ",  algorithmName);

        updateCommandInfo();
    }

    /**
     * Null counts as false. The same flag gates the block, so the Exam Mode section appears only
     * when the mode is enabled and never actually prints "Disabled".
     */
    public void setExamMode(Boolean examModeBoolean){
        showExamMode = Boolean.TRUE.equals(examModeBoolean);
        examModeBlock.clearInfo();
        examModeBlock.feedInfo("Simulation: ", showExamMode ? "Enabled" : "Disabled");
        updateCommandInfo();
    }

    /**
     * Always enables the gears section; the config line prints the code followed by " speed", and
     * only the ELEVEN configuration also lists its gear array.
     */
    public void setGearsConfig(DiagnosticsManager.GearsConfiguration gearsConfig){
        showGearsConfig = true;
        gearsConfigBlock.clearInfo();
        gearsConfigBlock.feedInfo("Config: ",  String.format("%d speed", gearsConfig.getCode()));

        if(DiagnosticsManager.GearsConfiguration.ELEVEN.equals(gearsConfig)) {
            gearsConfigBlock.feedInfo("Standard Gears: ",  Arrays.toString(gearsConfig.getGears()));
        }
        updateCommandInfo();
    }

    /**
     * Fills the USB module line, which prints only for ATOM bikes, where updateBellevelInfo has
     * set showUsbChipInfo.
     */
    public void setUsbChipFirmwareVersion(FirmwareVersion usbModuleFirmwareVersion){
        if(usbModuleFirmwareVersion == null) {
            return;
        }
        usbFirmwareVersionBlock.clearInfo();
        usbFirmwareVersionBlock.feedInfo("Firmware Version: ", usbModuleFirmwareVersion.getVersion());
        updateCommandInfo();
    }

    /**
     * Stores the features for later bike-info updates, may hide the motor section, may enable the
     * resistance algorithm section, then emits.
     */
    public void setBikeFeatures(DiagnosticsManager.BikeFeatures bikeFeatures){
        this.bikeFeatures = bikeFeatures;

        // Missing features are treated as an ATOM bike, so a null argument also resets the motor
        // block to N/A and hides it.
        Monitor.BellevelType type = null;
        if(null != bikeFeatures){
            type = bikeFeatures.getBellevelType();
        }else{
            type = Monitor.BellevelType.ATOM;
        }

        if((bikeFeatures == null || bikeFeatures.hasSwitches() ) && Monitor.BellevelType.ATOM.equals(type)) {
            motorThresholdValuesBlock.clearInfo();
            motorThresholdValuesBlock.feedInfo(NA);
            // updateBellevelInfo sets this flag true again for ATOM bikes, so whichever of the two
            // runs last decides whether motor values show.
            showMotorInfo = false;
        }

        // Only ever turns the resistance algorithm section on; a later bike that cannot set it
        // leaves the flag true.
        if(bikeFeatures != null && bikeFeatures.canSetResistanceAlgorithm()) {
            showResistanceAlgorithm = true;
        }

        updateCommandInfo();
    }
}
