/*
 * Shows the home screen as one vertical list of mixed cards, one card per HomeItem subtype. Each
 * item becomes an integer view type, that type chooses which HomeViewHolder subclass is inflated,
 * and binding casts the item back to its subtype. Several cards hold their own nested adapter, and
 * the home adapter only submits item lists to it. Taps in every card go to one shared Listener,
 * which also receives the events of the nested adapters. A holder's click handlers are set once in
 * its constructor, and the ones that need data read the item stored by the latest bind.
 */
package com.bellevel.powerapp.ui.main.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.SnapHelper
import coil.load
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.config.CTASize
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig
import com.bellevel.powerapp.databinding.ComposeCellBinding
import com.bellevel.powerapp.databinding.ViewholderHomeCompleteProfileBinding
import com.bellevel.powerapp.databinding.ViewholderHomeFeaturedListBinding
import com.bellevel.powerapp.databinding.ViewholderHomeNotificationBinding
import com.bellevel.powerapp.databinding.ViewholderHomeReusableBannerBinding
import com.bellevel.powerapp.databinding.ViewholderHomeTitledListBinding
import com.bellevel.powerapp.ui.main.home.HomeAdapter.HomeViewHolder.FeaturedWorkoutsViewHolder
import com.bellevel.powerapp.ui.main.home.HomeAdapter.HomeViewHolder.FirstRideViewHolder
import com.bellevel.powerapp.ui.main.home.HomeAdapter.HomeViewHolder.NotificationViewHolder
import com.bellevel.powerapp.ui.main.home.HomeAdapter.HomeViewHolder.PromoViewHolder
import com.bellevel.powerapp.ui.main.home.HomeAdapter.HomeViewHolder.RecentRidesViewHolder
import com.bellevel.powerapp.ui.main.home.HomeAdapter.HomeViewHolder.StatsViewHolder
import com.bellevel.powerapp.ui.main.home.featuredWorkouts.FeaturedWorkoutsAdapter
import com.bellevel.powerapp.ui.main.home.recentRides.RecentRidesAdapter
import com.bellevel.powerapp.ui.main.home.stats.StatsAdapter
import com.bellevel.powerapp.ui.main.home.subscriptionsCTA.CallToActionLarge
import com.bellevel.powerapp.ui.main.home.subscriptionsCTA.CallToActionMedium
import com.bellevel.powerapp.ui.main.home.subscriptionsCTA.CallToActionSmall
import com.bellevel.powerapp.ui.utils.context
import com.bellevel.powerapp.ui.utils.resources
import com.bellevel.powerapp.ui.utils.isTablet
import com.bellevel.powerapp.ui.views.FirstLastVisibleSnapHelper
import com.bellevel.powerapp.ui.views.MarginItemDecoration
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContentBuilder
import com.bellevel.powerapp.utils.GraphBitmapGenerator

class HomeAdapter(
    private val listener: Listener,
    private val workoutContentBuilder: WorkoutContentBuilder,
    private val graphBitmapGenerator: GraphBitmapGenerator
) : ListAdapter<HomeItem, HomeAdapter.HomeViewHolder>(DiffCallBack) {
    /**
     * Callbacks for every card. It extends the nested adapters' listener interfaces so the same
     * object can be passed down to StatsAdapter, RecentRidesAdapter and FeaturedWorkoutsAdapter.
     */
    interface Listener : StatsAdapter.Listener,
        RecentRidesAdapter.Listener,
        FeaturedWorkoutsAdapter.Listener {
        fun onPromoPressed(item: HomeItem.Promo)
        fun onNotificationPressed(item: HomeItem.NotificationBanner)
        fun onNotificationDismissed(item: HomeItem.NotificationBanner)
        fun onSeeAllRecentRidesPressed()
        fun onEditStatsPressed()
        fun onCompleteProfilePressed()
        fun onStartFirstRidePressed()
        fun onCTAPressed(analyticsId: String)
    }

    /**
     * Both checks use plain equality. An item whose data changes is therefore not "the same item"
     * and is handled as a removal plus an insertion, never as an in-place change.
     * areContentsTheSame only runs after areItemsTheSame returned true, so there it always returns
     * true.
     */
    object DiffCallBack : DiffUtil.ItemCallback<HomeItem>() {
        override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean = oldItem == newItem
    }

    /**
     * Stable IDs must be turned on before the adapter is attached to a RecyclerView, which is why
     * this is set in the constructor.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * The stable ID is the item's view type (1 to 8), so the ID depends only on the kind of card.
     * For example, a Stats card at any position has ID 2. Two items of the same subtype in one
     * list would share an ID.
     */
    override fun getItemId(position: Int): Long = getItemViewType(position).toLong()

    /**
     * The when has no else branch, so it must cover every HomeItem subtype. A new subtype will not
     * compile until it is mapped to a view type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is HomeItem.NotificationBanner -> NOTIFICATION_BANNER_VIEW_TYPE
            is HomeItem.Stats -> STATS_VIEW_TYPE
            is HomeItem.RecentRides -> RECENT_RIDES_VIEW_TYPE
            is HomeItem.CompleteProfile -> COMPLETE_PROFILE_VIEW_TYPE
            is HomeItem.FirstRide -> FIRST_RIDE_VIEW_TYPE
            is HomeItem.SubscriptionsCTA -> SUBSCRIPTION_CTA_VIEW_TYPE
            is HomeItem.FeaturedWorkouts -> FEATURED_WORKOUTS_VIEW_TYPE
            is HomeItem.Promo -> PROMO_VIEW_ITEM
        }
    }

    /**
     * Each view type here must match the mapping in getItemViewType. onBindViewHolder depends on
     * that match when it casts items.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        // The inflater comes from the parent's context, so themed attributes resolve against the
        // RecyclerView's theme.
        val layoutInflater = LayoutInflater.from(parent.context)
        // Bindings inflate with attachToParent false because RecyclerView attaches the item view
        // itself.
        return when (viewType) {
            NOTIFICATION_BANNER_VIEW_TYPE -> NotificationViewHolder(
                ViewholderHomeNotificationBinding.inflate(layoutInflater, parent, false),
                listener
            )
            STATS_VIEW_TYPE -> StatsViewHolder(
                ViewholderHomeTitledListBinding.inflate(layoutInflater, parent, false),
                listener
            )
            RECENT_RIDES_VIEW_TYPE -> RecentRidesViewHolder(
                ViewholderHomeTitledListBinding.inflate(layoutInflater, parent, false),
                listener
            )
            COMPLETE_PROFILE_VIEW_TYPE -> HomeViewHolder.CompleteProfileViewHolder(
                ViewholderHomeCompleteProfileBinding.inflate(layoutInflater, parent, false),
                listener
            )
            FIRST_RIDE_VIEW_TYPE -> FirstRideViewHolder(
                ViewholderHomeReusableBannerBinding.inflate(layoutInflater, parent, false),
                listener
            )
            // The CTA card uses a Compose host cell, and its content is set on each bind rather
            // than inflated from a layout.
            SUBSCRIPTION_CTA_VIEW_TYPE -> HomeViewHolder.SubscriptionsCTAViewHolder(
                ComposeCellBinding.inflate(layoutInflater, parent, false),
                listener
            )
            // Only this card needs the content builder and graph generator, and it passes them on
            // to its nested adapter.
            FEATURED_WORKOUTS_VIEW_TYPE -> FeaturedWorkoutsViewHolder(
                ViewholderHomeFeaturedListBinding.inflate(layoutInflater, parent, false),
                listener,
                workoutContentBuilder,
                graphBitmapGenerator
            )
            PROMO_VIEW_ITEM -> PromoViewHolder(
                ViewholderHomeReusableBannerBinding.inflate(layoutInflater, parent, false),
                listener
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * The holder type picks which cast is done. A holder bound to an item of another subtype would
     * throw ClassCastException, so this relies on getItemViewType and onCreateViewHolder agreeing.
     */
    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        when (holder) {
            is StatsViewHolder -> holder.bindItem(getItem(position) as HomeItem.Stats)
            is RecentRidesViewHolder -> holder.bindItem(getItem(position) as HomeItem.RecentRides)
            is NotificationViewHolder -> holder.bindItem(getItem(position) as HomeItem.NotificationBanner)
            is HomeViewHolder.CompleteProfileViewHolder -> Unit
            is HomeViewHolder.SubscriptionsCTAViewHolder -> holder.bindConfig((getItem(position) as HomeItem.SubscriptionsCTA).subscriptionsCTA)
            is HomeViewHolder.FeaturedWorkoutsViewHolder -> holder.bindItem(getItem(position) as HomeItem.FeaturedWorkouts)
            is PromoViewHolder -> holder.bindItem(getItem(position) as HomeItem.Promo)
            is FirstRideViewHolder -> holder.setup()
        }
    }

    /**
     * Because the constructor is private, only the classes nested here can extend HomeViewHolder.
     * That keeps the set of holders checked in onBindViewHolder closed.
     */
    abstract class HomeViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

        class CompleteProfileViewHolder(
            binding: ViewholderHomeCompleteProfileBinding,
            listener: Listener
        ) : HomeViewHolder(binding.root) {
            init {
                binding.completeProfileButton.setOnClickListener {
                    listener.onCompleteProfilePressed()
                }
            }
        }

        /**
         * A titled grid of stats with an edit button.
         */
        class StatsViewHolder(
            private val binding: ViewholderHomeTitledListBinding,
            listener: Listener
        ) : HomeViewHolder(binding.root) {
            private val span: Int
            private val statsAdapter = StatsAdapter(listener)
            private var item: HomeItem.Stats? = null

            init {
                // The column count is read from an integer resource, so it can vary by device
                // configuration.
                span = binding.resources.getInteger(R.integer.stats_columns)
                binding.items.layoutManager = GridLayoutManager(binding.context, span)
                binding.items.adapter = statsAdapter
                binding.extraTopPadding.visibility = View.VISIBLE
                binding.listStartPadding.visibility = View.VISIBLE
                binding.listEndPadding.visibility = View.VISIBLE
                binding.titleText.text = binding.resources.getText(R.string.stats_title)
                // This is only the starting label. bindItem replaces it with the item's ctaTextId
                // each time.
                binding.actionButton.text = binding.resources.getText(R.string.stats_edit_cta)
                binding.actionButton.setOnClickListener {
                    listener.onEditStatsPressed()
                }
            }

            fun bindItem(item: HomeItem.Stats) {
                this.item = item
                // When editing is not allowed, the button stays visible but is disabled, so
                // onEditStatsPressed cannot fire.
                binding.actionButton.isEnabled = item.allowEdit
                binding.actionButton.text = binding.resources.getText(item.ctaTextId)
                // Row diffing and updates are left to StatsAdapter.
                statsAdapter.submitList(item.stats)
            }
        }

        /**
         * A titled vertical list of recent rides with a see-all button.
         */
        class RecentRidesViewHolder(
            binding: ViewholderHomeTitledListBinding,
            listener: Listener
        ) : HomeViewHolder(binding.root) {
            private val adapter: RecentRidesAdapter
            private var item: HomeItem.RecentRides? = null

            init {
                binding.items.layoutManager = LinearLayoutManager(binding.context)
                adapter = RecentRidesAdapter(listener)
                binding.items.adapter = adapter
                (binding.items.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // This is the same titled-list layout as Stats, but here the side padding views
                // are hidden.
                binding.listEndPadding.visibility = View.GONE
                binding.listStartPadding.visibility = View.GONE
                binding.titleText.text = binding.resources.getText(R.string.recent_rides_title)
                binding.actionButton.text = binding.resources.getText(R.string.recent_rides_cta)
                binding.actionButton.setOnClickListener { listener.onSeeAllRecentRidesPressed() }
            }

            fun bindItem(item: HomeItem.RecentRides) {
                this.item = item
                adapter.submitList(item.rides)
            }
        }

        class NotificationViewHolder(
            private val binding: ViewholderHomeNotificationBinding,
            listener: Listener
        ) : HomeViewHolder(binding.root) {
            /**
             * Set only by bindItem. A tap that arrives before the first bind would throw
             * UninitializedPropertyAccessException.
             */
            private lateinit var item: HomeItem.NotificationBanner

            init {
                // The click handlers read item when the tap happens, not when the handler is
                // created. A recycled holder therefore reports the item it currently shows.
                binding.dismissButton.setOnClickListener { listener.onNotificationDismissed(item) }
                binding.root.setOnClickListener { listener.onNotificationPressed(item) }
            }

            fun bindItem(item: HomeItem.NotificationBanner) {
                this.item = item
                val notification = item.notification
                binding.heading.text = notification.heading
                binding.title.text = notification.title
                binding.body.text = notification.body
            }
        }

        class PromoViewHolder(
            private val binding: ViewholderHomeReusableBannerBinding,
            listener: Listener
        ) : HomeViewHolder(binding.root) {
            private lateinit var item: HomeItem.Promo

            init {
                binding.root.setOnClickListener { listener.onPromoPressed(item) }
            }

            fun bindItem(item: HomeItem.Promo) {
                this.item = item
                val promo = item.promo
                // The tablet image is used only on a tablet and only when a tablet URL exists.
                // Otherwise imageUrl is used on every device.
                if (itemView.context.resources.isTablet() && promo.imageTabletUrl != null) {
                    binding.backgroundImage.load(promo.imageTabletUrl)
                } else {
                    binding.backgroundImage.load(promo.imageUrl)
                }

                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // A null or unparseable colour falls back to the theme's primary text colour.
                val textColour: Int =
                    promo.textColour?.let { runCatching { Color.parseColor(it) }.getOrNull() }
                        ?: ContextCompat.getColor(itemView.context, R.color.textColorPrimary)

                // One colour is applied to the title, the CTA label and the chevron tint, so they
                // always match.
                binding.title.setTextColor(textColour)
                binding.ctaText.setTextColor(textColour)
                binding.rightChevron.setColorFilter(textColour)

                // INVISIBLE hides the chevron but keeps its space, so the layout does not shift
                // between promos with and without CTA text. An empty string is treated the same as
                // null.
                if (promo.ctaText.isNullOrEmpty()) {
                    binding.rightChevron.visibility = View.INVISIBLE
                } else {
                    binding.rightChevron.visibility = View.VISIBLE
                }

                binding.title.text = promo.title
                binding.ctaText.text = promo.ctaText
            }
        }

        /**
         * Uses the same banner layout as Promo, but shows a fixed drawable and has no item data.
         */
        class FirstRideViewHolder(
            private val binding: ViewholderHomeReusableBannerBinding,
            listener: Listener
        ) : HomeViewHolder(binding.root) {
            init {
                binding.root.setOnClickListener { listener.onStartFirstRidePressed() }
            }

            fun setup() {
                // The drawable is loaded again on every bind, because a recycled holder can reach
                // this point with another image loaded.
                binding.backgroundImage.load(R.drawable.bg_first_ride)
            }
        }

        class FeaturedWorkoutsViewHolder(
            binding: ViewholderHomeFeaturedListBinding,
            listener: Listener,
            workoutContentBuilder: WorkoutContentBuilder,
            graphBitmapGenerator: GraphBitmapGenerator
        ) : HomeViewHolder(binding.root) {
            /**
             * Created once per holder, so the horizontal scroll state survives rebinds of the same
             * holder.
             */
            private val workoutsAdapter = FeaturedWorkoutsAdapter(listener, workoutContentBuilder, graphBitmapGenerator)

            init {
                binding.items.layoutManager = LinearLayoutManager(binding.context, RecyclerView.HORIZONTAL, false)
                binding.items.adapter = workoutsAdapter
                // Snap to nearest cell when scrolled
                val helper: SnapHelper = FirstLastVisibleSnapHelper()
                helper.attachToRecyclerView(binding.items)

                // The decoration is added once in the constructor. Adding it in bindItem would
                // stack another margin on every bind. The margin_16 offset is the first argument,
                // and the second argument is 0.
                binding.items.addItemDecoration(MarginItemDecoration(binding.items.context.resources.getDimensionPixelOffset(R.dimen.margin_16), 0))
            }

            fun bindItem(item: HomeItem.FeaturedWorkouts) {
                workoutsAdapter.submitList(item.workouts)
            }
        }

        /**
         * Hosts a Compose subscription call to action inside the list.
         */
        class SubscriptionsCTAViewHolder(
            private val binding: ComposeCellBinding,
            val listener: Listener
        ) : HomeViewHolder(binding.root) {
            fun bindConfig(subscriptionsConfig: SubscriptionsCTAConfig) {
                // Each bind calls setContent again, which replaces the composition with one built
                // from the new config.
                binding.composeView.setContent {
                    // The lambda captures this bind's analyticsId, so a tap reports the config
                    // currently shown.
                    val action = {
                        listener.onCTAPressed(subscriptionsConfig.analyticsId)
                    }
                    // The configured size alone decides which of the three CTA composables is
                    // drawn, and each receives the same config and click action.
                    when (subscriptionsConfig.size) {
                        CTASize.SMALL -> CallToActionSmall(
                            onClickCTA = action,
                            subscriptionsConfig = subscriptionsConfig
                        )
                        CTASize.MEDIUM -> CallToActionMedium(
                            onClickCTA = action,
                            subscriptionsConfig = subscriptionsConfig
                        )
                        CTASize.LARGE -> CallToActionLarge(
                            onClickCTA = action,
                            subscriptionsConfig = subscriptionsConfig
                        )
                    }
                }
            }
        }
    }

    /**
     * The eight constants are distinct, so each card kind maps to exactly one view type. Because
     * they are also used as stable IDs, changing a value also changes that card's ID.
     */
    companion object {
        const val NOTIFICATION_BANNER_VIEW_TYPE = 1
        const val STATS_VIEW_TYPE = 2
        const val RECENT_RIDES_VIEW_TYPE = 3
        const val COMPLETE_PROFILE_VIEW_TYPE = 4
        const val FIRST_RIDE_VIEW_TYPE = 5
        const val SUBSCRIPTION_CTA_VIEW_TYPE = 6
        const val FEATURED_WORKOUTS_VIEW_TYPE = 7
        const val PROMO_VIEW_ITEM = 8
    }
}
