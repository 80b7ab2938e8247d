/*
 * Maps a list index to its item's key; index must lie within the bounds of items.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

class ItemKeyAt<T>(private val key: (T) -> Any, private val items: List<T>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
