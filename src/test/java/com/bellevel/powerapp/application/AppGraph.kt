package com.bellevel.powerapp.application

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.standin.StandInPlayStore
import com.bellevel.powerapp.core.cognito.CognitoAuthImpl
import com.bellevel.powerapp.core.cognito.SignInResult
import com.bellevel.powerapp.core.service.UserService
import kotlinx.coroutines.runBlocking
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import com.parse.LocalParseServer
import com.parse.ParseUser
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.ParameterizedType
import javax.inject.Provider

/**
 * The data part's test set-up: the app's singletons as its Dagger component holds them, and the
 * local back end (REST, Parse store, Strava / TrainingPeaks) that the hub URL setting points at.
 */
object AppGraph {
    /** The component's instance of [type] (a scoped singleton, or a new one for unscoped classes). */
    fun <T> get(type: Class<T>): T {
        val component = (AppHost.app as GeneratedComponentManager<*>).generatedComponent()
        for (field in component.javaClass.declaredFields) {
            val generic = field.genericType as? ParameterizedType ?: continue
            if (Provider::class.java.isAssignableFrom(field.type) && generic.actualTypeArguments[0] == type) {
                field.isAccessible = true
                return type.cast((field.get(component) as Provider<*>).get())
            }
        }
        val method = component.javaClass.declaredMethods.first { it.parameterCount == 0 && it.returnType == type }
        method.isAccessible = true
        return type.cast(method.invoke(component))
    }

    inline fun <reified T> get(): T = get(T::class.java)

    /** The back end, started once; call before the app is created (from a test class's companion). */
    val backend: LocalBackendServer by lazy {
        LocalBackendServer().also {
            it.start(0)
            System.setProperty(HubApplicationConfiguration.PROPERTY_HUB_BASE_URL, it.baseUrl())
        }
    }

    /** Nobody signed in, no pool users, no server data, nothing paid: each test starts from a fresh pool and server. */
    fun freshAccounts() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        StandInCognito.reset()
        StandInPlayStore.reset()
        ParseUser.logOut()
        LocalParseServer.get().reset()
    }

    /**
     * Robolectric runs every test in the same process, creating the Application again, where a device
     * starts a new process: the test's user is signed out, and the one singleton whose init refuses a
     * second call (analytics) is let go, as a new process would.
     */
    fun endTest() {
        val userService = UserService.getInstance()
        if (userService.currentUser != null) {
            userService.logout()
            await { userService.currentUser == null }
        }
        AnalyticsHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * A confirmed pool account signed in through the app's own sign-in (Cognito, the custom/session
     * exchange, ParseUser.become and the profile fetch), as the sign-in screen does; returns UserService.
     */
    fun signIn(email: String = "rider@example.org", password: String = "Pedal-Power-1"): UserService {
        StandInCognito.signUp(email, password, emptyList())
        StandInCognito.confirmSignUp(email, StandInCognito.sentCode(email)!!)
        val result = runBlocking { get<CognitoAuthImpl>().signIn(email, password) } as SignInResult.SignedIn
        val userService = UserService.getInstance()
        userService.parseSignInFromCognitoToken(result.token).toBlocking().single()
        await { userService.currentUser?.id == ParseUser.getCurrentUser()?.objectId }
        return userService
    }

    /** Waits (running the main looper) until [condition] holds, while the app's own threads work. */
    fun await(seconds: Long = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            AppHost.idle()
            Thread.sleep(10)
        }
    }
}
