/*
 * Checks that the settings screen's about, terms and privacy rows open a web activity on the URLs
 * given in Remote Config's web_content JSON. The test waits for the fetched config, opens settings
 * from the main screen, then reuses that one settings activity for all three rows.
 */
package com.bellevel.powerapp.ui.web

import android.view.View
import android.webkit.WebView
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import com.bellevel.powerapp.ui.main.MainScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebViewActivityTest : AppTest() {

    /** The settings' about, terms and privacy rows load the pages Remote Config names. */
    @Test
    fun settingsOpenTheAboutTermsAndPrivacyPagesFromRemoteConfig() {
        AppHost.rideReadyRider()
        AppHost.remoteConfig(mapOf("web_content" to
            """{"about":"https://hub.example.org/about","termsAndConditions":"https://hub.example.org/terms","privacyPolicy":"https://hub.example.org/privacy"}"""))
        val main = MainScreens.launch()
        // The rows read remoteWebContent, so settings is opened only after the fetched config has
        // been parsed.
        AppHost.await("the fetched config") { AppHost.get<RemoteConfigRepository>().remoteWebContent != null }
        main.findViewById<View>(R.id.end_button_image).performClick()
        // The click only records the settings intent under Robolectric, so the intent is launched
        // by hand.
        val settings = AppHost.launch(shadowOf(main).nextStartedActivity)
        mapOf(R.string.settings_about to "about", R.string.settings_terms_and_conditions to "terms", R.string.settings_privacy_policy to "privacy")
            .forEach { (row, page) ->
                Screen.activity = settings
                Screen.tapView(settings.getString(row))
                val web = AppHost.launch(shadowOf(settings).nextStartedActivity)
                // lastLoadedUrl holds the URL the WebView was last asked to load, which here must
                // end in the row's page name.
                assertEquals("https://hub.example.org/$page", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
            }
    }
}
