/*
 * Shows the training-focus choices in a list, keeps the highlighted item in step with the user's
 * stored focus, and saves a changed choice when the user presses back. The back callback asks the
 * view model whether the selection differs and starts a save. The state observer then drives the
 * activity's busy indicator, logs the saved focus or shows an error toast, and it navigates up on
 * every state except SAVING. The adapter holds the selection, which is shared by list taps, the
 * focus observer and the back callback.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training.focus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.databinding.FragmentTrainingFocusBinding
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import com.bellevel.powerapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrainingFocusFragment : Hilt_TrainingFocusFragment(), TrainingFocusAdapter.TrainingFocusSelectedListener {
    private lateinit var binding: FragmentTrainingFocusBinding

    private val viewModel: TrainingFocusViewModel by viewModels()
    /**
     * Built with the fragment rather than the view, so the selection it holds lives as long as the
     * fragment instance; it reports taps back through onSelected.
     */
    private val adapter = TrainingFocusAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentTrainingFocusBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers the latest focus again when the view is recreated, so the stored focus
        // is reselected over any earlier tap.
        viewModel.currentFocus.observe(viewLifecycleOwner) {
            adapter.selectItem(it)
        }
        binding.focusOptions.adapter = adapter

        viewModel.state.observe(viewLifecycleOwner) { it ->
            when {
                it is TrainingFocusViewModel.State.SAVED -> {
                    (activity as? BaseActivity)?.setBackgroundActivityIndicatorVisible(false)
                    AnalyticsHelper.getInstance().logEvent(
                        AnalyticsEventType.SAVE_TRAINING_FOCUS,
                        mapOf("trainingFocus" to it.focusId)
                    )
                    close()
                }
                // Only SAVING keeps the screen open; the indicator stays on until a later state
                // arrives.
                it is TrainingFocusViewModel.State.SAVING -> (activity as? BaseActivity)
                    ?.setBackgroundActivityIndicatorVisible(true)

                // Both failure states hide the indicator, show a toast and close, with no retry.
                it is TrainingFocusViewModel.State.ERROR -> onErrorSaving(
                    R.string.err_msg_user_profile_update_failed
                )
                it is TrainingFocusViewModel.State.OFFLINE -> onErrorSaving(R.string.err_msg_connect_fail)
            }
        }
    }

    private fun onErrorSaving(stringId: Int) {
        (activity as? BaseActivity)?.setBackgroundActivityIndicatorVisible(false)
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show()
        close()
    }

    private fun close() {
        val navHostFragment = activity?.supportFragmentManager
            ?.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.navController.navigateUp()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On back, a changed focus is saved first; the screen closes once saving finishes
        activity?.onBackPressedDispatcher?.addCallback(this) {
            val selected = adapter.getSelectedItem()
            // A selection of -1 counts as none; in that case, or when the selection matches the
            // stored focus, the screen closes without saving. Example: stored focus 2 and
            // selection 2 navigate up at once.
            if (selected != -1 && viewModel.hasFocusChanged(selected)) {
                viewModel.saveFocus(selected)
            } else {
                val navHostFragment = activity?.supportFragmentManager
                    ?.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

                navHostFragment.navController.navigateUp()
            }
        }
    }

    override fun onSelected(id: Int) {
        adapter.selectItem(id)
    }
}
