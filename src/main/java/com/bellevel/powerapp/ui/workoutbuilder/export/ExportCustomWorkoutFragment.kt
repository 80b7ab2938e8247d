/*
 * Hosts the Compose export screen in a ComposeView that the fragment returns as its view, and
 * wires the screen's single callback to the navigation graph.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Exports one custom workout (navigation argument workoutArg) as a ZWO, FIT or ERG file, and leads
 * to the import instructions.
 */
@AndroidEntryPoint
class ExportCustomWorkoutFragment : Hilt_ExportCustomWorkoutFragment() {

    /**
     * Created through the factory that the Hilt base class supplies.
     */
    private val viewModel: ExportCustomWorkoutViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Sets the composition on the new view before it is returned, so the screen appears as
            // soon as the view is attached.
            setContent {
                BellevelTheme {
                    ExportCustomWorkoutScreen(model = viewModel) {
                        // Follows the graph action from this fragment to the import-instructions
                        // fragment.
                        findNavController().navigate(
                            ExportCustomWorkoutFragmentDirections.actionExportCustomWorkoutToImportCustomWorkout()
                        )
                    }
                }
            }
        }
}
