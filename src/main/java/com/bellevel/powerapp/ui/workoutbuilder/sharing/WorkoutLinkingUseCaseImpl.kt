/*
 * Links a shared workout to the current Parse user and stores it on the device. linkWorkout chains
 * three steps through resultSequence, each taking the workout from the step before. First it
 * fetches the workout from the server by id. Next it adds the workout to the user's
 * "followedWorkouts" relation, unless the user already follows or owns it. Last it saves the
 * workout into the Realm store and maps it to a CustomWorkout. unlinkWorkout removes a workout
 * from the same relation, and every step turns exceptions into typed failures, keeping no-internet
 * errors apart from the rest.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing

import com.parse.ParseQuery
import com.parse.ParseRelation
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.resultSequence
import com.bellevel.powerapp.core.model.parse.ParseCustomUser
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.service.FetchedWorkout
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkoutMapper
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderDeleteUseCase
import com.bellevel.powerapp.utils.isNoInternet
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WorkoutLinkingUseCaseImpl @Inject constructor(
    private val realmRepository: RealmRepository,
    private val customWorkoutMapper: CustomWorkoutMapper,
    private val workoutService: WorkoutService
) : WorkoutLinkingUseCase {

    override suspend fun linkWorkout(workoutId: String): OperationResult<CustomWorkout, ErrorScreenErrorType> {
        // The one-argument lambdas call the private overloads, so the public linkWorkout is not
        // re-entered.
        return resultSequence(
            { fetchWorkoutById(workoutId) },
            { workout -> linkWorkout(workout) },
            { workout -> saveLocally(workout) }
    )
    }

    private fun fetchWorkoutById(id: String): OperationResult<ParseWorkout, ErrorScreenErrorType> {
        return try {
            // A blocking server lookup. Any exception other than a connectivity one, including a
            // missing id, is reported as WORKOUT_NOT_FOUND.
            OperationResult.Success(ParseQuery.getQuery(ParseWorkout::class.java).get(id))
        } catch (ex: Exception) {
            OperationResult.Failure(if (ex.isNoInternet()) {
                ErrorScreenErrorType.NO_INTERNET
            } else {
                ErrorScreenErrorType.WORKOUT_NOT_FOUND
            })
        }
    }

    private fun linkWorkout(workout: ParseWorkout): OperationResult<ParseWorkout, ErrorScreenErrorType> {
        return try {
            val user = ParseCustomUser.getCurrentUser()
            // unlinkWorkout removes entries through this same relation key.
            val followedWorkoutsRelation = user.getRelation<ParseWorkout>("followedWorkouts")
            val owner = workout.getParseObject("user")
            val workoutId = workout.objectId

            // Already followed or owned workouts are not added to the relation again
            when {
                // If the membership query throws, hasObjectWithId returns false, so the workout
                // goes on to the owner checks.
                hasObjectWithId(followedWorkoutsRelation, workoutId) -> OperationResult.Success(workout)
                // A workout without a "user" pointer cannot be checked for ownership, so linking
                // fails with MISC.
                owner == null -> OperationResult.Failure(ErrorScreenErrorType.MISC)
                // Owners are compared by objectId, so users linking their own workout succeed
                // without the relation changing.
                owner.objectId == user.objectId -> OperationResult.Success(workout)
                else -> {
                    followedWorkoutsRelation.add(workout)
                    // A blocking save of the user. If it throws, the catch below maps the error to
                    // NO_INTERNET or MISC.
                    user.save()
                    OperationResult.Success(workout)
                }
            }
        } catch (ex: Exception) {
            OperationResult.Failure(if (ex.isNoInternet()) {
                ErrorScreenErrorType.NO_INTERNET
            } else {
                ErrorScreenErrorType.MISC
            })
        }
    }

    override suspend fun unlinkWorkout(workout: ParseWorkout): OperationResult<Unit, WorkoutBuilderDeleteUseCase.Error> {
        return try {
            val user = ParseCustomUser.getCurrentUser()
            val followedWorkoutsRelation = user.getRelation<ParseWorkout>("followedWorkouts")
            followedWorkoutsRelation.remove(workout)
            // The removal takes effect on the server only after this save.
            user.save()
            OperationResult.Success(Unit)
        } catch (ex: Exception) {
            OperationResult.Failure(if (ex.isNoInternet()) {
                WorkoutBuilderDeleteUseCase.Error.NO_INTERNET
            } else {
                WorkoutBuilderDeleteUseCase.Error.MISC_ERROR
            })
        }
    }

    private fun hasObjectWithId(relation: ParseRelation<*>, id: String): Boolean {
        return try {
            // The relation's query is narrowed to the one objectId, so a non-empty result means
            // the workout is already followed.
            val objects = relation.query.whereEqualTo("objectId", id).find()
            objects.isNotEmpty()
        } catch (ex: Exception) {
            false
        }
    }

    private suspend fun saveLocally(workout: ParseWorkout): OperationResult<CustomWorkout, ErrorScreenErrorType> =
        suspendCoroutine { continuation ->
            realmRepository.saveCustomWorkoutFromServer(FetchedWorkout(workout, true))
                .subscribe({
                    if (it == null) {
                        continuation.resume(OperationResult.Failure(ErrorScreenErrorType.MISC))
                    } else {
                        // The custom workout list is reloaded before mapping, and this call's
                        // result is not used here.
                        workoutService.loadCustomWorkouts()
                        val customWorkout = customWorkoutMapper.generateCustomWorkout(it)
                        continuation.resume(OperationResult.Success(customWorkout))
                    }
                }, {
                    continuation.resume(OperationResult.Failure(ErrorScreenErrorType.MISC))
                })
        }
}
