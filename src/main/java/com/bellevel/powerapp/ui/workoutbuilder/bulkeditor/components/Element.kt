/*
 * Sealed type holding either a Data wrapper or the Empty singleton.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor.components

internal sealed class Element {
    data class Data<T>(val content: T) : Element()
    object Empty : Element()
}
