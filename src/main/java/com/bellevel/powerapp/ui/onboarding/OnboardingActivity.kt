/*
 * Runs the sign-in, registration and onboarding flow in one activity that hosts a single fragment
 * container and swaps screens when its fragments call back through the listener interfaces it
 * implements. On a fresh start it shows the app-benefits screen if nobody is signed in; otherwise
 * it opens a section taken from the launching intent, or a fallback chosen by whether the privacy
 * policy was accepted. After authentication it either resumes onboarding at the user's current
 * section or hands off to MainActivity and finishes. Every transition goes through the push helper
 * with a back-stack behaviour, and the action bar is refreshed on resume and on each back-stack
 * change. Monitor and heart-rate managers are read from the inherited service at call time and are
 * null while no service is bound.
 */
package com.bellevel.powerapp.ui.onboarding

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.manager.HrBeltManager
import com.bellevel.powerapp.communication.manager.MonitorManager
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.databinding.LayoutOnboardingBinding
import com.bellevel.powerapp.engine.service.MonitorCommunicationService
import com.bellevel.powerapp.ui.base.DeviceAwareActivity
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigating
import com.bellevel.powerapp.ui.onboarding.aboutyou.EmailPreferencesFragment
import com.bellevel.powerapp.ui.onboarding.appBenefits.AppBenefitsFragment
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister.AuthenticationEmailRegisterFragment
import com.bellevel.powerapp.ui.onboarding.authentication.register.verification.AuthenticationRegisterVerificationFragment
import com.bellevel.powerapp.ui.onboarding.authentication.selection.AuthenticationSelectionFragment
import com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin.AuthenticationEmailSignInFragment
import com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword.AuthenticationForgotPasswordFragment
import com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword.AuthenticationResetPasswordFragment
import com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication.AuthenticationSignInVerificationFragment
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSearchingFragment
import com.bellevel.powerapp.ui.onboarding.integrations.IntegrationsFragment
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingSection
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingSingleFragment
import com.bellevel.powerapp.ui.onboarding.progress.OnboardingSplitFragment
import com.bellevel.powerapp.ui.utils.ActivityResultApi
import com.bellevel.powerapp.ui.utils.isTablet
import com.bellevel.powerapp.ui.utils.showDialog
import com.bellevel.powerapp.ui.utils.navigation.BackStackBehaviour
import com.bellevel.powerapp.ui.utils.navigation.consumeBack
import com.bellevel.powerapp.ui.utils.navigation.push
import com.bellevel.powerapp.ui.utils.navigation.updateActionBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Serves as the single listener for every onboarding fragment, so each present or complete
 * callback below decides both the next screen and how much of the back stack survives the switch.
 */
@AndroidEntryPoint
class OnboardingActivity :
    Hilt_OnboardingActivity(),
    ToolbarHost,
    IntegrationsFragment.Listener,
    EmailPreferencesFragment.Listener,
    AppBenefitsFragment.Listener,
    AuthenticationSelectionFragment.Listener,
    AuthenticationEmailSignInFragment.Listener,
    AuthenticationForgotPasswordFragment.Listener,
    AuthenticationResetPasswordFragment.Listener,
    AuthenticationRegisterVerificationFragment.Listener,
    AuthenticationEmailRegisterFragment.Listener,
    AuthenticationSignInVerificationFragment.Listener,
    MonitorManagerProvider,
    HeartRateSearchingFragment.HrBeltManagerProvider,
    DeepLinkNavigating {
    @Inject
    lateinit var activityResultApi: ActivityResultApi

    /**
     * Exposes the activity's action bar to fragments through ToolbarHost; it is null until
     * setSupportActionBar has run in onCreate.
     */
    override val supportToolbar: ActionBar?
        get() = supportActionBar

    private lateinit var binding: LayoutOnboardingBinding
    /**
     * Scoped to the activity, so the view model and its error state survive configuration changes
     * that recreate this activity.
     */
    private val viewModel: OnboardingActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handle safe area
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Phones are locked to portrait, while tablets keep free rotation and later get the split
        // section layout.
        if (!resources.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = LayoutOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Registered before the first push so that back-stack changes made by that transaction are
        // not missed.
        setupBackStackListener()
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragments and pushing again would add a duplicate.
        if (savedInstanceState == null) {
            loadInitialFragment()
        }
        // Clearing the error in the dialog callback makes the observer next receive null, so a
        // re-attached observer, which gets the latest value again, does not reopen the same
        // dialog.
        viewModel.error.observe(this) {
            if (it != null) {
                it.showDialog(
                    this,
                ) { _, _ ->
                    viewModel.clearError()
                }
            }
        }
    }

    private fun loadInitialFragment() {
        val newFragment =
            if (viewModel.isSignedIn()) {
                // API 33 and later use the typed overload; older versions use the untyped call
                // with a safe cast, so an extra of the wrong type becomes null and falls through
                // to the fallback screens.
                val startSection =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(TARGET_SECTION, OnboardingSection::class.java)
                    } else {
                        intent.getSerializableExtra(TARGET_SECTION) as? OnboardingSection
                    }
                loadAtSection(startSection)
            } else {
                AppBenefitsFragment()
            }
        // ClearAll makes the first screen the root of the container regardless of what was there.
        supportFragmentManager.push(
            newFragment,
            R.id.fragment_container_view_onboarding,
            BackStackBehaviour.ClearAll,
        )
    }

    override fun onResume() {
        super.onResume()
        updateActionBar()
    }

    private fun setupBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            updateActionBar()
        }
    }

    /**
     * Hides the current bar before installing the fragment's toolbar, so the old bar is not shown
     * alongside the new one.
     */
    override fun setChildSupportActionBar(toolbar: Toolbar) {
        supportToolbar?.hide()
        setSupportActionBar(toolbar)
    }

    private fun updateActionBar() {
        supportFragmentManager.updateActionBar(this)
    }

    /**
     * System back is treated the same as Up, so both go through consumeBack on the onboarding
     * container; the Boolean result is not used here.
     */
    override fun onBackPressed() {
        onSupportNavigateUp()
    }

    override fun onSupportNavigateUp(): Boolean {
        return supportFragmentManager.consumeBack(
            R.id.fragment_container_view_onboarding,
        )
    }

    /**
     * Storing the new intent means later reads of intent see its extras, but the start screen is
     * chosen only in onCreate, so a new TARGET_SECTION does not move an already running flow.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            setIntent(it)
        }
    }

    override fun onStartBrowserService(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Starts the section screens with no section argument, as the new root.
     */
    override fun integrationsComplete() {
        val nextFragment =
            if (resources.isTablet()) {
                OnboardingSplitFragment()
            } else {
                OnboardingSingleFragment()
            }
        supportFragmentManager.push(
            nextFragment,
            R.id.fragment_container_view_onboarding,
            BackStackBehaviour.ClearAll,
        )
    }

    override fun presentSelectionScreen() {
        val newFragment = AuthenticationSelectionFragment()
        supportFragmentManager.push(
            newFragment,
            R.id.fragment_container_view_onboarding,
            BackStackBehaviour.ClearAll,
        )
    }

    /**
     * Passes no behaviour, so the push helper's default applies instead of clearing the stack.
     */
    override fun presentEmailRegister() {
        val newFragment = AuthenticationEmailRegisterFragment()
        supportFragmentManager.push(
            newFragment,
            R.id.fragment_container_view_onboarding,
        )
    }

    /**
     * Unlike the register form, verification passes ClearToFragment with the selection screen as
     * the target.
     */
    override fun presentRegisterVerification(userCredentials: UserCredentials) {
        val newFragment = AuthenticationRegisterVerificationFragment.newInstance(userCredentials)
        supportFragmentManager.push(
            newFragment,
            R.id.fragment_container_view_onboarding,
            BackStackBehaviour.ClearToFragment(AuthenticationSelectionFragment::class.java),
        )
    }

    override fun presentEmailSignIn() {
        val newFragment = AuthenticationEmailSignInFragment()
        supportFragmentManager.push(
            newFragment,
            R.id.fragment_container_view_onboarding,
            BackStackBehaviour.ClearToFragment(AuthenticationSelectionFragment::class.java),
        )
    }

    override fun presentForgotPasswordEnterEmail() {
        val newFragment = AuthenticationForgotPasswordFragment()
        supportFragmentManager.push(
            newFragment,
            R.id.fragment_container_view_onboarding,
        )
    }

    override fun presentResetPassword(userCredentials: UserCredentials) {
        val newFragment = AuthenticationResetPasswordFragment.newInstance(userCredentials)
        supportFragmentManager.push(
            newFragment,
            R.id.fragment_container_view_onboarding,
        )
    }

    /**
     * The target here is the email sign-in screen rather than the selection screen used for
     * registration.
     */
    override fun presentSignInVerification(userCredentials: UserCredentials) {
        val newFragment = AuthenticationSignInVerificationFragment.newInstance(userCredentials)
        supportFragmentManager.push(
            newFragment,
            R.id.fragment_container_view_onboarding,
            BackStackBehaviour.ClearToFragment(AuthenticationEmailSignInFragment::class.java),
        )
    }

    /**
     * If the view model has no user, the call does nothing and the current screen stays.
     */
    override fun goToOnboardingOrHome() {
        viewModel.getUser()?.let {
            goToNextSection(it)
        }
    }

    private fun goToNextSection(user: User) {
        // The result is a nullable Boolean: null leaves the screen unchanged, true resumes
        // onboarding at the user's current section, and false starts MainActivity with CLEAR_TOP
        // and finishes this activity.
        val isOnboarding = viewModel.shouldGoToOnboarding()
        isOnboarding?.let {
            if (it) {
                val newFragment = loadAtSection(user.getCurrentSection(viewModel.applicationPreferences))
                supportFragmentManager.push(
                    newFragment,
                    R.id.fragment_container_view_onboarding,
                    BackStackBehaviour.ClearAll,
                )
            } else {
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Logs the start-screen analytics even for a null section. A non-null section gives the split
     * fragment on tablets and the single fragment on phones. Null gives Integrations if the
     * privacy policy was accepted, otherwise EmailPreferences, whose completion callback then
     * pushes Integrations.
     */
    private fun loadAtSection(section: OnboardingSection?): Fragment {
        viewModel.logStartScreenAnalytics(section)
        return if (section != null) {
            if (resources.isTablet()) {
                OnboardingSplitFragment.newInstance(section)
            } else {
                OnboardingSingleFragment.newInstance(section)
            }
        } else {
            if (viewModel.hasUserAcceptedPrivacyPolicy()) {
                IntegrationsFragment()
            } else {
                EmailPreferencesFragment()
            }
        }
    }

    /**
     * Nothing happens on bind or unbind; monitorManager and getHrBeltManager read the service
     * afresh on each call instead.
     */
    override fun onServiceBound(commService: MonitorCommunicationService.CommunicationServiceBinder?) {
    }

    override fun onServiceUnbound() {}

    /**
     * Builds the text and the reopen intent for the service notification. The intent targets this
     * activity's class and carries PARAM_FROM_NOTIFICATION; both the intent extras and the bundle
     * use the app class loader so the parcelled Intent can be read back.
     */
    override fun getServiceNotificationBundle(): Bundle {
        val label = getString(R.string.label_diagnostics_notification)
        val intent = Intent(this, javaClass)
        intent.putExtra(PARAM_FROM_NOTIFICATION, true)
        intent.setExtrasClassLoader(classLoader)
        val bundle = Bundle()
        bundle.classLoader = classLoader
        bundle.putString(MonitorCommunicationService.PARAM_NOTIFICATION_TEXT, label)
        bundle.putParcelable(MonitorCommunicationService.PARAM_NOTIFICATION_INTENT, intent)
        return bundle
    }

    /**
     * Disconnects before stopping; with no service, both safe calls are skipped.
     */
    override fun disconnect() {
        service?.disconnect()
        service?.stop()
    }

    override fun onDeviceConnected() {
    }

    override fun onMonitorStateChanged(state: Int, monitor: Monitor?) {
    }

    override val monitorManager: MonitorManager?
        get() = service?.monitorManager

    /**
     * Null if the service, its monitor manager or its session manager is null at the time of the
     * call.
     */
    override fun getHrBeltManager(): HrBeltManager? {
        return service?.monitorManager?.monitorSessionManager?.hrBeltManager
    }

    /**
     * Integrations becomes the new root, so Back cannot return to the email preferences screen.
     */
    override fun emailPreferencesComplete() {
        val nextFragment = IntegrationsFragment()
        supportFragmentManager.push(
            nextFragment,
            R.id.fragment_container_view_onboarding,
            BackStackBehaviour.ClearAll,
        )
    }

    override fun canValidateUser(): Boolean = false

    companion object {
        /**
         * Intent extra key read in loadInitialFragment; its value must be a serialized
         * OnboardingSection, and anything else is ignored.
         */
        const val TARGET_SECTION = "target_Section"
    }
}
