/*
 * Ignores each emitted value and reports the captured padded index minus middleOffset, which is
 * the value index, to onIndexSelected.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components

import kotlinx.coroutines.flow.FlowCollector

internal class SpinnerIndexCollector(
    private val onIndexSelected: (Int) -> Unit,
    private val selectedItem: Int,
    private val middleOffset: Int
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onIndexSelected(selectedItem - middleOffset)
    }
}
