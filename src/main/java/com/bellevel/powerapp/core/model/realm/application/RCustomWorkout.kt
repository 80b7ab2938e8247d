/*
 * Persists a user-built workout in Realm, either built with defaults or copied from a ParseWorkout
 * through the secondary constructor. Scalar fields become Realm columns while segments stay in
 * memory only, and requiresUpload with remoteId track sync state.
 */
package com.bellevel.powerapp.core.model.realm.application

import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.model.realm.RealmEntity

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

import java.util.Date

open class RCustomWorkout(
      @PrimaryKey @Required var id: String = "",
      @Required var title: String = "",
      var intro: String? = null,
      var metric: String? = null,
      var mainCategory: String? = null,
      var type: String? = null,
      var remoteId: String? = null,
      var requiresUpload: Boolean = true,
      var updatedAt: Date = Date(),
      var sharedWithUser: Boolean = false,
      @Ignore var segments: List<RSegment> = emptyList()
) : RealmObject(), RealmEntity {

  companion object {
    const val AUTHOR_ID = "a-workout-builder"
  }

  /**
   * Keeps the caller's localId as key and the Parse objectId as remoteId; requiresUpload is false
   * instead of the default true, and segments stay empty. Metric and type store codes,
   * mainCategory the category's objectId.
   */
  constructor(parseWorkout: ParseWorkout, localId: String, sharedWithUser: Boolean) :
        this(id = localId,
              title = parseWorkout.title,
              intro = parseWorkout.intro,
              metric = parseWorkout.powerMetric.code,
              mainCategory = parseWorkout.category.objectId,
              type = parseWorkout.type.code,
              remoteId = parseWorkout.objectId,
              requiresUpload = false,
              updatedAt = parseWorkout.updatedAt,
              sharedWithUser = sharedWithUser)

}
