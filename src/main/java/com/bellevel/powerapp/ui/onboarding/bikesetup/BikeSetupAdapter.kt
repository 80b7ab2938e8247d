/*
 * Renders a fixed list of bike-setup rows (styled text, images, inline images and link buttons) in
 * a RecyclerView. Each Data subclass carries its ViewType, and getItemViewType returns that type's
 * id. onCreateViewHolder maps the id back to the matching binding and holder, and onBindViewHolder
 * dispatches on the Data subclass to that holder's bind. A button click reports the row's link
 * string to Listener. The list is passed in once at construction, and the adapter never changes
 * it.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.databinding.ItemBikeSetupButtonBinding
import com.bellevel.powerapp.databinding.ItemBikeSetupImageBinding
import com.bellevel.powerapp.databinding.ItemBikeSetupImageInlineBinding
import com.bellevel.powerapp.databinding.ItemBikeSetupTextBinding

class BikeSetupAdapter(
    private val listener: Listener,
    private val data: List<Data>,
) : RecyclerView.Adapter<BikeSetupAdapter.ViewHolder>() {

    interface Listener {

        fun onLinkClicked(key: String)
    }

    /**
     * These ids are the integers RecyclerView hands back as viewType, so they must stay distinct
     * for onCreateViewHolder to pick the right holder.
     */
    enum class ViewType(val id: Int) {

        Text(0),
        Image(1),
        Button(2),
        ImageInline(3),
    }

    /**
     * Each subclass fixes its ViewType in its constructor, so a row's holder type always follows
     * from its data class.
     */
    sealed class Data(val type: ViewType) {

        /**
         * text is a string resource id, resolved in TextViewHolder.bind, and style is a text
         * appearance resource.
         */
        data class TextData(
            val text: Int,
            @StyleRes val style: Int,
        ) : Data(ViewType.Text)

        data class ImageData(
            @DrawableRes val image: Int,
        ) : Data(ViewType.Image)

        data class ButtonData(val link: String) : Data(ViewType.Button)

        data class ImageInlineData(
            @DrawableRes val image: Int,
        ) : Data(ViewType.ImageInline)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any id other than the four ViewType ids throws, which keeps an unknown row type from
        // binding silently.
        return when (viewType) {
            ViewType.Text.id -> ViewHolder.TextViewHolder(
                ItemBikeSetupTextBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
            ViewType.Image.id -> ViewHolder.ImageViewHolder(
                ItemBikeSetupImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
            ViewType.Button.id -> ViewHolder.ButtonViewHolder(
                ItemBikeSetupButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
            ViewType.ImageInline.id -> ViewHolder.ImageInlineViewHolder(
                ItemBikeSetupImageInlineBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
            else -> throw Exception("")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val elementData = data[position]
        // Exhaustive over the sealed Data, so adding a subclass forces a new branch here.
        when (elementData) {
            is Data.TextData -> bindTextElement(holder, elementData)
            is Data.ImageData -> bindImageElement(holder, elementData)
            is Data.ButtonData -> bindButtonElement(holder, elementData)
            is Data.ImageInlineData -> bindImageInlineElement(holder, elementData)
        }
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        return data[position].type.id
    }

    /**
     * Each bind helper uses a safe cast and skips binding on a mismatch. A mismatch cannot arise
     * while getItemViewType and onBindViewHolder both read the same data[position].
     */
    private fun bindTextElement(holder: ViewHolder, element: Data.TextData) {
        (holder as? ViewHolder.TextViewHolder)?.bind(element)
    }

    private fun bindImageElement(holder: ViewHolder, element: Data.ImageData) {
        (holder as? ViewHolder.ImageViewHolder)?.bind(element)
    }

    private fun bindButtonElement(holder: ViewHolder, element: Data.ButtonData) {
        (holder as? ViewHolder.ButtonViewHolder)?.bind(element, listener)
    }

    private fun bindImageInlineElement(holder: ViewHolder, element: Data.ImageInlineData) {
        (holder as? ViewHolder.ImageInlineViewHolder)?.bind(element)
    }

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class TextViewHolder(val binding: ItemBikeSetupTextBinding) : ViewHolder(binding.root) {

            fun bind(element: Data.TextData) {
                binding.root.apply {
                    // Appearance is set on every bind because a recycled holder may have last
                    // shown a row with another style.
                    TextViewCompat.setTextAppearance(this, element.style)
                    text = context.getString(element.text)
                }
            }
        }

        class ImageViewHolder(val binding: ItemBikeSetupImageBinding) : ViewHolder(binding.root) {

            fun bind(element: Data.ImageData) {
                binding.root.setImageResource(element.image)
            }
        }

        class ButtonViewHolder(val binding: ItemBikeSetupButtonBinding) : ViewHolder(binding.root) {

            fun bind(element: Data.ButtonData, listener: Listener) {
                // Replaces the click listener left by a previous bind, so a recycled button
                // reports only its current link.
                binding.root.setOnClickListener {
                    listener.onLinkClicked(element.link)
                }
            }
        }

        class ImageInlineViewHolder(val binding: ItemBikeSetupImageInlineBinding) : ViewHolder(binding.root) {

            fun bind(element: Data.ImageInlineData) {
                // Set on every bind so a recycled view never keeps the previous row's image.
                binding.root.setImageResource(element.image)
            }
        }
    }
}
