/*
 * Shows the bikes and heart-rate sensors the user can connect to as a RecyclerView list,
 * highlights the selected entry and reports taps to a Listener. Each entry is a ConnectionItem
 * that works out its id, title and image once, when it is built. DiffCallBack matches entries by
 * device id and compares only the fields it checks, so ListAdapter rebinds a row only when one of
 * those fields changes. Callers replace the whole list through submitList.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice
import com.bellevel.powerapp.communication.sensor.model.EnrichedBellevelSensor
import com.bellevel.powerapp.databinding.ItemBikeBinding
import com.bellevel.powerapp.ui.utils.context

class ConnectionAdapter(private val listener: Listener) :
    ListAdapter<ConnectionAdapter.ConnectionItem, ConnectionAdapter.ViewHolder>(DiffCallBack) {

    // Submits a copy of the list so the adapter never holds the caller's instance.
    override fun submitList(list: List<ConnectionItem>?) {
        super.submitList(list?.let { ArrayList(it) })
    }

    sealed class ConnectionItem {

        /**
         * DiffCallBack uses this key to decide whether an old and a new item are the same row.
         */
        abstract val deviceId: String
        abstract val title: String

        /**
         * Null means there is no picture; bind then clears the image view so a recycled row does
         * not keep its old picture.
         */
        @get:DrawableRes
        abstract val image: Int?
        abstract val isSelected: Boolean

        data class Bike(val monitor: EnrichedMonitorDevice, override val isSelected: Boolean) : ConnectionItem(){
            override val deviceId: String = monitor.monitor.deviceId
            /**
             * Computed once at construction, so a later change to the monitor's type is not
             * reflected here.
             */
            override val image = BikeImageMapper.getImage(monitor.monitor)
            /**
             * Joins name and serial with a space, e.g. name Atom and serial 123 give "Atom 123".
             */
            override val title: String = listOf(monitor.monitor.bellevelName, monitor.monitor.serialNumber).joinToString(" ")
        }

        data class HRM(val sensor: EnrichedBellevelSensor, override val isSelected: Boolean) : ConnectionItem() {
            override val deviceId: String = sensor.sensor.addressText
            override val image = R.drawable.ic_hrm_white_background
            override val title: String = sensor.sensor.displayName
        }
    }

    object DiffCallBack : DiffUtil.ItemCallback<ConnectionItem>() {

        override fun areItemsTheSame(oldItem: ConnectionItem, newItem: ConnectionItem): Boolean {
            return oldItem.deviceId == newItem.deviceId
        }

        /**
         * Items of different kinds never match. Bikes compare only name, serial and selection, so
         * changes elsewhere in the monitor do not cause a rebind. HRMs compare the whole sensor
         * with its own equals.
         */
        override fun areContentsTheSame(oldItem: ConnectionItem, newItem: ConnectionItem): Boolean {
            return when (oldItem) {
                is ConnectionItem.Bike -> when (newItem) {
                    is ConnectionItem.Bike -> oldItem.monitor.monitor.bellevelName == newItem.monitor.monitor.bellevelName &&
                                              oldItem.monitor.monitor.serialNumber == newItem.monitor.monitor.serialNumber &&
                                              oldItem.isSelected == newItem.isSelected
                    is ConnectionItem.HRM -> false
                }
                is ConnectionItem.HRM -> when (newItem) {
                    is ConnectionItem.Bike -> false
                    is ConnectionItem.HRM -> oldItem.sensor == newItem.sensor && oldItem.isSelected == newItem.isSelected
                }
            }
        }
    }

    interface Listener {
        fun onItemSelected(item: ConnectionItem)
    }

    /**
     * Inner so that bind can reach the adapter's listener.
     */
    inner class ViewHolder(private val binding: ItemBikeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ConnectionItem) {
            val image = item.image
            if (image != null) {
                binding.image.setImageResource(image)
            } else {
                binding.image.setImageDrawable(null)
            }

            binding.name.text = item.title

            // A selected row inverts the palette: black text on white instead of white text on
            // mine_shaft.
            val textColor = if (item.isSelected) R.color.black else R.color.white
            binding.name.setTextColor(ContextCompat.getColor(binding.context, textColor))

            val bgColor = if (item.isSelected) R.color.white else R.color.mine_shaft
            binding.root.setBackgroundColor(ContextCompat.getColor(binding.context, bgColor))

            // The listener is reset on every bind to capture the current item, so a recycled row
            // reports the item it now shows.
            binding.root.setOnClickListener {
                listener.onItemSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemBikeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val monitor = getItem(position)
        holder.bind(monitor)
    }
}
