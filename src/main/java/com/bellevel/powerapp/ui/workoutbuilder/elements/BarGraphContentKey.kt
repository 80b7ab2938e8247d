/*
 * Keys each graph section by its id and ignores the index.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

object BarGraphContentKey : (Int, GraphSection) -> Any? {
    override fun invoke(index: Int, item: GraphSection) = item.id
}
