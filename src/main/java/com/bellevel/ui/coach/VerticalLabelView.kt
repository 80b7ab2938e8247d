package com.bellevel.ui.coach

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.bellevel.ui.R

import kotlin.math.min

/**
 * Draws one line of text rotated 90° counter-clockwise. The text's height therefore sets the
 * measured width, and its width sets the measured height.
 */
open class VerticalLabelView : View {
    private var mTextPaint: TextPaint = TextPaint()
    private var mText: String = ""
    private var mAscent: Int = 0

    /**
     * Constructor
     *
     * @param context The application's environment.
     */
    constructor(context: Context) : super(context) {
        initLabelView()
    }

    /**
     * Constructor
     *
     * @param context The application's environment.
     * @param attrs   The attribute set containing the text, text color and text size
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLabelView()

        val a = context.obtainStyledAttributes(attrs,R.styleable.VerticalLabelView)

        if (a.getString(R.styleable.VerticalLabelView_text) != null) {
            // If the attribute is absent, the text stays empty.
            setText(a.getString(R.styleable.VerticalLabelView_text).toString())
        }
        setTextColor(a.getColor(R.styleable.VerticalLabelView_textColor, 0xFF000000.toInt()))
        val textSize = a.getDimensionPixelOffset(R.styleable.VerticalLabelView_textSize,0)
        if (textSize > 0){
            // Zero or a missing value keeps DEFAULT_TEXT_SIZE. Offsets are truncated to whole
            // pixels.
            setTextSize(textSize)
        }
        a.recycle()
    }

    /**
     * Use a default paint to set flags
     */
    private fun initLabelView() {
        mTextPaint.apply {
            isAntiAlias = true
            // The 15 is applied as raw pixels, with no density scaling.
            textSize = DEFAULT_TEXT_SIZE.toFloat()
            color = 0xFF000000.toInt()
            textAlign = Paint.Align.CENTER
            typeface = ResourcesCompat.getFont(context, R.font.worksans_regular)
        }
        // This runs after the View constructor has read the padding attributes, so any XML padding
        // is replaced by 3 px on each side.
        setPadding(3, 3, 3, 3)
    }

    /**
     * Sets the text to display in this label
     *
     * @param text The text to display. This will be drawn as one line.
     */
    fun setText(text: String) {
        mText = text
        // A layout pass is needed because the measured size depends on the text. Colour changes
        // only need a redraw.
        requestLayout()
        invalidate()
    }

    /**
     * Sets the text size for this label
     *
     * @param size Font size
     */
    private fun setTextSize(size: Int) {
        mTextPaint.textSize = size.toFloat()
        requestLayout()
        invalidate()
    }

    /**
     * Sets the text color for this label
     *
     * @param color ARGB value for the text
     */
    private fun setTextColor(color: Int) {
        mTextPaint.color = color
        invalidate()
    }
    private val textBounds = Rect()


    /**
     * @see android.view.View.measure
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // textBounds is cached here and reused in onDraw, so drawing relies on a measure pass with
        // the current text and size.
        mTextPaint.getTextBounds(mText, 0, mText.length, textBounds)
        setMeasuredDimension(
            measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec)
        )
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private fun measureWidth(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize: Int = MeasureSpec.getSize(measureSpec)

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            return specSize
        }
        // Measure the text (rotated, so its height becomes the width)
        val dimen = textBounds.height() + paddingLeft + paddingRight

        // Respect AT_MOST value if that was what is called for by measureSpec
        if (specMode == MeasureSpec.AT_MOST) {
            return Math.min(dimen, specSize)
        }
        return dimen
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        // This is computed before the EXACTLY early return because onDraw always needs it. Ascent
        // is negative: ascent -14 and descent 4 give -10.
        mAscent = mTextPaint.descent().toInt() + mTextPaint.ascent().toInt()
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            return specSize
        }

        // Measure the text
        val dimen = textBounds.width() + paddingTop + paddingBottom

        // Respect AT_MOST value if that was what is called for by measureSpec
        if (specMode == MeasureSpec.AT_MOST) {
            return min(dimen, specSize)
        }
        return dimen
    }

    /**
     * Render the text
     *
     * @see android.view.View.onDraw
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val x = paddingLeft + textBounds.width() / 2f
        val y = paddingTop.toFloat() - mAscent
        // After rotating by -90°, the text runs upward. With padding 3 and mAscent -10, the
        // baseline sits 13 px from the left. With text width 60, the text is centred 33 px down,
        // since Align.CENTER centres it on that point.
        canvas.translate(y, x)
        canvas.rotate(-90f)
        canvas.drawText(mText, 0f, 0f, mTextPaint)
    }

    companion object {
        private const val DEFAULT_TEXT_SIZE = 15
    }
}
