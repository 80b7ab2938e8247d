/*
 * Moves a pager to the page that shows a given import type.
 */
package com.bellevel.powerapp.ui.workoutbuilder.export.importinstructions

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun scrollToImportType(
    pagerState: PagerState,
    type: ImportType,
) {
    // Page indices must follow ImportType declaration order, and the jump happens without
    // animation.
    pagerState.scrollToPage(type.ordinal)
}
