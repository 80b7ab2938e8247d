package com.bellevel.powerapp.ui.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a list: every item but the first is offset by [spaceHorizontal] from the
 * item before it on the left and by [spaceVertical] at the top, so the gaps fall only between
 * items.
 */
class MarginItemDecoration(
    private val spaceHorizontal: Int,
    private val spaceVertical: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) {
            outRect.left = spaceHorizontal
            outRect.top = spaceVertical
        }
    }
}
