// Stand-in for the Google Fit history of one account (the Fit service cannot be reached): the
// sessions and data sets inserted through the clients.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class FitHistory {
    final List<Session> sessions = new ArrayList<>();
    final List<DataSet> dataSets = new ArrayList<>();

    synchronized void insert(Session session, List<DataSet> sets) {
        sessions.add(session);
        dataSets.addAll(sets);
    }

    /** The points of the type that end inside the range, newest first, at most limit of them. */
    synchronized List<DataPoint> read(DataType type, long startMillis, long endMillis, int limit) {
        List<DataPoint> points = new ArrayList<>();
        for (DataSet set : dataSets) {
            if (set.getDataType().equals(type)) {
                for (DataPoint point : set.getDataPoints()) {
                    long end = point.getEndTime(TimeUnit.MILLISECONDS);
                    if (end >= startMillis && end <= endMillis) points.add(point);
                }
            }
        }
        points.sort((a, b) -> Long.compare(b.getEndTime(TimeUnit.MILLISECONDS), a.getEndTime(TimeUnit.MILLISECONDS)));
        return limit > 0 && points.size() > limit ? new ArrayList<>(points.subList(0, limit)) : points;
    }
}
