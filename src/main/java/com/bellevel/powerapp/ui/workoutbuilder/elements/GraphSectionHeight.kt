package com.bellevel.powerapp.ui.workoutbuilder.elements

/**
 * Element height derived from [totalHeight] and [elementHeightFraction]; the same for every index.
 */
class GraphSectionHeight(
    private val totalHeight: Double,
    private val elementHeightFraction: Float
) : (Int)-> Int{
    /**
     * toInt truncates. Example: 301.0 * 0.5 = 150.5 gives 150.
     */
    override fun invoke(index: Int) = (totalHeight * elementHeightFraction).toInt()
}
