/*
 * Collects a ride's revolutions into one list per lap and keeps running summaries for the whole
 * session, the current lap and, when segments are enabled, the current segment. Each addRevolution
 * call appends to the newest lap and updates those summaries. It then rebuilds every rolling and
 * windowed aggregate from all stored laps, moves the workout segment lookup to the new session
 * time and returns a SessionData snapshot. newLap and newSegment start fresh summaries, and newLap
 * also opens a new revolution list, so lapCount always equals the number of lists.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.core.model.EnhancedRevolution
import com.bellevel.powerapp.core.model.Ride
import java.util.Collections
import java.util.LinkedList

class SessionDataCalculator(
    private val ride: Ride,
    private val weight: Double,
    private val calculateSegments: Boolean
) {
    /**
     * Session-wide summary that is never replaced; its time drives the segment lookup and
     * lapSecondsOffset.
     */
    val aggregation = RevolutionSummary(ride, weight)
    var lapAggregation = RevolutionSummary(ride, weight)
    /**
     * Only fed and replaced when calculateSegments is true; otherwise it keeps zero revolutions,
     * so isSegmentAggregationEmpty stays true.
     */
    var segmentAggregation = RevolutionSummary(ride, weight)
    /**
     * One inner list per lap, and the last list receives new revolutions; nothing is ever removed,
     * so the per-call aggregation work grows with ride length.
     */
    private val revolutions = LinkedList<LinkedList<EnhancedRevolution>>()
    private val segmentCalculator = WorkoutSegmentCalculator(ride.training?.workout, ride.userData)

    init {
        // Seeds the first lap so revolutions.last in addRevolution always has a list and never
        // throws on an empty outer list.
        revolutions.add(LinkedList<EnhancedRevolution>())
    }

    /**
     * Session time at which the current lap began, e.g. 600 s of session and 120 s of lap gives
     * 480.
     */
    val lapSecondsOffset: Double
        get() = aggregation.time - lapAggregation.time

    val targetData: SegmentData
        get() = segmentCalculator.targetData

    /**
     * Copies each lap into its own read-only list, so the snapshot is not changed by later
     * addRevolution calls.
     */
    val completeSessionData: ArrayList<List<EnhancedRevolution>>
        get() {
            val output = ArrayList<List<EnhancedRevolution>>(lapCount)
            for (v in revolutions) {
                output.add(Collections.unmodifiableList(ArrayList(v)))
            }
            return output
        }

    val lapCount: Int
        get() = revolutions.size

    val isSegmentAggregationEmpty: Boolean
        get() = segmentAggregation.revolutions == 0

    val isLapAggregationEmpty: Boolean
        get() = lapAggregation.revolutions == 0

    fun addRevolution(revolution: EnhancedRevolution): SessionData {
        revolutions.last.add(revolution)

        aggregation.addRevolution(revolution)
        lapAggregation.addRevolution(revolution)
        if (calculateSegments) {
            segmentAggregation.addRevolution(revolution)
        }

        // The aggregator and every accumulator below are created anew on each call, so each result
        // is recomputed from the stored revolutions with no state carried between calls.
        val aggregator = RevolutionAggregator(revolutions)

        val oneRevolution = RevolutionSummary(ride, weight)
        val threeMinLap = RollingRevolutionAverages(ride, weight)

        val oneMinLap = RollingRevolutionAverages(ride, weight)
        val thirtySec = RollingRevolutionAverages(ride, weight)
        val threeSecLap = RollingRevolutionAverages(ride, weight)
        val threeSecSegment = RollingRevolutionAverages(ride, weight)

        val sessionRolling = RollingRevolutionAverages(ride, weight)
        val cpAverage = PowerCvAggregation()
        val segmentAverage = RollingRevolutionAverages(ride, weight)
        val lapAverage = RollingRevolutionAverages(ride, weight)

        aggregator.generate(oneRevolution, seconds = THREE_SEC_ROLLING_SECONDS)
        aggregator.generate(threeMinLap, seconds = THREE_MIN_ROLLING_SECONDS)

        aggregator.generate(oneMinLap, seconds = ONE_MINUTE_ROLLING_SECONDS)
        aggregator.generate(thirtySec, seconds = THIRTY_SEC_ROLLING_SECONDS)

        aggregator.generate(
            aggregation = threeSecLap,
            cutoff = RevolutionAggregator.Cutoff.Lap,
            seconds = THIRTY_SEC_ROLLING_SECONDS
        )
        // Called with no cutoff or seconds, so the aggregator's default arguments apply.
        aggregator.generate(sessionRolling)

        aggregator.generate(cpAverage, seconds = ONE_MINUTE_ROLLING_SECONDS)

        aggregator.generate(segmentAverage, cutoff = RevolutionAggregator.Cutoff.Segment)
        aggregator.generate(lapAverage, cutoff = RevolutionAggregator.Cutoff.Lap)

        // When segments are disabled, threeSecSegment is returned exactly as constructed, with
        // nothing added.
        if (calculateSegments) {
            aggregator.generate(
                aggregation = threeSecSegment,
                cutoff = RevolutionAggregator.Cutoff.Segment,
                seconds = THIRTY_SEC_ROLLING_SECONDS
            )
        }

        // Runs after the session summary has counted this revolution, so the segment lookup sees
        // the updated time.
        segmentCalculator.calculate(ride.powerMetric, ride.userData, aggregation.time)

        return SessionData(
            oneRevolution, threeMinLap, threeSecLap, threeSecSegment, sessionRolling, powerCV1Min = cpAverage,
            segmentAggregation = segmentAverage, lapAggregation = lapAverage, oneMinLap, thirtySec
        )
    }

    /**
     * Does nothing when segments are disabled, matching addRevolution and syncTimers.
     */
    fun newSegment() {
        if (calculateSegments) {
            segmentAggregation = RevolutionSummary(ride, weight)
        }
    }

    fun newLap() {
        // The new list must exist before the next addRevolution so that revolutions go to the new
        // lap; earlier laps are kept.
        revolutions.add(LinkedList<EnhancedRevolution>())
        lapAggregation = RevolutionSummary(ride, weight)
    }

    /**
     * Overwrites the summary clocks with outside timer values; the segment value is ignored when
     * segments are disabled.
     */
    fun syncTimers(sessionSeconds: Double, lapSeconds: Double, segmentSeconds: Double) {
        aggregation.syncTimer(sessionSeconds)
        lapAggregation.syncTimer(lapSeconds)
        if (calculateSegments) {
            segmentAggregation.syncTimer(segmentSeconds)
        }
    }

    companion object {
        const val ONE_MINUTE_ROLLING_SECONDS = 60.0
        const val THIRTY_SEC_ROLLING_SECONDS = 30.0
        const val THREE_MIN_ROLLING_SECONDS = 180.0
        const val THREE_SEC_ROLLING_SECONDS = 3.0
    }
}
