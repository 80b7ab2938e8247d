// Stand-in for Google Fit (play-services-fitness is not served, and Google's Fit service cannot be
// reached): the clients of the signed-in account, over an in-process history per account that
// keeps the inserted sessions and data sets.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

public class Fitness {
    private static final Map<String, FitHistory> histories = new HashMap<>();

    private Fitness() {
    }

    static synchronized FitHistory history(GoogleSignInAccount account) {
        String key = account != null && account.getId() != null ? account.getId() : "";
        FitHistory history = histories.get(key);
        if (history == null) {
            history = new FitHistory();
            histories.put(key, history);
        }
        return history;
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(history(account));
    }

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        return new SessionsClient(history(account));
    }
}
