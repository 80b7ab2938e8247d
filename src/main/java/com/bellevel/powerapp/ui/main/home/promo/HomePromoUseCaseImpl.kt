/*
 * Turns the remote-config home page promo into an optional home promo item and reacts to presses
 * on it. A press logs a promo-clicked analytics event with the promo id, then opens the
 * call-to-action target as a deep link.
 */
package com.bellevel.powerapp.ui.main.home.promo

import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.config.HomePagePromo
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.home.HomeItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class HomePromoUseCaseImpl @Inject constructor(
	private val deepLinkRepository: DeepLinkRepository,
	remoteConfigRepository: RemoteConfigRepository,
	private val analyticDelegate: AnalyticDelegate,
) : HomePromoUseCase {

	override val promo: Flow<HomeItem.Promo?> =
		remoteConfigRepository.homePagePromo.map { if (it != null) HomeItem.Promo(it) else null }

	override fun promoPressed(promo: HomePagePromo) {
		// Without a target the press is ignored entirely, analytics included.
		promo.ctaTarget?.let {
			analyticDelegate.logEvent(
				AnalyticsEventType.PROMO_CLICKED,
				mapOf(
					"promoId" to promo.promoId,
				)
			)
			deepLinkRepository.activateDeepLink(it)
		}
	}
}
