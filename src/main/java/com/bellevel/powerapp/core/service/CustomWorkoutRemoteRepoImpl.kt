/*
 * Loads the current user's workouts from the Parse backend from two sources and stores the
 * combined list through the Realm repository. One source is the workouts whose user pointer
 * matches the current user id. The other is the workouts in the user's followedWorkouts relation.
 * fetchCustomWorkoutsForUser passes both private fetchers to resultParallel. Each fetcher returns
 * an OperationResult instead of throwing. FetchedWorkout's flag is false for own workouts and true
 * for followed ones.
 */
package com.bellevel.powerapp.core.service

import com.parse.ParseObject
import com.parse.ParseQuery
import com.bellevel.powerapp.common.IoDispatcher
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.convertSuccess
import com.bellevel.powerapp.common.utils.resultParallel
import com.bellevel.powerapp.core.model.parse.ParseCustomUser
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.model.realm.RealmRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomWorkoutRemoteRepoImpl @Inject constructor(
    private val realmRepository: RealmRepository,
    private val userService: UserService,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CustomWorkoutRemoteRepo {

    /**
     * Built on the injected IO dispatcher and given to resultParallel as the scope for both
     * fetches.
     */
    val scope = CoroutineScope(ioDispatcher)

    override suspend fun fetchCustomWorkoutsForUser() {
        // convertSuccess destructures the paired results into one list, own workouts first; for
        // example, 3 own and 2 followed give 5 entries.
        val fetchResultOperation = resultParallel(
                scope,
                { fetchMyCustomWorkouts() },
                { fetchSharedWorkouts() }
        ).convertSuccess { (myWorkouts, sharedWorkouts) ->
            myWorkouts + sharedWorkouts
        }
        when (fetchResultOperation) {
            is OperationResult.Success -> {
                realmRepository.saveCustomWorkoutsFromServer(fetchResultOperation.result).subscribe({}, {})
            }
            is OperationResult.Failure -> {

            }
        }

    }

    private suspend fun fetchMyCustomWorkouts(): OperationResult<List<FetchedWorkout>, Exception> {
        // With no signed-in user this returns a Failure before any query is built.
        val userId = userService.getCurrentUser()?.id
            ?: return OperationResult.Failure(IllegalStateException("No user present"))

        return withContext(Dispatchers.IO) {
            val query = ParseQuery.getQuery(ParseWorkout::class.java)
            // include makes Parse return the category and author pointers as full objects along
            // with each workout.
            query.include("category")
            query.include("author")
            // The filter uses a _User pointer built from the id alone, so the user record itself
            // is not fetched.
            query.whereEqualTo("user", ParseObject.createWithoutData("_User", userId))

            try {
                // find blocks, which is why it runs inside withContext(Dispatchers.IO); any
                // exception becomes a Failure.
                val result = query.find()
                OperationResult.Success(result.map { FetchedWorkout(it, false)})
            } catch (exception: Exception) {
                OperationResult.Failure(exception)
            }
        }
    }

    private suspend fun fetchSharedWorkouts(): OperationResult<List<FetchedWorkout>, Exception> {
        return try {
            withContext(Dispatchers.IO) {
                val user = ParseCustomUser.getCurrentUser();
                val workoutsRelation = user.getRelation<ParseWorkout>("followedWorkouts");
                val query = workoutsRelation.query;
                val workouts: List<ParseWorkout> = query.find()
                OperationResult.Success(workouts.map { FetchedWorkout(it, true)})
            }
        } catch (exception: java.lang.Exception) {
            OperationResult.Failure(exception)
        }
    }
}
