/*
 * Collapses a header of image, title, description, premium icon and two overlay layers as a
 * RecyclerView scrolls. setData fills the texts and image, then registers layout and scroll
 * listeners that all funnel into adjustHeader. adjustHeader reads the list's absolute scroll
 * offset and clamps it to the distance the header may travel before its title (or premium icon)
 * meets the toolbar. It then shifts every header view up by that amount and darkens alphaLayer up
 * to 0.75.
 */
package com.bellevel.powerapp.ui.utils

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.bellevel.powerapp.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

interface StickyHeaderLayout {
    val toolbarHeight: Int?
    val alphaLayer: FrameLayout
    val gradientLayer: FrameLayout
    val title: TextView
    val description: TextView
    val image: ImageView
    val premiumIcon: ImageView
    val contentView: RecyclerView

    fun setData(data: RefreshingListData) {
        title.text = data.title
        val boldTypeface = FontUtils.load("fonts/WorkSans-SemiBold.ttf", title.context)
        val regularTypeface = FontUtils.load("fonts/WorkSans-Regular.ttf", title.context)
        title.typeface = boldTypeface
        description.typeface = regularTypeface
        // Top padding equal to the image height makes the first list row start below the header;
        // the limit depends on view heights, so the header is re-laid out with no scroll delta.
        image.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            contentView.setPadding(0, image.height, 0, 0)
            adjustHeader(this, contentView, 0)
        }

        // The title's top feeds the travel limit, so any title relayout recomputes it.
        title.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            adjustHeader(this, contentView, 0)
        }

        // A null description leaves whatever text the view already holds.
        data.description?.let {
            description.text = it
        }
        // A Remote image loads asynchronously through Coil into the view; a null url shows the
        // fallback drawable instead.
        when (data.image) {
            is ImageProvider.Local -> image.setImageResource(data.image.id)
            is ImageProvider.Remote -> {
                if (data.image.url != null) {
                    val request = ImageRequest.Builder(image.context)
                        .data(data.image.url)
                        .target(image)
                        .build()

                    Coil.imageLoader(image.context).enqueue(request)
                } else {
                    image.setImageResource(R.drawable.backup_image_category)
                }
            }
        }

        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                adjustHeader(this@StickyHeaderLayout, recyclerView, dy)
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        })
    }

    /**
     * Travel distance is the image height, minus the gap from the anchor's top to the image
     * bottom, minus the toolbar height. The anchor is the premium icon when visible, else the
     * title. Example: height 300, bottom 300, title top 240, toolbar 56 gives 300 - 60 - 56 = 184.
     */
    private fun distanceFromTopOfTitleToBottomOfToolbar(layout: StickyHeaderLayout): Float {
        // A null toolbar height counts as 0.
        val toolbarHeight = (layout.toolbarHeight ?: 0)
        return if (layout.premiumIcon.isVisible) {
            (layout.image.height - (layout.image.bottom - layout.premiumIcon.getTop()) - toolbarHeight).toFloat()
        } else {
            (layout.image.height - (layout.image.bottom - layout.title.getTop()) - toolbarHeight).toFloat()
        }
    }

    private fun adjustHeader(
        layout: StickyHeaderLayout,
        recyclerView: RecyclerView, scrollDeltaY: Int
    ) {
        val topTranslationLimit = distanceFromTopOfTitleToBottomOfToolbar(layout)
        // If the limit is negative, translation stays 0 (min gives a negative, max clamps to 0),
        // but the alpha ramp still uses its absolute size.
        val bottomAlphaLimit = abs(topTranslationLimit)

        // onScrolled runs after the scroll is applied, so the offset already includes scrollDeltaY.
        val totalOffsetY = recyclerView.computeVerticalScrollOffset().toFloat()
        // With limit 184, offset 100 gives -100, and offset 250 clamps to -184, pinning the
        // header.
        val topLimited = -(max(0f, min(totalOffsetY, topTranslationLimit)))
        val bottomLimited = -(max(0f, min(totalOffsetY, bottomAlphaLimit)))

        layout.premiumIcon.translationY = topLimited
        layout.image.translationY = topLimited
        // Alpha is the clamped offset over the limit, capped at 0.75: offset 100 of 184 gives
        // about 0.54.
        layout.alphaLayer.alpha = min(0.75f, -(bottomLimited / bottomAlphaLimit))
        // A zero limit makes 0 / 0, which is NaN, so the overlay falls back to full 0.75.
        if (layout.alphaLayer.alpha.isNaN()) {
            layout.alphaLayer.alpha = 0.75f
        }
        layout.alphaLayer.translationY = topLimited
        layout.title.translationY = topLimited
        layout.description.translationY = topLimited
        layout.gradientLayer.translationY = topLimited
    }
}
