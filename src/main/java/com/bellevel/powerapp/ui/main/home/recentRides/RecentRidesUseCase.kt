/*
 * Contract for the home recent-rides section: optional flows for the recent-rides and first-ride
 * cards, a refresh, and context-taking actions that start rides.
 */
package com.bellevel.powerapp.ui.main.home.recentRides

import android.content.Context
import com.bellevel.powerapp.core.model.SessionWrapper
import com.bellevel.powerapp.ui.main.home.HomeItem
import kotlinx.coroutines.flow.Flow

interface RecentRidesUseCase {

	val recentRideHomeItem: Flow<HomeItem.RecentRides?>

	val firstRideHomeItem: Flow<HomeItem.FirstRide?>

	fun refreshRides()

	fun startFirstRide(context: Context)

	fun quickStartRecentRide(context: Context, ride: SessionWrapper)
}
