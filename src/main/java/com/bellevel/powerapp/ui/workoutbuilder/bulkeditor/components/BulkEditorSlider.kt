/*
 * Composes a titled slider for the bulk editor: a title, a label formatted by the caller, then a
 * platform SeekBar hosted through AndroidView. BulkEditorSlider only handles text and spacing, and
 * passes range, value, step and callback unchanged to Slider, which owns the SeekBar. The value
 * shown is caller state, so onValueChange must write back into value or the thumb returns to the
 * old position on the next recomposition.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components

import android.content.res.ColorStateList
import android.widget.SeekBar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelMonoLarge

@Composable
fun BulkEditorSlider(
    modifier: Modifier = Modifier,
    range: IntRange,
    title: String,
    label: String,
    value: Int,
    step: Int,
    onValueChange: (Int) -> Unit
) {


    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(title, style = MaterialTheme.typography.bodyMedium)

        Spacer(Modifier.height(8.dp))

        Text(label, style = bellevelMonoLarge)

        Spacer(Modifier.height(8.dp))

        // Slider never touches the label, so the caller has to rebuild label from each value it
        // receives back.
        Slider(
            range = range,
            value = value,
            step = step,
            onValueChange = onValueChange
        )

        Spacer(Modifier.height(16.dp))
    }
}

@Composable
fun Slider(
    range: IntRange,
    value: Int,
    step: Int,
    onValueChange: (Int) -> Unit
) {

    // The factory block runs once per view instance, so it holds only the fixed styling; update
    // runs again on each recomposition, resetting min, max and a progress clamped into range (500
    // in 40..400 shows 400) and replacing the listener so it uses the latest step and callback.
    AndroidView(
        factory = { context ->
            SeekBar(context).apply {
                thumb = context.getDrawable(R.drawable.thumb)
                progressTintList = ColorStateList.valueOf(context.getColor(R.color.red))
                progressBackgroundTintList = ColorStateList.valueOf(
                    context.getColor(R.color.grey_light)
                )
                thumbOffset = 0
            }
        },
        modifier = Modifier.fillMaxWidth(),
        update = {

            it.min = range.first
            it.max = range.last
            it.progress = value.coerceIn(range)

            // Reported values are snapped down to a multiple of the step
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Integer division truncates: with step 5, progress 83 gives 83 / 5 = 16, then
                    // 16 * 5 = 80; fromUser is not checked, so programmatic progress changes are
                    // reported too.
                    onValueChange(progress / step * step)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            })
        }
    )
}

@Preview
@Composable
fun PreviewSlider() {

    // Local state stands in for the caller's state so the preview thumb follows drags, starting at
    // 80 within 40..400.
    var value by remember { mutableStateOf(80) }

    BellevelTheme {
        Surface(
            color = MaterialTheme.colorScheme.surface
        ) {
            BulkEditorSlider(
                range = 40..400,
                title = "FTP (%)",
                label = "5%",
                value = value,
                step = 5,
                onValueChange = { value = it }
            )
        }
    }
}
