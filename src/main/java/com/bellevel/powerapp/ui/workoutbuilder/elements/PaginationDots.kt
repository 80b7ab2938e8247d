package com.bellevel.powerapp.ui.workoutbuilder.elements

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.max

private const val DOT_WIDTH = 32f
private const val DOT_HEIGHT = 8f
private const val DOT_MARGIN = -6f

/**
 * Compose form of ui.views.PaginationDots: one 8dp dot a page; the current page's dot widens to
 * 32dp and turns white, blending back as pageOffset (fraction of a page, -0.5 to 0.5) grows.
 */
@Composable
fun PaginationDots(
    pageCount: Int,
    modifier: Modifier = Modifier,
    pageIndex: Int,
    pageOffset: Float,
) {
    // Past the halfway point the highlight moves to the next page.
    val selected = if (pageOffset >= 0.5f) pageIndex + 1 else pageIndex
    val offset = if (pageOffset >= 0.5f) pageOffset - 1 else pageOffset
    val unselectedColor = Color.White.copy(alpha = 0.3f)
    Canvas(
        modifier.size(
            width = max(0f, DOT_WIDTH * pageCount + DOT_MARGIN * (pageCount - 1)).dp,
            height = DOT_HEIGHT.dp
        )
    ) {
        for (i in 0 until pageCount) {
            val ratio = if (i == selected) 1f - abs(offset * 2) else 0f
            val width = DOT_HEIGHT + (DOT_WIDTH - DOT_HEIGHT) * ratio
            val centerX = (DOT_WIDTH + DOT_MARGIN) * i + 16
            drawRoundRect(
                color = lerp(unselectedColor, Color.White, ratio),
                topLeft = Offset((centerX - width / 2).dp.toPx(), 0f),
                size = Size(width.dp.toPx(), DOT_HEIGHT.dp.toPx()),
                cornerRadius = CornerRadius((DOT_HEIGHT / 2).dp.toPx())
            )
        }
    }
}
