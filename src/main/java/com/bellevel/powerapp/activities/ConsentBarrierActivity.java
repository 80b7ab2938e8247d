/*
 * Shows a screen that stays open until the signed-in user has accepted the current privacy policy
 * and has an email address. On start it subscribes to the current-user stream, pairs each user
 * with the email from the auth details, and turns each pair into a ConsentBarrierState.
 * handleConsentState either finishes with RESULT_OK or fills in the consent fragment and the email
 * field. The fragment reports checkbox changes back to this activity, which enables Continue only
 * while the privacy/terms consent is checked. Accepting sends an updated copy of the user through
 * updateUserProfile, with the loading state toggled around the request and failures shown in a
 * dialog.
 */
package com.bellevel.powerapp.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.bellevel.powerapp.Configuration;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.base.BaseActivity;
import com.bellevel.powerapp.activities.fragment.AppConsentFragment;
import com.bellevel.powerapp.activities.fragment.AppConsentFragment.Consent;
import com.bellevel.powerapp.activities.fragment.AppConsentFragment.ConsentSelectionListener;
import com.bellevel.powerapp.activities.validation.TextChangeListener;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.exception.APIErrorResponse;
import com.bellevel.powerapp.core.model.AuthenticationDetails;
import com.bellevel.powerapp.core.model.MutableUser;
import com.bellevel.powerapp.core.model.User;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.service.UserService.ApplicationUser;
import com.bellevel.powerapp.dialogs.NotificationDialogFragment;
import com.bellevel.powerapp.views.EditBlockView;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ConsentBarrierActivity extends BaseActivity implements ConsentSelectionListener {

    /**
     * Starts disabled and is enabled only while PRIVACY_AND_TOC is selected, so an accept always
     * records privacy-policy consent.
     */
    private Button buttonAccept;
    /**
     * The same validator checks the text as it is typed and is checked again in
     * updateUserAndFinish before the email is used.
     */
    private SignActivity.EmailFieldValidation emailFieldValidation;
    /**
     * Shown only when the auth details gave no email; its visibility decides whether
     * updateUserAndFinish reads and sends the typed email.
     */
    private View emailContainer;
    private EditBlockView emailField;
    /**
     * Lives only between onStart and onStop, and is the only path by which handleConsentState is
     * called.
     */
    private Subscription hideBarrierSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barrier);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        buttonAccept = (Button) findViewById(R.id.button_continue);
        buttonAccept.setOnClickListener(view -> accept());
        buttonAccept.setEnabled(false);

        emailContainer = findViewById(R.id.email_conatiner);
        emailField = (EditBlockView) this.emailContainer.findViewById(R.id.email);
        emailFieldValidation = new SignActivity.EmailFieldValidation(getString(R.string.err_msg_invalid_email));
        emailField.setInputTextListener(new TextChangeListener(emailField, emailFieldValidation));

        AppConsentFragment consentFragment;
        // On first creation the fragment is added; after recreation the fragment manager restores
        // it, so it is looked up by tag instead of being added twice.
        if (savedInstanceState == null) {
            consentFragment = AppConsentFragment.newInstance("ConsentBarrier");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, consentFragment, AppConsentFragment.TAG_CONSENT_FRAGMENT).commit();
        } else {
            consentFragment = (AppConsentFragment) getSupportFragmentManager()
                    .findFragmentByTag(AppConsentFragment.TAG_CONSENT_FRAGMENT);
        }

        // Registered on every creation so the fragment reports to this activity instance; the
        // lookup by tag can return null, hence the guard.
        if (consentFragment != null) {
            consentFragment.setSelectionListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Drops any leftover subscription so two streams never both drive handleConsentState.
        if (hideBarrierSubscription != null && !hideBarrierSubscription.isUnsubscribed()) {
            hideBarrierSubscription.unsubscribe();
        }

        // For each current-user emission, the auth details are fetched and mapped to their email.
        // concatMap runs these lookups one after another, so the pairs come out in the order the
        // users were emitted.
        hideBarrierSubscription = UserService.getInstance().getCurrentUserObservable()
                .map(ApplicationUser::getUser)
                .concatMap(user -> UserService.getInstance().getUserAuthDetails()
                        .map(AuthenticationDetails::getEmail)
                        .map(email -> new Pair<>(user, email)))
                .map(new Func1<Pair<User, String>, ConsentBarrierState>() {
                    @Override
                    public ConsentBarrierState call(Pair<User, String> pair) {
                        final ConsentBarrierState newBarrierState;
                        final User user = pair.first;
                        final String email = pair.second;
                        // Every fallback branch builds the all-null state, which
                        // handleConsentState treats as "no barrier". For example, a ride-ready
                        // user who is offline gets an empty state, and the activity finishes with
                        // RESULT_OK.
                        if (user == null || ParseCustomUser.getCurrentUser() == null) {
                            // Anonymous user
                            newBarrierState = new ConsentBarrierState();
                        } else {
                            if (!user.isRideReadyProfile()) {
                                newBarrierState = new ConsentBarrierState();
                            } else {
                                // Boolean.TRUE.equals counts a null result as not connected.
                                if (!Boolean.TRUE.equals(CommonUtils.isConnectedToInternet(ConsentBarrierActivity.this))) {
                                    newBarrierState = new ConsentBarrierState();
                                } else {
                                    final Date minPrivacyPolicyDate =
                                            Configuration.getMinPrivacyPolicyDate(false);
                                    if (minPrivacyPolicyDate == null) {
                                        newBarrierState = new ConsentBarrierState();
                                    } else {
                                        // Only this branch yields a full state, which
                                        // handleConsentState then compares against the user's
                                        // stored consent.
                                        newBarrierState = new ConsentBarrierState(minPrivacyPolicyDate, user, email);
                                    }
                                }
                            }
                        }
                        return newBarrierState;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> ConsentBarrierActivity.this.handleConsentState(state),
                        e -> TLog.d(e, "Could not get authentication details"));
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (hideBarrierSubscription != null && !hideBarrierSubscription.isUnsubscribed()) {
            hideBarrierSubscription.unsubscribe();
        }

        // Cleared so onStart always builds a fresh subscription.
        hideBarrierSubscription = null;
    }

    @Override
    public void onConsentSelectionChanged(Map<Consent, Boolean> selectionStatesMap) {
        // A missing key gives null, which Boolean.TRUE.equals treats as not selected.
        final Boolean mandatoryState = selectionStatesMap.get(Consent.PRIVACY_AND_TOC);
        buttonAccept.setEnabled(Boolean.TRUE.equals(mandatoryState));
    }

    private void accept() {
        updateUserAndFinish();
    }

    private void updateUserAndFinish() {
        // With no user or a profile that is not ride-ready there is nothing to record. The
        // activity finishes without setResult, so the caller gets Android's default
        // RESULT_CANCELED.
        final User sourceUser = UserService.getInstance().getCurrentUser();
        if (sourceUser == null || !sourceUser.isRideReadyProfile()) {
            finish();
            return;
        }

        // Starts from the current user's values, then overrides only the consent fields and, when
        // shown, the email.
        final MutableUser user = new MutableUser();
        user.applySourceUser(sourceUser);

        // Precondition: the consent fragment is present in fragment_container, since it is used
        // here without a null check.
        final AppConsentFragment consentFragment = (AppConsentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // One timestamp is used for every consent given. Unchecked optional consents are set to
        // null, which handleConsentState later reads as "not given".
        final Date now = new Date();
        user.setConsentPrivacyPolicy(now);
        user.setConsentServiceUpdate(consentFragment.isConsentSelected(Consent.SERVICE_UPDATES) ? now : null);
        user.setConsentNewsletter(consentFragment.isConsentSelected(Consent.NEWSLETTER) ? now : null);

        // Invalid input shows a dialog and returns before toggleLoading, so the screen stays
        // interactive.
        if (emailContainer.getVisibility() == View.VISIBLE) {
            final String email = emailField.getInputText().toString().trim();
            if (!emailFieldValidation.isValid(email)) {
                showErrorDialog(emailFieldValidation.getErrorMessage());
                return;
            }
            user.setEmail(email);
        }

        toggleLoading(true);
        UserService.getInstance().updateUserProfile(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    // Nothing here finishes the activity. Interactions stay off after success, and
                    // only handleConsentState, fed by the current-user subscription, calls finish
                    // with RESULT_OK.
                    @Override
                    public void onCompleted() {
                        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.CONSENT_GIVEN);
                        toggleLoading(false);
                        setUserInteractionsEnabled(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is switched off first so the user can retry after dismissing the
                        // error dialog.
                        toggleLoading(false);
                        onUserUpdateFailed(e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // ignored
                    }
                });
    }

    @Override
    protected void onCurrentUserChanged(final User user) {
        super.onCurrentUserChanged(user);
    }

    /**
     * An empty state (no user or no minimum date) closes the barrier at once with RESULT_OK.
     * Otherwise the checkboxes and email field are filled from the user before deciding whether to
     * stay open.
     */
    private void handleConsentState(final ConsentBarrierState state) {
        final Date minPrivacyPolicyDate = state.getMinPrivacyPolicyDate();
        final User user = state.getUser();
        if (user == null || minPrivacyPolicyDate == null) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        final Date consentPrivacyPolicy = user.getConsentPrivacyPolicy();

        final AppConsentFragment consentFragment = (AppConsentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (consentFragment != null) {
            consentFragment.setConsentSelected(Consent.NEWSLETTER, user.getConsentNewsletter() != null);
            consentFragment.setConsentSelected(Consent.SERVICE_UPDATES, user.getConsentServiceUpdate() != null);
            // Prechecked only when the stored consent is strictly after the minimum date. If the
            // two are equal, the box stays unchecked, yet the check below does not demand new
            // consent.
            consentFragment.setConsentSelected(Consent.PRIVACY_AND_TOC, (consentPrivacyPolicy != null) && (consentPrivacyPolicy.after(minPrivacyPolicyDate)));
        }

        final String email = state.getEmail();
        // The field is filled with the email even when the container is hidden, so a later visible
        // state starts from the known value.
        emailContainer.setVisibility(CommonUtils.isNullOrEmpty(email) ? View.VISIBLE : View.GONE);
        emailField.setInputText(email);

        // For example, consent stored before the minimum date, or no consent at all, makes
        // newConsentRequired true, so the barrier stays even if an email exists.
        boolean newConsentRequired = (consentPrivacyPolicy == null) || consentPrivacyPolicy.before(minPrivacyPolicyDate);
        boolean showBarrier = CommonUtils.isNullOrEmpty(email) || newConsentRequired;
        // When the barrier stays, nothing more happens here; the user must accept through the
        // button.
        if (!showBarrier) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void onUserUpdateFailed(final Throwable e) {
        final String errorMessage;

        // NoInternetException and a taken username get specific messages. Only the remaining
        // errors are logged as warnings, with the generic profile-update message.
        if (e instanceof NoInternetException) {
            errorMessage = getString(R.string.err_msg_connect_fail);
        } else if (e instanceof APIErrorResponse && ((APIErrorResponse) e).isUsernameTaken()) {
            errorMessage = getString(R.string.err_msg_sign_up_taken_email);
        } else {
            errorMessage = getString(R.string.err_msg_user_profile_update_failed);
            TLog.w(e, errorMessage);
        }

        showErrorDialog(errorMessage);
    }

    /**
     * Shows the indicator and disables input together, and restores both when loading ends.
     */
    private void toggleLoading(boolean loading) {
        setBackgroundActivityIndicatorVisible(loading);
        setUserInteractionsEnabled(!loading);
    }

    private void showErrorDialog(final String errorMessage) {
        // The update callback is not tied to the lifecycle, so it can arrive after state is saved.
        // A plain commit would throw IllegalStateException there, and a finishing or destroyed
        // activity gets no dialog at all.
        if (!isFinishing() && !isDestroyed()) {
            final NotificationDialogFragment dialog =
                    NotificationDialogFragment.newInstance(getString(R.string.title_consent_barrier),
                            errorMessage, getString(R.string.action_ok));
            getSupportFragmentManager().beginTransaction().add(dialog, null)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Immutable snapshot of what handleConsentState needs. The all-null instance from the
     * no-argument constructor means "no barrier needed".
     */
    private static class ConsentBarrierState {

        private final Date minPrivacyPolicyDate;
        private final User user;
        private final String email;

        private ConsentBarrierState(final Date minPrivacyPolicyDate, final User user,
                                    final String email) {
            this.minPrivacyPolicyDate = minPrivacyPolicyDate;
            this.user = user;
            this.email = email;
        }

        private ConsentBarrierState() {
            this(null, null, null);
        }

        Date getMinPrivacyPolicyDate() {
            return minPrivacyPolicyDate;
        }

        User getUser() {
            return user;
        }

        String getEmail() {
            return email;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final ConsentBarrierState that = (ConsentBarrierState) o;
            return Objects.equals(minPrivacyPolicyDate, that.minPrivacyPolicyDate) &&
                    Objects.equals(user, that.user) &&
                    Objects.equals(email, that.email);
        }

        @Override
        public int hashCode() {
            return Objects.hash(minPrivacyPolicyDate, user, email);
        }

    }

}
