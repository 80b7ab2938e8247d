/*
 * Runs the onboarding step where the user connects or disconnects external services, and moves on
 * once integration data has loaded. Each service's LiveData in IntegrationsViewModel drives one
 * button through bindIntegrationData. A click on a button either starts a connect flow or opens a
 * disconnect confirmation. Browser intents and errors are one-shot events: after acting on one,
 * the fragment reports it back to the view model. onResume passes the activity's intent data to
 * the view model as an OAuth callback.
 */
package com.bellevel.powerapp.ui.onboarding.integrations

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.core.util.RequestState
import com.bellevel.powerapp.databinding.LayoutIntegrationBinding
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.utils.findAncestor
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.ui.utils.showErrorDialog
import com.bellevel.powerapp.ui.views.TextOrLoadingButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntegrationsFragment : Hilt_IntegrationsFragment(), BackConsumer {

	/**
	 * Resolved through findAncestor; when no ancestor implements it, the ?. calls below are
	 * skipped and nothing is launched or reported.
	 */
	interface Listener {
		fun onStartBrowserService(intent: Intent)
		fun integrationsComplete()
	}

	private val viewModel: IntegrationsViewModel by viewModels()

	private lateinit var binding: LayoutIntegrationBinding

	companion object {
		private const val APP_SCHEMA = "bellevel"
		private const val LOCAL_INTEGRATIONS_ADDRESS = "localhost/integrations"

		@JvmStatic
		val LOCAL_INTEGRATIONS_URI = String.format("%s://%s", APP_SCHEMA, LOCAL_INTEGRATIONS_ADDRESS)
	}

	override val showsToolbar: Boolean
		get() = true

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Inflates with the fragment's own layoutInflater and without the container, so the root
		// is not attached here.
		binding = LayoutIntegrationBinding.inflate(layoutInflater)

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		findAncestor<ToolbarHost>()?.setTitle(getString(R.string.integrations_title))

		binding.btnContinue.setTextColor(R.color.white);
		viewModel.stravaIntegrationData.observe(viewLifecycleOwner) { data -> bindIntegrationData(data, binding.btnConnectStrava) }
		viewModel.trainingPeaksIntegrationData.observe(viewLifecycleOwner) { data -> bindIntegrationData(data, binding.btnConnectTrainingpeaks) }
		viewModel.fitIntegrationData.observe(viewLifecycleOwner) { data -> bindIntegrationData(data, binding.btnConnectGooglefit) }
		viewModel.continueButtonText.observe(viewLifecycleOwner) { loading -> binding.btnContinue.setTextOrLoading(loading) }

		// Continue only starts the fetch; navigation happens when integrationDataRequestState
		// turns Success, and any other state leaves the screen unchanged.
		binding.btnContinue.setOnClickListener { viewModel.fetchIntegrationData() }
		viewModel.integrationDataRequestState.observe(viewLifecycleOwner) { state ->
			when (state) {
				is RequestState.Success -> navigateToAboutYou()
				else -> { } // do nothing
			}
		}

		viewModel.webViewIntent.observe(viewLifecycleOwner) { intent ->
			intent?.also { it ->
				findAncestor<Listener>()?.onStartBrowserService(it)
				viewModel.onIntentLaunched()
			}
		}

		viewModel.errorState.observe(viewLifecycleOwner) { error ->
			error?.also {
				// Title and message are resolved against resources, then onErrorShown is called
				// once the dialog has been requested.
				showErrorDialog(it.title.getString(resources), it.message.getString(resources))
				viewModel.onErrorShown()
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// Null when there is no activity or the launching intent carries no data URI.
		val oauthCallbackUri: Uri? = activity?.intent?.data
		// Clear the handled OAuth callback so it is not processed again
		if (viewModel.onOAuthResponse(oauthCallbackUri)) {
			activity?.intent?.data = null
		}
	}

	private fun bindIntegrationData(integrationData: IntegrationData, button: TextOrLoadingButton) {
		button.setTextOrLoading(integrationData.text)
		button.setBackgroundResource(integrationData.background)
		button.setStartDrawable(integrationData.drawableStart)
		button.setEndDrawable(integrationData.drawableEnd)
		button.setTextColor(integrationData.textColor)
		// The listener captures this emission's integrationData, so each new emission replaces it
		// with one holding the current state.
		button.setOnClickListener { _ -> onServiceButtonClicked(integrationData) }
	}

	private fun onServiceButtonClicked(integrationData: IntegrationData) {
		// Clicks are ignored while a button is loading, and states other than Connected or
		// Disconnected also fall through to nothing.
		if (integrationData.state.isLoading) return

		when (integrationData.state) {
			is IntegrationsViewModel.ButtonState.Connected -> showDisconnectDialog(integrationData.provider)
			is IntegrationsViewModel.ButtonState.Disconnected -> viewModel.connectProvider(requireContext(), integrationData.provider)
			else -> { }
		}
	}

	private fun navigateToAboutYou() {
		// The view model is told first, then the ancestor Listener.
		viewModel.completeIntegrations()
		findAncestor<Listener>()?.integrationsComplete()
	}

	private fun showDisconnectDialog(integrationDataProvider: IntegrationDataProvider) {
		val provider = integrationDataProvider.toIntegrationServiceProvider()
		// The disconnect event is logged when the dialog opens, before the user confirms.
		AnalyticsHelper.getInstance().logEvent(provider.logEventTypeDisconnect())

		// A detached fragment returns here after logging, so no dialog appears and
		// logServiceAnalytics is not called.
		val context = this.context ?: return
		val builder = AlertDialog.Builder(context)
		builder.setTitle(getString(provider.serviceDisconnectMessageRes))
		builder.setMessage(getString(R.string.msg_disconnect_from_service, provider.serviceDisplayNameRes.getString(resources)))
		builder.setCancelable(true)
		builder.setNegativeButton(R.string.Cancel, null)
		// Only the positive button disconnects; Cancel or dismissing the dialog does nothing.
		builder.setPositiveButton(R.string.Ok) { _, _ -> viewModel.disconnectProvider(context, integrationDataProvider) }
		builder.show()

		viewModel.logServiceAnalytics(integrationDataProvider, false)
	}
}
