package com.bellevel.powerapp.ui.workoutbuilder.elements

/**
 * Content type lookup for the sections; no content type is used.
 */
class BarGraphContentItemType(
    private val items: List<GraphSection>,
) : (Int)-> (Any?) {
    /**
     * The lookup still throws for an out-of-range index. The result is always null, so all
     * sections share one content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
