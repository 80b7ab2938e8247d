/*
 * Builds new lists: inserting at an index, moving one element by removing and reinserting it,
 * replacing by position, and scaling floats by their maximum.
 */
package com.bellevel.powerapp.common.utils

@Suppress("unused")
fun <T> List<T>.withElementAtIndex(element: T, index: Int): List<T> =
    if (index > size) this + element else take(index) + element + takeLast(size - index)

fun <T> List<T>.withElementsAtIndex(elements: List<T>, index: Int): List<T> =
    if (index > size) {
        this + elements
    } else {
        take(index) + elements + takeLast(size - index)
    }

// Moves the element one position left or right; unknown elements and elements already at the edge leave the list unchanged
fun <T> List<T>.withElementShifted(element: T, shiftLeft: Boolean): List<T> = this.indexOf(element).let {
    if (it == -1 || (it == 0 && shiftLeft) || (it == lastIndex && !shiftLeft)) {
        this
    } else {
        // filter removes every equal copy, so for [a,b,c] shifting b left gives [a,c] and then
        // [b,a,c].
        filter { it != element }.withElementAtIndex(element, if (shiftLeft) it - 1 else it + 1)
    }
}

fun <T> List<T>.replaceIndex(element: T, index: Int): List<T> =
    mapIndexed { i, it -> if (i == index) element else it }

fun List<Float>.normalised(): List<Float> =
    if (isEmpty()) {
        emptyList()
    } else {
        val max = maxOf { it }
        this.map { it / max }
    }
