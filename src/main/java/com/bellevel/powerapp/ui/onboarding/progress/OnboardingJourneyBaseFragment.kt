/*
 * Each step screen reports to one listener method here. That method pushes the next step into the
 * detail container, adds an overlay, moves to another section, or leaves for the main activity.
 * Section and position live in OnboardingFlowViewModel, and the position is rewritten from the
 * child back-stack depth on every stack change, which drives the progress bar. nextSection only
 * records the section and resets the position; startSection then pushes the section's first step
 * on a cleared stack. The connect-devices part branches on search results into troubleshooting,
 * firmware-update and heart-rate steps, most of which clear back to a splash screen.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.ui.base.DeviceAwareActivity
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.aboutyou.CountryPickerFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.DobFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.GenderFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.HeightFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.NameSurnameFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.UnitOfMeasurementFragment
import com.bellevel.powerapp.ui.onboarding.aboutyou.WeightFragment
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupFragment
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupSplashFragment
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSearchingFragment
import com.bellevel.powerapp.ui.onboarding.connection.ConnectionSplashFragment
import com.bellevel.powerapp.ui.onboarding.connection.dialog.ConnectionDialog
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateFragment
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSearchingFragment
import com.bellevel.powerapp.ui.onboarding.connection.heartrate.HeartRateSplashFragment
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.ConnectionOtherStepsFragment
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.HrmTroubleShootingMode
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesAlreadyConnectedFragment
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesOtherDevicesFragment
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesOtherStepsFragment
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.NoDevicesTurnOnFragment
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.TroubleShootHRMFragment
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.TroubleShootListener
import com.bellevel.powerapp.ui.onboarding.connection.troubleshooting.TroubleShootNoBikesStage
import com.bellevel.powerapp.ui.onboarding.firstride.OnboardingFirstRideSplashFragment
import com.bellevel.powerapp.ui.onboarding.shortcut.OnboardingShortcutSplashFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.FtpFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.estimate.EstimateFtpFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus.PrimaryFocusFragment
import com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus.SubfocusFragment
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.ui.utils.navigation.BackStackBehaviour
import com.bellevel.powerapp.ui.utils.navigation.add
import com.bellevel.powerapp.ui.utils.navigation.consumeBack
import com.bellevel.powerapp.ui.utils.navigation.push
import com.bellevel.powerapp.ui.utils.navigation.updateActionBar
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * The onboarding journey after sign-in and integrations: it leads the user through the sections
 * (about you, training, connect devices, bike setup, first ride) one step at a time, and is the
 * listener of every step. Phones (OnboardingSingleFragment) and tablets (OnboardingSplitFragment)
 * differ only in where the progress screen and the steps are shown.
 *
 * Steps of a section go into [getDetailContainer]; each section starts a new back stack there, so
 * back walks through the steps of the current section only.
 */
abstract class OnboardingJourneyBaseFragment :
    Fragment(),
    ToolbarHost,
    BackConsumer,
    ProgressScreenFragment.Listener,
    NameSurnameFragment.Listener,
    DobFragment.Listener,
    GenderFragment.Listener,
    CountryPickerFragment.Listener,
    UnitOfMeasurementFragment.Listener,
    WeightFragment.Listener,
    HeightFragment.Listener,
    PrimaryFocusFragment.Listener,
    SubfocusFragment.Listener,
    FtpFragment.Listener,
    OnboardingShortcutSplashFragment.Listener,
    ConnectionSplashFragment.Listener,
    ConnectionSearchingFragment.Listener,
    TroubleShootListener,
    FirmwareUpdateFragment.Listener,
    HeartRateSplashFragment.Listener,
    HeartRateSearchingFragment.Listener,
    BikeSetupSplashFragment.Listener,
    BikeSetupFragment.Listener,
    OnboardingFirstRideSplashFragment.Listener {

    /**
     * Scoped to this fragment by viewModels(). Its factory comes from
     * getDefaultViewModelProviderFactory, which the Hilt bases of the phone and tablet subclasses
     * override.
     */
    protected val flowViewModel: OnboardingFlowViewModel by viewModels()

    abstract fun getProgressIndicator(): LinearProgressIndicator

    @IdRes
    abstract fun getDetailContainer(): Int

    override val supportToolbar: ActionBar?
        get() = (activity as? AppCompatActivity)?.supportActionBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.addOnBackStackChangedListener {
            // The depth of the child back stack becomes the position, so popping a step with back
            // lowers the progress again.
            flowViewModel.currentPosition = childFragmentManager.backStackEntryCount
            updateProgress()
            onUpdateActionBar()
        }
        // After recreation the child fragment manager restores the steps itself.
        if (savedInstanceState == null) {
            // First creation: starts at the view model's section, so a subclass's nextSection can
            // show its progress screen.
            nextSection(flowViewModel.currentSection)
        } else {
            // Only the bar needs setting again, from the section and position the view model kept.
            updateProgress()
        }
    }

    /**
     * Back goes through the steps of the current section; the journey itself is never popped.
     */
    override fun consumeBack(): Boolean = childFragmentManager.consumeBack(getDetailContainer())

    /**
     * Moves the journey to [section]. The subclasses show the progress screen for it.
     */
    open fun nextSection(section: OnboardingSection) {
        flowViewModel.currentSection = section
        // The position restarts at 0, so the bar for the new section is empty until the back-stack
        // listener writes the next depth.
        flowViewModel.currentPosition = 0
    }

    /**
     * Shows the first step of [section] on a fresh back stack.
     */
    override fun startSection(section: OnboardingSection) {
        // Set before pushing, because the back-stack listener's updateProgress reads
        // currentSection once the push lands.
        flowViewModel.currentSection = section
        flowViewModel.logInitialScreenAnalytics(section)
        val first = when (section) {
            OnboardingSection.ABOUT_YOU -> NameSurnameFragment()
            OnboardingSection.TRAINING -> PrimaryFocusFragment()
            OnboardingSection.CONNECT_DEVICES -> ConnectionSplashFragment()
            OnboardingSection.BIKE_SETUP -> BikeSetupSplashFragment()
            OnboardingSection.FIRST_RIDE -> OnboardingFirstRideSplashFragment()
        }
        // A null sectionCount marks a section without a bar; updateProgress applies the same rule
        // on later stack changes.
        getProgressIndicator().isVisible = section.sectionCount != null
        // Clearing the whole stack means back cannot reach steps of the previous section.
        pushDetail(first, true)
    }

    fun pushDetail(fragment: Fragment, clearBackStack: Boolean = false) {
        childFragmentManager.push(
            fragment,
            getDetailContainer(),
            if (clearBackStack) BackStackBehaviour.ClearAll else BackStackBehaviour.AddToStack,
        )
    }

    /**
     * The next step of the flow: logs [event] (if any) and shows [fragment], on top of the steps or,
     * with [backTo], in place of those after that step.
     */
    private fun step(event: AnalyticsEventType?, fragment: Fragment, backTo: Class<out Fragment>? = null) {
        event?.let { flowViewModel.logAnalytics(it) }
        // Without backTo the step goes on top; with it, ClearToFragment is built from the class.
        // The journey uses ConnectionSplashFragment or HeartRateSplashFragment as that anchor.
        val behaviour = backTo?.let { BackStackBehaviour.ClearToFragment(it) } ?: BackStackBehaviour.AddToStack
        childFragmentManager.push(fragment, getDetailContainer(), behaviour)
    }

    /**
     * Logs [event] and slides [overlay] up over the current step, which keeps its view; the
     * overlay closes itself with back.
     */
    private fun overlay(event: AnalyticsEventType, overlay: Fragment) {
        flowViewModel.logAnalytics(event)
        childFragmentManager.add(overlay, getDetailContainer())
    }

    /**
     * Sections with a step count show how far the user is; the others hide the bar.
     */
    private fun updateProgress() {
        val count = flowViewModel.currentSection.sectionCount
        val indicator = getProgressIndicator()
        // The bar is hidden while the container shows the progress screen, even inside a counted
        // section.
        if (count == null || childFragmentManager.findFragmentById(getDetailContainer()) is ProgressScreenFragment) {
            indicator.isVisible = false
        } else {
            indicator.isVisible = true
            indicator.max = count
            // For example, a count of 7 with position 3 shows 3 of 7, and a position of 9 is held
            // at 7, so a deep stack never overruns the bar.
            indicator.progress = flowViewModel.currentPosition.coerceAtMost(count)
        }
    }

    private fun goToHome() {
        // Returns early when the fragment is no longer attached to an activity.
        val activity = activity ?: return
        val intent = Intent(activity, MainActivity::class.java)
        // With CLEAR_TOP, if a MainActivity is already in the task, the activities above it are
        // closed; the onboarding activity is finished right after.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        activity.finish()
    }

    // About you: name, date of birth, gender, country, units, weight, height (uploads).

    override fun nameEntryComplete() {
        // Each about-you step logs the event for the screen it opens and adds that screen on top,
        // so back returns to the previous answer.
        step(AnalyticsEventType.ONBOARDING_ABOUT_DOB, DobFragment())
    }

    override fun dobEntryComplete() {
        step(AnalyticsEventType.ONBOARDING_ABOUT_GENDER, GenderFragment())
    }

    override fun genderInputComplete() {
        step(AnalyticsEventType.ONBOARDING_ABOUT_COUNTRY, CountryPickerFragment())
    }

    override fun countryInputComplete() {
        step(AnalyticsEventType.ONBOARDING_ABOUT_UNITS, UnitOfMeasurementFragment())
    }

    override fun unitInputComplete() {
        step(AnalyticsEventType.ONBOARDING_ABOUT_WEIGHT, WeightFragment())
    }

    override fun weightInputComplete() {
        step(AnalyticsEventType.ONBOARDING_ABOUT_HEIGHT, HeightFragment())
    }

    override fun heightInputComplete() {
        // Height is the last about-you step; the journey moves on to the training section.
        nextSection(OnboardingSection.TRAINING)
    }

    // Your training: primary focus, subfocus, FTP (uploads; the estimate is optional).

    override fun primaryFocusComplete() {
        step(AnalyticsEventType.ONBOARDING_TRAINING_SECONDARY_FOCUS, SubfocusFragment())
    }

    override fun subfocusComplete() {
        step(AnalyticsEventType.ONBOARDING_TRAINING_FTP, FtpFragment())
    }

    override fun showEstimateFtp() {
        overlay(AnalyticsEventType.ONBOARDING_TRAINING_FTP_FITNESS, EstimateFtpFragment())
    }

    /**
     * The profile is ride ready now; the user may connect the bike now or later.
     */
    override fun ftpEntryComplete() {
        // After FTP, the shortcut screen chooses between continuing to connect devices and going
        // home.
        step(AnalyticsEventType.ONBOARDING_SHORTCUT, OnboardingShortcutSplashFragment())
    }

    override fun onContinueOnboarding() {
        nextSection(OnboardingSection.CONNECT_DEVICES)
    }

    override fun onContinueOnboardingLater() {
        // Leaves onboarding for the main activity without connecting anything.
        goToHome()
    }

    // Connect devices: the bike, with troubleshooting and firmware update, then the heart-rate strap.

    override fun showAppSettings() {
        // Opens this app's page in system settings, built from its package name; nothing happens
        // once detached.
        val context = context ?: return
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }

    override fun onContinueBikeConnection() {
        // Added on top of the splash without an event, so back returns to the splash.
        pushDetail(ConnectionSearchingFragment())
    }

    override fun onSkipBikeConnection() {
        // Skipping the bike also skips the heart-rate strap, which is reached only through
        // onBikeConnected.
        nextSection(OnboardingSection.BIKE_SETUP)
    }

    override fun onBikeInfo() {
        // Reached from the connection splash and from the turn-on troubleshooting screen alike.
        overlay(AnalyticsEventType.ONBOARDING_ON_SWITCH, ConnectionDialog())
    }

    override fun onDevicesFound() {
        flowViewModel.logAnalytics(AnalyticsEventType.ONBOARDING_BIKE_LIST)
        // No new step: the searching screen stays, and only the action bar is refreshed from the
        // step in the container.
        onUpdateActionBar()
    }

    /**
     * Each search that finds nothing shows the next troubleshooting stage.
     */
    override fun onNoBikesFound() {
        flowViewModel.logAnalytics(AnalyticsEventType.ONBOARDING_BIKE_NONE_IN_RANGE)
        // The stage is read before logDeviceTroubleshooting is called, and the when below covers
        // every TroubleShootNoBikesStage value.
        val stage = flowViewModel.currentTroubleShootingState
        flowViewModel.logDeviceTroubleshooting()
        val fragment = when (stage) {
            TroubleShootNoBikesStage.TurnOn -> NoDevicesTurnOnFragment()
            TroubleShootNoBikesStage.OtherDevices -> NoDevicesOtherDevicesFragment()
            TroubleShootNoBikesStage.AlreadyConnected -> NoDevicesAlreadyConnectedFragment()
            TroubleShootNoBikesStage.OtherSteps -> NoDevicesOtherStepsFragment()
        }
        // The none-in-range event was logged above, so none is passed here. Clearing back to the
        // splash means each stage takes the place of the search and any earlier stage.
        step(null, fragment, backTo = ConnectionSplashFragment::class.java)
    }

    override fun onBikeConnected() {
        // Also the target of skipFirmwareUpdate, so skipping an update still leads to the
        // heart-rate strap.
        step(AnalyticsEventType.ONBOARDING_KNOWN_BELLEVEL, HeartRateSplashFragment(), backTo = ConnectionSplashFragment::class.java)
    }

    override fun onBikeConnectionFailed() {
        // A connection that fails goes to the connection troubleshooting screen, not to the
        // no-bike stages.
        step(AnalyticsEventType.ONBOARDING_BIKE_TROUBLESHOOT_5, ConnectionOtherStepsFragment(), backTo = ConnectionSplashFragment::class.java)
    }

    /**
     * The request is dropped unless the host activity is a DeviceAwareActivity.
     */
    override fun connectToDevice(monitor: Monitor) {
        (activity as? DeviceAwareActivity)?.connectToDevice(monitor)
    }

    override fun onUpdateFirmware(sourceMonitor: Monitor) {
        // The flag is read before it is set, so the first update screen gets false and a second
        // one gets true.
        val attempted = flowViewModel.hasAttemptedFirmwareUpdate
        flowViewModel.hasAttemptedFirmwareUpdate = true
        step(null, FirmwareUpdateFragment.newInstance(sourceMonitor, attempted), backTo = ConnectionSplashFragment::class.java)
    }

    override fun onFirmwareUpdateCancelled() {
        // Pops everything above the entry named by the splash's canonical class name; flags 0
        // keeps that entry, so the splash shows again.
        childFragmentManager.popBackStack(ConnectionSplashFragment::class.java.canonicalName, 0)
    }

    override fun onTroubleShootSearch() {
        // Replaces whatever troubleshooting or update screen is showing with a fresh searching
        // step right above the splash.
        step(null, ConnectionSearchingFragment(), backTo = ConnectionSplashFragment::class.java)
    }

    override fun onTroubleShootSkip() {
        // Same path as skipping from the splash: straight to bike setup.
        onSkipBikeConnection()
    }

    override fun onTroubleShootContactSupport() {
        flowViewModel.logAnalytics(AnalyticsEventType.ONBOARDING_SUPPORT)
        // requireContext throws if the fragment has been detached.
        flowViewModel.showSupport(requireContext())
    }

    /**
     * After a failed update the bike is searched for again; the second attempt offers to skip.
     */
    override fun retryFirmwareUpdate() {
        onTroubleShootSearch()
    }

    override fun skipFirmwareUpdate() {
        // Treats the bike as connected and moves on to the strap splash.
        onBikeConnected()
    }

    override fun goToSupport() {
        // Goes through the same path as the troubleshooting support button, including its
        // analytics event.
        onTroubleShootContactSupport()
    }

    override fun onConnectHeartRateMonitor() {
        // Cleared back to the strap splash, so retries from TroubleShootHRMFragment replace
        // earlier screens instead of stacking.
        step(AnalyticsEventType.ONBOARDING_HR_LIST, HeartRateSearchingFragment(), backTo = HeartRateSplashFragment::class.java)
    }

    override fun onSkipHeartRateMonitor() {
        // Goes to bike setup like a connected strap does, but without the known-strap event.
        nextSection(OnboardingSection.BIKE_SETUP)
    }

    override fun onHeartRateMonitorConnected() {
        flowViewModel.logAnalytics(AnalyticsEventType.ONBOARDING_KNOWN_HR)
        nextSection(OnboardingSection.BIKE_SETUP)
    }

    override fun onHeartRateMonitorConnectionFailed() {
        // The two strap failures share TroubleShootHRMFragment; only the mode and the logged event
        // differ.
        step(AnalyticsEventType.ONBOARDING_FAILED_HR, TroubleShootHRMFragment.newInstance(HrmTroubleShootingMode.CONNECTION), backTo = HeartRateSplashFragment::class.java)
    }

    override fun onNoHeartRateMonitorsFound() {
        step(AnalyticsEventType.ONBOARDING_NO_HR, TroubleShootHRMFragment.newInstance(HrmTroubleShootingMode.NO_DEVICES), backTo = HeartRateSplashFragment::class.java)
    }

    override fun onUpdateActionBar() {
        // Rebuilds the toolbar from the step in the detail container; it runs on every back-stack
        // change and after devices are found.
        childFragmentManager.updateActionBar(getDetailContainer(), this)
    }

    // Bike setup, then the first ride.

    override fun onContinueToBikeSetup() {
        // Added on top of the bike-setup splash, so back returns to it.
        pushDetail(BikeSetupFragment())
    }

    override fun onSkipBikeSetup() {
        nextSection(OnboardingSection.FIRST_RIDE)
    }

    override fun onCompleteBikeSetup() {
        // Skipping and completing bike setup both lead to the first-ride section.
        nextSection(OnboardingSection.FIRST_RIDE)
    }

    override fun onStartFirstRide() {
        flowViewModel.logAnalytics(AnalyticsEventType.ONBOARDING_TOUR_LAUNCH)
        // Logged first, so the event is sent even when goToHome returns early on a detached
        // fragment.
        goToHome()
    }

    override fun onSkipFirstRide() {
        // Leaves for home without the launch event.
        goToHome()
    }
}
