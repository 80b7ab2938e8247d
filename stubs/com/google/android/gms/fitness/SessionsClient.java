// Stand-in for Google Fit's SessionsClient (play-services-fitness is not served): inserts the
// session and its data sets into the account's in-process history.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SessionsClient {
    private final FitHistory history;

    SessionsClient(FitHistory history) {
        this.history = history;
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        history.insert(request.getSession(), request.getDataSets());
        return Tasks.forResult(null);
    }
}
