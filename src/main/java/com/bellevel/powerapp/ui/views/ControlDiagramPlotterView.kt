/*
 * Draws one bent grey line per entry of a list of heights paired with control points. Each line
 * runs flat from the image-side edge to the view's midpoint at the given height, then slants to
 * the opposite edge. It ends at that control point's dimension height plus a shared offset. The
 * side is read once at construction from a required XML attribute. setLines replaces the list and
 * the offset together and asks for a redraw.
 */
package com.bellevel.powerapp.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.bellevel.powerapp.R

class ControlDiagramPlotterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class ImageDirection {
        LEFT,
        RIGHT;

        companion object {
            /**
             * The XML integer 0 maps to LEFT and 1 to RIGHT; any other value throws
             * IllegalStateException, which makes construction of the view fail.
             */
            fun fromRawValue(value: Int): ImageDirection =
                when (value) {
                    0 -> LEFT
                    1 -> RIGHT
                    else -> error("Unknown Image Direction")
                }
        }
    }

    enum class ControlPoint(val heightId: Int) {
        ACTION_BUTTON(R.dimen.shifter_diagram_action_button_y_position),
        UP_BUTTON(R.dimen.shifter_diagram_up_button_y_position),
        DOWN_BUTTON(R.dimen.shifter_diagram_down_button_y_position)
    }

    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ResourcesCompat.getColor(resources, R.color.grey_99, null)
        strokeWidth = resources.getDimension(R.dimen.shifter_diagram_line_width)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private var imageOffset: Float = 0.0f
    private var lines: List<Pair<Float, ControlPoint>> = emptyList()

    private val imageDirection = context.obtainStyledAttributes(
        attrs, R.styleable.ControlDiagramPlotterView
    ).run {
        // Without the attribute the view cannot be built, because the check throws before the
        // value is read.
        check(hasValue(R.styleable.ControlDiagramPlotterView_imageDirection)) {
            "Missing image direction: ensure imageDirection is set in XML"
        }
        val imageDirectionValue = getInt(R.styleable.ControlDiagramPlotterView_imageDirection, -1)
        recycle()
        ImageDirection.fromRawValue(imageDirectionValue)
    }

    /**
     * LEFT starts at the right edge (width) and ends at 0, RIGHT does the reverse; both read width
     * at each draw, so they follow resizing.
     */
    private val startX
        get() = when (imageDirection) {
            ImageDirection.LEFT -> width.toFloat()
            ImageDirection.RIGHT -> 0f
        }

    private val endX
        get() = when (imageDirection) {
            ImageDirection.LEFT -> 0f
            ImageDirection.RIGHT -> width.toFloat()
        }

    /**
     * With INFLECTION_POINT 0.5 and a width of 400 px, the bend sits at x = 200.
     */
    private val inflectionX
        get() = (width * INFLECTION_POINT).toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        lines.forEach { (lineHeight, headPoint) ->
            val lineEnd = drawHorizontalLineAtHeight(canvas, lineHeight)
            canvas.drawLine(lineEnd.first, lineEnd.second, endX, getEndHeight(headPoint), linePaint)
        }
    }

    /**
     * Returns the bend point so onDraw starts the slanted segment exactly where the flat one
     * stopped.
     */
    private fun drawHorizontalLineAtHeight(canvas: Canvas, startHeight: Float): Pair<Float, Float> {
        canvas.drawLine(startX, startHeight, inflectionX, startHeight, linePaint)
        return inflectionX to startHeight
    }

    private fun getEndHeight(point: ControlPoint): Float {
        // Resolved in pixels on every draw; the offset shifts all end heights equally, e.g. a 40
        // px dimension with offset 12 ends at y = 52.
        return resources.getDimension(point.heightId) + imageOffset
    }

    fun setLines(lines: List<Pair<Float, ControlPoint>>, offset: Float) {
        imageOffset = offset
        this.lines = lines
        invalidate()
    }

    companion object {
        const val INFLECTION_POINT = 0.5
    }
}
