package com.bellevel.powerapp.ui.views

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * [LinearSnapHelper] that does not snap while the first or the last item is completely visible.
 */
class FirstLastVisibleSnapHelper : LinearSnapHelper() {

    /**
     * Returns the View that should be considered to be snapped to.
     * Returning null would mean no active view and the user can freely scroll in the RecyclerView.
     *
     * @param layoutManager the [RecyclerView.LayoutManager] associated with the attached [RecyclerView]
     * @return the snap View or `null` if snapping should not be performed,
     * which is the case when the first or the last item is completely visible
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Any other layout manager never snaps.
        val linearLayoutManager = layoutManager as? LinearLayoutManager
            ?: return null
        return when {
            !isValidSnap(linearLayoutManager) -> null
            else -> super.findSnapView(layoutManager)
        }
    }

    /**
     * With an empty adapter both calls return NO_POSITION (-1), which equals itemCount - 1 (-1),
     * so no snap happens.
     */
    private fun isValidSnap(linearLayoutManager: LinearLayoutManager): Boolean =
        linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0 &&
                linearLayoutManager.findLastCompletelyVisibleItemPosition() !=
                linearLayoutManager.itemCount - 1
}
