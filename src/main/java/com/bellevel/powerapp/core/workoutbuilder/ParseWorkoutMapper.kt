/*
 * Turns a locally stored custom workout into a Parse workout object that is ready to save
 * remotely. generateParseWorkout first tries to load the existing remote object by the workout's
 * remote id, and starts a new one only when the server reports it missing. It then copies the
 * workout's fields, sets a fixed set of defaults, and hands the segment list to generateSegments,
 * which serializes it into a JSON array. Nothing is saved here; the caller gets back an object
 * with the fields set.
 */
package com.bellevel.powerapp.core.workoutbuilder

import com.parse.ParseException
import com.parse.ParseQuery
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.WorkoutType
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

class ParseWorkoutMapper @Inject constructor() {

    /**
     * The fetch through ParseQuery.get is synchronous and blocks the calling thread until the
     * server answers, so this method must run off the main thread.
     */
    fun generateParseWorkout(workout: RCustomWorkout): ParseWorkout {
        val parseWorkout: ParseWorkout = try {
            ParseQuery.getQuery(ParseWorkout::class.java).get(workout.remoteId)
        } catch (e: ParseException) {
            // Only OBJECT_NOT_FOUND falls back to a fresh ParseWorkout. Any other ParseException,
            // such as a network failure, is rethrown to the caller before any field is written.
            if (e.code == ParseException.OBJECT_NOT_FOUND) {
                ParseWorkout()
            } else {
                throw e
            }
        }

        parseWorkout.title = workout.title

        // A null or blank intro is skipped rather than written. On a reused remote object, this
        // leaves the existing intro in place instead of clearing it.
        if (!workout.intro.isNullOrBlank()) {
            parseWorkout.setIntro(workout.intro)
        }

        parseWorkout.setAuthor("a-workout-builder")
        parseWorkout.setCategory(workout.mainCategory)
        parseWorkout.setStartType(Workout.StartType.STANDING)
        // The script and its checksum are both set to null, so they stay consistent with each
        // other.
        parseWorkout.setCoachedWorkoutScript(null)
        parseWorkout.setCoachedWorkoutScriptChecksum(null)
        parseWorkout.setPowerMetric(PowerMetric.fromCode(workout.metric))
        parseWorkout.setSegments(generateSegments(workout))
        parseWorkout.setType(WorkoutType.fromCode(workout.type))

        return parseWorkout
    }

    /**
     * Writes one JSON object per segment with the same twelve keys, keeping the list order; an
     * empty segment list gives an empty array. JSONObject.put with a null value drops the key, so
     * a null segment field is left out of its object rather than written as null.
     */
    private fun generateSegments(workout: RCustomWorkout): JSONArray {
        val segmentsJson = JSONArray()
        workout.segments.forEach { segment ->
            val json = JSONObject().apply {
                put("duration", segment.duration)
                put("start", segment.start)
                put("end", segment.end)
                put("hr", segment.hr)
                put("cadence", segment.cadence)
                put("lap", segment.lap)
                put("flashNote", segment.flashNote)
                put("flashNoteOffset", segment.flashNoteOffset)
                put("type", segment.type)
                put("blockId", segment.blockId)
                put("blockType", segment.blockType)
                put("manuallyEdited", segment.manuallyEdited)
            }
            segmentsJson.put(json)
        }

        return segmentsJson
    }
}
