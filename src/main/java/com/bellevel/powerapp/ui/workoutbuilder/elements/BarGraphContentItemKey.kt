package com.bellevel.powerapp.ui.workoutbuilder.elements

/**
 * Resolves the lazy item key for the section at a given index by applying [key] to it.
 */
class BarGraphContentItemKey(
    private val key: (index: Int, item: GraphSection) -> Any?,
    private val items: List<GraphSection>
) : (Int)-> Any? {
    /**
     * Any exception from [items] on an out-of-range index propagates to the caller.
     */
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
