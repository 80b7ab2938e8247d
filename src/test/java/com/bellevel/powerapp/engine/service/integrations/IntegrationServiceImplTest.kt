package com.bellevel.powerapp.engine.service.integrations

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.standin.LocalBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Strava and TrainingPeaks linked to the user from the provider's consent, their profile imported, then unlinked. */
class IntegrationServiceImplTest : AppTest() {

    /**
     * Looked up on every access, since the property has a getter and no backing field.
     */
    private val integrations get() = AppHost.get<IntegrationService>()

    private fun connect(service: ServiceProvider, provider: String) {
        // The code stands for the provider's consent to a profile with these values; the test
        // later reads 74.0 back as the weight and 310 as the FTP.
        val code = AppHost.backend.authorize(provider, "Eddy", "Merckx", 74.0, 310)
        // toBlocking().last() waits until the observable completes, so the link is stored before
        // isConnected is asked.
        integrations.applyExternalServiceToUser(service, code, "bellevel://integrations").toBlocking().last()
        assertTrue(integrations.isConnected(service, AppHost.app).toBlocking().first())
    }

    private fun disconnect(service: ServiceProvider) {
        integrations.deauthorizeService(service, AppHost.app).toBlocking().last()
        assertFalse(integrations.isConnected(service, AppHost.app).toBlocking().first())
    }

    @Test
    fun stravaAndTrainingPeaksConnectImportTheProfileAndDisconnect() {
        AppHost.signIn()
        connect(ServiceProvider.STRAVA, LocalBackendServer.STRAVA)
        connect(ServiceProvider.TRAINING_PEAKS, LocalBackendServer.TRAINING_PEAKS)

        val data = AppHost.get<IntegrationDataService>()
        val strava = runBlocking { data.fetchData(listOf(IntegrationDataProvider.STRAVA)) }
        assertEquals("Eddy", strava.firstName?.data)
        assertEquals(310, strava.ftp?.data)
        val trainingPeaks = runBlocking { data.fetchData(listOf(IntegrationDataProvider.TRAINING_PEAKS)) }
        assertEquals("Merckx", trainingPeaks.lastName?.data)
        // weight is nullable, so !! makes a missing value fail the test; 0.01 is the tolerance for
        // comparing doubles.
        assertEquals(74.0, trainingPeaks.weight?.data!!, 0.01)

        disconnect(ServiceProvider.STRAVA)
        disconnect(ServiceProvider.TRAINING_PEAKS)
    }
}
