package com.bellevel.powerapp.ui.views

import android.view.View.MeasureSpec
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The metrics switch's page indicator, sized to its page count as the ride screen sets it. */
class PageIndicatorTest : AppTest() {

    /** Lays [indicator] out at its own width in a 300 px row, as a layout pass does, and returns that width. */
    private fun laidOutWidth(indicator: PageIndicator): Int {
        val row = indicator.parent as? FrameLayout ?: FrameLayout(AppHost.app).apply { addView(indicator, WRAP_CONTENT, WRAP_CONTENT) }
        row.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        row.layout(0, 0, 300, 100)
        return indicator.width
    }

    @Test
    fun aCountSetAfterLayoutResizesTheRowAndPaddingNarrowsNoSegment() {
        val plain = PageIndicator(AppHost.app)
        laidOutWidth(plain)
        plain.setPagesCount(3)
        val width = laidOutWidth(plain)
        assertTrue("$width px for three segments", width > 0)

        // 40 px of padding each side, more than a segment margin, given before any size or count
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.paddingLeft, "40px").addAttribute(android.R.attr.paddingRight, "40px").build()
        val padded = PageIndicator(AppHost.app, attrs)
        laidOutWidth(padded)
        padded.setPagesCount(3)
        assertEquals(width + 80, laidOutWidth(padded))
    }
}
