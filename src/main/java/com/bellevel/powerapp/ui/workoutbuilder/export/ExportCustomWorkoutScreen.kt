/*
 * Builds the workout export screen. A stateful entry point reads the error-dialog flag from its
 * view model and passes the model's three export handlers, plus the caller's import callback, down
 * to a stateless content composable. The content layers a decorative image under a scrolling
 * column that holds a header, three export buttons and an info link. Because the content takes
 * only lambdas, the preview can render it with no view model.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.elements.ExportButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.ExportInfoButton
import com.bellevel.powerapp.ui.workoutbuilder.elements.dialogs.ExportErrorDialog
import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.white
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelBodyLarge
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelHeadlineVerySmall
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

/**
 * Resolves the view model from the nearest owner unless one is passed in. The import callback
 * comes only from the caller, so that action stays outside the model.
 */
@Composable
fun ExportCustomWorkoutScreen(
    model: ExportCustomWorkoutViewModel = viewModel(),
    onShowImport: () -> Unit
) {
    // collectAsState with no initial value reads the StateFlow's current value. Each new emission
    // recomposes this function, which adds or removes the dialog.
    val showErrorDialog by model.showErrorDialog.collectAsState()

    if (showErrorDialog) {
        // Dismiss and confirm both call the same model method. The dialog stays on screen until
        // the flag read above turns false.
        ExportErrorDialog(
            onDismiss = { model.shownErrorDialog() },
            onConfirm = { model.shownErrorDialog() }
        )
    }

    // Passes the model's handlers as method references, so the content composable never holds the
    // model itself.
    ExportCustomWorkoutScreenContent(
        onExportToZwo = model::onExportToZwo,
        onExportToFit = model::onExportToFit,
        onExportToErg = model::onExportToErg,
        onShowImport = onShowImport,
    )
}

@Composable
internal fun ExportCustomWorkoutScreenContent(
    onExportToZwo: () -> Unit,
    onExportToFit: () -> Unit,
    onExportToErg: () -> Unit,
    onShowImport: () -> Unit
) {
    // A Box draws its children in declaration order, so the image declared first sits behind the
    // column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = black,
            ),
    ) {
        val config = LocalConfiguration.current
        // The offset moves the shape 30 dp left and down by a third of the screen height. Integer
        // division drops the remainder, so an 800 dp tall screen gives 266 dp. The image is
        // decorative, hence no content description.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .offset(x = (-30).dp, y = (config.screenHeightDp / 3).dp),
            painter = painterResource(R.drawable.bg_bellevel_shape_bw),
            contentDescription = null,
        )

        // Padding comes before fillMaxHeight and verticalScroll, so the scrolling area sits inside
        // the margins. The scroll lets content taller than a short screen still be reached.
        Column(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 16.dp,
                    end = 20.dp,
                    bottom = 16.dp,
                )
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
        ) {
            ExportHeader()

            Spacer(modifier = Modifier.height(24.dp))

            ExportButtonColumn(
                onExportToZwo = onExportToZwo,
                onExportToFit = onExportToFit,
                onExportToErg = onExportToErg,
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Tapping this runs the caller's onShowImport rather than any export handler.
            ExportInfoButton(
                modifier = Modifier.padding(horizontal = 8.dp),
                onClick = onShowImport,
                textStart = R.string.export_custom_workout_info_start,
                textUnderlined = R.string.export_custom_workout_info_find_instructions_here,
                icon = R.drawable.ic_info_grey_white,
            )
        }
    }
}

@Composable
private fun ExportHeader() {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title string resource is uppercased at runtime with Kotlin's locale-invariant rules.
        Text(
            text = stringResource(R.string.export_custom_workout_title).uppercase(),
            color = white,
            style = bellevelHeadlineVerySmall,
        )
        Text(
            text = stringResource(R.string.export_custom_workout_description),
            color = white,
            style = bellevelBodyLarge,
        )
    }
}

@Composable
private fun ExportButtonColumn(
    modifier: Modifier = Modifier,
    onExportToZwo: () -> Unit,
    onExportToFit: () -> Unit,
    onExportToErg: () -> Unit,
) {
    // The buttons appear in the order ZWO, ERG, FIT, which differs from the parameter order. Each
    // button is wired to its matching handler by name.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ExportButton(
            text = R.string.export_custom_workout_create_zwo_file,
            iconOne = R.drawable.ic_zwift,
            iconTwo = R.drawable.ic_fulgaz,
            onClick = onExportToZwo,
        )
        ExportButton(
            text = R.string.export_custom_workout_create_erg_file,
            iconOne = R.drawable.ic_rouvy,
            iconTwo = R.drawable.ic_trainer_road,
            onClick = onExportToErg,
        )
        ExportButton(
            text = R.string.export_custom_workout_create_fit_file,
            iconOne = R.drawable.ic_garmin,
            iconTwo = R.drawable.ic_generic_export,
            onClick = onExportToFit,
        )
    }
}

@PreviewLightDark
@Composable
private fun PreviewExportCustomWorkoutScreenContent() {
    // The theme wrapper lets the preview resolve the same styles as the app. PreviewLightDark
    // renders the screen in both light and dark modes.
    BellevelTheme {
        ExportCustomWorkoutScreenContent(
            onExportToZwo = {},
            onExportToFit = {},
            onExportToErg = {},
            onShowImport = {},
        )
    }
}
