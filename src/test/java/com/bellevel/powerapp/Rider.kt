package com.bellevel.powerapp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.bellevel.powerapp.application.HubApplicationConfiguration
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister.AuthenticationEmailRegisterViewModel
import com.bellevel.powerapp.ui.onboarding.authentication.register.verification.AuthenticationRegisterVerificationViewModel
import java.util.GregorianCalendar

/** A rider for the ride tests: the stand-in back end, and a user signed up and in through the app's own screens' view models. */
object Rider {
    const val PASSWORD = "Pedal#2026"
    private var server: LocalBackendServer? = null

    /** Starts the stand-in back end and points the app at it; call before the app is created (@BeforeClass). */
    fun backendUp() {
        if (server == null) {
            server = LocalBackendServer().also { it.start(0) }
        }
        // the hub as the app names it (localhost), served by the stand-in on this machine
        System.setProperty(HubApplicationConfiguration.PROPERTY_HUB_BASE_URL, server!!.baseUrl().replace("127.0.0.1", "localhost"))
    }

    /** Registers [email], confirms it with the e-mailed code and signs in, as onboarding does. */
    fun signUp(activity: ComponentActivity, email: String = "rider${System.nanoTime()}@example.com"): User {
        val register = ViewModelProvider(activity)[AuthenticationEmailRegisterViewModel::class.java]
        register.updateEmail(email)
        register.onValidateEmail()
        register.updatePassword(PASSWORD)
        register.onSubmit()
        RideHost.await("the sign-up code e-mailed") { StandInCognito.sentCode(email) != null }
        val verify = ViewModelProvider(activity)[AuthenticationRegisterVerificationViewModel::class.java]
        verify.userCredentials = UserCredentials(email, PASSWORD)
        verify.updateVerificationCode(StandInCognito.sentCode(email)!!)
        try {
            RideHost.await("signed in") { UserService.getInstance().currentUser != null }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}: sign-up ${register.state.value}, verification ${verify.state.value}")
        }
        return UserService.getInstance().currentUser
    }

    /** Fills in the profile a ride needs (max HR, MMP, FTP, weight, birth date, gender, power metric). */
    fun makeRideReady() {
        val user = MutableUser().apply {
            applySourceUser(UserService.getInstance().currentUser)
            setFirstName("Ada"); setLastName("Lovelace"); setDisplayName("Ada")
            setMhr(185); setMmp(900); setFtp(250); setWeight(75.0); setHeight(180.0)
            setGender(User.Gender.MALE); setDob(GregorianCalendar(1990, 4, 17).time); setPowerMetric(PowerMetric.FTP)
        }
        UserService.getInstance().updateUserProfile(user).subscribe({ }, { throw AssertionError(it) })
        RideHost.await("a ride-ready profile") { UserService.getInstance().currentUser?.isRideReadyProfile == true }
    }
}
