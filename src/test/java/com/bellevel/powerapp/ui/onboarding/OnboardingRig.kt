package com.bellevel.powerapp.ui.onboarding

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.cognito.SignInResult
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.standin.StandInCognito
import com.parse.LocalParseServer
import com.parse.ParseUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Test support for the onboarding screens: the local back end the app's hub URL points at, a user
 * in the sign-in stand-in, and the user's part on the screens (Compose screens through their
 * semantics, as a user reads and taps them; view screens through their views).
 */
object OnboardingRig {
    private var server: LocalBackendServer? = null

    /** Starts the local back end on a free port and points the app's hub URL at it (before the app is created). */
    fun startBackend(): LocalBackendServer = server ?: LocalBackendServer().also {
        forgetProcess()
        it.start(0)
        System.setProperty("bellevel.hub.url", it.baseUrl())
        server = it
    }

    /** Forgets the users and the signed-in state the test left behind (the stand-ins and the app's stores are static). */
    fun forgetEverything() {
        StandInCognito.reset()
        ParseUser.logOut()
        LocalParseServer.get().reset()
        val stores = Class.forName("io.realm.RealmStore").getDeclaredField("STORES").apply { isAccessible = true }
        (stores.get(null) as MutableMap<*, *>).clear()
        forgetProcess()
    }

    /** Robolectric makes a new Application for each test in one process: the once-per-process analytics set-up is undone. */
    private fun forgetProcess() {
        AnalyticsHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** A confirmed account in the sign-in stand-in, as if registered before. */
    fun registeredUser(email: String, password: String) {
        StandInCognito.signUp(email, password, emptyList())
        StandInCognito.confirmSignUp(email, StandInCognito.sentCode(email)!!)
    }

    /** The app's UserService singleton. */
    fun userService(): UserService {
        val field = AppHost.app.javaClass.getDeclaredField("userService").apply { isAccessible = true }
        return (field.get(AppHost.app) as dagger.Lazy<*>).get() as UserService
    }

    /** Signs [email] in through the app's own sign-in (Cognito, then the Parse session), as the sign-in screen does. */
    fun signIn(email: String, password: String) {
        val userService = userService()
        val cognito = UserService::class.java.getDeclaredField("cognito").apply { isAccessible = true }
            .get(userService) as CognitoAuth
        val result = runBlocking { cognito.signIn(email, password) } as SignInResult.SignedIn
        userService.parseSignInFromCognitoToken(result.token).subscribe()
        await("signed in") { userService.currentUser?.let { !it.isAnonymousUser } == true }
    }

    /** Runs the main looper (and its clock) until [condition] holds, while the app's threads work. */
    fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for: $what; screen shows ${texts()}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    fun settle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }

    // ---------------------------------------------------------------- the screen

    lateinit var activity: Activity

    private fun windows(): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun semanticsRoots(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { semanticsRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes() = windows().flatMap { semanticsRoots(it) }.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /** Every text the screen shows (views and Compose). */
    fun texts(): List<String> = windows().flatMap { viewTexts(it) } + nodes().map { it.text() }.filter { it.isNotBlank() }

    private fun viewTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun shows(text: String) = texts().any { it.contains(text, ignoreCase = true) }

    fun awaitText(text: String) = await("\"$text\" shown") { shows(text) }

    /** Taps the control that shows [text] (Compose). */
    fun tap(text: String) {
        awaitText(text)
        // The topmost match: a dialog's window comes after the activity's.
        val all = nodes()
        var node: SemanticsNode? = all.lastOrNull { it.text().equals(text, ignoreCase = true) }
            ?: all.last { it.text().contains(text, ignoreCase = true) }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node) { "Nothing to tap at \"$text\"" }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Types [text] into the [index]th text field of the Compose screen. */
    fun type(index: Int, text: String) {
        await("text field $index") { fields().size > index }
        fields()[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** Whether the control showing [text] takes taps. */
    fun enabled(text: String): Boolean {
        awaitText(text)
        var node: SemanticsNode? = nodes().last { it.text().contains(text, ignoreCase = true) }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        return node != null && node.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    private fun fields() = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    // ---------------------------------------------------------------- fragments

    fun fragments(fm: FragmentManager = (activity as FragmentActivity).supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> awaitFragment(): T {
        await("${T::class.java.simpleName} shown") { fragments().any { it is T && it.isResumed } }
        settle()
        return fragments().last { it is T && it.isResumed } as T
    }
}
