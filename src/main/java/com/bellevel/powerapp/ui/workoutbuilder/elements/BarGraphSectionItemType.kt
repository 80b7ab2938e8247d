/*
 * Returns null as the content type for every segment index, so no type is set.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

class BarGraphSectionItemType(
    private val items: List<GraphSegment>
) : (Int)-> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
