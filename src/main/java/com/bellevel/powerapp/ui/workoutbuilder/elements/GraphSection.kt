/*
 * Groups an ordered list of graph segments under a string id.
 */
package com.bellevel.powerapp.ui.workoutbuilder.elements

data class GraphSection(val segments: List<GraphSegment>, val id: String)
