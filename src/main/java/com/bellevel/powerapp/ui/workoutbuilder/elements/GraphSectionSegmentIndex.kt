/*
 * Keys each segment by its list position rather than its content.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

object GraphSectionSegmentIndex : (Int, GraphSegment) -> Any?{
    override fun invoke(index: Int, item: GraphSegment): Any? = index
}
