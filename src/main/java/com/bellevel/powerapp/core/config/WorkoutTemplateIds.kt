package com.bellevel.powerapp.core.config

import com.squareup.moshi.JsonClass

/**
 * A list of workout ids, read and written by the generated `WorkoutTemplateIdsJsonAdapter`.
 */
@JsonClass(generateAdapter = true)
data class WorkoutTemplateIds(val workoutId: List<String>)
