/*
 * Builds the summary labels and a configured, unbuilt TrainingGraph.Builder for previewing one
 * workout, and returns them as a WorkoutContent. getContent reads the current user, asks Ride for
 * the training power metric, rest power and total power, and formats the summary total only when
 * the workout shows one. It then applies graph settings that every workout shares, and branches on
 * the workout kind to choose the labels, the right-hand value, the segment interpreter and the
 * Y-axis bounds. The private helpers supply the zone range text and the color-coded time and
 * distance interpreters.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import android.content.Context
import android.content.res.Resources
import com.bellevel.chart.view.TrainingGraph
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter
import com.bellevel.powerapp.core.measurement.formatSummaryTotal
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.RideUserMetrics
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter
import com.bellevel.powerapp.core.training.DistanceSegmentValueInterpreter
import com.bellevel.powerapp.core.training.TimeSegmentValueInterpreter
import com.bellevel.powerapp.ui.utils.FontUtils
import com.bellevel.powerapp.ui.utils.ResourceUtils
import com.bellevel.powerapp.utils.createMeasurementFormatter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

class WorkoutContentBuilder @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userService: UserService
) {

    /**
     * Created once from userService when the builder is constructed, and reused by every
     * getContent call.
     */
    private val measurementFormatter: MeasurementFormatter = createMeasurementFormatter(userService)

    fun getContent(workout: Workout, withUnits: Boolean): WorkoutContent {
        val resources = context.resources
        val user = userService.currentUser
        // The cast throws if the current user does not implement RideUserMetrics, so callers need
        // a signed-in user of that kind.
        val metrics = user as RideUserMetrics
        val powerMetric = Ride.getTrainingPowerMetric(metrics, workout)
        val restPower = Ride.getMaxPower(powerMetric, metrics)
        val totalWorkoutPower = Ride.getTotalMaxPower(powerMetric, restPower, workout)
        // When the summary total is hidden, WorkoutContent gets null instead of a formatted
        // string.
        val summaryTotalFormatted = if (workout.isSummaryTotalVisible) {
            measurementFormatter.formatSummaryTotal(context, workout, withUnits)
        } else {
            null
        }

        val trainingGraphBuilder = TrainingGraph.Builder(resources.displayMetrics.density)
        trainingGraphBuilder
            .context(context)
            .typeface(FontUtils.load("fonts/WorkSans-Regular.ttf", context))
            .segments(workout.getTrainingSegments(powerMetric, metrics))
            .currentValueXVisibleSpanFraction(0f)
            .axisXVisibleSpan(workout.summaryTotal.roundToInt())

        // These three values are declared without a value, so the compiler makes each branch below
        // assign all of them before the return.
        val summaryLabelLeft: String
        val summaryLabelRight: String
        val summaryValueRight: String?

        if (workout.isTimeBased) {
            // isTimeBased is checked before isRoute, so a workout that reports both is treated as
            // time based.
            summaryLabelLeft = resources.getString(R.string.label_duration)
            summaryLabelRight = resources.getString(R.string.label_zone)
            // This may be null when Ride finds no zones for the workout.
            summaryValueRight = getZonesDescription(powerMetric, user, workout, resources)

            trainingGraphBuilder
                .segmentValueInterpreter(getTimeSegmentInterpreter(workout, user, resources))
                .referenceValueY(restPower)
                .maxValueY(totalWorkoutPower)
                .referenceLineYVisible(true)
        } else if (workout.isRoute) {
            summaryLabelLeft = resources.getString(R.string.label_distance)
            summaryLabelRight = resources.getString(R.string.label_category)
            summaryValueRight = workout.summaryCategory

            // Route graphs plot elevation rather than power, so this branch sets no reference
            // value and no reference line.
            trainingGraphBuilder
                .segmentValueInterpreter(ClimbSegmentValueInterpreter(resources, workout, metrics))
                .minValueY(floor(workout.routeMinElevation).toInt())
                .maxValueY(ceil(workout.routeMaxElevation).toInt())
        } else { //Distance based
            summaryLabelLeft = resources.getString(R.string.label_distance)
            summaryLabelRight = resources.getString(R.string.label_zone)
            summaryValueRight = getZonesDescription(powerMetric, user, workout, resources)

            trainingGraphBuilder
                .segmentValueInterpreter(getDistanceSegmentInterpreter(workout, user, resources))
                .referenceValueY(restPower)
                .maxValueY(totalWorkoutPower)
                .referenceLineYVisible(true)
        }

        return WorkoutContent(
            summaryLabelLeft,
            summaryTotalFormatted,
            summaryLabelRight,
            summaryValueRight,
            trainingGraphBuilder
        )
    }

    /**
     * Returns null when Ride reports no zones; otherwise it passes the first two entries of the
     * zone range to a plural template.
     */
    private fun getZonesDescription(
        powerMetric: PowerMetric,
        user: User,
        workout: Workout,
        resources: Resources
    ): String? {
        val zonesRange = Ride.getZonesInWorkout(powerMetric, workout, user)

        return zonesRange?.toList()?.let { range ->
            val firstZonePos = range[0]
            val lastZonePos = range[1]
            ResourceUtils.getQuantityStringForNumberRange(
                resources,
                firstZonePos,
                lastZonePos,
                R.plurals.number_range_template
            )
        }
    }

    private fun getTimeSegmentInterpreter(
        workout: Workout,
        user: User,
        resources: Resources
    ): TimeSegmentValueInterpreter = TimeSegmentValueInterpreter(
        resources,
        workout,
        user
    ).also {
        // Time and distance interpreters are switched to color-coded segments here, while the
        // climb interpreter is left as constructed.
        it.setColorCoded(true)
    }

    private fun getDistanceSegmentInterpreter(
        workout: Workout,
        user: User,
        resources: Resources
    ): DistanceSegmentValueInterpreter = DistanceSegmentValueInterpreter(
        resources,
        workout,
        user
    ).also {
        it.setColorCoded(true)
    }
}
