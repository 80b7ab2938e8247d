/*
 * Stores and reads custom workouts and their segments in the current user's Realm, returning
 * RxJava Observables and Singles that run on the wrapper's scheduler, or a Flow that runs on its
 * dispatcher. Segments are separate RSegment rows linked by workoutId and ordered by index, and
 * every read attaches them to the workout's segments field. Writes are wrapped in
 * realmWrapper.beginTransaction, and the flag it returns is handed back to commitTransaction.
 * Server sync matches fetched workouts to local rows by remoteId, keeps a local row whose
 * updatedAt is newer, and deletes local rows whose remoteId the server no longer lists.
 */
package com.bellevel.powerapp.core.model.realm

import android.util.Log
import com.google.gson.JsonParser
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout
import com.bellevel.powerapp.core.model.realm.application.RSegment
import com.bellevel.powerapp.core.service.FetchedWorkout
import com.bellevel.powerapp.core.util.UUIDProvider
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import io.realm.Sort
import io.realm.kotlin.where
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONArray
import rx.Observable
import rx.Single
import javax.inject.Inject

internal class CustomWorkoutRepository @Inject constructor(
    private val realmWrapper: RealmWrapper,
    private val uuidProvider: UUIDProvider,
) {
    /**
     * Holds the live results of the latest observation so awaitClose can detach its listeners; a
     * new collection replaces the reference, so only one observation is tracked at a time.
     */
    private var customWorkoutsResult: RealmResults<RCustomWorkout>? = null

    /**
     * Emits the managed copy once, or completes without emitting when there is no user realm. A
     * workout saved with 2 segments that had 3 stored ends with exactly those 2, because every row
     * with its id is deleted first.
     */
    fun saveCustomWorkout(workout: RCustomWorkout, segments: List<RSegment>): Observable<RCustomWorkout> {
        return Observable.create<RCustomWorkout> { subscriber ->
            val realm = realmWrapper.currentUserRealm() ?: run {
                subscriber.onCompleted()
                return@create
            }

            // The Boolean tells whether a transaction was opened here; it decides the cancel below
            // and is passed to commitTransaction.
            val transactionId = realmWrapper.beginTransaction(realm)
            try {
                // Shadows the parameter with the managed copy so the segment assignments below act
                // on the stored object.
                val workout = realm.copyToRealmOrUpdate(workout)
                // Deleting by workoutId rather than by segment removes rows that are absent from
                // the new list.
                realm.where<RSegment>()
                    .equalTo("workoutId", workout.id)
                    .findAll()
                    .deleteAllFromRealm()
                workout.segments = emptyList()
                segments.forEach { segment ->
                    val segment = realm.copyToRealmOrUpdate(segment)
                    // Segments are appended in list order, so the stored order is whatever order
                    // the caller passed in.
                    workout.segments = workout.segments + segment
                }

                // Copying the workout again writes the rebuilt segments list.
                subscriber.onNext(realm.copyToRealmOrUpdate(workout))
            } catch (e: Exception) {
                TLog.w(e, "Error while saving/updating session object.")
                // Writes made before the exception are cancelled, so the old segments stay.
                if (transactionId) realm.cancelTransaction()
                subscriber.onError(e)
            } finally {
                // After a cancel no transaction is open, and nothing is committed.
                realmWrapper.commitTransaction(realm, transactionId && realm.isInTransaction)
            }
        }.subscribeOn(realmWrapper.scheduler())
    }

    /**
     * Returns only workouts flagged requiresUpload, each with its segments sorted by index, and
     * errors when there is no user realm. Unlike fetchCustomWorkouts, the objects are live and not
     * frozen.
     */
    fun fetchCustomWorkoutsForUpload(): Single<List<RCustomWorkout>> {
        return Single.create<List<RCustomWorkout>> { subscriber ->
            val realm = realmWrapper.currentUserRealm() ?: run {
                subscriber.onError(IllegalStateException("No user realm available"))
                return@create
            }

            val fetchedData = realm.where<RCustomWorkout>().and().equalTo("requiresUpload", true).findAll()
                .map {
                    it.segments = realm.where<RSegment>()
                        .equalTo("workoutId", it.id)
                        .sort("index", Sort.ASCENDING)
                        .findAll()

                    it
                }

            subscriber.onSuccess(fetchedData)

        }.subscribeOn(realmWrapper.scheduler())
    }

    /**
     * Returns every workout as a frozen snapshot built by fetchSegmentsForWorkout.
     */
    fun fetchCustomWorkouts(): Single<List<RCustomWorkout>> {
        return Single.create<List<RCustomWorkout>> { subscriber ->
            val realm = realmWrapper.currentUserRealm() ?: run {
                subscriber.onError(null)
                return@create
            }

            val result = realm.where<RCustomWorkout>().findAll()
            subscriber.onSuccess(fetchSegmentsForWorkout(result, realm))
        }.subscribeOn(realmWrapper.scheduler())
    }

    /**
     * Sends one snapshot straight away and a fresh one after each change to the workouts table.
     * Without a user realm it sends nothing and only waits for the collector to cancel. trySend
     * does not suspend, so a snapshot is dropped if the channel cannot take it.
     */
    fun fetchAndObserveCustomWorkouts(): Flow<List<RCustomWorkout>> = callbackFlow {
        val realm = realmWrapper.currentUserRealm()

        realm?.let {
            val customWorkoutsResult = realm.where<RCustomWorkout>().findAll()
            this@CustomWorkoutRepository.customWorkoutsResult = customWorkoutsResult

            // Each change rebuilds the whole list, segments included, rather than applying a
            // delta.
            val listener = RealmChangeListener<RealmResults<RCustomWorkout>> { results ->
                trySend(fetchSegmentsForWorkout(results, realm))
            }
            customWorkoutsResult?.addChangeListener(listener)

            trySend(fetchSegmentsForWorkout(customWorkoutsResult, realm))
        }

        // Runs on cancellation; it detaches the listeners and clears the shared field.
        awaitClose {
            customWorkoutsResult?.removeAllChangeListeners()
            customWorkoutsResult = null
        }
    }.flowOn(realmWrapper.coroutineDispatcher())

    /**
     * Freezes the workouts so the list can leave the Realm thread, and gives each one a frozen
     * segment list sorted by index. Segments stored with indexes 2, 0, 1 come back ordered 0, 1,
     * 2.
     */
    private fun fetchSegmentsForWorkout(
        workouts: RealmResults<RCustomWorkout>,
        realm: Realm,
    ): List<RCustomWorkout> {
        val frozenCustomWorkouts = workouts.freeze()

        return frozenCustomWorkouts.map {
            val segments = realm.where<RSegment>()
                .equalTo("workoutId", it.id)
                .sort("index", Sort.ASCENDING)
                .findAll().freeze()

            it.segments = segments
            return@map it
        }
    }

    /**
     * Emits null when no workout has this id; the segment query still runs but its result is
     * attached to nothing.
     */
    fun fetchCustomWorkout(id: String): Single<RCustomWorkout?> {
        return Single.create<RCustomWorkout?> { subscriber ->
            val realm = realmWrapper.currentUserRealm() ?: run {
                subscriber.onError(null)
                return@create
            }

            val workout = realm.where<RCustomWorkout>().and().equalTo("id", id).findFirst()
            val segments = realm.where<RSegment>()
                .equalTo("workoutId", id)
                .sort("index", Sort.ASCENDING)
                .findAll()
            workout?.segments = segments

            subscriber.onSuccess(workout)
        }.subscribeOn(realmWrapper.scheduler())
    }

    /**
     * Runs on a scheduler worker without reporting back. It clears requiresUpload and stores the
     * server id, and does nothing if there is no realm or no workout with localId. An exception is
     * only logged, and commitTransaction still runs in the finally block.
     */
    fun syncedWorkout(localId: String, remoteId: String) {
        realmWrapper.scheduler().createWorker().schedule {
            val realm = realmWrapper.currentUserRealm() ?: return@schedule
            val transactionId = realmWrapper.beginTransaction(realm)
            try {
                val workout = realm.where<RCustomWorkout>().and().equalTo("id", localId).findFirst()
                if (workout != null) {
                    workout.requiresUpload = false
                    workout.remoteId = remoteId

                    realm.copyToRealmOrUpdate(workout)
                    Log.e("TEST", "Update id = $remoteId")
                }
            } catch (e: Exception) {
                TLog.w(e, "Error while saving/updating session object.")
            } finally {
                realmWrapper.commitTransaction(realm, transactionId)
            }
        }
    }

    /**
     * A missing workout is reported as an OperationResult.Failure rather than through onError. A
     * null user realm throws at the !! call.
     */
    fun deleteWorkoutLocally(workoutId: String): Single<OperationResult<Unit, Exception>> {
        return Single.create<OperationResult<Unit, Exception>> { subscriber ->
            val realmWorkout = realmWrapper.currentUserRealm()!!.where<RCustomWorkout>()
                .equalTo("id", workoutId)
                .findFirst()

            if (realmWorkout == null) {
                subscriber.onSuccess(OperationResult.Failure(IllegalStateException("Workout not found")))
            } else {
                subscriber.onSuccess(deleteWorkoutFromRealm(realmWrapper, realmWorkout))
            }
        }.subscribeOn(realmWrapper.scheduler())
    }

    /**
     * Matches against a frozen snapshot of the existing workouts. If persistWorkouts skips the
     * workout because the local copy is newer, or saving fails, the list is empty and first()
     * throws NoSuchElementException.
     */
    fun saveCustomWorkoutFromServer(workout: FetchedWorkout): Single<RCustomWorkout> {
        return Single.create<RCustomWorkout> { subscriber ->
            val realm = realmWrapper.currentUserRealm()!!
            val futureResult =
                realm.where<RCustomWorkout>().findAll()
            val futureResultCopy = futureResult.freeze()

            val savedWorkout = persistWorkouts(listOf(workout), futureResultCopy).first()
            subscriber.onSuccess(savedWorkout)
        }.subscribeOn(realmWrapper.scheduler())
    }

    /**
     * Local rows with remoteIds [a, b, null] against server ids [a, c]: b is deleted, the row with
     * a null remoteId is kept as never uploaded, a is updated or skipped, and c is created.
     */
    fun saveCustomWorkoutsFromServer(
        parseWorkouts: List<FetchedWorkout>,
    ): Single<List<RCustomWorkout>> {
        return Single.create<List<RCustomWorkout>> { subscriber ->
            val workoutServerIds = parseWorkouts.fold(mutableListOf<String>()) { initial, next ->
                initial.add(next.workout.objectId)
                initial
            }
            val realm = realmWrapper.currentUserRealm()!!
            val existingWorkouts = realm.where<RCustomWorkout>().findAll()
            val futureResult =
                existingWorkouts
                    .fold(mutableListOf<RCustomWorkout>()) { deletes, next ->
                        if (next.remoteId != null && next.remoteId !in workoutServerIds) {
                            deletes.add(next)
                        }
                        deletes
                    }
            futureResult.forEach { workout ->
                deleteWorkoutFromRealm(realmWrapper, workout)
            }
            // The snapshot is taken after the deletions, so deleted rows cannot be matched in
            // persistWorkouts.
            val futureResultCopy = existingWorkouts.freeze()

            val workouts = persistWorkouts(parseWorkouts, futureResultCopy)
            subscriber.onSuccess(workouts)
        }.subscribeOn(realmWrapper.scheduler())
    }

    /**
     * A fetched workout whose local match has a later updatedAt maps to null and is dropped by
     * mapNotNull. Equal timestamps make after() false, so the server copy overwrites. Otherwise
     * the local id is reused, so the save replaces the row instead of duplicating it.
     */
    private fun persistWorkouts(
        fetchedWorkouts: List<FetchedWorkout>,
        existingWorkouts: List<RCustomWorkout>,
    ): List<RCustomWorkout> {
        return fetchedWorkouts.mapNotNull { fetchedWorkout ->
            val fetchedWorkoutParse = fetchedWorkout.workout
            val remoteId = fetchedWorkoutParse.objectId
            val localWorkout = existingWorkouts.find { it.remoteId == remoteId }

            val workout: RCustomWorkout? = if (localWorkout != null && localWorkout.updatedAt != null) {
                val remoteUpdatedAt = fetchedWorkoutParse.updatedAt
                if (localWorkout.updatedAt!!.after(remoteUpdatedAt)) {
                    null
                } else {
                    createAndSaveWorkout(fetchedWorkout, fetchedWorkoutParse, localWorkout.id)
                }
            } else {
                createAndSaveWorkout(fetchedWorkout, fetchedWorkoutParse, localWorkout?.id)
            }
            workout
        }
    }

    /**
     * Generates a new UUID only when there is no local match. It returns null without writing when
     * segment parsing fails.
     */
    private fun createAndSaveWorkout(
        fetchedWorkout: FetchedWorkout,
        fetchedWorkoutParse: ParseWorkout,
        localId: String?,
    ): RCustomWorkout? {
        val workoutId = localId ?: uuidProvider.provideUUID()
        val realmWorkout = RCustomWorkout(fetchedWorkoutParse, workoutId, fetchedWorkout.sharedWithUser)
        val workout = saveCustomWorkoutFromServer(
            realmWorkout,
            parseSegments(realmWorkout, fetchedWorkoutParse.segments) ?: return null,
        )
        return workout
    }

    /**
     * Deletes inside its own transaction and turns any exception into a Failure instead of
     * throwing.
     */
    private fun deleteWorkoutFromRealm(
        realmWrapper: RealmWrapper,
        workout: RCustomWorkout,
    ): OperationResult<Unit, Exception> {
        val realm = realmWrapper.currentUserRealm()!!
        val transactionId = realmWrapper.beginTransaction(realm)
        return try {
            workout.deleteFromRealm()
            OperationResult.Success(Unit)
        } catch (e: Exception) {
            TLog.w(e, "Error while deleting custom workout object")
            OperationResult.Failure(e)
        } finally {
            realmWrapper.commitTransaction(realm, transactionId)
        }
    }

    /**
     * Follows the same delete-then-rebuild sequence as saveCustomWorkout, but it returns null on
     * an exception or a missing realm instead of signalling an error.
     */
    private fun saveCustomWorkoutFromServer(workout: RCustomWorkout, segments: List<RSegment>): RCustomWorkout? {
        val realm = realmWrapper.currentUserRealm() ?: return null
        val transactionId = realmWrapper.beginTransaction(realm)
        try {
            val workout = realm.copyToRealmOrUpdate(workout)
            realm.where<RSegment>()
                .equalTo("workoutId", workout.id)
                .sort("index", Sort.ASCENDING)
                .findAll()
                .deleteAllFromRealm()
            workout.segments = emptyList()
            segments.forEach { segment ->
                val segment = realm.copyToRealmOrUpdate(segment)
                workout.segments = workout.segments + segment
            }

            return realm.copyToRealmOrUpdate(workout)
        } catch (e: Exception) {
            TLog.w(e, "Error while saving/updating custom workout object.")
            return null
        } finally {
            realmWrapper.commitTransaction(realm, transactionId)
        }
    }

    /**
     * Passes the org.json array through its string form into Gson. Each element becomes an
     * RSegment with the workout id and its position, starting at 0. If any element is not an
     * object, the whole result is null.
     */
    private fun parseSegments(workout: RCustomWorkout, jsonArray: JSONArray): List<RSegment>? {
        return try {
            JsonParser().parse(jsonArray.toString()).asJsonArray.mapIndexed { index, segment ->
                RSegment(segment.asJsonObject, workout.id, index)
            }
        } catch (e: Exception) {
            TLog.e("Error parsing segments: $e")
            null
        }
    }
}
