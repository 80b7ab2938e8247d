/*
 * Shared behaviour for the onboarding device-connection screen, written as an interface whose
 * implementers supply the binding, the list texts, the adapter and three callbacks. Device lists
 * arrive through updateList, which reveals the found panel and calls onDevicesFound on the first
 * non-empty list. onConnected and onConnectionFailed play an animation in the connecting panel and
 * hand the matching callback on as its completion action. Back handling and the toolbar both
 * depend on whether the found panel is visible.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentConnectionBinding
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.ui.utils.resources
import com.bellevel.powerapp.ui.utils.updateLottie
import com.bellevel.powerapp.ui.views.MarginItemDecoration

interface ConnectionFragment : BackConsumer {

    data class ListViewData(
        @StringRes val title: Int,
        @StringRes val description: Int,
    )

    var binding: FragmentConnectionBinding

    val listViewData: ListViewData
    val adapter: ConnectionAdapter

    // The toolbar is only shown while the list of found devices is visible
    override val showsToolbar: Boolean
        get() = binding.connectionFound.root.isVisible

    /**
     * Returns true whenever the found panel is hidden, that is, while searching or connecting, so
     * back reaches the caller only while the found list is showing.
     */
    override fun consumeBack(): Boolean =
        !showsToolbar

    fun doOnConnected()

    fun doOnConnectionFailed()

    fun onDevicesFound()

    fun bindViewData() {
        with (binding.connectionFound.list) {
            adapter = this@ConnectionFragment.adapter
            // Each call adds another decoration, so running bindViewData twice doubles the
            // vertical spacing.
            addItemDecoration(MarginItemDecoration(
                spaceHorizontal = 0,
                spaceVertical = binding.resources.getDimensionPixelOffset(R.dimen.margin_16),
            ))
        }

        binding.connectionFound.title.text = binding.resources.getString(listViewData.title)
        // getText keeps any styled spans in the description resource, whereas the title goes
        // through getString as plain text.
        binding.connectionFound.description.text = binding.resources.getText(listViewData.description)
    }

    fun updateList(devices: List<ConnectionAdapter.ConnectionItem>) {
        // Read before submitList so the step from empty to non-empty can be seen: going from 0 to
        // 3 devices calls onDevicesFound, but a later update from 3 to 5 does not.
        val previousSize = adapter.itemCount

        // An empty list leaves the current panel in place, but the count text below is still
        // updated to zero.
        if (devices.isNotEmpty()) {
            showFound()
        }

        binding.connectionFound.numberFound.text = binding.resources.getString(
            R.string.onboarding_connection_found_number,
            devices.size,
        )

        adapter.submitList(devices)

        if (previousSize == 0 && devices.isNotEmpty()) {
            onDevicesFound()
        }
    }

    fun onConnected() {
        updateLottie(
            labelResId = R.string.onboarding_connection_connected_title,
            animationResId = R.raw.connection_successful,
            onComplete = {
                doOnConnected()
            },
        )
    }

    fun onConnectionFailed() {
        updateLottie(
            labelResId = R.string.onboarding_connection_connection_fail_title,
            animationResId = R.raw.connection_unsuccessful,
            onComplete = {
                doOnConnectionFailed()
            },
        )
    }

    fun showFound() {
        TransitionHelper.transitionUi(binding.root, binding.connectionFound.root, binding.connectionSearching.root)
    }

    fun showConnecting() {
        TransitionHelper.transitionUi(binding.root, binding.connectionConnecting.root, binding.connectionFound.root)
    }

    /**
     * Both outcomes reuse the connecting panel's animation view and label, and since no caller
     * passes loop it stays false.
     */
    private fun updateLottie(
        @StringRes labelResId: Int,
        @RawRes animationResId: Int,
        loop: Boolean = false,
        onComplete: () -> Unit
    ) {
        val lottie = binding.connectionConnecting.lottie
        val label = binding.connectionConnecting.label

        lottie.updateLottie(label, labelResId, animationResId, loop, onComplete)
    }
}
