/*
 * Home-screen promo contract: a flow of the optional promo card plus a handler for presses on it.
 */
package com.bellevel.powerapp.ui.main.home.promo

import com.bellevel.powerapp.core.config.HomePagePromo
import com.bellevel.powerapp.ui.main.home.HomeItem
import kotlinx.coroutines.flow.Flow

interface HomePromoUseCase {

	val promo: Flow<HomeItem.Promo?>

	fun promoPressed(promo: HomePagePromo)

}
