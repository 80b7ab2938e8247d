package com.bellevel.powerapp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bellevel.powerapp.engine.service.MonitorCommunicationService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The device's part that Robolectric leaves to its user: the app's service is created and bound
 * for real and gets the start commands the app sends it, and an activity is launched the way the
 * system does, following each activity that the app starts from it.
 */
object AppHost {
    lateinit var service: MonitorCommunicationService

    val app: Application get() = ApplicationProvider.getApplicationContext()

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

    /** Launches [start] (the manifest's launcher when null) and each activity it goes on to. */
    fun launch(start: Intent? = null): Activity {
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
