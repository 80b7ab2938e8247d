/*
 * Draws a page indicator itself, one pill per page laid out in dp units. The current pill is
 * stretched wider and brighter. State is the indicator count, the selected index and a signed
 * offset. Both setup overloads set the count and selection; the ViewPager2 one also subscribes to
 * scroll callbacks that feed select. draw scales the dp coordinates by screen density, and
 * onMeasure sizes the view to fit the row.
 */
package com.bellevel.powerapp.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.viewpager2.widget.ViewPager2
import com.bellevel.powerapp.R
import kotlin.math.abs
import kotlin.math.max

class PaginationDots @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var indicatorCount: Int = 0
    private var selected: Int = 0
    private var offset: Float = 0f
    private val paint: Paint = Paint()
    private val unselectedColor: Int
    private val selectedColor: Int

    init {
        paint.isAntiAlias = true
        unselectedColor = ContextCompat.getColor(context, R.color.white_4d)
        selectedColor = ContextCompat.getColor(context, R.color.white)
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }

    fun setup(
        viewPager: ViewPager2,
        indicatorCount: Int,
    ) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                select(position, positionOffset)
            }
        })
        this.indicatorCount = indicatorCount
        // Takes the initial selection from the pager's current page before any scroll event
        // arrives.
        this.selected = viewPager.currentItem
        requestLayout()
        invalidate()
    }

    fun setup(indicatorCount: Int) {
        this.indicatorCount = indicatorCount
        this.selected = 0
        requestLayout()
        invalidate()
    }

    fun select(position: Int, offset: Float) {
        // Past halfway the next page becomes selected and the offset turns negative: position 2
        // with offset 0.7 selects 3 at -0.3, while offset 0.3 keeps 2 at 0.3, so the stored offset
        // stays within -0.5 to 0.5 for inputs from 0 up to 1.
        if (offset >= 0.5f) {
            selected = position + 1;
            this.offset = offset - 1
        } else {
            selected = position;
            this.offset = offset
        }
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        // Dots are painted after super.draw, so they appear above the background and any children.
        super.draw(canvas)
        for (i in 0 until indicatorCount) {
            if (i == selected) {
                drawSelected(i, canvas)
            } else {
                drawUnselected(i, canvas)
            }
        }
    }

    private fun drawCenteredRoundRect(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        width: Float,
        height: Float,
        color: Int
    ) {
        // All inputs are in dp and are scaled only here; at density 2 the 4 dp corner radius
        // becomes 8 px.
        val density = resources.displayMetrics.density
        val left = centerX - width / 2;
        val top = centerY - height / 2;
        paint.color = color
        canvas.drawRoundRect(
            left * density,
            top * density,
            (left + width) * density,
            (top + height) * density,
            RADIUS * density,
            RADIUS * density,
            paint
        )
    }

    private fun drawSelected(position: Int, canvas: Canvas) {
        val pos = position.toFloat()
        // ratio is 1 when the page is settled and 0 at halfway. Width goes from 8 to 32 dp, so
        // offset 0.25 gives ratio 0.5, width 20 and a colour halfway between the two.
        val ratio = 1f - abs(offset * 2)
        val height = HEIGHT
        val width = height + (WIDTH - height) * ratio
        val spacing = MARGIN * pos
        // leftX is used as the pill's centre. Because MARGIN is negative, centres step by 26 dp
        // after a 16 dp inset: dot 0 at 16, dot 1 at 42.
        val leftX = WIDTH * pos + spacing + 16
        val centerY = 0.5f * HEIGHT
        val color = ColorUtils.blendARGB(unselectedColor, selectedColor, ratio);
        drawCenteredRoundRect(canvas, leftX, centerY, width, height, color)
    }

    private fun drawUnselected(position: Int, canvas: Canvas) {
        val pos = position.toFloat()
        val spacing = MARGIN * pos
        val leftX = WIDTH * pos + spacing + 16
        val centerY = 0.5f * HEIGHT
        // Unselected pills are 8 by 8 dp with a 4 dp radius, so they render as circles.
        drawCenteredRoundRect(canvas, leftX, centerY, HEIGHT, HEIGHT, unselectedColor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val density = resources.displayMetrics.density

        // Padding is already in pixels, so it is added after the density scaling.
        val contentWidth = getContentWidth() * density + paddingLeft + paddingRight
        val widthSize = resolveSize(contentWidth.toInt(), widthMeasureSpec)

        val contentHeight = getContentHeight() * density + paddingTop + paddingBottom
        val heightSize = resolveSize(contentHeight.toInt(), heightMeasureSpec)

        setMeasuredDimension(widthSize, heightSize)
    }

    private fun getContentWidth(): Float {
        // For 4 dots this gives 32*4 - 6*3 = 110 dp, which equals the last centre 16 + 3*26 = 94
        // plus 16 dp, the half width of a fully selected pill.
        return max(0.0f, WIDTH * indicatorCount + MARGIN * (indicatorCount - 1))
    }

    private fun getContentHeight(): Float {
        return HEIGHT
    }


    companion object {
        const val WIDTH = 32f;
        const val HEIGHT = 8f;
        /**
         * Half the height, 4 dp, which rounds the ends of every pill fully.
         */
        const val RADIUS = 0.5f * HEIGHT;
        const val MARGIN = -6f
    }
}
