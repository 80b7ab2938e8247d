/*
 * A content-type function that returns null for every workout, including a null one.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

object NullContentType : (UICustomWorkout?) -> Nothing? {
    override fun invoke(item: UICustomWorkout?): Nothing? = null
}
