/*
 * Draws the workout builder's top bar, with a centered title, a close control on the left and a
 * save action on the right. The caller supplies the title, the flags and the click callbacks, so
 * the bar keeps no state of its own. Closing is handled here by finishing the hosting activity,
 * not through a callback.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.red

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkoutBuilderToolbar(
    title: String = "",
    editEnabled: Boolean = false,
    onEditNameClick: () -> Unit = {},
    saveEnabled: Boolean = false,
    onSaveClick: () -> Unit = {}
) {
    // The safe cast gives null when the composition is not hosted in an Activity, as in a preview,
    // and the close button then does nothing.
    val activity = LocalContext.current as? Activity
    CenterAlignedTopAppBar(
        title = {
            Row(
                modifier = Modifier.then(
                    if (editEnabled) Modifier.clickable { onEditNameClick() }
                    else Modifier
                ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty title falls back to the default builder title string. Weight with fill
                // set to false lets the text shrink and ellipsize on one line, leaving room for
                // the edit icon after it.
                Text(
                    text = if (title.isEmpty()) stringResource(id = R.string.workout_builder_title) else title,
                    modifier = Modifier.weight(1f, false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The pencil icon and its 6 dp gap appear only when editEnabled also makes the
                // title row clickable for renaming.
                if (editEnabled) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_wb_category_edit),
                        contentDescription = "",
                        modifier = Modifier
                            .size(12.dp)
                    )
                }
            }
        },
        navigationIcon = {
            TextButton(
                onClick = { activity?.finish() },
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_workout_builder_cross_icon),
                    contentDescription = stringResource(id = R.string.workout_builder_close)
                )

            }
        },
        actions = {
            TextButton(
                onClick = onSaveClick,
            ) {
                // saveEnabled changes only the label colour, full red or red at half alpha; the
                // button's onClick is onSaveClick either way.
                Text(
                    text = stringResource(id = R.string.workout_builder_save),
                    color = if (saveEnabled) red else red.copy(alpha = 0.5f)
                )
            }
        },
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewToolbar() {
    BellevelTheme {
        // Because editEnabled defaults to false, the preview shows the title without the edit
        // icon.
        WorkoutBuilderToolbar(title = "Partnership")
    }
}
