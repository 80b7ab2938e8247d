package com.bellevel.powerapp.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister.AuthenticationEmailRegisterViewModel
import com.bellevel.powerapp.ui.onboarding.authentication.register.verification.AuthenticationRegisterVerificationViewModel
import com.parse.LocalParseServer
import java.util.GregorianCalendar
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity

/**
 * Shared set-up of the main-screen tests: the hub server on a free port (the app's hub URL points at
 * it), a rider who signs up through the app's own registration (onboarding's view models: Cognito
 * sign-up, the e-mailed code, sign-in and the Parse session), whose profile is then filled in through
 * the app's UserService, and the app's main screen launched from the launcher.
 */
object MainRig {
    const val PASSWORD = "Pedal2Metal!"

    val server: LocalBackendServer by lazy {
        LocalBackendServer().also {
            it.start(0)
            // the hub as the app's links name it (localhost), served by the stand-in on this machine
            System.setProperty("bellevel.hub.url", it.baseUrl().replace("127.0.0.1", "localhost"))
        }
    }

    val store: LocalParseServer get() = LocalParseServer.get()

    /**
     * Call from @BeforeClass, before the app is created. The JVM has no default handler of uncaught
     * exceptions, which the app's crash reporters hand on to (Android's kills the app): here it
     * rethrows a main-thread crash, so it fails the test with its own exception, and logs others.
     */
    fun startServer() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> if (t == Looper.getMainLooper().thread) throw e else e.printStackTrace() }
        }
        server
    }

    /**
     * Robolectric makes a new Application for every test in one class loader; the app sets its
     * analytics up once per process. Each test starts as a fresh process would: no analytics yet,
     * no users or data on the stand-in servers.
     */
    fun freshProcess() {
        AnalyticsHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        StandInCognito.reset()
        store.reset()
    }

    /**
     * Signs a rider up on the app's sign-in screen (onboarding's registration and code check), fills in a
     * ride-ready profile and marks the app as launched before, so the main screen opens for them.
     */
    fun signUp(email: String = "rider${System.nanoTime()}@example.com"): User {
        AppHost.bindServices()
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java).setup()
        val onboarding = screen.get()
        val register = ViewModelProvider(onboarding)[AuthenticationEmailRegisterViewModel::class.java]
        register.updateEmail(email)
        register.onValidateEmail()
        register.updatePassword(PASSWORD)
        register.onSubmit()
        waitFor(what = { "the sign-up code (${onboarding.javaClass.simpleName}: ${register.state.value})" }) { StandInCognito.sentCode(email) != null }
        val verify = ViewModelProvider(onboarding)[AuthenticationRegisterVerificationViewModel::class.java]
        verify.userCredentials = UserCredentials(email, PASSWORD)
        verify.updateVerificationCode(StandInCognito.sentCode(email)!!)
        waitFor(what = { "the signed-in rider (${verify.state.value}, sessions ${store.objectIds("_Session").size}, cognito ${StandInCognito.currentSession(false) != null}, parse ${com.parse.ParseUser.getCurrentUser()}, app ${UserService.getInstance().currentApplicationUser.state})" }) { UserService.getInstance().currentUser != null }
        val service = UserService.getInstance()
        val user = MutableUser().apply { applySourceUser(service.currentUser) }
        user.setFirstName("Ada")
        user.setLastName("Lovelace")
        user.setDisplayName("Ada")
        user.setPowerMetric(PowerMetric.FTP)
        user.setGender(User.Gender.FEMALE)
        user.setDob(GregorianCalendar(1990, 4, 17).time)
        user.setWeight(61.0)
        user.setHeight(170.0)
        user.setMhr(186)
        user.setMmp(420)
        user.setFtp(230)
        service.updateUserProfile(user).subscribe({ }, { throw AssertionError(it) })
        waitFor { service.currentUser?.isRideReadyProfile == true }
        screen.pause().stop().destroy()
        AppHost.idle()
        while (shadowOf(AppHost.app).nextStartedActivity != null) Unit
        launchedBefore()
        return service.currentUser
    }

    /** The home screen's one-off notice of a forced sign-out has been seen on this device. */
    fun launchedBefore() {
        AppHost.app.getSharedPreferences("logoutBug", Context.MODE_PRIVATE).edit()
            .putBoolean("firstLaunchSinceSub", false).commit()
    }

    /** The launcher's activity (the main screen for a signed-in, ride-ready rider). */
    fun launchMain(intent: Intent? = null): MainActivity {
        val activity = AppHost.launch(intent)
        check(activity is MainActivity) { "Launched ${activity.javaClass.name} ${activity.intent.extras?.keySet()?.associateWith { activity.intent.extras?.get(it) }}, not the main screen; user ${UserService.getInstance().currentApplicationUser.state} ${UserService.getInstance().currentUser?.isRideReadyProfile}" }
        waitFor { mainFragment(activity) != null }
        return activity
    }

    fun mainFragment(activity: FragmentActivity): MainFragment? =
        fragments(activity.supportFragmentManager).filterIsInstance<MainFragment>().firstOrNull()

    /** A link as the system hands it to the app. */
    fun link(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(AppHost.app.packageName)

    /** Every fragment under [manager], nested ones included. */
    fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T? =
        fragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isAdded }

    /** Runs the main looper until [done] holds (work on the app's background schedulers included). */
    fun waitFor(seconds: Int = 15, what: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() >= end) {
                if (System.getProperty("mainrig.dump") != null) Thread.getAllStackTraces().forEach { (t, st) -> System.err.println("THREAD " + t.name + "\n  " + st.take(25).joinToString("\n  ")) }
                throw IllegalStateException("timed out waiting for ${what()}")
            }
            AppHost.idle()
            Thread.sleep(20)
        }
        AppHost.idle()
    }

    /** The texts a view shows, Compose parts included. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }

    /** Clicks the Compose node under [view] that shows [text] (or the nearest clickable above it). */
    fun clickText(view: View, text: String): Boolean {
        val roots = composeRoots(view)
        for (root in roots) {
            val node = find(root.semanticsOwner.unmergedRootSemanticsNode) { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
            } ?: continue
            var target: SemanticsNode? = node
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            target?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() ?: continue
            AppHost.idle()
            return true
        }
        return false
    }

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
}
