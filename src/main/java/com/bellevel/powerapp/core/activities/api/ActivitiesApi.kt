/*
 * Declares the contract for reaching the app's activities: launching intents, checking and
 * requesting runtime permissions, and querying system services, features and the content task.
 */
package com.bellevel.powerapp.core.activities.api

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import com.bellevel.powerapp.common.utils.OperationResult

interface ActivitiesApi {
    data class PermissionDenied(val canAskAgain: Boolean)

    fun registerActivity(activity: ComponentActivity)

    fun getCurrentActivity(): Activity?

    fun startActivityForResult(intent: Intent, requestCode: Int)

    fun startIntent(intent: Intent)

    fun arePermissionsGranted(permissions: List<String>): Boolean

    /**
     * Suspends until onPermissionResult reports the outcome for this request; a Failure carries
     * whether the permission can be asked again.
     */
    suspend fun requestPermissions(permissions: List<String>): OperationResult<Unit, PermissionDenied>

    fun onPermissionResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun getSystemService(name: String): Any?

    fun hasSystemFeature(name: String): Boolean

    fun runningContentTask(): Int?
}
