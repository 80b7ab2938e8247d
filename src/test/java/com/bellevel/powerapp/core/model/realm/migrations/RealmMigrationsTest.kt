/*
 * Creates an account and a user realm file recording schema version 1, then signs in through
 * UserService. Opening the user realm at sign-in must migrate the file. The account is made
 * directly on StandInCognito. The bearer token is used to create the server session and look up
 * the user id, because that id names the realm file. After sign-in, a custom workout is saved and
 * read back, and the file must record version 22.
 */
package com.bellevel.powerapp.core.model.realm.migrations

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.cognito.CognitoAuthImpl
import com.bellevel.powerapp.core.cognito.SignInResult
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.standin.StandInCognito
import com.parse.LocalParseServer
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** A user realm left at an old schema version is migrated when RealmRepository opens it at sign-in. */
class RealmMigrationsTest : AppTest() {

    @Test
    fun oldUserRealmIsMigratedWhenOpenedAtSignIn() {
        val email = "old.rider@example.org"
        StandInCognito.signUp(email, AppHost.PASSWORD, emptyList())
        StandInCognito.confirmSignUp(email, StandInCognito.sentCode(email)!!)
        // The app's sign-in returns the token that UserService later exchanges for the Parse user.
        val token = (runBlocking { AppHost.get<CognitoAuthImpl>().signIn(email, AppHost.PASSWORD) } as SignInResult.SignedIn).token
        // The rider's account and the store an older app version left for it, at user schema version 1.
        val bearer = (runBlocking { AppHost.get<CognitoAuthImpl>().getToken() } as OperationResult.Success).result
        val server = LocalParseServer.get()
        server.createSessionForCognitoToken(bearer, null)
        val userId = server.userIdForCognitoToken(bearer)
        // The path comes from a RealmConfiguration named after the user id, the same file the
        // repository opens for that user. The parent directory is created first because it may not
        // exist yet.
        val file = File(RealmConfiguration.Builder().name("$userId.realm").build().path)
        file.parentFile.mkdirs()
        file.writeText("realm-stand-in schemaVersion=1")

        UserService.getInstance().parseSignInFromCognitoToken(token).toBlocking().first()
        // Sign-in completes asynchronously, so the test waits until UserService reports this user.
        AppHost.await("signed in") { UserService.getInstance().currentUser?.id == userId }

        val repository = AppHost.get<RealmRepository>()
        // Saving goes through the migrated realm. The file check and the read-back then confirm
        // that both the migration and the write succeeded.
        repository.saveCustomWorkout(RCustomWorkout(id = "m1", title = "After migration"), emptyList()).toBlocking().first()
        assertEquals("realm-stand-in schemaVersion=22", file.readText().trim())
        assertEquals("After migration", repository.fetchCustomWorkout("m1").toBlocking().value().title)
    }
}
