/*
 * Gives Dagger one app-wide RecommendedWorkoutsEngine, built from the injected FocusScorer and
 * TimeScorer and two fixed limits from the companion object.
 */
package com.bellevel.powerapp.di

import com.bellevel.powerapp.core.recommend.FocusScorer
import com.bellevel.powerapp.core.recommend.RecommendedWorkoutsEngine
import com.bellevel.powerapp.core.recommend.TimeScorer
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RecommendedWorkoutsModule {

    @Provides
    @Singleton
    fun provideRecommendedWorkoutsEngine(
        focusScorer: FocusScorer,
        timeScorer: TimeScorer
    ): RecommendedWorkoutsEngine = RecommendedWorkoutsEngine(
        focusScorer = focusScorer,
        timeScorer = timeScorer,
        filterAmount = FILTER_AMOUNT,
        returnAmount = FINAL_AMOUNT
    )

    companion object {
        private const val FINAL_AMOUNT = 5
        // Passed as filterAmount, while FINAL_AMOUNT is passed as returnAmount, so the engine gets
        // 20 and 5.
        private const val FILTER_AMOUNT = 20
        private const val DEBUG_AMOUNT = 200
    }
}
