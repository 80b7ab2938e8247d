package com.bellevel.powerapp.ui.main.trainingitem

import androidx.compose.runtime.Composable

/**
 * Shared composable lambda that draws nothing, usable as empty content.
 */
internal val emptyContent: @Composable () -> Unit = { -> }
