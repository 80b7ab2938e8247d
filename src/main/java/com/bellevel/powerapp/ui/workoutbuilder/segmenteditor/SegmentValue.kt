/*
 * Holds an integer together with the SegmentValueType that sets its allowed values.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor

data class SegmentValue(val value: Int, val type: SegmentValueType)
