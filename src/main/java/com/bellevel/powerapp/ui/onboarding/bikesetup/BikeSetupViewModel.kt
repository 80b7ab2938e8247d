/*
 * Forwards each analytics event type it is given to the injected AnalyticDelegate and keeps no
 * state of its own.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup

import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import javax.inject.Inject

class BikeSetupViewModel @Inject constructor(
    private val analyticsDelegate: AnalyticDelegate
) : ViewModel() {

    fun logEvent(eventType: AnalyticsEventType) {
        analyticsDelegate.logEvent(eventType)
    }
}
