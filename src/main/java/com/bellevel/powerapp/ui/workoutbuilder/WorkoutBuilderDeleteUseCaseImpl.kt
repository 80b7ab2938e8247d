/*
 * Deletes a custom workout, either locally only or both remotely and locally. A workout with no
 * remoteId is removed from Realm through the repository. Otherwise a remote step and then the
 * local deletion are passed in that order to resultSequence. The remote step deletes the Parse
 * object, or unlinks it if the workout was shared with the user. Every failure is reduced to
 * Error.NO_INTERNET or Error.MISC_ERROR.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import androidx.annotation.VisibleForTesting
import com.parse.ParseException
import com.parse.ParseQuery
import com.bellevel.powerapp.common.exception.NoInternetException
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.convertFailure
import com.bellevel.powerapp.common.utils.resultSequence
import com.bellevel.powerapp.core.exception.ErrorUtils
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderDeleteUseCase.Error
import com.bellevel.powerapp.ui.workoutbuilder.sharing.WorkoutLinkingUseCase
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WorkoutBuilderDeleteUseCaseImpl @Inject constructor(
  private val realmRepository: RealmRepository,
  private val linkingUseCase: WorkoutLinkingUseCase
) : WorkoutBuilderDeleteUseCase {

  override suspend fun deleteCustomWorkout(
    customWorkout: CustomWorkout
  ): OperationResult<Unit, Error> {
    return if (customWorkout.remoteId == null) {
      // If not saved to Parse we just delete local
      deleteLocalWorkout(customWorkout)
    } else {
      // A shared workout is unlinked instead of deleted, so this path never calls delete on its
      // Parse object.
      resultSequence(
        { if (!customWorkout.sharedWithUser) deleteParseWorkout(customWorkout) else unfollowWorkout(customWorkout) },
        { deleteLocalWorkout(customWorkout) }
      )
    }
  }

  @VisibleForTesting
  internal fun deleteParseWorkout(workout: CustomWorkout): OperationResult<Unit, Error> {
    return try {
      // Both the fetch by remoteId and delete() are blocking Parse calls, so any exception they
      // throw reaches the catch below.
      ParseQuery.getQuery(ParseWorkout::class.java).get(workout.remoteId).apply {
        delete()
      }
      OperationResult.Success(Unit)
    } catch (e: Exception) {
      // A ParseException is first turned into an app error by ErrorUtils. It becomes NO_INTERNET
      // only if that error is a NoInternetException, and MISC_ERROR otherwise.
      when (e) {
        is NoInternetException -> OperationResult.Failure(Error.NO_INTERNET)
        is ParseException -> OperationResult.Failure(ErrorUtils.buildBellevelError(e))
          .convertFailure { error -> if (error is NoInternetException) Error.NO_INTERNET else Error.MISC_ERROR }
        else -> OperationResult.Failure(Error.MISC_ERROR)
      }
    }
  }

  @VisibleForTesting
  internal suspend fun unfollowWorkout(workout: CustomWorkout): OperationResult<Unit, Error> {
    return try {
      val parseWorkout = ParseQuery.getQuery(ParseWorkout::class.java).get(workout.remoteId)
      // The unlink result is returned unchanged. Only exceptions from the fetch or the unlink call
      // are mapped here.
      linkingUseCase.unlinkWorkout(parseWorkout)
    } catch (e: Exception) {
      when (e) {
        is NoInternetException -> OperationResult.Failure(Error.NO_INTERNET)
        is ParseException -> OperationResult.Failure(ErrorUtils.buildBellevelError(e))
          .convertFailure { error -> if (error is NoInternetException) Error.NO_INTERNET else Error.MISC_ERROR }
        else -> OperationResult.Failure(Error.MISC_ERROR)
      }
    }
  }

  /**
   * suspendCoroutine turns the repository's subscription callback into a suspend result. Any
   * failure it delivers becomes MISC_ERROR.
   */
  private suspend fun deleteLocalWorkout(
    workout: CustomWorkout
  ): OperationResult<Unit, Error> = suspendCoroutine { cont ->
    realmRepository.deleteCustomWorkout(workout.id).subscribe { result ->
      cont.resume(result.convertFailure { Error.MISC_ERROR })
    }
  }
}
