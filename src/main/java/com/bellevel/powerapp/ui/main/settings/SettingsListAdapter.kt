/*
 * Supplies the settings rows from a fixed, ordered list of nine options. Each row shows the
 * option's title and icon, and a click on the row is passed to the Listener. Each view holder sets
 * its click handler once, when it is created. The handler reads the option bound most recently, so
 * a recycled row reports the option it currently shows.
 */
package com.bellevel.powerapp.ui.main.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.databinding.ListItemBinding
import com.bellevel.powerapp.ui.utils.resources

class SettingsListAdapter(private val listener: Listener) :
    RecyclerView.Adapter<SettingsListAdapter.SettingViewHolder>() {

    /**
     * This order is the on-screen order; onBindViewHolder indexes it directly by adapter position.
     */
    private val items = listOf(
        SettingsOption.Profile,
        SettingsOption.Preferences,
        SettingsOption.QrCode,
        SettingsOption.KnownWattbikes,
        SettingsOption.KnownHrBelts,
        SettingsOption.Support,
        SettingsOption.About,
        SettingsOption.TermsAndConditions,
        SettingsOption.PrivacyPolicy
    )

    interface Listener {
        fun onOptionSelected(option: SettingsOption)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        return SettingViewHolder(
            ListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            listener
        )
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        holder.bindOption(items[position])
    }

    class SettingViewHolder(val binding: ListItemBinding, val listener: Listener) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Assigned in bindOption and read only when the row is clicked, so it always reflects the
         * current binding.
         */
        private lateinit var option: SettingsOption

        init {
            // Hidden once per holder; bindOption never changes it, so no settings row shows it.
            binding.premiumIcon.visibility = View.GONE
            itemView.setOnClickListener {
                listener.onOptionSelected(option)
            }
        }

        fun bindOption(option: SettingsOption) {
            this.option = option
            // titleId and iconId are resource ids carried by each option, resolved again on every
            // bind.
            binding.titleView.text = binding.resources.getString(option.titleId)
            binding.iconView.setImageResource(option.iconId)
        }
    }
}
