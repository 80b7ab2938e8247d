/*
 * Shows a diagnostics screen where one text view holds a report string emitted by the injected
 * formatter, another holds formatted debug messages, and a share menu item sends both to Zendesk
 * support. The host pushes bike, shifter, motor and test data through the public setters, and each
 * of them only forwards to the formatter. Between onStart and onStop the formatter's string
 * observable sets the info text, and user, application and device details are handed to the
 * formatter on resume and whenever new authentication details arrive. Sending support info depends
 * on a per-user consent flag kept in user preferences, which a dialog asks for.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.application.Configuration;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.gearing.GearConfiguration;
import com.bellevel.powerapp.communication.gearing.ShifterConfig;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.config.RemoteConfigRepository;
import com.bellevel.powerapp.core.model.AuthenticationDetails;
import com.bellevel.powerapp.core.model.DebugMessage;
import com.bellevel.powerapp.core.model.formatter.DebugMessagesFormatter;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.DebugMessageService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper;
import com.bellevel.powerapp.ui.dialogs.GeneralDialogFragment;
import com.bellevel.powerapp.ui.main.settings.knownWattbikes.BellevelDetailsActivity;
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@AndroidEntryPoint
public class DiagnosticsFragment extends Hilt_DiagnosticsFragment implements GeneralDialogFragment.OnDialogFragmentClickListener {

    /**
     * Tag under which the consent dialog is added to the child fragment manager and found again
     * after recreation; it ends with the fully qualified class name, giving
     * FRAGMENT:TAG:DIALOG:ZENDESK:CONSENT:com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFragment.
     */
    private static final String DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG = String.format("FRAGMENT:TAG:DIALOG:ZENDESK:CONSENT:%s",
                                                                                    DiagnosticsFragment.class.getName());
    /**
     * Turns the debug message list into display text for updateDebugMessages; one instance per
     * fragment.
     */
    private final DebugMessagesFormatter debugMessagesFormatter = new DebugMessagesFormatter();
    @Inject
    DiagnosticsFormatter formatter;
    private TextView infoTextView;
    private TextView debugMessagesTextView;
    /**
     * Latest value from the user service; it is null until the first emission and is passed to the
     * formatter's user info step as it is.
     */
    private AuthenticationDetails authDetails;
    /**
     * Both subscriptions live from onStart to onStop; onStop unsubscribes and nulls them so their
     * callbacks stop writing to the views once the fragment is stopped.
     */
    private Subscription authDetailsSubscription;
    private Subscription diagnosticsStringSubscription;

    @Inject
    RemoteConfigRepository remoteConfigRepository;

    @Inject
    BellevelUserPreferences userPreferences;

    @Inject
    UserService userService;

    /**
     * Assigned the shared DebugMessageService instance in onCreate and used only by the clear
     * confirmation.
     */
    @Nullable
    private DebugMessageService debugMessageService;
    /**
     * Serial of the bike whose stored debug messages the clear button removes, set by the host
     * through setCurrentBikeSerialNumber; while it is null, confirming the clear does nothing.
     */
    @Nullable
    private String currentBikeSerialNumber = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        debugMessageService = DebugMessageService.INSTANCE;
        // Needed so onCreateOptionsMenu is called and the share item appears.
        setHasOptionsMenu(true);

        // Reattach the listener to a consent dialog restored after recreation
        if (savedInstanceState != null) {
            // The lookup tag must match the one passed to show in sendSupportInfo, or the restored
            // dialog is not found.
            final GeneralDialogFragment dialogFragment = (GeneralDialogFragment) getChildFragmentManager().findFragmentByTag(
                    DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG);
            if (dialogFragment != null) {
                dialogFragment.setListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views found here are kept in fields that the subscription callbacks, the Zendesk
        // configuration and the debug message methods read, so those must only run after this
        // method has returned.
        final View diagnosticsView = inflater.inflate(R.layout.fragment_diagnostics, container, false);
        infoTextView = diagnosticsView.findViewById(R.id.diagnostics_text);
        debugMessagesTextView = diagnosticsView.findViewById(R.id.debug_messages_text);

        diagnosticsView.findViewById(R.id.clear_debug_messages).setOnClickListener(v -> deleteDebugMessages());

        Button cta = diagnosticsView.findViewById(R.id.refresh_config_cta);
        View debugBtn = diagnosticsView.findViewById(R.id.refresh_config);
        TextView textView = diagnosticsView.findViewById(R.id.first_ride_expiry);
        // The config refresh button, its companion view and the first ride expiry text all stay
        // hidden on this screen.
        cta.setVisibility(View.GONE);
        debugBtn.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);

        return diagnosticsView;
    }

    private void onRefreshConfigClick(View view) {
        refreshRemoteConfig();
    }

    /**
     * Asks for confirmation first; only the positive button clears, and it clears the messages
     * stored in the service for the current serial, not the text view, which clearDebugMessages
     * empties separately.
     */
    private void deleteDebugMessages() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.diagnostics_clear_debug_messages_confirm)
              .setPositiveButton(R.string.diagnostics_clear_debug_messages_proceed,
                                 (dialogInterface, i) -> {
                                     if (currentBikeSerialNumber != null) {
                                         debugMessageService.clearDebugMessages(currentBikeSerialNumber);
                                     }
                                 })
              .setNegativeButton(R.string.diagnostics_clear_debug_messages_cancel,
                                 (dialogInterface, i) -> {
                                     // Do nothing.
                                 }).show();
    }

    private void refreshRemoteConfig() {
        remoteConfigRepository.forceUpdateConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands user, application and device info to the formatter each time the screen returns to
        // the foreground.
        updateState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Drops any earlier auth subscription before making a new one, so repeated starts do not
        // stack listeners.
        if (authDetailsSubscription != null && !authDetailsSubscription.isUnsubscribed()) {
            authDetailsSubscription.unsubscribe();
        }
        // Emissions move to the main thread because onNext writes a field and then leads to
        // updateState.
        authDetailsSubscription = userService.getUserAuthDetails()
                                             .observeOn(AndroidSchedulers.mainThread())
                                             .subscribe(new Subscriber<AuthenticationDetails>() {
                                                 @Override
                                                 public void onCompleted() {
                                                 }

                                                 @Override
                                                 public void onError(Throwable e) {
                                                     // A failure is only logged; authDetails keeps its
                                                     // last value and the screen stays usable.
                                                     TLog.w(e, "Could not get authentication details");
                                                 }

                                                 @Override
                                                 public void onNext(AuthenticationDetails authenticationInfo) {
                                                     // Each new value triggers a full updateState so the
                                                     // user section is rebuilt with it.
                                                     authDetails = authenticationInfo;
                                                     updateState();
                                                 }
                                             });

        // Each string the formatter emits replaces the whole info text; errors are ignored.
        diagnosticsStringSubscription = formatter.getDiagnosticStringObservable()
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(
                                                         new Subscriber<String>() {
                                                             @Override
                                                             public void onCompleted() {
                                                             }

                                                             @Override
                                                             public void onError(Throwable e) {
                                                             }

                                                             @Override
                                                             public void onNext(String diagnosticsString) {
                                                                 infoTextView.setText(diagnosticsString);
                                                             }
                                                         });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (authDetailsSubscription != null && !authDetailsSubscription.isUnsubscribed()) {
            authDetailsSubscription.unsubscribe();
        }
        // A null field marks that no subscription is active until the next onStart.
        authDetailsSubscription = null;

        if (diagnosticsStringSubscription != null && !diagnosticsStringSubscription.isUnsubscribed()) {
            diagnosticsStringSubscription.unsubscribe();
        }
        diagnosticsStringSubscription = null;
    }

    /**
     * Gathers user, application and device info only while attached, since getContext returns null
     * after detachment; formatter.updateState runs in both cases.
     */
    private void updateState() {
        Context context = getContext();

        if (context != null) {
            formatter.updateUserInfo(authDetails, context);
            formatter.updateApplicationInfo(context);
            formatter.updateDeviceInfo(context);
        }

        formatter.updateState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_diagnostics, menu);
        ResourceUtils.tintMenuIcons(getContext(), menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here, and the superclass result is returned for every
        // item, this one included.
        if (item.getItemId() == R.id.action_share) {
            sendSupportInfo();
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendSupportInfo() {
        // The event is logged on each share tap before consent is checked, so it also counts
        // attempts the user then cancels.
        AnalyticsHelper.getInstance()
                       .logEvent(AnalyticsEventType.DIAGNOSTICS_REPORT_SENT);

        User user = userService.getCurrentUser();
        String userId = user != null ? user.getId() : null;
        // Stored consent skips the dialog. When there is no current user or no id, the dialog
        // appears on every tap, because saveZendeskConsentConfirmation cannot store an answer
        // without an id.
        if (userId != null && userPreferences.getUserZendeskConfirmation(userId)) {
            sendZendeskSupportInfo();
        } else {
            // Passing this registers the fragment as the listener, so onDialogPositiveClick and
            // onDialogNegativeClick receive the answer.
            GeneralDialogFragment.newInstance(this,
                                              getString(R.string.info_title_zendesk_confirmation),
                                              getString(R.string.info_msg_zendesk_confirmation),
                                              getString(R.string.action_ok),
                                              getString(R.string.action_cancel))
                                 .show(getChildFragmentManager(), DIALOG_ZENDESK_CONSENT_FRAGMENT_TAG);
        }
    }

    private void sendZendeskSupportInfo() {
        ContactZendeskActivity.startActivity(getContext(),
                                             buildZendeskFeedbackConfiguration());
    }

    /**
     * The anonymous configuration reads the views and the host activity at the moment each of its
     * methods is called, not when the object is built.
     */
    private ZendeskFeedbackConfiguration buildZendeskFeedbackConfiguration() {
        return new BaseZendeskFeedbackConfiguration() {
            @Override
            public String getRequestSubject() {
                // The subject depends on the host: the bike subject inside
                // BellevelDetailsActivity, and the about subject anywhere else, including when
                // getActivity returns null.
                if (getActivity() instanceof BellevelDetailsActivity) {
                    return DiagnosticsFragment.this.getString(R.string.diagnostics_subject_bike);
                }
                return DiagnosticsFragment.this.getString(R.string.diagnostics_subject_about);
            }

            @Override
            public String getAdditionalInfo() {
                // Joins both texts with a blank line, so info A and messages B give A, two
                // newlines, then B.
                return infoTextView.getText().toString() + "\n\n" + debugMessagesTextView.getText().toString();
            }

            @Override
            public List<String> getTags() {
                return Configuration.ZENDESK_TAGS;
            }
        };
    }

    /**
     * The setters below only forward to the formatter; those passing requireContext throw
     * IllegalStateException when the fragment is not attached, so the host must call them while it
     * is attached, whereas updateCommandInfo, setOffsetValue, setBikeFeatures and setShifterConfig
     * need no context.
     */
    public void updateBellevelInfo(@Nullable Monitor bike,
                                   @Nullable Date bikeLastConnectedDate) {
        formatter.updateBellevelInfo(bike, bikeLastConnectedDate, requireContext());
    }

    public void updateCommandInfo() {
        formatter.updateCommandInfo();
    }

    public void updateShifterInfo(@Nullable SensorManager.Shifter shifter) {
        formatter.updateShifterInfo(shifter, requireContext());
    }

    public void setMotorThresholdValue(@Nullable DiagnosticsManager.MotorThresholdValues motorThresholdValues) {
        formatter.setMotorThresholdValue(motorThresholdValues, requireContext());
    }

    public void setDiagnosticsSignal(DiagnosticsManager.DiagnosticSignal value, Monitor.BellevelType bellevelType, Monitor.SubType.Type subtype) {
        formatter.setDiagnosticsSignal(value, bellevelType, subtype, requireContext());
    }

    public void setOffsetValue(Integer offsetValue) {
        formatter.setOffsetValue(offsetValue);
    }

    public void setCoefficientValues(@Nullable DiagnosticsManager.CoefficientValues coefficientValues) {
        formatter.setCoefficientValues(coefficientValues, requireContext());
    }

    public void setBikeRunningTime(@Nullable DiagnosticsManager.BikeRunningTime bikeRunningTimeValues) {
        formatter.setBikeRunningTime(bikeRunningTimeValues, requireContext());
    }

    public void setResistanceAlgorithm(@Nullable DiagnosticsManager.ResistanceAlgorithm algorithm) {
        formatter.setResistanceAlgorithm(algorithm, requireContext());
    }

    public void setUsbChipFirmwareVersion(@Nullable FirmwareVersion firmwareVersion) {
        formatter.setUsbChipFirmwareVersion(firmwareVersion, requireContext());
    }

    public void setBikeFeatures(@Nullable DiagnosticsManager.BikeFeatures bikeFeaturesValues) {
        formatter.setBikeFeatures(bikeFeaturesValues);
    }

    public void setDiagnosticTestValues(@Nullable List<DiagnosticsManager.PTDiagnosticTestResult> ptDiagnosticTestValues) {
        formatter.setDiagnosticTestValues(ptDiagnosticTestValues, requireContext());
    }

    public void setExamMode(@Nullable Boolean examMode) {
        formatter.setExamMode(examMode, requireContext());
    }

    public void setGearsConfig(GearConfiguration gearsConfig) {
        formatter.setGearsConfig(gearsConfig, requireContext());
    }

    public void setShifterConfig(ShifterConfig shifterConfig) {
        formatter.setShifterConfig(shifterConfig);
    }

    @Override
    public void onDialogPositiveClick(GeneralDialogFragment dialogFragment) {
        // Consent is saved before the support screen opens, so the next share goes straight to
        // Zendesk.
        saveZendeskConsentConfirmation(true);
        sendZendeskSupportInfo();
    }

    @Override
    public void onDialogNegativeClick(GeneralDialogFragment dialogFragment) {
        // A refusal is stored as false, and since only true skips the dialog, the next share asks
        // again.
        saveZendeskConsentConfirmation(false);
    }

    /**
     * Stores the answer under the current user's id; without a current user or id nothing is
     * saved.
     */
    private void saveZendeskConsentConfirmation(boolean consentConfirmation) {
        User user = userService.getCurrentUser();
        String userId = user != null ? user.getId() : null;
        if (userId != null) {
            userPreferences.setUserZendeskConfirmation(userId, consentConfirmation);
        }
    }

    /**
     * Replaces the shown text with the formatted list; the view must already exist from
     * onCreateView, otherwise debugMessagesTextView is null.
     */
    public void updateDebugMessages(@NonNull List<DebugMessage> debugMessages) {
        debugMessagesTextView.setText(debugMessagesFormatter.format(debugMessages));
    }

    /**
     * Empties only the view; the messages held by the service are untouched.
     */
    public void clearDebugMessages() {
        debugMessagesTextView.setText("");
    }

    /**
     * Chooses which bike's messages the clear button deletes; null turns that deletion off.
     */
    public void setCurrentBikeSerialNumber(@Nullable String bikeSerialNumber) {
        this.currentBikeSerialNumber = bikeSerialNumber;
    }
}
