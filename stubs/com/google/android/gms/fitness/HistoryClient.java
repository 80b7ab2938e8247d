// Stand-in for Google Fit's HistoryClient (play-services-fitness is not served): reads from the
// account's in-process history.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class HistoryClient {
    private final FitHistory history;

    HistoryClient(FitHistory history) {
        this.history = history;
    }

    /**
     * Answers at once from the account's in-process history, while Google's HistoryClient reads
     * from the Fit service and its task completes later.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        Map<com.google.android.gms.fitness.data.DataType, DataSet> sets = new HashMap<>();
        for (com.google.android.gms.fitness.data.DataType type : request.getDataTypes()) {
            DataSet.Builder builder = DataSet.builder(new DataSource.Builder()
                    .setDataType(type).setType(DataSource.TYPE_DERIVED).build());
            builder.addAllFromHistory(history.read(type, request.getStartMillis(), request.getEndMillis(), request.getLimit()));
            sets.put(type, builder.build());
        }
        return Tasks.forResult(new DataReadResponse(sets));
    }
}
