/*
 * Returns the content type of items[index]; index must lie within the bounds of items.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
