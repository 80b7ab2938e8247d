package com.bellevel.powerapp.ui.workoutbuilder.elements

/**
 * Resolves the lazy item key for the segment at a given index by applying [key] to it.
 */
class BarGraphSectionItemKey(
    private val key: (index: Int, item: GraphSegment) -> Any?,
    private val items: List<GraphSegment>
) : (Int)-> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
