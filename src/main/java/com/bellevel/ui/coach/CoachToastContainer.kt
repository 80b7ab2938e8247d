/*
 * Hosts coach toasts in a LinearLayout. Each toast or debug message gets a new CoachToastView that
 * is handed this container, and the container records per index whether a toast view is currently
 * attached.
 */
package com.bellevel.ui.coach

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.View
import android.widget.LinearLayout
import com.bellevel.powerapp.core.coach.model.CoachMessage

class CoachToastContainer @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Maps each toast view's index to whether it is currently a child of this container.
     */
    private val views = SparseBooleanArray()

    /**
     * A new view is created for every toast. Each one calls showIn with this container.
     */
    fun addToast(toast: CoachMessage.ToastMessage) {
        CoachToastView(context).apply {
            setToastMessage(toast)
            showIn(this@CoachToastContainer)
        }
    }

    fun addDebugMessage(message: CoachMessage.DebugMessage) {
        CoachToastView(context).apply {
            setToastMessage(message)
            showIn(this@CoachToastContainer)
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (child as? CoachToastView)?.let {
            views.put(it.index, true)
        }
    }

    /**
     * On removal the entry is set to false rather than deleted, so the index stays recorded.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        (child as? CoachToastView)?.let {
            views.put(it.index, false)
        }
    }

}
