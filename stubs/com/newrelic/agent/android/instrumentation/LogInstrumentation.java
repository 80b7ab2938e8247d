// Stand-in for New Relic's com.newrelic.agent.android.instrumentation.LogInstrumentation (agent 7.x,
// whose AAR is not served; the served 6.3.1 jar lacks this class). The agent's build plugin routes
// android.util.Log calls through it; here each call simply writes to android.util.Log.
package com.newrelic.agent.android.instrumentation;

import android.util.Log;

public final class LogInstrumentation {

    private LogInstrumentation() {
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
