/*
 * Drives an onboarding screen where the user links outside activity services and then optionally
 * pulls their data into the profile. Each provider has its own MutableStateFlow of ButtonState,
 * and the init check, connectProvider, disconnectProvider and onOAuthResponse all write to it
 * through setConnectionState. Each flow is mapped to the IntegrationData for its button, and all
 * three are combined with the fetch request state to label the continue button. A connect that
 * yields an Intent is handed to the screen through webViewIntent, which must then call
 * onIntentLaunched; the browser redirect returns through onOAuthResponse. fetchIntegrationData
 * reads which providers ended up Connected and writes the results into the user's data.
 */
package com.bellevel.powerapp.ui.onboarding.integrations

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.api.ServiceError
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.core.util.RequestState
import com.bellevel.powerapp.engine.repository.ApplicationPreferences
import com.bellevel.powerapp.engine.service.integrations.IntegrationDataService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class IntegrationsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val integrationDataService: IntegrationDataService,
    private val integrationAuthUseCase: IntegrationAuthUseCase,
    private val userService: UserService,
    private val applicationPreferences: ApplicationPreferences,
    private val analyticsDelegate: AnalyticDelegate,
) : ViewModel() {

    /**
     * The connection kind and the loading flag are kept apart so a button keeps its connected or
     * disconnected look while a request runs; only the label switches to a spinner.
     */
    sealed class ButtonState {
        abstract val isLoading: Boolean

        data class Connected(override val isLoading: Boolean) : ButtonState()
        data class Disconnected(override val isLoading: Boolean) : ButtonState()

        /**
         * Keeps the subtype and only replaces the flag, e.g. Disconnected(true) becomes
         * Disconnected(false); onOAuthResponse uses this to clear spinners without changing
         * connection status.
         */
        fun withIsLoading(isLoading: Boolean) = when (this) {
            is Connected -> copy(isLoading = isLoading)
            is Disconnected -> copy(isLoading = isLoading)
        }
    }

    /**
     * The providers whose existing connection is checked at startup, one coroutine each.
     */
    private val serviceProviders = listOf(
        IntegrationDataProvider.STRAVA,
        IntegrationDataProvider.TRAINING_PEAKS,
        IntegrationDataProvider.FIT,
    )

    /**
     * Every provider starts Disconnected and idle; only a positive startup check or a successful
     * connect moves it to Connected.
     */
    private val stravaState = MutableStateFlow<ButtonState>(ButtonState.Disconnected(false))
    private val trainingPeaksState =
        MutableStateFlow<ButtonState>(ButtonState.Disconnected(false))
    private val fitState = MutableStateFlow<ButtonState>(ButtonState.Disconnected(false))

    /**
     * Null before any fetch, Loading while fetchIntegrationData runs, then Success.
     */
    private val integrationDataRequestStateFlow =
        MutableStateFlow<RequestState<Unit, ServiceError<Unit>>?>(null)
    val integrationDataRequestState = integrationDataRequestStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Holds at most one pending error; a newer failure replaces one that has not yet been shown.
     */
    private val errorStateFlow = MutableStateFlow<IntegrationAuthUseCase.Error?>(null)
    val errorState = errorStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * LiveData replays the latest value, so the Intent stays available to a new observer until
     * onIntentLaunched clears it.
     */
    private val webViewIntentFlow = MutableStateFlow<Intent?>(null)
    val webViewIntent = webViewIntentFlow.asLiveData(viewModelScope.coroutineContext)

    val stravaIntegrationData = stravaState
        .map {
            // Only the subtype decides colours and icons; the loading flag only swaps the label.
            // Connected(false) gives the connected_strava text, white text colour, connected
            // background and icon, and a close icon; Disconnected(true) gives a spinner, black
            // text, the shared third-party background, the bw icon and no close icon.
            val connected = it is ButtonState.Connected
            IntegrationData(
                it,
                IntegrationDataProvider.STRAVA,
                when {
                    it.isLoading -> TextOrLoading.Loading
                    else -> TextOrLoading.Text(if (connected) R.string.connected_strava else R.string.connect_strava)
                },
                if (connected) R.color.white else R.color.black,
                if (connected) R.drawable.bg_btn_strava_connected else R.drawable.bg_btn_integration_third_party,
                if (connected) R.drawable.ic_strava_connected else R.drawable.ic_strava_bw,
                if (connected) R.drawable.ic_close_white else null,
            )
        }
        .asLiveData(viewModelScope.coroutineContext)

    val trainingPeaksIntegrationData = trainingPeaksState
        .map {
            // Same mapping as the Strava button, with TrainingPeaks resources.
            val connected = it is ButtonState.Connected
            IntegrationData(
                it,
                IntegrationDataProvider.TRAINING_PEAKS,
                when {
                    it.isLoading -> TextOrLoading.Loading
                    else -> TextOrLoading.Text(
                        if (connected) R.string.connected_trainingpeaks
                        else R.string.connect_trainingpeaks
                    )
                },
                if (connected) R.color.white else R.color.black,
                if (connected) {
                    R.drawable.bg_btn_trainingpeaks_connected
                } else {
                    R.drawable.bg_btn_integration_third_party
                },
                if (connected) {
                    R.drawable.ic_trainingpeaks_connected
                } else R.drawable.ic_trainingpeaks_bw,
                if (connected) R.drawable.ic_close_white else null,
            )
        }
        .asLiveData(viewModelScope.coroutineContext)

    val fitIntegrationData = fitState
        .map {
            // Unlike the other two, this button keeps the same colour, background and icon in both
            // states; only the label and the presence of the black close icon change.
            val connected = it is ButtonState.Connected
            IntegrationData(
                it,
                IntegrationDataProvider.FIT,
                when {
                    it.isLoading -> TextOrLoading.Loading
                    else -> TextOrLoading.Text(
                        when (it) {
                            is ButtonState.Connected -> R.string.connected_google_fit
                            else -> R.string.connect_google_fit
                        }
                    )
                },
                R.color.black,
                R.drawable.bg_btn_integration_third_party,
                R.drawable.ic_google_fit,
                if (connected) R.drawable.ic_close_black else null,
            )
        }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Emits the array of all three states whenever any one changes; StateFlows always hold a
     * value, so the first emission comes at once.
     */
    private val buttonStates = combine(stravaState, trainingPeaksState, fitState) { states: Array<ButtonState> -> states }

    val continueButtonText = buttonStates.combine(integrationDataRequestStateFlow) { buttonStates, requestState ->
        when {
            // A running fetch wins over everything else. With Strava Connected and a fetch Loading
            // the label is a spinner; once the fetch reports Success it becomes action_continue;
            // with nothing Connected it is continue_without_sharing.
            requestState is RequestState.Loading -> TextOrLoading.Loading
            buttonStates.any { it is ButtonState.Connected } ->
                TextOrLoading.Text(R.string.action_continue)
            else -> TextOrLoading.Text(R.string.continue_without_sharing)
        }
    }.asLiveData(viewModelScope.coroutineContext)

    init {
        // Checks run concurrently and each writes only its own provider's flow, so their
        // completion order does not matter.
        serviceProviders.forEach { provider ->
            viewModelScope.launch { getAndSetInitialConnectionState(provider, context) }
        }
    }

    fun completeIntegrations() {
        // With no current user nothing is saved.
        val userId = userService.getCurrentUser()?.id ?: return
        applicationPreferences.setIntegrationsComplete(userId, complete = true)
    }

    private suspend fun getAndSetInitialConnectionState(
        provider: IntegrationDataProvider,
        context: Context,
    ) {
        val isConnected =
            integrationAuthUseCase.isConnected(
                context = context,
                provider = provider.toIntegrationServiceProvider()
            )

        // A negative check leaves the state untouched rather than forcing Disconnected.
        if (isConnected) {
            setConnectionState(provider, ButtonState.Connected(isLoading = false))
        }
    }

    fun disconnectProvider(context: Context, provider: IntegrationDataProvider) {
        // The button keeps its connected look with a spinner while the request runs; failure
        // restores Connected(false) and publishes the error, success sets Disconnected(false).
        val initialState = ButtonState.Connected(isLoading = true)
        setConnectionState(provider, initialState)
        viewModelScope.launch {
            val result =
                integrationAuthUseCase.disconnectFromProvider(
                    context = context,
                    provider = provider.toIntegrationServiceProvider()
                )

            when (result) {
                is OperationResult.Failure -> {
                    errorStateFlow.value = result.errorObject
                    setConnectionState(provider, ButtonState.Connected(isLoading = false))
                }
                is OperationResult.Success -> {
                    setConnectionState(provider, ButtonState.Disconnected(isLoading = false))
                }
            }
        }
    }

    fun connectProvider(context: Context, provider: IntegrationDataProvider) {
        // The outcome has three paths: failure returns to Disconnected(false) and publishes the
        // error; success with an Intent leaves the spinner on and hands the Intent to the screen,
        // with the final state set later by onOAuthResponse; success without an Intent marks the
        // provider Connected at once.
        val initialState = ButtonState.Disconnected(isLoading = true)
        setConnectionState(provider, initialState)
        viewModelScope.launch {
            val result =
                integrationAuthUseCase.connectToProvider(
                    context = context,
                    provider = provider.toIntegrationServiceProvider(),
                )

            when (result) {
                is OperationResult.Failure -> {
                    setConnectionState(provider, ButtonState.Disconnected(isLoading = false))
                    errorStateFlow.value = result.errorObject
                }
                is OperationResult.Success -> {
                    val resultIntent = result.result
                    if (resultIntent != null) {
                        webViewIntentFlow.value = resultIntent
                    } else {
                        setConnectionState(provider, ButtonState.Connected(isLoading = false))
                    }
                }
            }
        }
        // This runs right after the coroutine is launched, so the connected event is logged when
        // the request starts, whatever its result.
        logServiceAnalytics(provider, true)
    }

    fun onIntentLaunched() {
        webViewIntentFlow.value = null
    }

    fun onErrorShown() {
        errorStateFlow.value = null
    }

    // Returns true when the uri is a redirect back to the local integrations uri.
    fun onOAuthResponse(uri: Uri?): Boolean {
        // A null uri gives null before the comparison, so it counts as not a redirect.
        val isWebViewResponse =
            uri
                ?.toString()
                ?.startsWith(IntegrationsFragment.LOCAL_INTEGRATIONS_URI) == true

        when {
            isWebViewResponse -> {
                // Either parameter may be absent; both are passed on as null and handled by the
                // use case.
                val code = uri?.getQueryParameter("code")
                val state = uri?.getQueryParameter("state")
                // The "state" parameter is the one connectToProvider sent off. If it matches no
                // provider, no button changes but the uri is still reported as handled.
                val serviceProvider = integrationAuthUseCase.getProviderForAuthState(state)
                val dataProvider = serviceProvider?.toIntegrationDataProvider()

                // Both conversions must succeed before any button changes.
                if (serviceProvider != null && dataProvider != null) {
                    setConnectionState(
                        dataProvider,
                        ButtonState.Disconnected(isLoading = true)
                    )
                    // The error is read from the uri before the coroutine starts, using
                    // provider-specific parsing.
                    val error = serviceProvider.extractCallbackError(uri)

                    viewModelScope.launch {
                        val result =
                            integrationAuthUseCase.handleOAuthResponse(
                                provider = serviceProvider,
                                code = code,
                                error = error,
                            )

                        val newState: ButtonState =
                            when (result) {
                                is OperationResult.Failure -> {
                                    errorStateFlow.value = result.errorObject
                                    ButtonState.Disconnected(isLoading = false)
                                }
                                is OperationResult.Success -> {
                                    // Moves the provider to the end of the priority list, dropping
                                    // any earlier entry so it never appears twice: [STRAVA, FIT]
                                    // after connecting STRAVA becomes [FIT, STRAVA].
                                    userService.modifyLocalSettings {
                                        it.copy(
                                            integrationPriority =
                                            it.integrationPriority
                                                .filter { p ->
                                                    p != dataProvider
                                                }
                                                .plus(dataProvider)
                                        )
                                    }
                                    ButtonState.Connected(isLoading = false)
                                }
                            }
                        // Applied after the settings change is requested, so the button turns
                        // Connected or Disconnected only once the response is handled.
                        setConnectionState(dataProvider, newState)
                    }
                }
            }
            // No uri means the screen came back without a redirect, so any spinner left by an
            // unfinished connect is cleared while every provider keeps its connection kind. A uri
            // that is not a redirect changes nothing and returns false.
            uri == null -> {
                getProviderStates().forEach { (provider, state) ->
                    setConnectionState(
                        provider,
                        state.withIsLoading(false),
                    )
                }
            }
        }
        return isWebViewResponse
    }

    fun fetchIntegrationData() {
        // Set before the coroutine starts, so the continue button shows a spinner at once.
        integrationDataRequestStateFlow.value = RequestState.Loading

        viewModelScope.launch {
            val currentUser = userService.getCurrentUser()
            val integrationPriority = currentUser?.localSettings?.integrationPriority ?: listOf()
            // Providers absent from the priority list get index -1 and sort first; sortedBy is
            // stable. With priority [FIT, STRAVA] and all three connected the order is
            // TRAINING_PEAKS, FIT, STRAVA.
            val connectedProviders = getConnectedProviders().sortedBy(integrationPriority::indexOf)
            val result = integrationDataService.fetchData(connectedProviders)

            // Each modification is subscribed with handlers that ignore the outcome, and nothing
            // is subscribed when the call returns null.
            userService.modifyAboutYou(
                { aboutYou -> result.applyToAboutYou(aboutYou) }
            )?.subscribe({}, {})

            userService.modifyOnboardingYourTraining(
                { onboardingYourTraining ->
                    result.applyToYourTraining(onboardingYourTraining)
                }
            )?.subscribe()

            // Set as soon as both subscriptions have started; it does not wait for the writes to
            // finish.
            integrationDataRequestStateFlow.value = RequestState.Success(responseData = Unit)
        }
    }

    /**
     * Each provider maps to exactly one flow; a new provider also needs entries in
     * serviceProviders, getProviderStates and logServiceAnalytics.
     */
    private fun setConnectionState(provider: IntegrationDataProvider, state: ButtonState) {
        when (provider) {
            IntegrationDataProvider.STRAVA -> stravaState.value = state
            IntegrationDataProvider.TRAINING_PEAKS -> trainingPeaksState.value = state
            IntegrationDataProvider.FIT -> fitState.value = state
        }
    }

    /**
     * A snapshot of current values in a fixed order: STRAVA, TRAINING_PEAKS, FIT.
     */
    private fun getProviderStates() =
        listOf(
            IntegrationDataProvider.STRAVA to stravaState.value,
            IntegrationDataProvider.TRAINING_PEAKS to trainingPeaksState.value,
            IntegrationDataProvider.FIT to fitState.value,
        )

    /**
     * associate builds an insertion-ordered map, so the result keeps the same fixed order before
     * fetchIntegrationData re-sorts it.
     */
    private fun getConnectedProviders() =
        getProviderStates()
            .associate { it.first to it.second }
            .filter { it.value is ButtonState.Connected }
            .map { it.key }

    /**
     * Picks one of six events from the provider and the connected flag.
     */
    fun logServiceAnalytics(provider: IntegrationDataProvider, connected: Boolean) {
        when (provider) {
            IntegrationDataProvider.FIT -> {
                when (connected) {
                    true -> analyticsDelegate.logEvent(
                        AnalyticsEventType.ONBOARDING_SHARING_GOOGLE_FIT_CONNECTED
                    )
                    else -> analyticsDelegate.logEvent(
                        AnalyticsEventType.ONBOARDING_SHARING_GOOGLE_FIT_DISCONNECTED
                    )
                }
            }
            IntegrationDataProvider.TRAINING_PEAKS -> {
                when (connected) {
                    true -> analyticsDelegate.logEvent(
                        AnalyticsEventType.ONBOARDING_SHARING_TRAININGPEAKS_CONNECTED
                    )
                    else -> analyticsDelegate.logEvent(
                        AnalyticsEventType.ONBOARDING_SHARING_TRAININGPEAKS_DISCONNECTED
                    )
                }
            }
            IntegrationDataProvider.STRAVA -> {
                when (connected) {
                    true -> analyticsDelegate.logEvent(
                        AnalyticsEventType.ONBOARDING_SHARING_STRAVA_CONNECTED
                    )
                    else -> analyticsDelegate.logEvent(
                        AnalyticsEventType.ONBOARDING_SHARING_STRAVA_DISCONNECTED
                    )
                }
            }
        }
    }
}
