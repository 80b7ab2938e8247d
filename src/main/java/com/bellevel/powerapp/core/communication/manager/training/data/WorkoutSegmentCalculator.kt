/*
 * Finds which segment of a workout plan the current session time falls in and exposes the targets
 * of that segment and of the one after it. calculate builds the segment list and picks an index,
 * and setSegmentIndexes stores the current and next segments and counts lap markers to find the
 * lap numbers. targetData only reads those stored fields, so it reflects the most recent calculate
 * call. With a null workout, calculate changes nothing and every target getter returns null.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.chart.model.TrainingSegment
import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.RideUserMetrics
import com.bellevel.powerapp.core.model.SegmentTag
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.WorkoutSegment

/**
 * The constructor's userMetrics feeds the power and heart-rate targets, while calculate takes its
 * own userMetrics to build the segment list.
 */
class WorkoutSegmentCalculator(private val workout: Workout?, private val userMetrics: RideUserMetrics) {
    private var currentSegment: TrainingSegment? = null
    private var nextSegment: TrainingSegment? = null
    private var currentSegmentIndex: Int? = null
    private var nextSegmentIndex: Int? = null
    private var currentLapIndex: Int? = null
    private var nextLapIndex: Int? = null


    /**
     * Cases in order: no segments or a non-positive summaryTotal clear everything, time at or
     * below zero picks the first segment, and time at or past summaryTotal picks the last.
     * Otherwise a cumulative scan runs: for widths 60, 120 and 60 with a total of 240, time 100
     * passes 60 and stops at 180, giving index 1. Time exactly 60 gives index 0 because the test
     * is less-or-equal.
     */
    fun calculate(powerMetric: PowerMetric, userMetrics: RideUserMetrics, sessionSeconds: Double) {
        workout?.let { workout ->
            val segments = workout.getTrainingSegments(powerMetric, userMetrics)
            if (CommonUtils.isNullOrEmpty(segments)) {
                setSegmentIndexes(segments, null)
            } else if (CommonUtils.compareDouble(workout.summaryTotal, 0.0) <= 0) {
                setSegmentIndexes(segments, null)
            } else if (CommonUtils.compareDouble(sessionSeconds, 0.0) <= 0) {
                setSegmentIndexes(segments, 0)
            } else if (CommonUtils.compareDouble(sessionSeconds, workout.summaryTotal) >= 0) {
                setSegmentIndexes(segments, segments.size - 1)
            } else {
                var runningRideTotalDuration = 0.0
                for (index in segments.indices) {
                    runningRideTotalDuration += segments[index].width
                    if (CommonUtils.compareDouble(sessionSeconds, runningRideTotalDuration) <= 0) {
                        setSegmentIndexes(segments, index)
                        return
                    }
                }
                //workout segments do not cover the entire workout so return null
                currentSegmentIndex = null
                // Reached when the time is below summaryTotal but past the sum of all segment
                // widths.
                nextSegmentIndex = null
                currentSegment = null
                nextSegment = null
                nextLapIndex = null
                currentLapIndex = null
            }
        }
    }


    /**
     * The index must lie within segments; calculate only passes 0, the last index, or one found by
     * the scan, all on a non-empty list.
     */
    private fun setSegmentIndexes(segments: List<TrainingSegment>, currentSegmentIndex: Int?) {
        if (currentSegmentIndex == null) {
            this.setNullSegments()
            return
        }

        this.currentSegmentIndex = currentSegmentIndex
        // The next segment and its index are null when the current segment is the last one.
        nextSegmentIndex = if ((segments.size > (this.currentSegmentIndex!! + 1))) (this.currentSegmentIndex!! + 1) else null

        this.currentSegment = segments[this.currentSegmentIndex!!]
        this.nextSegment = if ((segments.size > (this.currentSegmentIndex!! + 1))) segments[this.currentSegmentIndex!! + 1] else null

        // Cleared before the scan so lap numbers from an earlier call cannot survive when this
        // call finds none.
        currentLapIndex = null
        nextLapIndex = null
        var lapCounter = 0
        // Walks every segment, including the last, so a current index on the last segment
        // still gets a currentLapIndex.
        for (i in 0..segments.size - 1) {
            val segment = segments[i]
            // Counting stops at the first segment that is not a WorkoutSegment, and any lap index
            // not yet set stays null.
            if (segment !is WorkoutSegment) {
                // We've been passed raw TrainingSegments rather than Workout segments, there will only be one "lap"
                break
            }

            // A lap flag on the first segment does not count, so the first lap is 0. With lap
            // flags true, false, true, false and current index 1, currentLapIndex becomes 0; at i
            // = 2 the counter becomes 1 and nextLapIndex is set to 1.
            if (segment.lap && i > 0) {
                lapCounter++
            }

            if (i == currentSegmentIndex) {
                currentLapIndex = lapCounter
            }
            // Only the first lap start after the current segment is recorded, and the loop ends
            // there.
            if (i > currentSegmentIndex && segment.lap) {
                nextLapIndex = lapCounter
                break
            }
        }
    }

    private fun setNullSegments() {
        currentSegmentIndex = null
        nextSegmentIndex = null
        currentSegment = null
        nextSegment = null
        nextLapIndex = null
        currentLapIndex = null
    }

    private val currentLapDuration: Int?
        get() {
            // The elvis return leaves the getter with null when no lap index is set, skipping the
            // workout lookup.
            return workout?.getLapDuration(currentLapIndex ?: return null)
        }


    private val nextLapDuration: Int?
        get() {
            return workout?.getLapDuration(nextLapIndex ?: return null)
        }

    /**
     * Built anew on every read from the fields set by the last calculate call; before any call,
     * all values are null.
     */
    val targetData: SegmentData
        get() = SegmentData(
            currentPower = getPower(currentSegment),
            currentHr = getHr(currentSegment),
            currentCadence = getCadence(currentSegment),
            currentDuration = getDuration(currentSegment),
            currentFtp = getFtp(currentSegment),
            currentSegmentPosition = currentSegmentIndex,

            nextPower = getPower(nextSegment),
            nextHr = getHr(nextSegment),
            nextCadence = getCadence(nextSegment),
            nextDuration = getDuration(nextSegment),
            nextFtp = getFtp(nextSegment),
            nextSegmentPosition = nextSegmentIndex,
            nextLapNumber = nextLapIndex,
            currentLapDuration = currentLapDuration,
            nextLapDuration = nextLapDuration,

            currentType = getType(currentSegment),
            nextType = getType(nextSegment)
        )

    /**
     * Only WorkoutSegment carries a type; a plain TrainingSegment yields null.
     */
    private fun getType(segment: TrainingSegment?): SegmentTag? {
        return if (workout != null && segment != null && segment is WorkoutSegment) {
            segment.type
        } else {
            null
        }
    }


    private fun getPower(segment: TrainingSegment?): Int? {
        return if (workout != null && segment != null && segment is WorkoutSegment) {
            segment.calculateTargetPower(workout, userMetrics)
        } else {
            null
        }
    }

    /**
     * Unlike type, power, heart rate and cadence, this accepts any TrainingSegment and reads
     * getValue with the argument 1.0f.
     */
    private fun getFtp(segment: TrainingSegment?): Double? {
        return if (workout != null && segment != null) {
            segment.getValue(1.0f)
        } else {
            null
        }
    }

    /**
     * The type check is false for null, so no separate null test is needed here.
     */
    private fun getHr(segment: TrainingSegment?): Int? {
        return if (workout != null && segment is WorkoutSegment) {
            segment.calculateTargetHr(workout, userMetrics)
        } else {
            null
        }
    }

    private fun getCadence(segment: TrainingSegment?): Int? {
        return if (workout != null && segment is WorkoutSegment) {
            segment.cadence
        } else {
            null
        }
    }

    /**
     * Width is truncated toward zero, so 90.7 becomes 90.
     */
    private fun getDuration(segment: TrainingSegment?): Int? {
        return if (workout != null && segment != null) {
            segment.width.toInt()
        } else {
            null
        }
    }
}
