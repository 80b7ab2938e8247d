package com.bellevel.powerapp.ui.main.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkActivity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.standin.StandInCognito
import android.content.Context
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister.AuthenticationEmailRegisterViewModel
import com.bellevel.powerapp.ui.onboarding.authentication.register.verification.AuthenticationRegisterVerificationViewModel
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.parse.LocalParseServer
import java.util.GregorianCalendar

/**
 * Shared set-up of the settings and workout-builder tests: the hub server on a free port (the app's
 * hub URL points at it), and a rider who signs up through onboarding's own registration view
 * models (as its screens drive them), with a ride-ready profile when a job needs one.
 */
object SignedInRider {
    const val EMAIL = "rider@example.com"
    const val PASSWORD = "Pedal2Metal!"

    val server: LocalBackendServer by lazy {
        LocalBackendServer().also {
            it.start(0)
            System.setProperty("bellevel.hub.url", it.baseUrl())
        }
    }

    /** Call from @BeforeClass, before the app is created. */
    fun startServer() {
        server
    }

    /**
     * Signs a rider up from the app's start (onboarding's registration and its e-mailed code, which
     * signs them in); returns the onboarding activity it started from. [fresh]: a new process with
     * empty stand-in servers.
     */
    fun signIn(email: String = EMAIL, fresh: Boolean = true): Activity {
        if (fresh) {
            StandInCognito.reset()
            LocalParseServer.get().reset()
            AppHost.bindServices()
        }
        val onboarding = AppHost.launch() as ComponentActivity
        val register = ViewModelProvider(onboarding)[AuthenticationEmailRegisterViewModel::class.java]
        register.updateEmail(email)
        register.onValidateEmail()
        register.updatePassword(PASSWORD)
        register.onSubmit()
        waitFor { StandInCognito.sentCode(email) != null }
        val verify = ViewModelProvider(onboarding)[AuthenticationRegisterVerificationViewModel::class.java]
        verify.userCredentials = UserCredentials(email, PASSWORD)
        verify.updateVerificationCode(StandInCognito.sentCode(email)!!)
        try {
            waitFor(30) { UserService.getInstance().currentUser != null }
        } catch (e: IllegalStateException) {
            throw IllegalStateException("not signed in from ${onboarding.javaClass.simpleName}: ${verify.state.value}", e)
        }
        // The home screen's one-off notice of a forced sign-out has been seen on this device.
        AppHost.app.getSharedPreferences("logoutBug", Context.MODE_PRIVATE).edit()
            .putBoolean("firstLaunchSinceSub", false).commit()
        onboarding.finish()
        AppHost.idle()
        return onboarding
    }

    /** The app's UserService, as the Application holds it. */
    fun userService(): UserService = UserService.getInstance()

    /** Fills the signed-in rider's profile (ride-ready) through the app's UserService. */
    fun completeProfile() {
        val service = userService()
        val user = MutableUser().apply { applySourceUser(service.currentUser) }
        user.setDisplayName("Ada")
        user.setFirstName("Ada")
        user.setLastName("Lovelace")
        user.setPowerMetric(PowerMetric.FTP)
        user.setGender(User.Gender.FEMALE)
        user.setDob(GregorianCalendar(1990, 4, 17).time)
        user.setWeight(61.0)
        user.setHeight(170.0)
        user.setMhr(186)
        user.setThr(168)
        user.setMmp(420)
        user.setFtp(230)
        service.updateUserProfile(user).toBlocking().lastOrDefault(null)
        waitFor { service.currentUser?.isRideReadyProfile == true }
    }

    /**
     * The app's analytics may be set up once per process; every test makes a new Application in
     * this one, so after a test the next one starts as a new process would.
     */
    fun freshProcess() {
        val users = userService()
        if (users.currentUser != null) {
            users.logout()
            waitFor { users.currentUser == null }
        }
        com.bellevel.powerapp.engine.analytics.AnalyticsHelper::class.java.getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
    }

    /** A link as the system hands it to the app's deep-link activity. */
    fun link(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(AppHost.app, DeepLinkActivity::class.java)

    /** Every fragment under [manager], nested ones included. */
    fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Runs the main looper until [done] holds (work on the app's background schedulers included). */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            AppHost.idle()
            Thread.sleep(20)
        }
        AppHost.idle()
    }
}
