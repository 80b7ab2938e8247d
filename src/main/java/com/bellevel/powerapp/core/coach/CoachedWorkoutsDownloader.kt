/*
 * Declares loading a CoachWorkoutFile into a LoadScriptResult, and downloading one.
 */
package com.bellevel.powerapp.core.coach

interface CoachedWorkoutsDownloader {
    fun load(script: CoachWorkoutFile): LoadScriptResult
    fun download(script: CoachWorkoutFile)
}
