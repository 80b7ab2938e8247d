// Stand-in for New Relic's LogInstrumentation (android-agent 7.x, not served; the served 6.3.1 has
// no such class): the agent's wrapper of android.util.Log, which logs as Log does.
package com.newrelic.agent.android.instrumentation;

import android.util.Log;

public class LogInstrumentation {
    private LogInstrumentation() {
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }
}
