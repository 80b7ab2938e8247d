/*
 * A fragment that hosts the Compose import-instructions screen. Hilt injects it, and its view
 * model is scoped to the fragment.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ImportCustomWorkoutFragment : Hilt_ImportCustomWorkoutFragment() {
    /**
     * The viewModels() delegate keeps the view model across configuration changes of this
     * fragment.
     */
    private val viewModel: ImportCustomWorkoutViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ImportCustomWorkoutScreen(model = viewModel)
            }
        }

}
