package com.bellevel.powerapp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.bellevel.powerapp.application.HubApplicationConfiguration
import com.bellevel.powerapp.core.cognito.CognitoAuthImpl
import com.bellevel.powerapp.core.cognito.SignInResult
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.model.PowerMetric
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.service.MonitorCommunicationService
import com.bellevel.powerapp.standin.LocalBackendServer
import com.bellevel.powerapp.standin.StandInCognito
import com.bellevel.powerapp.standin.StandInPlayStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient
import com.parse.LocalParseServer
import com.parse.ParseUser
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.time.Duration
import java.util.Date
import java.util.GregorianCalendar
import javax.inject.Provider
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/**
 * The device's part that Robolectric leaves to its user: the app's service is created and bound
 * for real and gets the start commands the app sends it, and an activity is launched the way the
 * system does, following each activity that the app starts from it. Also the stand-in back end the
 * app's hub URL setting points at, a fresh process for each test, and riders signed up or in.
 */
object AppHost {
    const val PASSWORD = "Pedal-Power-1"

    lateinit var service: MonitorCommunicationService

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /**
     * The stand-in back end on a free port; the hub as the app names it (localhost) points at it.
     * Touch it from @BeforeClass, before the app is created. The JVM has no default handler of
     * uncaught exceptions, which the app's crash reporters hand on to (Android's kills the app):
     * this one rethrows a main-thread crash, so it fails the test with its own exception.
     */
    val backend: LocalBackendServer by lazy {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> if (t == Looper.getMainLooper().thread) throw e else e.printStackTrace() }
        }
        LocalBackendServer().also {
            it.start(0)
            System.setProperty(HubApplicationConfiguration.PROPERTY_HUB_BASE_URL, it.baseUrl().replace("127.0.0.1", "localhost"))
        }
    }

    /** The app's process-wide singletons (each set up once by the Application or on first use). */
    private val singletons = listOf("engine.analytics.AnalyticsHelper", "core.service.UserService", "core.model.realm.RealmRepository",
        "core.service.CategoryService", "core.service.WorkoutService", "core.service.PlanService", "core.service.MonitorService",
        "core.service.SessionService", "core.service.SessionUploadService", "core.service.SessionAssociationService", "core.service.TrainingService",
        "core.service.APIService", "ui.shortcut.ShortcutHandler", "communication.scanner.BleMonitorScanner",
        "communication.scanner.UsbMonitorScanner").map { Class.forName("com.bellevel.powerapp.$it") } +
        Class.forName("androidx.work.impl.WorkManagerImpl")

    /**
     * Robolectric makes a new Application for every test in one class loader, where a device starts
     * a new process: the test's rider is signed out, the app's singletons and stores are let go and
     * the stand-ins forget their users, data and purchases. Call from @After.
     */
    fun endTest() {
        UserService::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null)?.let {
            val userService = it as UserService
            if (userService.currentUser?.isAnonymousUser == false) {
                userService.logout()
                runCatching { await("signed out") { userService.currentUser?.isAnonymousUser != false } }
            }
        }
        for (type in singletons) {
            type.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == type }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
        // the process-wide broadcast manager, with the receivers of this test's screens
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // and the DFU library's process-wide progress receiver, registered with that manager
        Class.forName("no.nordicsemi.android.dfu.DfuServiceListenerHelper").declaredFields.filter { Modifier.isStatic(it.modifiers) }
            .forEach { it.isAccessible = true; it.set(null, null) }
        // WorkManager's process-wide instance too (made on first use, on this test's Application).
        Class.forName("androidx.work.impl.WorkManagerImpl").declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == it.declaringClass }
            .forEach { it.isAccessible = true; it.set(null, null) }
        (Class.forName("io.realm.RealmStore").getDeclaredField("STORES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        if (remoteConfigSet) FirebaseRemoteConfig.getInstance().reset().let { done -> await("Remote Config cleared") { done.isComplete } }
        remoteConfigSet = false
        StandInCognito.reset()
        StandInPlayStore.reset()
        ParseUser.logOut()
        LocalParseServer.get().reset()
    }

    /** The app's component's instance of [type] (a scoped singleton, or a new one for unscoped classes). */
    fun <T> get(type: Class<T>): T {
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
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

    /**
     * A confirmed pool account signed in through the app's own sign-in (Cognito, the custom/session
     * exchange, ParseUser.become and the profile fetch), as the sign-in screen does.
     */
    fun signIn(email: String = "rider@example.org", password: String = PASSWORD): UserService {
        StandInCognito.signUp(email, password, emptyList())
        StandInCognito.confirmSignUp(email, StandInCognito.sentCode(email)!!)
        val result = runBlocking { get<CognitoAuthImpl>().signIn(email, password) } as SignInResult.SignedIn
        val userService = UserService.getInstance()
        userService.parseSignInFromCognitoToken(result.token).toBlocking().single()
        await("signed in") { userService.currentUser?.id == ParseUser.getCurrentUser()?.objectId }
        return userService
    }

    /**
     * A rider signed in as [signIn] does, with the profile a ride needs (max HR, MMP, FTP, weight,
     * birth date, gender, power metric) and the app launched before on this device, so the
     * launcher opens the main screen for them.
     */
    fun rideReadyRider(email: String = "rider${System.nanoTime()}@example.com"): User {
        val service = signIn(email)
        val user = MutableUser().apply {
            applySourceUser(service.currentUser)
            setFirstName("Ada"); setLastName("Lovelace"); setDisplayName("Ada")
            setMhr(186); setMmp(420); setFtp(230); setWeight(61.0); setHeight(170.0)
            setGender(User.Gender.FEMALE); setDob(GregorianCalendar(1990, 4, 17).time); setPowerMetric(PowerMetric.FTP)
        }
        service.updateUserProfile(user).subscribe({ }, { throw AssertionError(it) })
        await("a ride-ready profile") { service.currentUser?.isRideReadyProfile == true }
        // the home screen's one-off notice of a forced sign-out has been seen on this device
        app.getSharedPreferences("logoutBug", Context.MODE_PRIVATE).edit().putBoolean("firstLaunchSinceSub", false).commit()
        return service.currentUser
    }

    /**
     * The phone is online on a validated network (WorkManager's network-bound work waits for that),
     * and the app runs in its default process, named after its package as a device names it:
     * Robolectric leaves the ApplicationInfo's processName null, so WorkManager takes the process
     * for a secondary one and its scheduler ignores every request.
     */
    fun online() {
        app.applicationInfo.processName = app.packageName
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // (Robolectric's NetworkInfo lacks its state table on this SDK: its fields are set as the system's)
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mState", NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mDetailedState", NetworkInfo.DetailedState.CONNECTED)
        ReflectionHelpers.setField(wifi, "mIsAvailable", true)
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * The hub's catalogue as the app downloads it: a workout category with one interval workout
     * (free, or [premium]) and a plan category with a one-day plan on that workout. Returns the ids.
     */
    fun seedCatalogue(premium: Boolean = false): Map<String, String> {
        val store = LocalParseServer.get()
        val shared = mapOf("hidden" to false, "contentBundle" to "Hub", "compatibleWith" to 1)
        val workouts = store.createObject("Category", shared + mapOf("title" to "Intervals", "type" to "workout", "order" to 1))
        val plans = store.createObject("Category", shared + mapOf("title" to "Build", "type" to "plan", "order" to 1))
        val workout = store.createObject("Workout", shared + mapOf(
            "title" to "Sweet Spot", "intro" to "Steady work", "type" to "segments", "workoutType" to "ftp",
            "timeTotal" to 600, "isPremium" to premium, "category" to LocalParseServer.pointer("Category", workouts),
            "segments" to listOf(
                mapOf("duration" to 300.0, "start" to 60, "end" to 60, "hr" to 0, "cadence" to 85),
                mapOf("duration" to 300.0, "start" to 90, "end" to 90, "hr" to 0, "cadence" to 90)),
        ))
        val plan = store.createObject("Plan", shared + mapOf(
            "title" to "Base Week", "intro" to "One week of base", "type" to "static", "daysTotal" to 1, "daysActive" to 1,
            "isPremium" to premium, "category" to LocalParseServer.pointer("Category", plans),
        ))
        store.createObject("PlanDay", mapOf(
            "plan" to LocalParseServer.pointer("Plan", plan), "workout" to LocalParseServer.pointer("Workout", workout),
            "weekIndex" to 0, "dayIndex" to 1, "type" to "active",
        ))
        return mapOf("workoutCategory" to workouts, "planCategory" to plans, "workout" to workout, "plan" to plan)
    }

    private var remoteConfigSet = false

    /**
     * Remote Config [values] as Firebase serves them after a fetch within the app's minimum fetch
     * interval (Google's servers are out of reach here): put in Firebase's own cache of the last
     * fetch, marked fetched now, so the app's fetchAndActivate activates them. Call before the
     * app's first fetch (the main screen's start); endTest clears them (Firebase's instance and its
     * caches outlive the test's Application).
     */
    fun remoteConfig(values: Map<String, String>) {
        val firebase = FirebaseRemoteConfig.getInstance()
        fun field(name: String) = FirebaseRemoteConfig::class.java.getDeclaredField(name).apply { isAccessible = true }.get(firebase)
        val fetched = (field("fetchedConfigsCache") as ConfigCacheClient)
            .put(ConfigContainer.newBuilder().replaceConfigsWith(values).withFetchTime(Date()).build())
        await("Remote Config stored") { fetched.isComplete }
        val metadata = field("frcMetadata") as ConfigMetadataClient
        ConfigMetadataClient::class.java.getDeclaredMethod("updateLastFetchAsSuccessfulAt", Date::class.java)
            .apply { isAccessible = true }.invoke(metadata, Date())
        remoteConfigSet = true
    }

    fun bindServices() {
        val intent = Intent(app, MonitorCommunicationService::class.java)
        service = Robolectric.buildService(MonitorCommunicationService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(intent.component, service.onBind(intent))
    }

    /** Hands the service the start commands the app has sent since the last call. */
    fun deliverServiceStarts() {
        var startId = 0
        var last: Intent? = null
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            // Robolectric also lists bindService intents here: a bare bind (no extras) and the
            // bind that follows a start with the same intent are no start commands.
            if (intent.component?.className == MonitorCommunicationService::class.java.name && intent.extras != null && !sameStart(intent, last)) {
                last = intent
                service.onStartCommand(intent, 0, ++startId)
            }
            idle()
        }
    }

    private fun sameStart(intent: Intent, last: Intent?): Boolean {
        val extras = intent.extras!!
        val before = last?.extras ?: return false
        return intent.filterEquals(last) && extras.keySet() == before.keySet() &&
            extras.keySet().all { extras.get(it) == before.get(it) }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (and its clock) until [condition] holds, while the app's own threads work. */
    fun await(what: String, seconds: Long = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        idle()
    }

    /** [uri] as the system hands it to the app: to the activity whose intent filter takes it. */
    fun link(uri: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return intent.setClassName(target.packageName, target.name)
    }

    private var composeReadyFor: Application? = null

    /**
     * Compose's main-thread dispatcher is made once per process. Robolectric empties the main
     * looper's queue after each test, with the dispatcher's posted run, while the dispatcher still
     * counts it as posted and so never posts again: no later test's screen would recompose. Once
     * per test, before its first screen, the dispatcher runs what it holds, as the dropped post would.
     */
    private fun resumeComposeDispatcher() {
        if (composeReadyFor === app) return
        composeReadyFor = app
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val run = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(main)
        (run as android.view.Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    /** Launches [start] (the manifest's launcher when null) and each activity it goes on to. */
    fun launch(start: Intent? = null): Activity {
        resumeComposeDispatcher()
        var intent = start ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            intent = shadowOf(activity).nextStartedActivity
        }
        return activity!!
    }
}
