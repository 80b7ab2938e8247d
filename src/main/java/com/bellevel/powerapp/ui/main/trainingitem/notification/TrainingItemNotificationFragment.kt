/*
 * Shows one TrainingItemNotification in a NotificationView and handles taps on it. The view
 * model's notification LiveData feeds the view, and the fragment registers itself as the view's
 * listener so taps come back here. Each tap is first reported to the view model, with false for a
 * body tap and true for an action tap. It is then handled by kind: plan details go to the nearest
 * Listener, profile cases open an activity, and the current plan's action starts that day's
 * workout.
 */
package com.bellevel.powerapp.ui.main.trainingitem.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.databinding.FragmentTrainingItemNotificationBinding
import com.bellevel.powerapp.ui.main.settings.profile.EditProfileActivity
import com.bellevel.powerapp.ui.main.settings.profile.ProfileActivity
import com.bellevel.powerapp.ui.utils.context
import com.bellevel.powerapp.ui.views.NotificationView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TrainingItemNotificationFragment :
    Hilt_TrainingItemNotificationFragment(),
    NotificationView.NotificationActionListener {
    private val viewModel: TrainingItemNotificationViewModel by viewModels()

    /**
     * Assigned in onCreateView, so any read before the view exists throws.
     */
    private lateinit var binding: FragmentTrainingItemNotificationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTrainingItemNotificationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed even if the
        // fragment lives on.
        viewModel.notification.observe(viewLifecycleOwner) {
            binding.notificationLayout.setNotification(it)
        }
        binding.notificationLayout.setNotificationActionListener(this)
    }

    override fun onNotificationClick(type: TrainingItemNotification) {
        viewModel.onNotificationClicked(type, false)
        when (type) {
            is TrainingItemNotification.CurrentPlan -> onPlanDetailsSelected(type.currentPlan)
            is TrainingItemNotification.GoogleFit -> onFitNotificationClick()
            TrainingItemNotification.IncompleteProfile -> openEditProfile()
        }
    }

    /**
     * GoogleFit falls to the empty branch here, while its body tap still opens ProfileActivity.
     */
    override fun onNotificationActionClick(type: TrainingItemNotification) {
        viewModel.onNotificationClicked(type, true)
        when (type) {
            is TrainingItemNotification.CurrentPlan -> viewModel.startCurrentPlanDayWorkout(binding.context)
            TrainingItemNotification.IncompleteProfile -> openEditProfile()
            else -> { /* NoOp */ }
        }
    }

    private fun onPlanDetailsSelected(plan: Plan) {
        // Nearest added parent fragment acting as Listener, else the (not destroyed) activity
        var parent = parentFragment
        // Example: if A (not a Listener) sits inside B (an added Listener), the loop skips A and
        // stops at B. If nothing matches, the activity is tried, and with no match the selection
        // is dropped.
        while (parent != null && !(parent is Listener && parent.isAdded)) {
            parent = parent.parentFragment
        }
        val listener = parent as? Listener
            ?: activity?.takeUnless { it.isDestroyed } as? Listener
        listener?.onNotificationPlanDetailsSelected(plan)
    }

    private fun openEditProfile() {
        val intent = Intent(binding.context, EditProfileActivity::class.java)
        startActivity(intent)
    }

    private fun onFitNotificationClick() {
        val intent = Intent(binding.context, ProfileActivity::class.java)
        startActivity(intent)
    }

    interface Listener {
        fun onNotificationPlanDetailsSelected(plan: Plan)
    }
}
