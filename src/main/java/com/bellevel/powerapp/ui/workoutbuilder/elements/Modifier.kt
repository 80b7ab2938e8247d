/*
 * Gives any composable a framed box look: content is clipped to a shape, filled, bordered with
 * that same shape, then inset by padding.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.ui.workoutbuilder.theme.grey33
import com.bellevel.powerapp.ui.workoutbuilder.theme.greyLight

/**
 * Order matters here: clipping first keeps the fill inside the rounded corners, and padding last
 * insets the content inside the border rather than outside it.
 */
@Composable
fun Modifier.applyBoxBackground(
    shape: Shape = RoundedCornerShape(10.dp),
    backgroundColor: Color = grey33,
    borderWidth: Dp = 1.dp,
    borderColor: Color = greyLight,
    padding: Dp = 4.dp,
): Modifier =
    this
        .clip(shape = shape)
        .background(color = backgroundColor)
        .border(
            width = borderWidth,
            color = borderColor,
            shape = shape,
        )
        .padding(padding)
