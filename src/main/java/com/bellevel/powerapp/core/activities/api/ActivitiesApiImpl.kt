/*
 * Keeps a registry of live ComponentActivity instances and routes activity-bound work through
 * them. registerActivity stores each activity under an increasing id and attaches an observer that
 * drops it on destroy. requestPermissions suspends its caller, parks the continuation under a
 * fresh request code and asks the resumed activity. The host must pass the system callback to
 * onPermissionResult, which resumes that continuation on the same main-dispatcher scope.
 */
package com.bellevel.powerapp.core.activities.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bellevel.powerapp.common.MainDispatcher
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.activities.api.ActivitiesApi.PermissionDenied
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ActivitiesApiImpl @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher
) : ActivitiesApi {
    /**
     * requestPermissions stores continuations inside this scope's context and onPermissionResult
     * resumes them through it, so the requests map is only touched on the main dispatcher.
     */
    val scope = CoroutineScope(mainDispatcher)

    private var nextActivityId = 0L
    private var nextRequestId = 0
    /**
     * Replaced, not mutated, on each register or remove, so a lookup iterates a fixed snapshot.
     */
    private var activities = mapOf<Long, ComponentActivity>()
    private var activityObservers = mapOf<Long, PermissionLifeCycleObserver>()

    /**
     * Each read returns the counter and advances it, so successive reads give 0, 1, 2.
     */
    private val requestId: Int get() = nextRequestId++

    private fun getActivityId(): Long = nextActivityId++

    private val requests = mutableMapOf<Int, Continuation<PermissionDenied?>>()

    override fun getCurrentActivity(): Activity? {
        // When several activities are resumed, the earliest registered wins, because the maps keep
        // insertion order.
        return activities.values.firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
    }

    private fun getAnyActivity(): Activity? {
        // Looser than getCurrentActivity, so paused or stopped activities still serve
        // system-service lookups.
        return activities.values.firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) }
    }

    private fun removeActivity(activityId: Long) {
        activityObservers = activityObservers.filter { it.key != activityId }
        activities = activities.filter { it.key != activityId }
    }

    override fun registerActivity(activity: ComponentActivity) {
        val activityId = getActivityId()
        activities = activities.plus(Pair(activityId, activity))
        val observer = PermissionLifeCycleObserver(activityId)
        activityObservers = activityObservers.plus(Pair(activityId, observer))
        // The observer removes both entries on destroy, so destroyed activities are not kept.
        activity.lifecycle.addObserver(observer)
    }

    /**
     * Throws when no activity is resumed, unlike startIntent.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        this.getCurrentActivity()?.let {
            it.startActivityForResult(intent, requestCode)
        } ?: throw IllegalStateException("No activity available")
    }

    /**
     * Does nothing when no activity is resumed.
     */
    override fun startIntent(intent: Intent) {
        this.getCurrentActivity()?.let {
            it.startActivity(intent)
        }
    }

    override fun arePermissionsGranted(permissions: List<String>): Boolean {
        return permissions.all {
            // Uses the application context, so it works with no registered activity; an empty list
            // yields true.
            ContextCompat.checkSelfPermission(applicationContext, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    override suspend fun requestPermissions(permissions: List<String>): OperationResult<Unit, PermissionDenied> {
        return withContext(scope.coroutineContext) {
            this@ActivitiesApiImpl.getCurrentActivity()?.let {
                // The id doubles as the Android requestCode, which is how onPermissionResult finds
                // this continuation.
                val id = requestId
                // Stored before the system is asked, so the callback finds it; resumes with null
                // on full grant or a PermissionDenied otherwise.
                val permissionDenied: PermissionDenied? = suspendCancellableCoroutine { cont ->
                    requests[id] = cont
                    ActivityCompat.requestPermissions(it, permissions.toTypedArray(), id)
                }

                if (permissionDenied != null) {
                    OperationResult.Failure(permissionDenied)
                } else {
                    OperationResult.Success(Unit)
                }
            } ?: throw IllegalStateException("No activity available to request permission")
        }
    }

    override fun onPermissionResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty result counts as denied
        val result: PermissionDenied? = if (grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            null
        } else {
            // Takes the first explicitly denied permission; for [A, B] with [GRANTED, DENIED] it
            // picks B.
            val deniedPermission = permissions.toList()
                .zip(grantResults.toList())
                .firstOrNull { it.second == PackageManager.PERMISSION_DENIED }?.first

            // Check if is possible to request for authorization
            val canAskAgain = if (deniedPermission == null) {
                // Don't know why, but we give back a true
                true
            } else {
                // The activity's rationale flag for that permission becomes canAskAgain.
                activity.shouldShowRequestPermissionRationale(deniedPermission)
            }

            PermissionDenied(canAskAgain = canAskAgain)
        }

        // remove returns null for an unknown or already handled code, so a stray callback resumes
        // nothing.
        scope.launch {
            requests.remove(requestCode)?.resume(result)
        }
    }

    override fun getSystemService(name: String): Any? {
        // Null when no activity is at least CREATED.
        return this.getAnyActivity()?.getSystemService(name)
    }

    override fun hasSystemFeature(name: String): Boolean {
        // False both when no activity is available and when the feature is absent.
        return this.getAnyActivity()?.packageManager?.hasSystemFeature(name) ?: false
    }

    override fun runningContentTask(): Int? {
        // Task id of the earliest registered activity implementing ContentActivity, or null if
        // none is registered.
        return activities.values.firstOrNull { it is ContentActivity }?.taskId
    }

    /**
     * Bound to one id, so destroying an activity removes only its own entries.
     */
    inner class PermissionLifeCycleObserver(private val activityId: Long): DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            this@ActivitiesApiImpl.removeActivity(activityId)
        }
    }
}
