package com.bellevel.powerapp.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding

/**
 * Base of a bottom-tab screen that hosts its own navigation graph (Home, Workouts, Plans). The
 * subclass inflates its binding and names the NavHostFragment inside it; each destination change
 * in that host sets the toolbar end button of the tab host (MainFragment).
 */
abstract class MainNavigationHostFragment<B : ViewBinding> : Fragment(), ToolbarHost {

    private var _binding: B? = null

    /**
     * Valid from onCreateView until onDestroyView.
     */
    protected val binding: B
        get() = checkNotNull(_binding) { "Binding accessed outside the view lifecycle" }

    abstract val navHost: NavHostFragment

    abstract fun createBinding(inflater: LayoutInflater): B

    override val supportToolbar: ActionBar?
        get() = (activity as? AppCompatActivity)?.supportActionBar

    private val endButtonUpdater = NavController.OnDestinationChangedListener { _, destination, _ ->
        // The nearest added parent that handles the toolbar end button, else the live activity.
        var parent = parentFragment
        while (parent != null && !(parent is ToolbarButtonHandler && parent.isAdded)) {
            parent = parent.parentFragment
        }
        val handler = parent as? ToolbarButtonHandler
            ?: activity?.takeUnless { it.isDestroyed } as? ToolbarButtonHandler
        handler?.setEndButton(destination)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = createBinding(inflater)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adding the listener calls it at once for the current destination. The controller is kept:
        // the nested host may be gone by the time this view is destroyed.
        navController = navHost.navController.also { it.addOnDestinationChangedListener(endButtonUpdater) }
    }

    private var navController: NavController? = null

    override fun onDestroyView() {
        navController?.removeOnDestinationChangedListener(endButtonUpdater)
        navController = null
        super.onDestroyView()
        _binding = null
    }
}
