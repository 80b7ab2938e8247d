package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.bellevel.powerapp.common.logger.TLog

/**
 * An extension to [AppCompatEditText] allowing the addition of a "suffix" to EditTexts. The suffix
 * is drawn after the text, positioned as close to the cursor as possible
 */
class EditTextWithSuffix : AppCompatEditText {
    /**
     * A failed font load is logged and leaves the default typeface, so the suffix is still drawn.
     */
    private var textPaint: TextPaint = TextPaint().apply {
        try {
            typeface = Typeface.createFromAsset(context.assets, "fonts/WorkSans-Regular.ttf")
        } catch (e: RuntimeException) {
            TLog.e("Could not load custom font: $e")
        }
        color = currentTextColor
    }

    private lateinit var suffix: String
    private lateinit var bounds: Rect

    /**
     * Required constructors
     */
    constructor(context: Context): super(context) { init() }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) { init() }

    private var minimumPadding: Int = 0

    /**
     * Starts with an empty suffix and empty text bounds; the paint's size, colour and alignment
     * are taken from the field once it has been inflated
     */
    private fun init() {
        suffix = ""
        bounds = Rect()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The text is measured with the suffix paint, whose size only matches the field once
        // onFinishInflate has run.
        textPaint.getTextBounds(text.toString(), 0, text.toString().length, bounds)
        // The suffix goes after the text or at minimumPadding, whichever is further. For example,
        // 40 px of text with minimumPadding 60 puts it at paddingLeft + 60.
        val x: Int = paddingLeft + bounds.width().coerceAtLeast(minimumPadding)

        // The field's own baseline keeps the suffix level with the typed text.
        canvas.drawText(
            suffix,
            x.toFloat(),
            baseline.toFloat(),
            textPaint
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        textPaint.color= currentTextColor
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.LEFT
    }

    fun setSuffix(text: String, minimumPadding: Int = 0) {
        suffix = text
        this.minimumPadding = minimumPadding
        // Redraws so the new suffix and padding appear at once.
        invalidate()
    }
}
