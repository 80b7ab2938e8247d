/*
 * Shows the details of one workout: a header image and title that slide up under the toolbar as
 * the page scrolls, info blocks, a training graph, notes, links and dynamic-test editors. The
 * workout comes from the view model in onCreate, or is loaded from local storage in onStart. Once
 * a workout exists, onStart starts Rx subscriptions for detail updates, the user profile and the
 * current plan, and onStop cancels them. Every change to the data goes through displayData, which
 * rebuilds all visible content from the workout and userData fields. Edits from the dynamic-test
 * child views rebuild testConfig, write the regenerated segments into the workout and redisplay
 * it.
 */
package com.bellevel.powerapp.ui.main.trainingitem

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels

import coil.Coil
import coil.request.ImageRequest

import com.bellevel.chart.view.TrainingGraph
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter
import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.measurement.formatSummaryTotal
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.RideUserData
import com.bellevel.powerapp.core.model.RideUserMetrics
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.Workout.DynamicTest
import com.bellevel.powerapp.core.model.WorkoutType
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.model.user.User.FitnessLevel
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter
import com.bellevel.powerapp.core.training.DistanceSegmentValueInterpreter
import com.bellevel.powerapp.core.training.TimeSegmentValueInterpreter
import com.bellevel.powerapp.core.util.replaceSpacesWithUnderscores
import com.bellevel.powerapp.ui.base.BackgroundActivityView
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.main.ToolbarStyle
import com.bellevel.powerapp.ui.main.ToolbarStyler
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.home.SubscriptionPresenter
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import com.bellevel.powerapp.ui.main.subscriptions.SubscriptionPlanWorkoutLockedBanner
import com.bellevel.powerapp.ui.shortcut.ShortcutHandler
import com.bellevel.powerapp.ui.utils.FontUtils
import com.bellevel.powerapp.ui.utils.ResourceUtils
import com.bellevel.powerapp.ui.views.DynamicTestConfigurationView
import com.bellevel.powerapp.ui.views.DynamicTestConfigurationView.ConfigurationValuesChangeListener
import com.bellevel.powerapp.ui.views.DynamicTestUserDataView
import com.bellevel.powerapp.ui.views.DynamicTestUserDataView.UserDataChangeListener
import com.bellevel.powerapp.ui.views.FloatingActionButtonView
import com.bellevel.powerapp.ui.views.InfoBlockBigView
import com.bellevel.powerapp.ui.views.InfoBlockView
import com.bellevel.powerapp.ui.views.setupWithOverlay
import com.bellevel.powerapp.utils.GraphBitmapGenerator
import com.bellevel.powerapp.utils.createMeasurementFormatter

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as the click, configuration-change and user-data-change listener for its own child views,
 * and as a ToolbarStyler that asks for a transparent toolbar.
 */
@AndroidEntryPoint
class WorkoutDetailsFragment : Hilt_WorkoutDetailsFragment(), View.OnClickListener,
    ConfigurationValuesChangeListener, UserDataChangeListener, ToolbarStyler {
    /**
     * Supplies the workout id, any cached workout, the shared-workout flag, deep-link data and the
     * subscription state that this fragment reads.
     */
    private val viewModel: WorkoutDetailsViewModel by viewModels()

    @Inject
    lateinit var analytics: AnalyticDelegate

    @Inject
    lateinit var shortcutHandler: ShortcutHandler

    /**
     * Created in onCreate before any view exists. Used for the summary total, the elevation and
     * the dynamic-test user data.
     */
    private lateinit var measurementFormatter: MeasurementFormatter

    private lateinit var rootView: ViewGroup
    private lateinit var constraintLayout: ConstraintLayout
    /**
     * Filled in by initViews from the nearest ToolbarHost, and left at 0 when there is none. It is
     * subtracted from the header scroll distance so the title stops at the bottom of the toolbar.
     */
    private var toolbarHeight = 0
    private lateinit var scrollView: ScrollView
    private lateinit var headerImage: ImageView
    private lateinit var headerTitle: TextView
    private lateinit var headerDescription: TextView
    private lateinit var headerAlpha: FrameLayout
    private lateinit var headerGradient: FrameLayout
    private lateinit var infoBlock1: InfoBlockBigView
    private lateinit var infoBlock2: InfoBlockBigView
    private lateinit var infoBlock3: InfoBlockView
    private lateinit var infoBlock4: InfoBlockView
    private lateinit var infoBlock5: InfoBlockView
    private lateinit var descriptionTextView: TextView
    private lateinit var readMoreButton: Button
    private lateinit var videoButton: Button
    private lateinit var shareButton: Button

    private lateinit var graphView: View

    private lateinit var premiumIcon: ImageView

    private lateinit var bannerComposeView: ComposeView

    private lateinit var dynamicTestUserDataView: DynamicTestUserDataView
    private lateinit var dynamicTestConfigurationView: DynamicTestConfigurationView
    private lateinit var floatingActionButtonView: FloatingActionButtonView
    private lateinit var backgroundOverlay: View
    private lateinit var infoRow3: LinearLayout

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var workoutService: WorkoutService

    @Inject
    lateinit var graphBitmapGenerator: GraphBitmapGenerator

    @Inject
    lateinit var trainingActionsHandler: TrainingActionsHandler

    /**
     * Holds the pending share-URL request. A new share click cancels it, and so does onStop.
     */
    private var workoutShareSubscription: Subscription? = null
    /**
     * Emits refreshed copies of the workout. subscribeObservers replaces it and onStop cancels it.
     */
    private var workoutDetailsSubscription: Subscription? = null
    /**
     * Takes the first ride-ready user to build userData and the test configuration.
     */
    private var userDataSubscription: Subscription? = null
    /**
     * Refreshes launcher shortcuts whenever the current plan emits.
     */
    private var currentPlanSubscription: Subscription? = null

    private lateinit var workoutId: String

    /**
     * Null until the view model or the local load provides it. While it is null, displayData keeps
     * the root view invisible. Later it is replaced by each emission of the detail-update stream.
     */
    private var workout: Workout? = null

    /**
     * Built from the ride-ready user in prepareTestConfiguration and null before that. It feeds
     * the test generators and the dynamic-test views.
     */
    private var userData: RideUserData? = null
    /**
     * The dynamic-test configuration being edited. The listener callbacks replace it with a copy
     * that has one value changed, then regenerate the workout segments from it.
     */
    private var testConfig: DynamicTest? = null

    /**
     * The interpreter most recently chosen by the setup methods for the graph builder. onDetach
     * clears it.
     */
    private var segmentValueInterpreter: TrainingGraph.SegmentValueInterpreter<*>? = null

    /**
     * Takes the id and any cached workout from the view model. A null workout only logs a warning
     * here; onStart then loads it from local storage.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workoutId = viewModel.workoutId
        workout = viewModel.workout
        if (workout == null) {
            TLog.w("Cannot load local data for workoutId: {0}", workoutId)
        }

        measurementFormatter = createMeasurementFormatter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.workout_details_view_ex, container, false) as ViewGroup
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // The shared-workout dialog appears only if the workout was already available at this
        // point, not after a later local load.
        if (viewModel.isSharedWorkout) {
            workout?.let { showSharedWorkoutAlertDialog(it.title) }
        }
    }

    private fun initViews() {
        // Without a context it returns before any lateinit view is bound, so later code that
        // touches those views would fail.
        val ctx = context ?: return

        constraintLayout = rootView.findViewById(R.id.details_constraint_layout)
        scrollView = rootView.findViewById(R.id.the_scroll_view)
        headerImage = rootView.findViewById(R.id.header_image)
        headerTitle = rootView.findViewById(R.id.titleText)
        headerDescription = rootView.findViewById(R.id.descriptionText)
        headerAlpha = rootView.findViewById(R.id.alpha_layer)
        headerGradient = rootView.findViewById(R.id.gradient_layer)
        premiumIcon = rootView.findViewById(R.id.premium_icon)

        // Text configuration
        val titleTypeFace = FontUtils.load("fonts/WorkSans-SemiBold.ttf", ctx)
        val descriptionTypeFace = FontUtils.load("fonts/WorkSans-Regular.ttf", ctx)
        headerTitle.typeface = titleTypeFace
        headerDescription.typeface = descriptionTypeFace

        // Walks up the parent fragments and stops at the first one that is an added ToolbarHost.
        // If none matches, it falls back to the activity, but only if that activity is not
        // destroyed.
        var toolbarHost: ToolbarHost? = null
        var fragment = parentFragment
        while (toolbarHost == null && fragment != null) {
            if (fragment is ToolbarHost && fragment.isAdded)
                toolbarHost = fragment

            fragment = fragment.parentFragment
        }

        toolbarHost = toolbarHost ?: (activity?.takeIf { !it.isDestroyed } as? ToolbarHost)
        // With no host found, the height is 0 and the header can scroll all the way to the top
        // edge.
        toolbarHeight = toolbarHost?.height ?: 0

        headerImage = rootView.findViewById(R.id.header_image)
        // After every layout pass, the scroll content is padded by the header image height so it
        // starts below the image. It then scrolls to 0 and nudges down by one pixel. The change in
        // scroll position fires the scroll listener, which recomputes the header offsets for the
        // new sizes.
        constraintLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            scrollView.setPadding(0, headerImage.height, 0, 0)
            scrollView.scrollTo(0, 0)
            scrollView.scrollBy(0, 1)
        }
        // On each scroll, the header offsets are recomputed from the position change, the current
        // position and the current scroll distance.
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val dy = scrollY - oldScrollY
            val distance = distanceFromTopOfTitleToBottomOfToolbar()
            adjustHeader(dy, distance, scrollY)
        }

        // Used only as the target view for graphBitmapGenerator.loadGraph in displayData.
        graphView = rootView.findViewById(R.id.workout_overview_graph)

        infoBlock1 = rootView.findViewById(R.id.workout_info_block_1)
        infoBlock2 = rootView.findViewById(R.id.workout_info_block_2)
        infoBlock3 = rootView.findViewById(R.id.workout_info_block_3)
        infoBlock4 = rootView.findViewById(R.id.workout_info_block_4)
        infoBlock5 = rootView.findViewById(R.id.workout_info_block_5)

        infoRow3 = rootView.findViewById(R.id.workout_info_route_row_3)

        descriptionTextView = rootView.findViewById(R.id.workout_description)
        readMoreButton = rootView.findViewById(R.id.workout_read_more)
        videoButton = rootView.findViewById(R.id.workout_watch_video)
        shareButton = rootView.findViewById(R.id.workout_action_share)
        // The share button starts hidden.
        shareButton.visibility = View.GONE

        // The buttons call their handlers directly. onClick routes the same ids to the same
        // handlers as well.
        readMoreButton.setOnClickListener { onReadMoreClicked() }
        videoButton.setOnClickListener { onWorkoutWatchVideoClicked() }
        shareButton.setOnClickListener { onWorkoutShareClicked() }

        bannerComposeView = rootView.findViewById(R.id.banner_compose_view)

        dynamicTestUserDataView = rootView.findViewById(R.id.dynamic_test_user_data)
        // These two views report edits back through the UserDataChangeListener and
        // ConfigurationValuesChangeListener methods implemented below.
        dynamicTestUserDataView.setUserDataChangeListener(this)
        dynamicTestConfigurationView = rootView.findViewById(R.id.dynamic_test_configuration)
        dynamicTestConfigurationView.setConfigurationValueChangeListener(this)
        floatingActionButtonView = rootView.findViewById(R.id.floating_menu)
        backgroundOverlay = rootView.findViewById(R.id.background_overlay)
        // The overlay is tied to the floating menu. onResume and onPause keep the two in step.
        floatingActionButtonView.setupWithOverlay(backgroundOverlay)
    }

    /**
     * Returns how far the header may move up before the title reaches the bottom of the toolbar.
     * For premium workouts the premium icon's top is used instead of the title's. The expression
     * height − (bottom − child.top) gives the child's offset from the image's top edge. Example:
     * height 600, bottom 600, title top 400 gives 400; with a 150 px toolbar the result is 250.
     */
    private fun distanceFromTopOfTitleToBottomOfToolbar(): Float {
        val distance = if (workout?.isPremium == true) {
            (headerImage.height - (headerImage.bottom - premiumIcon.top)) - toolbarHeight
        } else {
            (headerImage.height - (headerImage.bottom - headerTitle.top)) - toolbarHeight
        }

        return distance.toFloat()
    }

    /**
     * Moves the header up by the scroll amount, clamped to between 0 and distance, and darkens the
     * alpha layer by the same fraction of |distance|, capped at 0.75. Example: distance 250,
     * scrollY 100, dy 10 gives totalDy 110, a translation of −110 and alpha 0.44. At scrollY 300
     * the translation stops at −250 and alpha at 0.75. When distance is negative, the translation
     * stays 0.
     */
    private fun adjustHeader(dy: Int, distance: Float, totalScroll: Int) {
        val totalDy = totalScroll.toFloat() + dy
        val imageOffset = -max(0f, min(totalDy, distance))
        val alphaOffset = -max(0f, min(totalDy, abs(distance)))

        headerImage.translationY = imageOffset
        // When distance is 0, the ratio is 0/0, which gives NaN. The check below turns that into
        // the full 0.75 tint.
        headerAlpha.alpha = min(0.75f, -(alphaOffset / abs(distance)))
        if (headerAlpha.alpha.isNaN()) {
            headerAlpha.alpha = 0.75f
        }

        // Every header layer gets the same offset, so the image, tint, gradient, icon and texts
        // move up as one block.
        premiumIcon.translationY = imageOffset
        headerAlpha.translationY = imageOffset
        headerTitle.translationY = imageOffset
        headerDescription.translationY = imageOffset
        headerGradient.translationY = imageOffset
    }

    /**
     * If no cached workout exists, it loads one from local storage. The observers start only once
     * a workout has arrived, because subscribeObservers dereferences it. The displayData call at
     * the end runs at once. With a null workout it just hides the root view until onNext displays
     * the loaded data.
     */
    override fun onStart() {
        super.onStart()
        if (workout == null) {
            TLog.w("No cached local data for workoutId: {0}, try to load it from realm...", workoutId)
            // The activity's background indicator stays on until the local load completes or
            // fails.
            setBackgroundActivityIndicatorVisible(true)
            workoutService.findLocalWorkout(workoutId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Workout>() {
                    override fun onCompleted() {
                        setBackgroundActivityIndicatorVisible(false)
                    }

                    override fun onError(e: Throwable) {
                        setBackgroundActivityIndicatorVisible(false)
                        TLog.w(e, "Failed to load workout with id {0}", workoutId)
                        val ctx = context
                        if (ctx != null) {
                            Toast.makeText(
                                ctx,
                                getString(R.string.workout_details_toast_could_not_load_workout),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // A null emission leaves the workout null and the root view hidden, and no
                    // observers start.
                    override fun onNext(workout: Workout?) {
                        this@WorkoutDetailsFragment.workout = workout
                        if (workout != null) {
                            subscribeObservers()
                            displayData(workout, userData)
                        }
                    }
                })
        } else {
            subscribeObservers()
        }
        displayData(workout, userData)
    }

    /**
     * Each existing detail or user subscription is cancelled before it is replaced, so repeated
     * calls do not leave two streams updating the same fields.
     */
    private fun subscribeObservers() {
        workoutDetailsSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        workoutDetailsSubscription = null
        // Requests a refresh of the current workout based on its id and updatedAt. Every emitted
        // workout replaces the field and is redisplayed with the current userData.
        workoutDetailsSubscription =
            workoutService.updateWorkoutDetails(workout!!.id, workout!!.updatedAt)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Workout>() {
                    override fun onError(e: Throwable) {
                        TLog.w(e, "Error while updating workout details.")
                    }

                    override fun onNext(workout: Workout) {
                        this@WorkoutDetailsFragment.workout = workout
                        displayData(workout, userData)
                    }

                    override fun onCompleted() {
                        //nop
                    }
                })
        userDataSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        // Passes each user through RideReadyProfileCheck, then takes only the first one that
        // passes. That user builds userData and the test configuration once per subscription.
        userDataSubscription = userService.currentUserObservable
            .observeOn(AndroidSchedulers.mainThread())
            .map { it?.user }
            .filter { RideReadyProfileCheck(it) }
            .take(1)
            .subscribe(
                { user -> user?.let { prepareTestAndRefresh(it) } },
                { error -> TLog.w(error, "Error while retrieving user details.") }
            )

        // On each plan emission, the launcher shortcuts are refreshed, but only while the fragment
        // has a context and the application user is authenticated.
        currentPlanSubscription = trainingActionsHandler.currentPlanObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { plan ->
                val ctx = context
                if (ctx != null && userService.currentApplicationUser.isAuthenticated) {
                    shortcutHandler.updateShortcuts(ctx, trainingActionsHandler)
                }
            }

        // The floating menu gets the actions handler here, and onStop removes it again.
        floatingActionButtonView.setTrainingActionsHandler(trainingActionsHandler)
    }

    /**
     * Builds the test configuration from the user, then redraws so the regenerated segments and
     * the user-data views appear.
     */
    private fun prepareTestAndRefresh(rideReadyUser: User) {
        prepareTestConfiguration(rideReadyUser)
        displayData(workout, userData)
    }

    /**
     * With a user, it builds userData and lets updateWorkout regenerate the test segments.
     * testConfig is then taken from the workout's generated configuration, which updateWorkout may
     * just have set. Requires a non-null workout.
     */
    private fun prepareTestConfiguration(rideReadyUser: User?) {
        if (rideReadyUser != null) {
            userData = RideUserData(rideReadyUser)
            updateWorkout()
        }
        testConfig = workout!!.generatedTestConfiguration
    }

    /**
     * Shows the overlay again if the floating menu was left expanded.
     */
    override fun onResume() {
        super.onResume()
        if (floatingActionButtonView.isExpanded) {
            backgroundOverlay.visibility = View.VISIBLE
        }
        // For each non-null deep link, it asks the view model to handle it when it can complete. A
        // BACKWARD direction is reported to the nearest TrainingItemDeepLinkListener, found among
        // the added parent fragments or, failing that, the live activity.
        viewModel.deepLinkData.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.canComplete) {
                    viewModel.handleDeepLink()
                }

                var listener: TrainingItemDeepLinkListener? = null
                var fragment = parentFragment
                while (listener == null && fragment != null) {
                    if (fragment is TrainingItemDeepLinkListener && fragment.isAdded)
                        listener = fragment

                    fragment = fragment.parentFragment
                }

                listener =
                    listener ?: (activity?.takeIf { host -> !host.isDestroyed } as? TrainingItemDeepLinkListener)
                if (it.direction == DeepLinkData.Direction.BACKWARD && listener != null) {
                    listener.cannotHandleDeepLink()
                }
            }
        }

        // Each change in subscription state re-evaluates the premium lock. It is ignored until a
        // workout exists.
        viewModel.isUserSubscribed.observe(viewLifecycleOwner) { isSubscribed ->
            workout ?: return@observe

            updatePremiumWorkoutContent(workout!!, isSubscribed)
        }
    }

    /**
     * Collapses the floating menu when the fragment pauses; onResume restores the overlay if the
     * menu is still expanded.
     */
    override fun onPause() {
        super.onPause()
        if (floatingActionButtonView.isExpanded) {
            floatingActionButtonView.collapse()
        }
    }

    /**
     * Cancels and clears all four subscriptions so no callback touches the views after the
     * fragment stops, and detaches the actions handler from the floating menu. onStart sets these
     * up again.
     */
    override fun onStop() {
        super.onStop()
        if (workoutDetailsSubscription != null && !workoutDetailsSubscription!!.isUnsubscribed) {
            workoutDetailsSubscription!!.unsubscribe()
        }
        workoutDetailsSubscription = null
        if (userDataSubscription != null && !userDataSubscription!!.isUnsubscribed) {
            userDataSubscription!!.unsubscribe()
        }
        userDataSubscription = null
        if (workoutShareSubscription != null) {
            workoutShareSubscription!!.unsubscribe()
            workoutShareSubscription = null
        }
        if (currentPlanSubscription != null && !currentPlanSubscription!!.isUnsubscribed) {
            currentPlanSubscription!!.unsubscribe()
        }
        currentPlanSubscription = null
        floatingActionButtonView.setTrainingActionsHandler(null)
    }

    /**
     * Drops the interpreter, whose constructor was given the fragment's resources.
     */
    override fun onDetach() {
        super.onDetach()
        segmentValueInterpreter = null
    }

    /**
     * Rebuilds all content from the given workout and user data. It does nothing while the
     * fragment is detached and hides the root view while the workout is null. The type-specific
     * setup must run before loadGraph, because it sets the interpreter, reference line and y range
     * on the graph builder.
     */
    private fun displayData(workout: Workout?, userData: RideUserData?) {
        if (!isAdded) {
            return
        }

        if (workout == null) {
            rootView.visibility = View.INVISIBLE
            return
        } else {
            rootView.visibility = View.VISIBLE
        }

        // The floating menu receives the workout and refreshes its actions before the premium
        // check decides whether it is visible.
        floatingActionButtonView.addWorkout(workout)
        floatingActionButtonView.updateActions()

        // Uses the last known subscription state, if any. The LiveData observer in onResume covers
        // later changes.
        viewModel.isUserSubscribed.value?.let { updatePremiumWorkoutContent(workout, it) }

        val user: User = userService.currentUser
        val trainingPowerMetric = Ride.getTrainingPowerMetric(user, workout)
        // A graph is built only for workouts with training segments. The x span is the rounded
        // summary total; for example, 3599.6 gives 3600.
        val graphBuilder = if (workout.hasTrainingSegments()) {
            TrainingGraph.Builder(resources.displayMetrics.density).context(context)
                .typeface(FontUtils.load("fonts/WorkSans-Regular.ttf", requireContext()))
                .segments(workout.getTrainingSegments(trainingPowerMetric, user))
                .currentValueXVisibleSpanFraction(0f)
                .axisXVisibleSpan(Math.round(workout.summaryTotal).toInt())
        } else {
            null
        }
        // Time-based is checked before route, so a workout that is both gets the time-based
        // layout. Anything else falls to the distance layout.
        if (workout.isTimeBased) {
            setupTimeBasedWorkout(workout, user, trainingPowerMetric, graphBuilder)
        } else if (workout.isRoute) {
            setupClimbWorkout(workout, user, graphBuilder)
        } else {
            setupDistanceBasedWorkout(workout, user, trainingPowerMetric, graphBuilder)
        }
        // Block 5 and row 3 are hidden after every setup.
        infoBlock5.visibility = View.GONE
        infoRow3.visibility = View.GONE

        if (graphBuilder != null) {
            // The graph is drawn into graphView by the generator, keyed by the workout id, using
            // the builder the setup method configured.
            graphBitmapGenerator.loadGraph(workout.id, graphView, graphBuilder, false)
        }

        headerTitle.text = workout.title
        headerDescription.text = workout.intro
        // Notes are parsed as HTML only when non-empty. Otherwise the description is set to null
        // and shows nothing.
        var notes: Spanned? = null
        val rawNotes = workout.notes
        if (!TextUtils.isEmpty(rawNotes)) {
            @Suppress("DEPRECATION")
            notes = Html.fromHtml(rawNotes)
        }

        descriptionTextView.text = notes

        // Each link button is shown only when its URI exists. The click handlers check for null
        // again before opening it.
        readMoreButton.visibility =
            if (workout.furtherReading == null) View.GONE else View.VISIBLE
        videoButton.visibility =
            if (workout.video == null) View.GONE else View.VISIBLE

        // The header image loads asynchronously with a crossfade. Workouts without an image get
        // the bundled fallback drawable.
        if (workout.image != null) {
            Coil.imageLoader(headerImage.context).enqueue(
                ImageRequest.Builder(headerImage.context)
                    .data(workout.image)
                    .crossfade(true)
                    .target(headerImage)
                    .build()
            )
        } else {
            headerImage.setImageResource(R.drawable.backup_image_detail)
        }

        // A workout counts as a test either by having the DYNAMIC_TEST type or by having a
        // non-empty test field, and the two cases are shown differently. Only the DYNAMIC_TEST
        // type can show the configuration editor. That happens when user data and a generated
        // configuration exist and the test type is not AAT. If user data or the generated
        // configuration is missing, the editor keeps whatever visibility it had before.
        val isDynamicTestWorkout = !CommonUtils.isNullOrEmpty(workout.test)
        if (WorkoutType.DYNAMIC_TEST == workout.type) {
            dynamicTestUserDataView.updateUserData(
                userData,
                workout.defaultTestConfiguration,
                measurementFormatter
            )
            dynamicTestUserDataView.visibility = View.VISIBLE

            if (userData != null && workout.generatedTestConfiguration != null) {
                if (DynamicTest.Type.AAT != workout.generatedTestConfiguration!!.type) {
                    dynamicTestConfigurationView.updateConfiguration(
                        workout.generatedTestConfiguration,
                        workout.defaultTestConfiguration,
                        userData
                    )
                    dynamicTestConfigurationView.visibility = View.VISIBLE
                } else {
                    dynamicTestConfigurationView.visibility = View.GONE
                }
            }
        } else if (isDynamicTestWorkout) {
            dynamicTestUserDataView.updateUserData(
                userData,
                workout.defaultTestConfiguration,
                measurementFormatter
            )
            dynamicTestUserDataView.visibility = View.VISIBLE
            dynamicTestConfigurationView.visibility = View.GONE
        } else {
            dynamicTestUserDataView.visibility = View.GONE
            dynamicTestConfigurationView.visibility = View.GONE
        }

        // Finds the nearest deep-link listener, using the same parent-then-activity search, and
        // clears its title.
        var listener: TrainingItemDeepLinkListener? = null
        var fragment = parentFragment
        while (listener == null && fragment != null) {
            if (fragment is TrainingItemDeepLinkListener && fragment.isAdded)
                listener = fragment

            fragment = fragment.parentFragment
        }

        listener =
            listener ?: (activity?.takeIf { !it.isDestroyed } as? TrainingItemDeepLinkListener)
        listener?.setTitle("")
    }

    /**
     * The dialog cannot be cancelled by tapping outside it, so only the confirm button dismisses
     * it. It is skipped when the activity is finishing or destroyed.
     */
    private fun showSharedWorkoutAlertDialog(workoutName: String) {
        val activity = requireActivity()
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        val onClickListener =
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

        val builder = AlertDialog.Builder(activity)
        val description =
            getString(R.string.workout_shared_with_me_dialog_description, workoutName)
        builder.setTitle(R.string.workout_shared_with_me_dialog_title)
            .setCancelable(false)
            .setMessage(description)
            .setPositiveButton(R.string.workout_shared_with_me_dialog_confirm, onClickListener)

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The premium icon follows isPremium. A premium workout without a subscription replaces the
     * floating menu with a locked banner whose action opens the subscription splash. Every other
     * case clears the banner and shows the menu.
     */
    private fun updatePremiumWorkoutContent(workout: Workout, isSubscribed: Boolean) {
        premiumIcon.visibility = when (workout.isPremium) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        when {
            workout.isPremium && isSubscribed.not() -> {
                floatingActionButtonView.visibility = View.GONE
                bannerComposeView.setContent {
                    SubscriptionPlanWorkoutLockedBanner(
                        false,
                        { presentSubscriptionSplash(workout) }
                    )
                }
            }

            else -> {
                bannerComposeView.setContent { }
                floatingActionButtonView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Logs a separate analytics event for the "custom-workouts" category. Other workouts log the
     * premium event with an id of "var_" followed by the title passed through
     * replaceSpacesWithUnderscores. The splash itself is shown by the nearest
     * SubscriptionPresenter among the added parents, or by the activity if it is still alive.
     */
    fun presentSubscriptionSplash(workout: Workout) {
        if (workout.mainCategory.id == "custom-workouts") {
            analytics.logEvent(AnalyticsEventType.SUBSCRIPTION_CTA_SHARED_WORKOUT_DETAIL)
        } else {
            analytics.logEvent(
                AnalyticsEventType.SUBSCRIPTION_CTA_PREMIUM,
                mapOf("id" to "var_${workout.title.replaceSpacesWithUnderscores()}")
            )
        }

        var presenter: SubscriptionPresenter? = null
        var fragment = parentFragment
        while (presenter == null && fragment != null) {
            if (fragment is SubscriptionPresenter && fragment.isAdded)
                presenter = fragment

            fragment = fragment.parentFragment
        }

        presenter =
            presenter ?: (activity?.takeIf { !it.isDestroyed } as? SubscriptionPresenter)
        presenter?.presentSubscriptionSplashScreen()
    }

    /**
     * Configures the power graph. A reference line sits at the user's max power, labelled with the
     * upper-cased metric code, and the y range is capped at the workout's total max power. Block 1
     * shows the duration, block 2 the range of zones the workout reaches, block 3 the author if
     * visible, and block 4 is hidden.
     */
    private fun setupTimeBasedWorkout(
        workout: Workout,
        user: User,
        powerMetric: PowerMetric,
        graphBuilder: TrainingGraph.Builder?
    ) {
        val maxPowerValue = Ride.getMaxPower(powerMetric, user)
        // This value is computed from the workout field, not from the parameter.
        val totalMaxPowerValue = Ride.getTotalMaxPower(powerMetric, maxPowerValue, this.workout)
        segmentValueInterpreter =
            TimeSegmentValueInterpreter(resources, workout, user).apply { setColorCoded(true) }
        graphBuilder?.referenceLineYVisible(true)
            ?.referenceValueY(maxPowerValue)
            ?.referenceLineYLabel(powerMetric.code.uppercase(Locale.getDefault()))
            ?.referenceLineYColor(resources.getColor(R.color.white_e7, null))
            ?.maxValueY(totalMaxPowerValue)
            ?.segmentValueInterpreter(segmentValueInterpreter)
        setupDurationInfo(workout, R.string.label_duration)
        val userMaxZonesInWorkout = Ride.getZonesInWorkout(powerMetric, workout, user)
        // Only the first two entries of the zone result are used, as the start and end of a range.
        // Without a result, block 2 is hidden.
        val zonesString = if (userMaxZonesInWorkout == null) {
            null
        } else {
            ResourceUtils.getQuantityStringForNumberRange(
                resources,
                userMaxZonesInWorkout[0],
                userMaxZonesInWorkout[1],
                R.plurals.number_range_template
            )
        }
        infoBlock2.visibility = if (TextUtils.isEmpty(zonesString)) View.GONE else View.VISIBLE
        infoBlock2.setLabel(R.string.label_zone)
        infoBlock2.setInfo(zonesString)
        if (workout.isAuthorVisible) {
            infoBlock3.setLabel(R.string.label_author)
            infoBlock3.setInfo(workout.authorDisplayName)
            infoBlock3.visibility = View.VISIBLE
        } else {
            infoBlock3.visibility = View.GONE
        }
        infoBlock4.visibility = View.GONE
    }

    /**
     * Reuses the time-based setup, then replaces the interpreter with a distance one and relabels
     * block 1 as distance. The builder is dereferenced with !!, so this path requires a workout
     * with training segments.
     */
    private fun setupDistanceBasedWorkout(
        workout: Workout,
        user: User,
        powerMetric: PowerMetric,
        graphBuilder: TrainingGraph.Builder?
    ) {
        setupTimeBasedWorkout(workout, user, powerMetric, graphBuilder)
        segmentValueInterpreter =
            DistanceSegmentValueInterpreter(resources, workout, user)
                .apply { setColorCoded(true) }

        graphBuilder!!.segmentValueInterpreter(segmentValueInterpreter)
        setupDurationInfo(workout, R.string.label_distance)
    }

    /**
     * Route workouts get an elevation graph whose y range is widened to whole units. For example,
     * 102.4 to 587.1 becomes 102 to 588. The user must be a RideUserMetrics for the cast to
     * succeed.
     */
    private fun setupClimbWorkout(workout: Workout, user: User?, graphBuilder: TrainingGraph.Builder?) {
        graphBuilder?.let {
            segmentValueInterpreter = ClimbSegmentValueInterpreter(resources, workout, user as RideUserMetrics)
            it.segmentValueInterpreter(segmentValueInterpreter)
                .minValueY(floor(workout.routeMinElevation).toInt())
                .maxValueY(ceil(workout.routeMaxElevation).toInt())
        }
        setupDurationInfo(workout, R.string.label_distance)

        infoBlock2.setLabel(R.string.label_category)
        infoBlock2.setInfo(workout.summaryCategory)
        infoBlock2.visibility = View.VISIBLE

        infoBlock3.setLabel(R.string.label_average_gradient)
        // Shows the average gradient with one decimal and a percent sign; for example, 4.37
        // becomes "4.4%".
        infoBlock3.setInfo(String.format(CommonUtils.FORMAT_LOCALE, "%.1f%%", workout.summaryGradient))
        infoBlock3.visibility = View.VISIBLE

        // The label is always set, but the value and visibility change only when an elevation
        // exists. Otherwise block 4 keeps its previous state.
        infoBlock4.setLabel(R.string.label_elevation)
        workout.summaryElevation?.let {
            infoBlock4.setInfo(measurementFormatter.formatDistance(infoBlock4.context, it))
            infoBlock4.visibility = View.VISIBLE
        }
    }

    /**
     * Splits the formatted summary total at whitespace, putting the first token in the value and
     * the second in the units; for example, "45 min" becomes "45" and "min". While the total is
     * visible, the formatted text must contain at least two tokens, or the index access fails.
     */
    private fun setupDurationInfo(workout: Workout, labelRes: Int) {
        val summaryTotal = measurementFormatter.formatSummaryTotal(infoBlock1.context, workout)
        if (workout.isSummaryTotalVisible) {
            val summaryElements = summaryTotal
                .split("""\s""".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            infoBlock1.setLabel(labelRes)
            infoBlock1.visibility = View.VISIBLE
            infoBlock1.setInfo(summaryElements[0])
            infoBlock1.setUnits(summaryElements[1])
        } else {
            infoBlock1.visibility = View.GONE
        }
    }

    /**
     * Picks the generated test configuration if there is one, otherwise the default, to choose a
     * generator. It then derives testConfig from the user data and the workout's default
     * configuration, and writes the generated segments back into the workout. Requires userData
     * whenever a configuration exists.
     */
    private fun updateWorkout() {
        if (workout == null) {
            return
        }

        val config =
            if (workout!!.generatedTestConfiguration != null)
                workout!!.generatedTestConfiguration
            else
                workout!!.defaultTestConfiguration
        if (config != null) {
            val generator = TrainingDynamicTestGenerator.Factory.createGenerator(config.type)
            testConfig = generator.getDefaultConfiguration(
                userData!!,
                workout!!.defaultTestConfiguration
            )
            val segments =
                if (testConfig != null) generator.generateSegments(testConfig!!) else null
            if (segments != null) {
                workout!!.updateDynamicTestConfiguration(segments, testConfig!!)
            }
        }
    }

    /**
     * Clicks are ignored until a workout exists. Any other view id does nothing.
     */
    override fun onClick(view: View) {
        if (workout == null) {
            return
        }
        when (view.id) {
            R.id.workout_read_more -> onReadMoreClicked()
            R.id.workout_watch_video -> onWorkoutWatchVideoClicked()
            R.id.workout_action_share -> onWorkoutShareClicked()
            else -> {}
        }
    }

    /**
     * Logs the title, id and URL of the further-reading link before opening it externally.
     */
    private fun onReadMoreClicked() {
        val workout = this.workout ?: return
        val furtherReading = workout.furtherReading
        if (furtherReading != null) {
            analytics.logEvent(
                AnalyticsEventType.WORKOUT_FURTHER_READING,
                mapOf(
                    "title" to workout.title,
                    "id" to workout.id,
                    "url" to furtherReading.toString()
                )
            )
            openExternal(furtherReading)
        }
    }

    /**
     * Logs the title, id and URL of the video before opening it externally.
     */
    private fun onWorkoutWatchVideoClicked() {
        val workout = this.workout ?: return
        val video = workout.video
        if (video != null) {
            analytics.logEvent(
                AnalyticsEventType.WORKOUT_VIDEO,
                mapOf(
                    "title" to workout.title,
                    "id" to workout.id,
                    "url" to video.toString()
                )
            )

            openExternal(video)
        }
    }

    /**
     * Cancels any earlier share request, shows the indicator and asks for a share URL with a
     * 20-second timeout. doOnTerminate hides the indicator on both success and error. A URL opens
     * the system chooser with the share intent. Any error, including a timeout, is logged and
     * shown in an error dialog.
     */
    private fun onWorkoutShareClicked() {
        if (workoutShareSubscription != null && !workoutShareSubscription!!.isUnsubscribed) {
            workoutShareSubscription!!.unsubscribe()
        }
        setBackgroundActivityIndicatorVisible(true)

        val workoutShareUrlObservable = workoutService
            .getWorkoutShareUrlWithTimeout(workout!!.id, 20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { setBackgroundActivityIndicatorVisible(false) }

        workoutShareSubscription = workoutShareUrlObservable.subscribe({ shareUrl ->
            val caller: Activity = requireActivity()
            val shareIntent = ListActionsUtil.getShareIntent(caller, workout!!, shareUrl!!)
            caller.startActivity(
                Intent.createChooser(shareIntent, getString(R.string.share_workout_chooser_title))
            )
        }) { error ->
            if (error is TimeoutException) {
                TLog.w(error, "fetching workout share url timeout")
            }
            TLog.w(error, "Error trying to share a workout [ " + workout!!.title + " ]")
            requestShowError(
                R.string.action_share_error_title,
                R.string.action_share_error_generic_message
            )
        }
    }

    /**
     * Updates the fitness level on existing user data, regenerates the test segments and redraws.
     */
    override fun onFitnessLevelChanged(value: FitnessLevel) {
        if (userData != null) {
            userData!!.setFitnessLevel(value)
        }
        updateWorkout()
        displayData(workout, userData)
    }

    /**
     * Falls back to the workout's generated configuration when no testConfig is held yet. It
     * copies every field but replaces the start power with the new value, then regenerates and
     * redraws. Requires userData.
     */
    override fun onStartWattsChanged(value: Int) {
        if (workout != null) {
            if (testConfig == null) {
                testConfig = workout!!.generatedTestConfiguration
            }
            if (testConfig != null) {
                testConfig = DynamicTest(
                    testConfig!!.type,
                    userData!!,
                    value,
                    testConfig!!.ramp,
                    testConfig!!.a3Standard,
                    testConfig!!.maxPower,
                    testConfig!!.passPower,
                    testConfig!!.duration,
                    testConfig!!.power,
                    testConfig!!.hr,
                    testConfig!!.cadence
                )
                updateWorkoutOnConfigurationChange()
            }
        }
    }

    /**
     * Same as the start-power handler, but replaces only the ramp value.
     */
    override fun onRampWattsChanged(value: Int) {
        if (workout != null) {
            if (testConfig == null) {
                testConfig = workout!!.generatedTestConfiguration
            }
            if (testConfig != null) {
                testConfig = DynamicTest(
                    testConfig!!.type,
                    userData!!,
                    testConfig!!.rampStart,
                    value,
                    testConfig!!.a3Standard,
                    testConfig!!.maxPower,
                    testConfig!!.passPower,
                    testConfig!!.duration,
                    testConfig!!.power,
                    testConfig!!.hr,
                    testConfig!!.cadence
                )
                updateWorkoutOnConfigurationChange()
            }
        }
    }

    /**
     * Replaces the A3 standard value, then lets the type's generator rebuild the configuration
     * from the edited one and its user data before regenerating the segments.
     */
    override fun onA3StandardChanged(value: Int) {
        if (workout != null) {
            if (testConfig == null) {
                testConfig = workout!!.generatedTestConfiguration
            }
            if (testConfig != null) {
                testConfig = DynamicTest(
                    testConfig!!.type,
                    userData!!,
                    testConfig!!.rampStart,
                    testConfig!!.ramp,
                    value,
                    testConfig!!.maxPower,
                    testConfig!!.passPower,
                    testConfig!!.duration,
                    testConfig!!.power,
                    testConfig!!.hr,
                    testConfig!!.cadence
                )
                val generator = TrainingDynamicTestGenerator.Factory.createGenerator(testConfig!!.type)
                testConfig =
                    generator.getDefaultConfiguration(testConfig!!.getUserData(), testConfig)
                updateWorkoutOnConfigurationChange()
            }
        }
    }

    /**
     * Opens the URI in whatever app handles ACTION_VIEW. When no app can, it shows a toast instead
     * of crashing.
     */
    private fun openExternal(uri: Uri?) {
        if (uri == null) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            TLog.w(e, "Could not open an external application to view URL: {0}", uri)
            Toast.makeText(context, R.string.err_msg_missing_browser, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Regenerates the segments from testConfig, writes them into the workout when there are any,
     * and redraws. Requires non-null testConfig and workout.
     */
    private fun updateWorkoutOnConfigurationChange() {
        val generator = TrainingDynamicTestGenerator.Factory.createGenerator(testConfig!!.type)
        val segments = generator.generateSegments(testConfig!!)
        if (segments != null) {
            workout!!.updateDynamicTestConfiguration(segments, testConfig!!)
        }
        displayData(workout, userData)
    }

    /**
     * Only activities that implement BackgroundActivityView show the indicator. Calls made while
     * the fragment is detached are dropped.
     */
    private fun setBackgroundActivityIndicatorVisible(visible: Boolean) {
        if (!isAdded || activity !is BackgroundActivityView) {
            // Fragment not attached or not associated to a Background indicator view
            return
        }
        val activityView = activity as BackgroundActivityView
        activityView.setBackgroundActivityIndicatorVisible(visible)
    }

    /**
     * Shows a simple dialog with the given title and message and an OK button that just dismisses
     * it. It is skipped while the fragment is detached.
     */
    private fun requestShowError(title: Int, dialogText: Int) {
        if (!isAdded) {
            return
        }
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(title)
        builder.setMessage(dialogText)
        builder.setNegativeButton(R.string.action_ok, null)
        builder.create().show()
    }

    /**
     * A transparent toolbar lets the header image show behind it, which the header scroll offsets
     * rely on.
     */
    override val style: ToolbarStyle
        get() = ToolbarStyle.TRANSPARENT
}
