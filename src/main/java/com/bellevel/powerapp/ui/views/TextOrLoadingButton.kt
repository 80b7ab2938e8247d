/*
 * A button-like FrameLayout that shows either a text label or a loading indicator in the same
 * spot, with optional start and end images. The init block inflates the layout, then applies the
 * text and text-colour XML attributes through the same public setters that callers use.
 * setTextOrLoading switches between the two states, and setTextColor keeps the text and the
 * indicator the same colour.
 */
package com.bellevel.powerapp.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.ViewTextOrLoadingButtonBinding
import com.bellevel.powerapp.ui.onboarding.integrations.TextOrLoading

class TextOrLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewTextOrLoadingButtonBinding

    init {
        // Inflation must come first, because the text setter and setTextColor called below write
        // into binding.
        binding = ViewTextOrLoadingButtonBinding.inflate(LayoutInflater.from(context), this, true)
        context.obtainStyledAttributes(attrs, R.styleable.TextOrLoadingButton).apply {
            // index 0: button text
            if (hasValue(0)) {
                getString(0)?.let {
                    this@TextOrLoadingButton.text = it
                }
            }
            // index 1: text colour resource
            if (hasValue(1)) {
                // A resource id of 0 means no resource, so it is ignored rather than passed to
                // setTextColor.
                getResourceId(1, 0).takeIf { it != 0 }?.let {
                    this@TextOrLoadingButton.setTextColor(it)
                }
            }
            // The TypedArray is recycled once both attributes are read and must not be used
            // afterwards.
            recycle()
        }
    }

    /**
     * Backed by the text view itself, so reading it returns whatever that view currently holds,
     * including text set through setTextOrLoading.
     */
    var text: String
        get() = binding.buttonTextview.text.toString()
        set(value) {
            binding.buttonTextview.text = value
        }

    fun setTextOrLoading(textOrLoading: TextOrLoading) {
        when (textOrLoading) {
            TextOrLoading.Loading -> {
                // INVISIBLE keeps the text view's space, so the button does not change size while
                // the indicator shows.
                binding.buttonTextview.visibility = INVISIBLE
                binding.loadingIndicator.visibility = VISIBLE
            }

            is TextOrLoading.Text -> {
                binding.buttonTextview.text = resources.getText(textOrLoading.id)
                binding.buttonTextview.visibility = VISIBLE
                // The Text state uses GONE for the indicator, whereas Loading keeps the hidden
                // text's space.
                binding.loadingIndicator.visibility = GONE
            }
        }
    }

    fun setTextColor(@ColorRes color: Int) {
        val colorInt = ResourcesCompat.getColor(resources, color, null)
        binding.buttonTextview.setTextColor(colorInt)
        // The indicator gets the same colour as the text, so both states match.
        binding.loadingIndicator.setIndicatorColor(colorInt)
    }

    fun setStartDrawable(@DrawableRes id: Int) {
        binding.startImage.setImageResource(id)
    }

    fun setEndDrawable(@DrawableRes id: Int?) {
        // A null id hides the end image with INVISIBLE, which keeps its space; the previous image
        // stays set but cannot be seen.
        binding.endImage.visibility = if (id == null) INVISIBLE else VISIBLE
        id?.let {
            binding.endImage.setImageResource(it)
        }
    }
}
