/*
 * Shows the signed-in user's profile as read-only info blocks and lets the user link or unlink
 * external training services, sign out, or open the training profile, ride settings and account
 * deletion screens. While the fragment is started it listens to the user service's current-user
 * stream, and each authenticated user event goes to applyUserInfo. That method fills every field
 * and then asks the integration service about each provider that has a button; the answers are
 * stored on each button's tag, which its click handler reads to choose between connect and
 * disconnect. Connecting opens the provider's auth page with LOCAL_USER_PROFILE_URI as the
 * redirect. onResume reads that redirect from the activity intent and passes the returned code to
 * applyOAuthResponse. Navigation is done here, but editing, browser launch and Fit connection go
 * to the nearest Listener.
 */
package com.bellevel.powerapp.ui.main.settings.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.bellevel.powerapp.R
import com.bellevel.powerapp.application.Configuration
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.DateUtils
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.exception.APIErrorResponse
import com.bellevel.powerapp.core.model.Measurement
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.databinding.FragmentProfileBinding
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.service.integrations.IntegrationService
import com.bellevel.powerapp.engine.service.integrations.ServiceProvider
import com.bellevel.powerapp.ui.utils.showErrorDialog
import com.bellevel.powerapp.ui.views.InfoBlockView
import com.bellevel.powerapp.utils.ChromeTabsUtil
import com.bellevel.powerapp.utils.createMeasurementFormatter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import rx.Subscriber
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import rx.android.schedulers.AndroidSchedulers

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {
    companion object {
        private const val APP_SCHEMA = "bellevel"
        private const val LOCAL_USER_PROFILE_ADDRESS = "localhost/userprofile"
        @JvmStatic
        val LOCAL_USER_PROFILE_URI = String.format("%s://%s", APP_SCHEMA, LOCAL_USER_PROFILE_ADDRESS)
    }

    @Inject lateinit var analytics: AnalyticDelegate

    /**
     * Used both for the user stream and for a synchronous read of currentUser when a service-state
     * check completes.
     */
    @Inject lateinit var userService: UserService

    @Inject lateinit var integrationService: IntegrationService

    /**
     * Supplies a deep-link LiveData that this fragment consumes through handleDeepLink.
     */
    private val viewModel: ProfileViewModel by viewModels()

    /**
     * Looked up again on every use through findListener, so a host that goes away between calls is
     * not kept.
     */
    interface Listener {
        fun onEditProfile()

        fun onStartBrowserService(browserIntent: Intent)

        fun onConnectWithFit()
    }

    /**
     * Maps fitness level codes to display names; built in onViewCreated and read in
     * applyFitnessLevel, which runs only after the view exists.
     */
    private lateinit var fitnessLevels: Map<Int, String>
    /**
     * Assigned in onCreateView; every other method assumes it is already set.
     */
    private lateinit var binding: FragmentProfileBinding

    /**
     * Non-null from onStart until onStop; the null check in onStart keeps each start cycle to one
     * subscription.
     */
    private var onUserChangedSubscription: Subscription? = null
    private var fitAuthSubscription: Subscription? = null
    /**
     * clear() in onStop unsubscribes the members but keeps the composite open, so later add()
     * calls still work. unsubscribe() would close it, and each later addition would then be
     * cancelled at once.
     */
    private val serviceStateSubscriptions = CompositeSubscription()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the fragment manager attaches the returned root itself.
        binding = FragmentProfileBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (onUserChangedSubscription == null) {
            onUserChangedSubscription =
                userService
                    .getCurrentUserObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { dispatcherEvent ->
                        dispatcherEvent.user?.let { user ->
                            if (dispatcherEvent.isAuthenticated) {
                                applyUserInfo(user)
                            }
                        }
                    }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.intent?.data?.let {
            if (it.toString().startsWith(LOCAL_USER_PROFILE_URI)) {
                // Plain let rather than ?.let, so a missing code or state still goes forward. A
                // null code is judged later by isCallbackCodeValid, and a state with no matching
                // provider skips the whole apply.
                it.getQueryParameter("code").let { code ->
                    it.getQueryParameter("state").let { context ->
                        integrationService.getServiceForAuthState(context)?.let { serviceProvider ->
                            applyOAuthResponse(
                                serviceProvider,
                                code,
                                serviceProvider.extractCallbackError(it)
                            )
                        }
                    }
                }
                // Clears the data even when no provider matched, so the next resume does not apply
                // the same code a second time.
                activity?.intent?.data = null
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Checking isUnsubscribed avoids a second unsubscribe; setting the field to null lets the
        // next onStart subscribe again.
        onUserChangedSubscription?.takeIf { !it.isUnsubscribed }?.unsubscribe()
        onUserChangedSubscription = null
        fitAuthSubscription?.takeIf { !it.isUnsubscribed }?.unsubscribe()
        fitAuthSubscription = null
        // onStart applies the user again, which checks the services again.
        serviceStateSubscriptions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs the two resource arrays by position, for example codes [1, 2] with names [A, B]
        // give {1=A, 2=B}. zip drops the extra entries of the longer array.
        fitnessLevels =
            resources.getIntArray(R.array.fitness_levels_array).toTypedArray().zip(
                resources.getStringArray(R.array.fitness_level_names_array)
            ).toMap()
        binding.trainingProfileBlock.setOnClickListener {
            navigateToTrainingProfile()
        }
        binding.rideSettingsBlock.setOnClickListener {
            navigateToRideSettings()
        }
        binding.requestAccountDeletionProfileBlock.setOnClickListener {
            navigateToRequestAccountDeletion()
        }
        // Buttons stay disabled until the first connection-state check completes.
        initExternalServiceButtons()

        // Set here for the first layout and again in applyUserInfo on each user update.
        binding.profileArmyUserBlock.visibility =
            if (Configuration.isShowArmyOptions()) View.VISIBLE else View.GONE

        // The string resource holds HTML markup, which is rendered as styled text.
        binding.infoView.infoViewText.text =
            Html.fromHtml(getString(R.string.msg_incomplete_user_profile))

        binding.fabEditProfile.setOnClickListener {
            analytics.logEvent(AnalyticsEventType.PROFILE_EDIT)
            findListener()?.onEditProfile()
        }

        binding.logOutButton.setOnClickListener { showSignOutDialog() }

        // Any non-null deep link is handled and then consumed through handleDeepLink, including
        // options this screen ignores, so the same link is not handled again.
        viewModel.deepLink.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it) {
                    DeepLink.Settings.SettingsOption.Profile.ProfileOption.EDIT ->
                        findListener()?.onEditProfile()
                    DeepLink.Settings.SettingsOption.Profile.ProfileOption.TRAINING_PROFILE ->
                        navigateToTrainingProfile()
                    DeepLink.Settings.SettingsOption.Profile.ProfileOption.RIDE_SETTINGS ->
                        navigateToRideSettings()
                    else -> {}
                }
                viewModel.handleDeepLink()
            }
        }
    }

    /**
     * Disables each provider's button and starts an asynchronous connected check; the button is
     * enabled again only in the subscriber's onCompleted. Providers mapped to null are skipped. If
     * the fragment has no context, the button stays disabled. Each check is added to
     * serviceStateSubscriptions, so onStop cancels the ones still running.
     */
    private fun updateExternalServicesStateInProfile() {
        ServiceProvider.values().forEach { serviceProvider: ServiceProvider ->
            when (serviceProvider) {
                ServiceProvider.STRAVA -> binding.externalStravaButton
                ServiceProvider.TRAINING_PEAKS -> binding.externalTrainingpeaksButton
                ServiceProvider.GARMIN_CONNECT -> {
                    if ("prod".uppercase() == "NEXT") {
                        binding.externalGarminButton
                    } else null
                }
                ServiceProvider.FIT -> binding.externalFitButton
            }?.let { serviceButton ->
                serviceButton.isEnabled = false
                val context = context
                if (context != null) {
                    serviceStateSubscriptions.add(integrationService
                        .isConnected(serviceProvider, context)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(serviceButton.getServiceStateSubscriber(serviceProvider)))
                }
            }
        }
    }

    /**
     * The subscriber writes the result onto the button it was made for. onNext stores the Boolean
     * in tag and isActivated and sets the matching content description. onCompleted enables the
     * button. onError only logs, so the button stays disabled with its previous tag.
     */
    private fun View.getServiceStateSubscriber(serviceProvider: ServiceProvider): Subscriber<Boolean> {
        return object : Subscriber<Boolean>() {
            override fun onCompleted() {
                val isUserInitialisedRideProfile = userService.currentUser?.isRideReadyProfile
                // A null current user or a false isRideReadyProfile leaves the button disabled,
                // for example for a user whose profile is incomplete.
                isEnabled = isUserInitialisedRideProfile != null && isUserInitialisedRideProfile
            }

            override fun onError(e: Throwable) {
                TLog.w(e, "Error while checking if {0} account is connected.", serviceProvider.name)
            }

            override fun onNext(isConnected: Boolean) {
                val contentDescID = if (isConnected) {
                    serviceProvider.contentDescriptionConnected()
                } else {
                    serviceProvider.contentDescriptionDisconnected()
                }
                // The click handlers read this tag: true leads to a disconnect, false to a
                // connect.
                tag = isConnected
                isActivated = isConnected
                contentDescription = getString(contentDescID)
            }
        }
    }

    // Nearest added parent fragment implementing Listener, else the host activity if it is alive
    private fun findListener(): Listener? {
        var parent = parentFragment
        while (parent != null) {
            if (parent is Listener && parent.isAdded) {
                return parent
            }
            parent = parent.parentFragment
        }
        return activity?.takeUnless { it.isDestroyed } as? Listener
    }

    /**
     * All three navigations find the NavController from the binding root and use actions defined
     * from the profile destination.
     */
    private fun navigateToTrainingProfile() =
            Navigation.findNavController(binding.root)
                .navigate(R.id.action_profileFragment_to_trainingProfileFragment)

    private fun navigateToRideSettings() =
            Navigation.findNavController(binding.root)
                .navigate(R.id.action_profileFragment_to_rideSettingsFragment)

    private fun navigateToRequestAccountDeletion() =
        Navigation.findNavController(binding.root)
            .navigate(R.id.action_profileFragment_to_requestAccountDeletionFragment)

    private fun showSignOutDialog() {
        // If the fragment has no context, no dialog is shown and the sign-out is skipped.
        context?.apply {
            AlertDialog.Builder(this)
                .apply {
                    setTitle(R.string.info_title_sign_out)
                    setMessage(R.string.info_msg_sign_out)
                    setPositiveButton(R.string.action_ok) { _, _ ->
                        analytics.logEvent(AnalyticsEventType.SIGN_OUT)
                        TLog.i("lgtbug: MANUAL signout")
                        userService.logout()
                    }
                    setNegativeButton(R.string.action_cancel) { _, _ -> }
                }
                .create()
                .show()
        }
    }

    /**
     * Public entry that only re-queries the state of each provider that has a button.
     */
    fun onConnectedToFit() {
        updateExternalServicesStateInProfile()
    }

    private fun initExternalServiceButtons() {
        // Disabled until a state check enables them, which also keeps a click from arriving before
        // any tag is set.
        binding.externalStravaButton.isEnabled = false
        binding.externalGarminButton.isEnabled = false
        binding.externalTrainingpeaksButton.isEnabled = false
        binding.externalFitButton.isEnabled = false

        // A tag that is not a Boolean, because no check has reported yet, makes the click do
        // nothing.
        binding.externalStravaButton.setOnClickListener {
            (it.tag as? Boolean)?.let { isConnected ->
                if (isConnected) {
                    disconnectFromExternalService(ServiceProvider.STRAVA)
                } else {
                    connectToExternalService(
                        it.context,
                        integrationService,
                        ServiceProvider.STRAVA
                    )
                }
            }
        }

        binding.externalTrainingpeaksButton.setOnClickListener {
            (it.tag as? Boolean)?.let { isConnected ->
                if (isConnected) {
                    disconnectFromExternalService(ServiceProvider.TRAINING_PEAKS)
                } else {
                    connectToExternalService(
                        it.context,
                        integrationService,
                        ServiceProvider.TRAINING_PEAKS
                    )
                }
            }
        }

        // Fit differs from the other providers: connecting goes to the Listener instead of the
        // browser OAuth flow, and nothing here reaches onResume.
        binding.externalFitButton.setOnClickListener {
            (it.tag as? Boolean)?.let { isConnected ->
                if (isConnected) {
                    disconnectFromExternalService(ServiceProvider.FIT)
                } else {
                    analytics.logEvent(AnalyticsEventType.CONNECT_FIT)
                    findListener()?.onConnectWithFit()
                }
            }
        }

        binding.externalGarminButton.apply {
            visibility = if ("prod".uppercase() == "NEXT") {
                setOnClickListener { view ->
                    onGarminButtonClick(view)
                }
                View.VISIBLE
            } else
                View.GONE
        }
    }

    private fun onGarminButtonClick(view: View) {
        (view.tag as? Boolean)?.let { isConnected ->
            if (isConnected) {
                disconnectFromExternalService(ServiceProvider.GARMIN_CONNECT)
            } else {
                connectToExternalService(
                    view.context,
                    integrationService,
                    ServiceProvider.GARMIN_CONNECT
                )
            }
        }
    }

    /**
     * Builds the provider's auth URI with LOCAL_USER_PROFILE_URI as the redirect and wraps it in a
     * Custom Tabs intent. The Listener then starts that intent; the result later comes back
     * through onResume.
     */
    private fun connectToExternalService(
        context: Context,
        linkMgr: IntegrationService,
        service: ServiceProvider
    ) {
        analytics.logEvent(service.logEventTypeConnect())
        // Declared outside the try so the ActivityNotFoundException branch can log it.
        var authUri: Uri? = null
        try {
            authUri = linkMgr.getAuthUri(service, LOCAL_USER_PROFILE_URI)
            val browserIntent = ChromeTabsUtil.chromeTabsUriIntent(context, authUri)
            // With NO_HISTORY, the browser activity does not stay on the back stack after the
            // redirect leaves it.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

            findListener()?.onStartBrowserService(browserIntent)
        } catch (e: IllegalStateException) {
            TLog.w(e, "Failed to Connect to External Service, User was not ready!")
            Toast.makeText(
                context,
                getString(
                    R.string.err_msg_could_not_connect_with_service,
                    service.serviceDisplayNameRes.getString(resources)
                ),
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: ActivityNotFoundException) {
            TLog.w(e, "Could not open an external application to view URL ({0}): {1}", service.name, authUri)
            Toast.makeText(
                context,
                R.string.err_msg_missing_browser,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Runs the checks in order: first an invalid code, then a non-empty provider error. Each shows
     * the same authentication-failed dialog and stops before any network call. Only a response
     * that passes both is linked to the user.
     */
    private fun applyOAuthResponse(service: ServiceProvider, code: String?, error: String?) {
        if (!service.isCallbackCodeValid(code)) {
            showErrorDialog(
                service.serviceDisplayNameRes.getString(resources),
                R.string.err_msg_could_not_authenticate
            )
            TLog.w("invalid callback code for service [service: {0}, code: {1}]", service.name, code)
            return
        }
        if (!error.isNullOrEmpty()) {
            showErrorDialog(
                service.serviceDisplayNameRes.getString(resources),
                R.string.err_msg_could_not_authenticate
            )
            TLog.w("callback error for service [service: {0}, error: {1}]", service.name, error)
            return
        }

        // The !! relies on isCallbackCodeValid having rejected a null code; if it did not, this
        // line throws.
        integrationService.applyExternalServiceToUser(service, code!!, LOCAL_USER_PROFILE_URI)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<String>() {
                override fun onCompleted() {
                    updateExternalServicesStateInProfile()
                }

                override fun onError(e: Throwable) {
                    TLog.w(e, "Could not link/save {0} to current user profile", service.code)
                    // Errors are mapped to messages: no internet gets the connection-failure text,
                    // an APIErrorResponse with status 208 gets the already-linked text, and
                    // anything else gets the generic could-not-connect text.
                    if (e is NoInternetException) {
                        this@ProfileFragment.showErrorDialog(getString(R.string.err_msg_connect_fail))
                    } else if (e is APIErrorResponse && e.statusCode == 208) {
                        this@ProfileFragment.showErrorDialog(
                            getString(
                                R.string.err_msg_service_account_already_linked,
                                service.serviceDisplayNameRes.getString(resources)
                            )
                        )
                    } else {
                        this@ProfileFragment.showErrorDialog(
                            getString(
                                R.string.err_msg_could_not_connect_with_service,
                                service.serviceDisplayNameRes.getString(resources)
                            )
                        )
                    }
                    // Refreshes the buttons after a failure too, so the tags match the server
                    // state again.
                    updateExternalServicesStateInProfile()
                }

                override fun onNext(userId: String?) {}
            })
    }

    /**
     * Logs the disconnect event as soon as the button is clicked, even if the user then cancels
     * the confirmation dialog. Only the positive button starts the actual deauthorization.
     */
    private fun disconnectFromExternalService(service: ServiceProvider) {
        analytics.logEvent(service.logEventTypeDisconnect())
        val context = context ?: return
        val builder = AlertDialog.Builder(context)
        builder.setTitle(getString(service.serviceDisconnectMessageRes))
        builder.setMessage(
            getString(
                R.string.msg_disconnect_from_service,
                service.serviceDisplayNameRes.getString(resources)
            )
        )
        builder.setCancelable(true)
        builder.setNegativeButton(R.string.Cancel, null)
        builder.setPositiveButton(R.string.Ok) { _, _ ->
            doDisconnectFromExternalService(service, context)
        }
        builder.show()
    }

    private fun doDisconnectFromExternalService(service: ServiceProvider, context: Context) {
        // The observable's result value is ignored; only completion or an error matters.
        integrationService.deauthorizeService(service, context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<String>() {
                override fun onCompleted() {
                    updateExternalServicesStateInProfile()
                }

                override fun onError(e: Throwable) {
                    TLog.w(e, "Could not unlink/save " + service.code + " to current user profile")
                    // A SIGN_IN_REQUIRED status from the platform ApiException wrapped as the
                    // cause shows no dialog and only refreshes the buttons.
                    if (e.cause is ApiException &&
                        (e.cause as ApiException).statusCode == CommonStatusCodes.SIGN_IN_REQUIRED
                    ) {
                        updateExternalServicesStateInProfile()
                        return
                    }
                    if (e is NoInternetException) {
                        this@ProfileFragment.showErrorDialog(
                            service.serviceDisplayNameRes.getString(resources),
                            R.string.err_msg_connect_fail
                        )
                    } else {
                        this@ProfileFragment.showErrorDialog(
                            service.serviceDisplayNameRes.getString(resources),
                            getString(
                                R.string.err_msg_could_not_disconnect_from_service,
                                service.serviceDisplayNameRes.getString(resources)
                            )
                        )
                    }
                    updateExternalServicesStateInProfile()
                }

                override fun onNext(userId: String) {
                }
            })
    }

    /**
     * Returns early while the fragment is being removed, is detached or has no context, so
     * resource and string lookups below always have a host. It ends by re-checking every provider,
     * so each user event also refreshes the service buttons.
     */
    private fun applyUserInfo(user: User) {
        val context = context
        if (isRemoving || isDetached || context == null) {
            return
        }
        // The login details child is optional; if it is not found, both updates are skipped.
        val loginDetailsFragment =
            childFragmentManager.findFragmentById(R.id.fragment_login_details)
                as? LoginDetailsFragment
        loginDetailsFragment?.updateLoginDetails()
        loginDetailsFragment?.updateUserId(user)
        // The incomplete-profile notice is shown only while the user's profile is not ride-ready.
        binding.infoView.root.visibility = if (user.isRideReadyProfile) View.GONE else View.VISIBLE
        setFieldText(binding.profileUsernameBlock, user.displayName)
        setFieldText(binding.profileFirstNameBlock, user.firstName)
        setFieldText(binding.profileLastNameBlock, user.surname)
        applyPowerMetric(user)
        applyFitnessLevel(user)
        applyHRValue(user)
        applyMeasurementUnits(user)

        val formatter = createMeasurementFormatter()

        val weight: String? = user.weight?.let { formatter.formatWeight(context, it) }

        // Covers the null case and both enum values, so an unset gender shows the not-set text
        // through setFieldText.
        val gender = when (user.gender) {
            null -> null
            User.Gender.MALE -> getString(R.string.label_male)
            User.Gender.FEMALE -> getString(R.string.label_female)
        }

        val dob = user.dob?.let { DateUtils.formatDisplayDob(it) }
        // Always shows Yes or No, never the not-set text.
        val armyUser = getString(if (user.isArmyUser) R.string.Yes else R.string.No)

        setFieldText(binding.profileWeightBlock, weight)
        setFieldText(binding.profileGenderBlock, gender)
        setFieldText(binding.profileBirthDateBlock, dob)
        setFieldText(binding.profileArmyUserBlock, armyUser)
        binding.profileArmyUserBlock.visibility =
            if (Configuration.isShowArmyOptions()) View.VISIBLE else View.GONE
        binding.powerZones.showPowerZonesFor(user)
        updateExternalServicesStateInProfile()
    }

    /**
     * The user's fitness level code is looked up in fitnessLevels. A code missing from the map
     * gives null, which shows as not set.
     */
    private fun applyFitnessLevel(user: User) {
        val fitnessLevelName: String? =
            if (user.fitnessLevel != null) {
                fitnessLevels[user.fitnessLevel!!.code]
            } else {
                null
            }
        setFieldText(binding.profileFitnessLevelBlock, fitnessLevelName)
    }

    /**
     * The metric decides both the label and the value. FTP shows the threshold-HR label with thr,
     * MMP shows the max-HR label with mhr, and any other value, null included, shows the max-HR
     * label and the not-set text. Both values use the same template resource.
     */
    private fun applyHRValue(user: User) {
        val maxHRValue: String? =
            when (user.powerMetric) {
                PowerMetric.FTP -> {
                    binding.profileHeartRateBlock.setLabel(R.string.label_threshold_hr)
                    if (user.thr != null)
                        getString(
                            R.string.user_profile_mhr_template,
                            user.thr
                        )
                        else null
                }
                PowerMetric.MMP -> {
                    binding.profileHeartRateBlock.setLabel(R.string.label_max_hr)
                    if (user.mhr != null)
                        getString(
                            R.string.user_profile_mhr_template,
                            user.mhr
                        )
                        else null
                }
                else -> {
                    binding.profileHeartRateBlock.setLabel(R.string.label_max_hr)
                    null
                }
            }
        setFieldText(binding.profileHeartRateBlock, maxHRValue)
    }

    /**
     * Any value other than IMPERIAL, null included, shows metric.
     */
    private fun applyMeasurementUnits(user: User) {
        binding.profileMeasurementUnitsBlock.setInfo(
            if (user.measurement == Measurement.IMPERIAL) {
                getString(R.string.imperial)
            } else {
                getString(R.string.metric)
            }
        )
    }

    /**
     * FTP and MMP set the metric name, relabel the power block with the matching abbreviation and
     * fill in ftp or mmp in watts. In the else branch, the metric block shows not set and the
     * power block is relabelled, but its text is not written.
     */
    private fun applyPowerMetric(user: User) {
        when (user.powerMetric) {
            PowerMetric.FTP -> {
                applyUserPowerMetric(
                    getString(R.string.label_functional_threshold_power),
                    getString(R.string.label_ftp)
                )
                setFieldText(
                    binding.profilePowerBlock,
                    user.ftp?.let { e -> getString(R.string.user_profile_watt_template, e) }
                )
            }
            PowerMetric.MMP -> {
                applyUserPowerMetric(
                    getString(R.string.label_maximum_minute_power),
                    getString(R.string.label_mmp)
                )
                setFieldText(
                    binding.profilePowerBlock,
                    user.mmp?.let { e -> getString(R.string.user_profile_watt_template, e) }
                )
            }
            else ->
                applyUserPowerMetric(
                    getString(R.string.value_not_set),
                    getString(R.string.label_power_metric)
                )
        }
    }

    /**
     * Writes to two different blocks: the metric name goes to the power-metric block and the label
     * goes to the power block.
     */
    private fun applyUserPowerMetric(
            powerMetricValue: String,
            powerMetricLabel: String
    ) {
        binding.profilePowerMetricBlock.setInfo(powerMetricValue)
        binding.profilePowerBlock.setLabel(powerMetricLabel)
    }

    /**
     * A null or empty value shows the not-set text; whitespace-only text is shown as it is.
     */
    private fun setFieldText(view: InfoBlockView, text: String?) {
        view.setInfo(if (text.isNullOrEmpty()) getString(R.string.value_not_set) else text)
    }
}
