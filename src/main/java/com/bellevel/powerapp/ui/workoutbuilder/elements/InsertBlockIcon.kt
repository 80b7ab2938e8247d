/*
 * Holds a composable lambda that draws the insert-block drawable tinted red, with the workout
 * builder's add string as its accessibility description.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.red

/**
 * The painter and string are looked up each time the lambda is composed, because painterResource
 * and stringResource can only be called during composition.
 */
internal val insertBlockIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_insert_block),
        contentDescription = stringResource(R.string.workout_builder_add),
        tint = red,
    )
}
