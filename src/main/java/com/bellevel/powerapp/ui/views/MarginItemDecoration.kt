package com.bellevel.powerapp.ui.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a list: [spaceHorizontal] on both sides of every item and [spaceVertical]
 * above every item but the first.
 */
class MarginItemDecoration(
    private val spaceHorizontal: Int,
    private val spaceVertical: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spaceHorizontal
        outRect.right = spaceHorizontal
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spaceVertical
        }
    }
}
