/*
 * Sealed set of home-screen entries, so a `when` over HomeItem can cover every kind without an
 * else branch. Data classes carry the config, workouts, rides or stats their section shows, while
 * FirstRide and CompleteProfile are singletons with no payload.
 */
package com.bellevel.powerapp.ui.main.home

import androidx.annotation.StringRes
import com.bellevel.powerapp.core.config.HomePageNotification
import com.bellevel.powerapp.core.config.HomePagePromo
import com.bellevel.powerapp.core.config.SubscriptionsCTAConfig
import com.bellevel.powerapp.core.model.SessionWrapper
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.ui.main.home.stats.StatTracker

sealed class HomeItem {

  data class NotificationBanner(
    val notification: HomePageNotification
  ) : HomeItem()

  data class SubscriptionsCTA(
    val subscriptionsCTA: SubscriptionsCTAConfig
  ) : HomeItem()

  object FirstRide : HomeItem()

  object CompleteProfile : HomeItem()

  data class FeaturedWorkouts(
    val workouts: List<Workout>
  ) : HomeItem()

  data class RecentRides(
    val rides: List<SessionWrapper>
  ) : HomeItem()

  data class Stats(
    val stats: List<StatTracker>,
    val allowEdit: Boolean,
    @StringRes val ctaTextId: Int,
  ) : HomeItem()

  data class Promo(
    val promo: HomePagePromo
  ) : HomeItem()
}
