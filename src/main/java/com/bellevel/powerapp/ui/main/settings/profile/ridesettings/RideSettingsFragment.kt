/*
 * Edits one on/off ERG stabilisation setting through a checkbox whose description text follows its
 * checked state. The view model's state drives the screen: Initial fills in the checkbox, Saving
 * shows the host activity's loading indicator, Saved hides it and navigates up, and Error shows a
 * retry or cancel dialog. Changes reach the view model only on back press or retry.
 */
package com.bellevel.powerapp.ui.main.settings.profile.ridesettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentRideSettingsBinding
import com.bellevel.powerapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RideSettingsFragment : Hilt_RideSettingsFragment() {

  private val viewModel: RideSettingsViewModel by viewModels()

  private lateinit var binding: FragmentRideSettingsBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentRideSettingsBinding.inflate(inflater)

    return binding.root
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // Back press saves the setting; the screen closes once the save completes
    activity?.onBackPressedDispatcher?.addCallback(this) {
      // The checkbox is read at press time, after onCreateView has set the binding. The callback
      // stays enabled and is tied to this fragment's lifecycle, so default back handling never
      // runs and close() is the only way out.
      viewModel.saveErgStabilisationSetting(binding.checkbox.isChecked)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Toggling only swaps the description; nothing is saved until back press or retry.
    binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
      updateDescriptionForEgStabilisationState(isChecked)
    }

    viewModel.state.observe(viewLifecycleOwner) { state ->
      when (state) {
        is RideSettingsViewModel.State.Error -> {
          onErrorSaving(state.errorMessageId)
        }
        is RideSettingsViewModel.State.Saved -> {
          setLoading(false)
          close()
        }
        RideSettingsViewModel.State.Saving -> {
          setLoading(true)
        }
        is RideSettingsViewModel.State.Initial -> {
          // Setting isChecked also fires the listener above when the value changes, so the
          // description is set either way.
          updateUiForErgStabilisationState(state.stabilizationSetting)
        }
      }
    }
  }

  private fun updateUiForErgStabilisationState(stabilisationEnabled: Boolean) {
    binding.checkbox.isChecked = stabilisationEnabled
    updateDescriptionForEgStabilisationState(stabilisationEnabled)
  }

  private fun updateDescriptionForEgStabilisationState(stabilisationEnabled: Boolean) {
    binding.ergStabilisationDescription.text =
      when (stabilisationEnabled) {
        true -> getText(R.string.ride_settings_erg_mode_on_description)
        else -> getText(R.string.ride_settings_erg_mode_off_description)
      }
  }

  /**
   * The message comes from the Error state; retry re-saves the current checkbox value, which goes
   * through Saving again.
   */
  private fun onErrorSaving(@StringRes stringId: Int) {
    setLoading(false)

    context?.let {
      AlertDialog.Builder(it).apply {
          setTitle(R.string.ride_settings_error_title)
          setMessage(stringId)

          setPositiveButton(R.string.ride_settings_error_cta_retry) { _, _ ->
            viewModel.saveErgStabilisationSetting(binding.checkbox.isChecked)
          }

          setNegativeButton(R.string.ride_settings_error_cta_cancel) { _, _ ->
            close()
          }
        }
        .create()
        .show()
    }
  }

  private fun setLoading(loading: Boolean) {
    // Only a BaseActivity host gets a loading indicator; other hosts show nothing.
    when (val currentActivity = activity) {
      is BaseActivity -> currentActivity.setBackgroundActivityIndicatorVisible(loading)
    }
  }

  private fun close() {
    val navHostFragment =
      activity?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    navHostFragment.navController.navigateUp()
  }
}
