/*
 * Shows one training plan as a list of plan days, in a single column or a two-column grid, with a
 * floating action menu, a locked-content banner for premium plans and a confirm-and-stop action
 * for the current plan. The plan id comes from saved state or navigation arguments. onStart looks
 * the plan up in PlanService, falls back to an asynchronous local load when it is not cached, then
 * calls displayData and subscribeObservers, whose single Rx subscription re-renders on every
 * update until onStop cancels it. displayData rebuilds the adapter data, the grid span lookup and
 * a scroll target kept as an item id in firstVisibleItemId, which adjustScrollPosition applies
 * after the next layout pass. Host callbacks are found by walking up parent fragments to the first
 * added one implementing the interface, then falling back to the activity if it is not destroyed.
 */
package com.bellevel.powerapp.ui.main.plans.details

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.common.exception.NonfatalBellevelException
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.common.utils.debugError
import com.bellevel.powerapp.core.adapter.SelectionTracker
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSource
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.Plan
import com.bellevel.powerapp.core.model.PlanDay
import com.bellevel.powerapp.core.model.list.PlanDayListItem
import com.bellevel.powerapp.core.service.PlanService
import com.bellevel.powerapp.core.util.replaceSpacesWithUnderscores
import com.bellevel.powerapp.ui.base.BackgroundActivityView
import com.bellevel.powerapp.ui.base.BaseActivity
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.home.SubscriptionPresenter
import com.bellevel.powerapp.ui.main.plans.PlanWorkoutListener
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import com.bellevel.powerapp.ui.main.subscriptions.SubscriptionPlanWorkoutLockedBanner
import com.bellevel.powerapp.ui.main.trainingitem.TrainingItemDeepLinkListener
import com.bellevel.powerapp.ui.views.DividerItemDecoration
import com.bellevel.powerapp.ui.views.FloatingActionButtonView
import com.bellevel.powerapp.ui.views.NoPredictiveAnimationsGridLayoutManager
import com.bellevel.powerapp.ui.views.NoPredictiveAnimationsLinearLayoutManager
import com.bellevel.powerapp.ui.views.setupWithOverlay
import com.bellevel.powerapp.utils.createMeasurementFormatter

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date
import java.util.HashMap
import java.util.HashSet

import javax.inject.Inject

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

@AndroidEntryPoint
class PlanDetailsFragment : Hilt_PlanDetailsFragment(), View.OnClickListener {
    /**
     * Bundle keys are built by formatting this class's fully qualified name into a fixed prefix,
     * so they are specific to this fragment.
     */
    companion object {
        val PARAM_PLAN_ID = String.format("PARAM:PLAN:ID:%s", PlanDetailsFragment::class.java.name)
        val PARAM_FIRST_VISIBLE_ITEM_ID =
            String.format("PARAM:FIRST_VISIBLE:ITEM:ID:%s", PlanDetailsFragment::class.java.name)
    }

    /**
     * Implemented by a host activity; onAttach keeps it only when the attached context implements
     * it, and displayData passes it every plan it shows.
     */
    interface PlanUpdatedListener {
        fun onPlanUpdated(plan: Plan?)
    }

    @Inject
    lateinit var analytics: AnalyticDelegate

    @Inject
    lateinit var planService: PlanService

    @Inject
    lateinit var trainingActionsHandler: TrainingActionsHandler

    /**
     * Supplies the deep-link and subscription-status LiveData that onResume observes.
     */
    private val viewModel: PlanDetailsViewModel by viewModels()

    private var rootView: View? = null
    private var backgroundOverlay: View? = null
    private var floatingActionButtonView: FloatingActionButtonView? = null
    private var bannerComposeView: ComposeView? = null
    private var premiumIcon: ImageView? = null
    private var titleTextView: TextView? = null
    private var planDetailsList: RecyclerView? = null
    private var stopPlanView: ImageButton? = null
    /**
     * Taken from saved state first and from navigation arguments only when that gives nothing;
     * onStart needs it non-empty to load the plan.
     */
    private var planId: String? = null

    /**
     * Replaced by every load, update and stop result; click and start handlers read it and return
     * early while it is null.
     */
    private var plan: Plan? = null
    private var planUpdatedListener: PlanUpdatedListener? = null
    /**
     * Shared with the adapter; a selected position of -1 means nothing is selected, which lets
     * displayData pick the current plan day as the scroll target.
     */
    private var planDetailsSelectionTracker: SelectionTracker? = null
    private var planDayListAdapter: PlanDaysListAdapter? = null
    /**
     * Rebuilt in each displayData call before updateLayoutManager, which reads it for flexible
     * plans and would throw on null.
     */
    private var dataSource: PlanDayListAdapterDataSource? = null
    private var planDetailsListLayoutManager: LinearLayoutManager? = null
    /**
     * Holds at most one live plan-update subscription; subscribeObservers cancels the previous one
     * before storing a new one.
     */
    private var planDetailsSubscription: Subscription? = null
    /**
     * Holds the listener last registered by adjustScrollPosition, so onStop can remove it if it
     * has not yet removed itself.
     */
    private var globalLayoutListener: OnGlobalLayoutListener? = null
    /**
     * An adapter item id, not a position, so it still finds the same plan day after a rotation
     * changes the layout; it is saved in onSaveInstanceState only when non-null.
     */
    private var firstVisibleItemId: Long? = null

    /*
     * Lifecycle Methods
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first-visible key is read only when present, because getLong would otherwise give 0
        // and that would become a scroll target.
        if (savedInstanceState != null) {
            planId = savedInstanceState.getString(PARAM_PLAN_ID)
            if (savedInstanceState.containsKey(PARAM_FIRST_VISIBLE_ITEM_ID)) {
                firstVisibleItemId = savedInstanceState.getLong(PARAM_FIRST_VISIBLE_ITEM_ID)
            }
        }

        // Look up the arguments if we still don't have a planId
        val arguments = arguments
        // Arguments are consulted only when saved state gave no id, so a restored fragment keeps
        // its saved plan id.
        if (CommonUtils.isNullOrEmpty(planId) && arguments != null) {
            planId = PlanDetailsFragmentArgs.fromBundle(arguments).planId
        }

        super.onCreateView(inflater, container, savedInstanceState)

        val planId = planId
        if (planId != null && planId.isNotEmpty()) {
            // A synchronous lookup that can return null when the plan is not cached; onStart
            // repeats it and loads from local storage if needed.
            plan = planService.findPlan(planId)
        } else {
            TLog.w("Plan id is missing. Cannot load data.")
        }

        if (plan == null) {
            TLog.w("Cannot load local data for planId: {0}", this.planId)
        }

        // Kept in rootView so onViewCreated and onStart can reach child views and change the
        // root's visibility.
        rootView = inflater.inflate(R.layout.plan_details_view, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        premiumIcon = rootView!!.findViewById(R.id.premium_icon)
        titleTextView = rootView!!.findViewById(R.id.plan_title)
        stopPlanView = rootView!!.findViewById(R.id.plan_header_stop_plan_image)
        stopPlanView?.setOnClickListener(this)

        floatingActionButtonView = rootView!!.findViewById(R.id.floating_menu)
        backgroundOverlay = rootView!!.findViewById(R.id.background_overlay)

        bannerComposeView = rootView!!.findViewById(R.id.banner_compose_view)

        planDetailsList = rootView!!.findViewById<RecyclerView?>(R.id.plan_details_list)?.apply {
            setHasFixedSize(true)
        }
        // The layout manager is kept in a field because scroll tracking, span lookups and
        // configuration changes all work on it directly.
        planDetailsListLayoutManager = getLayoutManager()
        planDetailsList?.layoutManager = planDetailsListLayoutManager
        planDetailsListLayoutManager!!.setAutoMeasureEnabled(false)
        planDetailsList?.addItemDecoration(
            DividerItemDecoration(
                context,
                R.dimen.padding_5,
                android.R.color.transparent
            )
        )
        // Created before the adapter, which receives it; displayData reads its selected position
        // and adjustScrollPosition sets it.
        planDetailsSelectionTracker = SelectionTracker(2)

        // The background overlay must exist in the layout; the non-null assertion throws
        // otherwise.
        floatingActionButtonView?.setupWithOverlay(backgroundOverlay!!)

        val amountTypeFormatter = createMeasurementFormatter()
        planDayListAdapter =
            PlanDaysListAdapter(planDetailsSelectionTracker, amountTypeFormatter).apply {
                setStartWorkoutListener(object : PlanDaysListAdapter.StartWorkoutListener() {
                    override fun onStartWorkout(planDay: PlanDay, dayIndex: Int) {
                        // A missing context means the fragment is detached, and requireContext
                        // below would throw.
                        if (context == null) {
                            // The fragment is being destroyed or is destroyed already,
                            // so there's not enough information to handle the event.
                            return
                        }
                        if (plan == null) {
                            // No plan?
                            return
                        }
                        val workout = planDay.workout
                        if (workout == null) {
                            val message = "Missing workout in planDay: $planDay"
                            TLog.w(NonfatalBellevelException(message), message)
                            // Missing workout.
                            return
                        }
                        // Log the ride analytic event.
                        val dataEventsParams = HashMap<String, String>()
                        dataEventsParams["id"] = workout.id
                        dataEventsParams["title"] = workout.title
                        dataEventsParams["type"] = "Plan"
                        dataEventsParams["origin"] = "Plan Details"
                        analytics.logEvent(AnalyticsEventType.RIDE, dataEventsParams)
                        // True only for the current plan when the tapped day index equals the
                        // service's current day index: with current day 3, tapping day 3 gives
                        // true and day 4 gives false; a plan that is not current always gives
                        // false.
                        val currentMatch = plan!!.isCurrent && dayIndex == planService.currentPlanDayIndex
                        trainingActionsHandler.startPlanDayWorkout(
                            requireContext(), plan!!,
                            planDay, workout, dayIndex, currentMatch
                        )
                    }
                })
            }
        planDetailsList?.adapter = planDayListAdapter
        // Only workout-day items that carry a workout react; other item types and rest days are
        // ignored.
        planDayListAdapter!!.setOnItemClickListener { item, _ ->
            if (item.type === PlanDayListItem.Type.WORKOUT_DAY) {
                val planDay = item.planDay
                val workout = planDay.workout
                if (workout != null) {
                    // Log the workout details analytic event.
                    val params = HashMap<String, String>()
                    params["origin"] = "Plan Details"
                    params["title"] = workout.title
                    analytics.logEvent(AnalyticsEventType.WORKOUT_DETAILS, params)
                    // Find the right host to report back the selected workout to.
                    var planWorkoutListener: PlanWorkoutListener? = null
                    var parent = parentFragment
                    // Stops at the first ancestor that both implements the listener and is added;
                    // if none matches, parent ends as null.
                    while (parent != null && !(parent is PlanWorkoutListener && parent.isAdded)) {
                        parent = parent.parentFragment
                    }
                    if (parent is PlanWorkoutListener) {
                        planWorkoutListener = parent
                    }
                    // The activity is used only when no ancestor matched, it is not destroyed and
                    // it implements the listener.
                    planWorkoutListener =
                        planWorkoutListener ?: (activity?.takeUnless { it.isDestroyed } as? PlanWorkoutListener)

                    // Notify the listener only if found.
                    if (planWorkoutListener != null) {
                        planWorkoutListener.onPlanWorkoutSelected(workout)
                    } else {
                        debugError("PlanWorkoutListener should exist when attempting to view workout details.")
                    }
                }
            }
        }
        // Clicking the list header asks to stop the plan.
        planDayListAdapter!!.setListHeaderClickListener { stopPlan() }
    }

    /**
     * Returns the LinearLayoutManager type for both cases, since the grid manager extends it;
     * visible-position queries then work either way, and updateLayoutManager detects grid mode by
     * casting.
     */
    private fun getLayoutManager(): LinearLayoutManager {
        return if (requireContext().resources.getBoolean(R.bool.use_grid_for_plan_details))
            NoPredictiveAnimationsGridLayoutManager(context, 2)
        else NoPredictiveAnimationsLinearLayoutManager(context)
    }

    override fun onStart() {
        super.onStart()

        // Returns only when there is neither a plan nor an id; otherwise the plan is looked up
        // again on every start, so returning to the fragment refreshes it.
        if (plan == null && CommonUtils.isNullOrEmpty(planId)) {
            TLog.w("Plan id is missing. Cannot load data.")
            return
        }

        val plan = planService.findPlan(planId!!)
        this.plan = plan

        // Until the local load emits, the root view stays invisible and the host's background
        // activity indicator is shown.
        if (plan == null) {
            TLog.w("No cached local data for planId: {0}, try to load from realm...", planId)
            rootView!!.visibility = View.INVISIBLE
            setBackgroundActivityIndicatorVisible(true)
            planService.findLocalPlan(planId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Plan>() {
                    override fun onCompleted() {
                        setBackgroundActivityIndicatorVisible(false)
                    }

                    override fun onError(e: Throwable) {
                        TLog.w(e, "Failed to load plan for id {0}", planId)
                        setBackgroundActivityIndicatorVisible(false)
                        // A missing context means the fragment is detached, so no toast can be
                        // shown.
                        if (context != null) {
                            Toast.makeText(context, "Could not load plan", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onNext(plan: Plan?) {
                        // The field is assigned even when the result is null or the fragment is no
                        // longer added; only rendering and subscribing are skipped then.
                        this@PlanDetailsFragment.plan = plan
                        if (plan != null && isAdded) {
                            rootView!!.visibility = View.VISIBLE
                            displayData(plan)
                            subscribeObservers()
                        }
                    }
                })
        } else {
            displayData(plan!!)
            subscribeObservers()
        }
    }

    /**
     * Requires a non-null plan. It passes the plan's id and updatedAt to the service, and each
     * emitted plan replaces the field and is redrawn. It also attaches the training actions
     * handler to the floating menu; onStop detaches it.
     */
    private fun subscribeObservers() {
        planDetailsSubscription?.run {
            if (!isUnsubscribed) unsubscribe()
        }
        planDetailsSubscription = null
        planDetailsSubscription = planService.updatePlanDetails(this.plan!!.id, this.plan!!.updatedAt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Plan>() {
                    override fun onCompleted() {
                        // Empty implementation
                    }

                    override fun onError(e: Throwable) {
                        TLog.w(e, "Error while getting plan details.")
                    }

                    override fun onNext(plan: Plan) {
                        this@PlanDetailsFragment.plan = plan
                        displayData(plan)
                    }
                })
        floatingActionButtonView!!.setTrainingActionsHandler(trainingActionsHandler)
    }

    override fun onResume() {
        super.onResume()
        // The overlay is shown again when the menu is still expanded, so overlay and menu stay in
        // step.
        if (floatingActionButtonView!!.isExpanded) {
            backgroundOverlay!!.visibility = View.VISIBLE
        }
        // For each deep link, the view model completes it when canComplete is set, and a
        // backward-direction link is reported to the nearest TrainingItemDeepLinkListener as one
        // this screen cannot handle.
        viewModel.deepLinkData.observe(viewLifecycleOwner) { deeplinkData ->
            deeplinkData?.run {
                if (canComplete) viewModel.handleDeepLink()
                var listener: TrainingItemDeepLinkListener?
                var parent = parentFragment
                while (parent != null && !(parent is TrainingItemDeepLinkListener && parent.isAdded)) {
                    parent = parent.parentFragment
                }
                listener = parent as? TrainingItemDeepLinkListener
                listener = listener ?: activity?.takeUnless { it.isDestroyed } as? TrainingItemDeepLinkListener
                if (direction == DeepLinkData.Direction.BACKWARD) listener?.cannotHandleDeepLink()
            }
        }
        // Subscription values that arrive before any plan is loaded are dropped; displayData
        // applies the current value itself, so the banner is right in either order.
        viewModel.isUserSubscribed.observe(viewLifecycleOwner, Observer { subscribedValue ->
            val planSnapshot = plan ?: return@Observer
            updatePremiumPlanContent(planSnapshot, subscribedValue)
        })
    }

    override fun onPause() {
        super.onPause()
        // The floating menu is collapsed when pausing.
        val fab = floatingActionButtonView ?: return
        if (fab.isExpanded) fab.collapse()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the update subscription, removes a pending scroll listener and detaches the
        // actions handler; onStart subscribes again and subscribeObservers attaches the handler
        // again.
        planDetailsSubscription?.run {
            if (!isUnsubscribed) unsubscribe()
        }
        planDetailsSubscription = null
        if (globalLayoutListener != null && planDetailsList != null) {
            planDetailsList!!.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListener = null
        }
        floatingActionButtonView!!.setTrainingActionsHandler(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The id is written even when null; the scroll target only when set, matching the
        // containsKey check in onCreateView.
        outState.putString(PARAM_PLAN_ID, planId)
        if (firstVisibleItemId != null) {
            outState.putLong(PARAM_FIRST_VISIBLE_ITEM_ID, firstVisibleItemId!!)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is assigned only when the attached context implements PlanUpdatedListener.
        if (context is PlanUpdatedListener) {
            planUpdatedListener = activity as PlanUpdatedListener?
        }
    }

    override fun onDetach() {
        // The adapter, layout manager and tracker are cleared here, and later code uses them with
        // non-null assertions.
        super.onDetach()
        planUpdatedListener = null
        planDayListAdapter = null
        planDetailsListLayoutManager = null
        planDetailsSelectionTracker = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Cache the first visible Plan Day to use later after orientation change is complete.
        val firstPlanPosition = planDetailsListLayoutManager!!.findFirstVisibleItemPosition()
        // A position of -1 means no item is visible, so no target is kept. For example, if
        // position 5 is first visible, its item id is stored and later mapped back to whatever
        // position it has in the new layout.
        firstVisibleItemId =
                if (firstPlanPosition != -1) planDayListAdapter!!.getItemId(firstPlanPosition)
                else null

        // Create a new layout manager for the new layout configuration.
        this.planDetailsListLayoutManager = getLayoutManager()

        // The new manager goes into the field before these calls, so the span lookup is set on it
        // and the scroll listener queries it; the list receives it last.
        plan?.run { updateLayoutManager(this) }
        firstVisibleItemId?.run {
            adjustScrollPosition(this)
        }

        // Update the list with the new layout manager.
        planDetailsList!!.layoutManager = planDetailsListLayoutManager
    }


    /*
     * Private Methods
     */

    private fun displayData(plan: Plan) {
        // Update the calling activity or fragment with the updated Plan.
        if (planUpdatedListener != null) {
            // Every plan that is displayed is reported to the host listener.
            planUpdatedListener!!.onPlanUpdated(plan)
        }
        titleTextView!!.text = plan.title

        // Remember the first visible item of the Plan details list.
        if (firstVisibleItemId == null) {
            val firstVisibleListItemFromTop =
                    planDetailsListLayoutManager!!.findFirstVisibleItemPosition()
            if (firstVisibleListItemFromTop != -1) {
                firstVisibleItemId = planDayListAdapter!!.getItemId(firstVisibleListItemFromTop)
            }
        }
        // The data source must be set before updateLayoutManager, which reads header positions
        // from it for flexible plans.
        dataSource = PlanDayListAdapterDataSource.create(plan)
        floatingActionButtonView!!.run {
            addPlan(plan)
            updateActions()
        }
        // Applies the subscription status only when it is already known; otherwise the observer in
        // onResume applies it later.
        viewModel.isUserSubscribed.value?.let { updatePremiumPlanContent(plan, it) }

        planDetailsList!!.run {
            recycledViewPool.clear()
        }

        // Update the plan details list for the Plan.
        planDayListAdapter!!.updateDataSource(plan, dataSource)
        updateLayoutManager(plan)
        // For the current plan, the stop button is shown; when nothing is selected and the list
        // has items, the target becomes the current plan day, and this replaces any earlier
        // target.
        if (plan.isCurrent) {
            stopPlanView!!.visibility = View.VISIBLE
            if (planDetailsSelectionTracker!!.selectedPosition == -1) {
                if (planDayListAdapter!!.itemCount > 0) {
                    val currentPlanDay = planService.currentPlanDay
                    if (currentPlanDay != null) {
                        // The hash of the day's unique identifier is used as the item id; if the
                        // adapter has no item with that id, getItemPosition returns a negative
                        // position and adjustScrollPosition does nothing.
                        val uniqueIdentifierHashCode = currentPlanDay.uniqueIdentifier.hashCode()
                        firstVisibleItemId = uniqueIdentifierHashCode.toLong()
                    }
                }
            }
        } else {
            stopPlanView!!.visibility = View.GONE
        }
        // Schedules a scroll to the target after the next layout pass.
        firstVisibleItemId?.run { adjustScrollPosition(this) }

        // Clear the title on the host if the host is a listener.
        var listener: TrainingItemDeepLinkListener?
        var parent = parentFragment
        while (parent != null && !(parent is TrainingItemDeepLinkListener && parent.isAdded)) {
            parent = parent.parentFragment
        }
        listener = parent as? TrainingItemDeepLinkListener
        listener = listener ?: activity?.takeUnless { it.isDestroyed } as? TrainingItemDeepLinkListener
        // An empty title is set on the nearest host TrainingItemDeepLinkListener, if one is found.
        listener?.setTitle("")
    }

    private fun updatePremiumPlanContent(plan: Plan, isSubscribed: Boolean) {
        // Returns when either view is missing, as happens before onViewCreated has run.
        val fabWidget = floatingActionButtonView ?: return
        val composeView = bannerComposeView ?: return
        premiumIcon?.visibility = if (plan.isPremium) View.VISIBLE else View.GONE
        // Premium and not subscribed hides the floating menu and shows the locked banner, whose
        // action opens the subscription splash; a non-premium plan, or a subscribed user, gets an
        // empty banner and a visible menu.
        if (plan.isPremium && !isSubscribed) {
            fabWidget.visibility = View.GONE
            composeView.setContent {
                SubscriptionPlanWorkoutLockedBanner(true) { presentSubscriptionSplash(plan) }
            }
        } else {
            composeView.setContent { }
            fabWidget.visibility = View.VISIBLE
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun presentSubscriptionSplash(plan: Plan) {
        analytics.logEvent(
            AnalyticsEventType.SUBSCRIPTION_CTA_PREMIUM,
            mapOf("id" to "var_" + plan.title.replaceSpacesWithUnderscores())
        )
        var parent = parentFragment
        while (parent != null && !(parent is SubscriptionPresenter && parent.isAdded)) {
            parent = parent.parentFragment
        }
        val presenter = parent as? SubscriptionPresenter
            ?: activity?.takeUnless { it.isDestroyed } as? SubscriptionPresenter
        presenter?.presentSubscriptionSplashScreen()
    }

    private fun adjustScrollPosition(planDayItemId: Long) {
        // A negative position means the item id is not in the adapter, so nothing is scheduled.
        val listItemPosition = planDayListAdapter!!.getItemPosition(planDayItemId)
        if (listItemPosition < 0) return
        if (listItemPosition < planDayListAdapter!!.itemCount) {
            // Runs after each layout pass until it removes itself. When the fragment is not
            // visible it unregisters at once. When the position fits the adapter, it selects and
            // scrolls only if the item is off screen, then unregisters. A position beyond the
            // current item count keeps it waiting for a later layout.
            globalLayoutListener = object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Stop listening once the fragment is no longer visible.
                    if (!isVisible) {
                        planDetailsList!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        return
                    }
                    if (listItemPosition < planDetailsList!!.adapter!!.itemCount) {
                        // With visible positions 0 to 6 and a target of 12, the target is selected
                        // and scrolled to the top with offset 0; with visible positions 10 to 15
                        // only the listener is removed.
                        val isShown = (listItemPosition >= planDetailsListLayoutManager!!.findFirstVisibleItemPosition()
                                && listItemPosition <= planDetailsListLayoutManager!!.findLastVisibleItemPosition())
                        if (!isShown) {
                            planDetailsSelectionTracker!!.setSelectedPosition(listItemPosition, planDayItemId)
                            planDetailsListLayoutManager!!.scrollToPositionWithOffset(listItemPosition, 0)
                        }
                        planDetailsList!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
            planDetailsList!!.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    /**
     * When the list uses a [GridLayoutManager], sets a span size lookup:
     * flexible plans are split into segments at their headers, other plans
     * are laid out by weekday.
     */
    private fun updateLayoutManager(plan: Plan) {
        // A linear list needs no span lookup, so this returns unless the manager is a grid.
        val gridLayoutManager = planDetailsListLayoutManager as? GridLayoutManager
            ?: return
        // The plan's start date is passed for the current plan and today's date otherwise.
        val referenceMonday = if (plan.isCurrent) plan.startedDate else Date()
        val headerFooterItemSize = 1
        // The adapter has one leading header item, so the data source and adapter indices differ
        // by 1; with 20 adapter items the end index is 19, and with no adapter it is -1.
        val endIndex = planDayListAdapter?.itemCount?.minus(headerFooterItemSize) ?: -1
        val spanSizeLookup = when {
            plan.isFlexible -> {
                val segments = HashSet<Int>()
                dataSource!!.run {
                    for (i in 0 until this.count) {
                        val type = this.getItemType(i)
                        if (type == ListAdapterDataSource.ItemType.HEADER) {
                            // Header indices are shifted by the leading item: data source headers
                            // at 0 and 8 become segment starts 1 and 9.
                            segments.add(i + headerFooterItemSize)
                        }
                    }
                }
                SegmentsSpanSizeLookup(
                    gridLayoutManager.spanCount, segments,
                    headerFooterItemSize, endIndex
                )
            }
            else -> WeekdaysSpanSizeLookup(
                referenceMonday, gridLayoutManager.spanCount,
                headerFooterItemSize, endIndex
            )
        }
        gridLayoutManager.spanSizeLookup = spanSizeLookup
        // A new layout is requested so the grid re-measures with the new span sizes.
        gridLayoutManager.requestLayout()
    }

    override fun onClick(view: View) {
        // Clicks are ignored until a plan is loaded.
        val plan = plan ?: return
        when (view.id) {
            R.id.plan_header_stop_plan_image -> stopPlan()
            R.id.plan_read_more -> {
                val furtherReading = plan.furtherReading
                // Read-more and video clicks do nothing when the plan has no link; otherwise they
                // log the title, id and link, then open it.
                if (furtherReading != null) {
                    val eventParams = HashMap<String, String>()
                    eventParams["title"] = plan.title
                    eventParams["id"] = plan.id
                    eventParams["url"] = furtherReading.toString()
                    analytics.logEvent(AnalyticsEventType.PLAN_FURTHER_READING, eventParams)
                    openExternal(furtherReading)
                }
            }
            R.id.plan_watch_video -> {
                val video = plan.video
                if (video != null) {
                    val eventParams = HashMap<String, String>()
                    eventParams["title"] = plan.title
                    eventParams["id"] = plan.id
                    eventParams["url"] = video.toString()
                    analytics.logEvent(AnalyticsEventType.PLAN_VIDEO, eventParams)
                    openExternal(video)
                }
            }
        }
    }

    /**
     * Asks a user about stopping plan from confirm dialog.
     */
    private fun stopPlan() {
        // Only the current plan can be stopped.
        if (plan == null || !plan!!.isCurrent) {
            return
        }

        var dialogContext: Context? = context
        if (dialogContext == null) return
        // Use the themed context from action bar if available, otherwise use any parent Fragment's context.
        if (dialogContext is BaseActivity) {
            val supportActionBar = dialogContext.supportActionBar
            if (supportActionBar != null) {
                dialogContext = supportActionBar.themedContext
            }
        } else {
            val parent = parentFragment
            if (parent != null) {
                dialogContext = parent.context
            }
        }
        if (dialogContext == null) {
            dialogContext = context
        }

        val builder = AlertDialog.Builder(dialogContext!!)
        builder.setTitle(R.string.title_plan)
        builder.setMessage(R.string.stop_plan_message)
        builder.setNegativeButton(R.string.Cancel, null)
        // Confirming calls stopPlanInternal, which checks the plan again because it may have
        // changed while the dialog was open.
        builder.setPositiveButton(R.string.Ok) { _, _ -> stopPlanInternal() }
        builder.create().show()
    }

    private fun stopPlanInternal() {
        if (plan == null || !plan!!.isCurrent) return
        // On success the returned plan replaces the field and is redrawn, which hides the stop
        // button if the plan is no longer current, and a PLAN_STOP event is logged; failures show
        // a connection-specific or general error dialog.
        planService.stopPlan(plan!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Subscriber<Plan>() {
                override fun onCompleted() {
                    // Empty implementation
                }

                override fun onError(e: Throwable) {
                    TLog.w(e, "Error while stopping a plan.")
                    if (e is NoInternetException) {
                        showErrorDialog(R.string.err_msg_connect_fail)
                    } else {
                        showErrorDialog(R.string.err_msg_stop_plan_general)
                    }
                }

                override fun onNext(plan: Plan) {
                    this@PlanDetailsFragment.plan = plan
                    displayData(plan)
                    val eventMap = HashMap<String, String>()
                    eventMap["title"] = plan.title
                    eventMap["id"] = plan.id
                    analytics.logEvent(AnalyticsEventType.PLAN_STOP, eventMap)
                }
            })
    }

    private fun showErrorDialog(@StringRes errorResourceId: Int) {
        // Returns without a dialog when the fragment is detached or not visible.
        var dialogContext: Context? = context ?: return
        if (!isVisible) return

        // Use the themed context from action bar if available, otherwise use parent Fragment's context.
        if (dialogContext is BaseActivity) {
            val supportActionBar = dialogContext.supportActionBar
            if (supportActionBar != null) {
                dialogContext = supportActionBar.themedContext
            }
        } else {
            val parent = parentFragment
            if (parent != null) {
                dialogContext = parent.context
            }
        }
        if (dialogContext == null) {
            dialogContext = context
        }

        // Uses the same context choice as stopPlan, while the title comes from the fragment's own
        // resources.
        val builder = AlertDialog.Builder(dialogContext!!)
        val message = dialogContext.getString(errorResourceId)
        builder.setTitle(getString(R.string.title_plan))
        builder.setMessage(message)
        builder.setNegativeButton(R.string.action_ok, null)

        builder.create().show()
    }

    private fun openExternal(uri: Uri?) {
        // A null link is ignored; if no app can handle the view intent, the failure is logged and
        // a toast reports that no browser is available.
        uri ?: return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            TLog.w(e, "Could not open an external application to view URL: {0}", uri)
            Toast.makeText(context, R.string.err_msg_missing_browser, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setBackgroundActivityIndicatorVisible(visible: Boolean) {
        // Forwarded only while the fragment is added and its activity implements
        // BackgroundActivityView; otherwise it is silently skipped.
        if (isAdded && activity is BackgroundActivityView) {
            (activity as BackgroundActivityView).setBackgroundActivityIndicatorVisible(visible)
        }
    }

}
