/*
 * Shows recent rides in a RecyclerView, one row per session wrapper with icon, title, duration and
 * start date. Each view holder installs its click listeners once at creation and reads the ride
 * stored by the latest bind, so presses on the row or its replay area report the currently bound
 * ride. List updates are diffed by session id for identity and by the displayed fields for
 * content.
 */
package com.bellevel.powerapp.ui.main.home.recentRides

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bellevel.powerapp.common.utils.DateUtils
import com.bellevel.powerapp.core.model.SessionWrapper
import com.bellevel.powerapp.databinding.ViewholderRecentRideBinding
import com.bellevel.powerapp.ui.utils.resources
import com.bellevel.powerapp.utils.formatForRecentRide
import com.bellevel.ui.WorkoutResourceUtils

class RecentRidesAdapter(private val listener: Listener) :
	ListAdapter<SessionWrapper, RecentRidesAdapter.RideViewHolder>(DiffCallBack) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RideViewHolder =
		RideViewHolder(
			ViewholderRecentRideBinding.inflate(
				LayoutInflater.from(parent.context),
				parent,
				false
			),
			listener
		)

	override fun onBindViewHolder(holder: RideViewHolder, position: Int) =
		holder.bind(getItem(position))

	interface Listener {
		fun onRecentRidePressed(ride: SessionWrapper)

		fun onRecentRideReplayPressed(ride: SessionWrapper)
	}

	class RideViewHolder(
		val binding: ViewholderRecentRideBinding,
		val listener: Listener
	) :
		RecyclerView.ViewHolder(binding.root) {

		/**
		 * Assigned on every bind and read by the click listeners, so the holder must be bound
		 * before any click.
		 */
		private lateinit var ride: SessionWrapper

		init {
			binding.root.setOnClickListener { listener.onRecentRidePressed(ride) }
			binding.replayRideContainer.setOnClickListener {
				listener.onRecentRideReplayPressed(
					ride
				)
			}
		}

		fun bind(ride: SessionWrapper) {
			this.ride = ride
			WorkoutResourceUtils.getDrawableResource(ride.icon)?.let {
				binding.categoryIcon.setImageResource(it)
			}
			binding.titleText.text = ride.session.title
			binding.timeText.text =
				DateUtils.formatSecondsAsTime(ride.duration!!, true, binding.root.context)
			binding.dateText.text =
				ride.session.startDate.formatForRecentRide(binding.resources)
		}
	}

	object DiffCallBack : DiffUtil.ItemCallback<SessionWrapper>() {
		override fun areItemsTheSame(
			oldItem: SessionWrapper,
			newItem: SessionWrapper
		): Boolean = oldItem.session.id == newItem.session.id

		/**
		 * Compares only the fields that bind displays, so a change elsewhere in the session does
		 * not rebind the row.
		 */
		override fun areContentsTheSame(
			oldItem: SessionWrapper,
			newItem: SessionWrapper
		): Boolean = oldItem.session.id == newItem.session.id &&
			oldItem.session.title == newItem.session.title &&
			oldItem.session.startDate == newItem.session.startDate &&
			oldItem.duration == newItem.duration &&
			oldItem.icon == newItem.icon
	}
}
