// Stand-in for New Relic's androidx navigation instrumentation (android-agent 7.x, not served; the
// served 6.3.1 has no such class): records nothing and navigates up as the NavController does.
package com.newrelic.agent.android.instrumentation.androidx.navigation;

import androidx.navigation.NavController;

public class NavigationController {
    private NavigationController() {
    }

    public static boolean navigateUp(NavController navController) {
        return navController.navigateUp();
    }
}
