package com.bellevel.powerapp.core.model.realm.migrations

import com.bellevel.powerapp.application.AppGraph
import com.bellevel.powerapp.core.cognito.CognitoAuthImpl
import com.bellevel.powerapp.core.cognito.SignInResult
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.standin.StandInCognito
import com.parse.LocalParseServer
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A user realm left at an old schema version is migrated when RealmRepository opens it at sign-in. */
@RunWith(RobolectricTestRunner::class)
class RealmMigrationsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppGraph.backend }
    }

    @Before
    fun setUp() = AppGraph.freshAccounts()

    @After
    fun tearDown() = AppGraph.endTest()

    @Test
    fun oldUserRealmIsMigratedWhenOpenedAtSignIn() {
        val email = "old.rider@example.org"
        StandInCognito.signUp(email, "Pedal-Power-1", emptyList())
        StandInCognito.confirmSignUp(email, StandInCognito.sentCode(email)!!)
        val token = (runBlocking { AppGraph.get<CognitoAuthImpl>().signIn(email, "Pedal-Power-1") } as SignInResult.SignedIn).token
        val userId = LocalParseServer.get().objectIds("_User").single()
        // The store an older app version left for this user, at user schema version 1.
        val file = File(RealmConfiguration.Builder().name("$userId.realm").build().path)
        file.parentFile.mkdirs()
        file.writeText("realm-stand-in schemaVersion=1")

        UserService.getInstance().parseSignInFromCognitoToken(token).toBlocking().single()
        AppGraph.await { UserService.getInstance().currentUser?.id == userId }

        val repository = AppGraph.get<RealmRepository>()
        repository.saveCustomWorkout(RCustomWorkout(id = "m1", title = "After migration"), emptyList()).toBlocking().single()
        assertEquals("realm-stand-in schemaVersion=22", file.readText().trim())
        assertEquals("After migration", repository.fetchCustomWorkout("m1").toBlocking().value().title)
    }
}
