/*
 * Collects athlete data from each active integration provider and merges it into one
 * IntegrationDataResult. The public fetchData asks the private per-provider fetchData for a list
 * of components and concatenates them in provider order. It then folds them from last to first
 * into an empty result through each component's accumulateInto. Provider calls run with async on a
 * scope built from the injected IO dispatcher, and each call is awaited before the next one is
 * started.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.bellevel.powerapp.common.IoDispatcher
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.successOrNull
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class IntegrationDataServiceImpl @Inject constructor(
    private val stravaApi: StravaApi,
    internal val trainingPeaksApi: TrainingPeaksApi,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : IntegrationDataService {

    private val scope = CoroutineScope(dispatcher)

    /**
     * Yields the success value, or null when the call failed, so the caller can drop it.
     */
    private suspend fun <T : IntegrationResultComponent, E> Deferred<OperationResult<T, E>>.awaitIgnoringErrors() =
        await().successOrNull()

    /**
     * On failure, just exclude the component from the final result
     */
    override suspend fun fetchData(activeProviders: List<IntegrationDataProvider>): IntegrationDataResult =
        activeProviders.fold(emptyList<IntegrationResultComponent>()) { acc, network ->
            acc.plus(fetchData(network))
        }.foldRight(IntegrationDataResult()) { integrationResult, acc ->
            integrationResult.accumulateInto(acc)
        }

    /**
     * Nulls from failed calls are filtered out, and FIT contributes no components.
     */
    private suspend fun fetchData(provider: IntegrationDataProvider): List<IntegrationResultComponent> {
        return when (provider) {
            IntegrationDataProvider.TRAINING_PEAKS -> {
                listOf(
                    scope.async { trainingPeaksApi.getAthleteData() }.awaitIgnoringErrors(),
                    scope.async { trainingPeaksApi.getAthleteZones() }.awaitIgnoringErrors(),
                )
            }
            IntegrationDataProvider.STRAVA -> {
                listOf(scope.async { stravaApi.getAthleteData() }.awaitIgnoringErrors())
            }
            IntegrationDataProvider.FIT -> listOf()
        }.filterNotNull()
    }
}
