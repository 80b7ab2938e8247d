/*
 * Splits a session's revolutions into per-lap groups, using the lap markers as accumulated-time
 * boundaries. It can then fold each group into a RevolutionsAggregation scaled by the rider's
 * weight. getLapsAggregations builds on getLapsRevolutions, so both use the same lap split.
 */
package com.bellevel.powerapp.core.util;

import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;

import java.util.ArrayList;
import java.util.List;

public class LapUtils {

    /**
     * A lap takes the revolutions whose accumulated time lies in (previous marker, marker]. For
     * example, markers [10, 20] and times 5, 12, 20, 25 give [[5], [12, 20]], dropping 25 and any
     * time of 0.
     */
    public static List<List<RSessionLapData>> getLapsRevolutions(RSession session) {
        final int[] laps = session.retrieveLapMarkers();
        final List<RSessionLapData> revolutions = session.retrieveRevolutions();

        final List<List<RSessionLapData>> result = new ArrayList<>(laps.length);
        int previousLap = 0;
        for (int lap : laps) {
            // Add new list for single lap revolutions.
            final List<RSessionLapData> rLapRevolutions = new ArrayList<>();
            for (RSessionLapData revolution : revolutions) {
                Integer time = revolution.retrieveTimeAccumulated();
                // Each lap rescans from the first revolution and stops at the first time past its
                // marker. Revolutions must therefore be in rising time order and carry a non-null
                // accumulated time, which this comparison unboxes.
                if (time > previousLap && time <= lap) {
                    // Add revolution to revolutions list of this lap.
                    rLapRevolutions.add(revolution);
                } else if (time > lap) {
                    // No more revolutions belong to this lap.
                    break;
                }
            }
            result.add(rLapRevolutions);
            previousLap = lap;
        }
        return result;
    }

    /**
     * A missing weight yields an empty list. Otherwise there is one aggregation per lap, in marker
     * order, including empty ones for laps with no revolutions.
     */
    public static List<RevolutionsAggregation> getLapsAggregations(RSession session, RideUserData userData) {
        List<List<RSessionLapData>> lapsRevolutions = getLapsRevolutions(session);
        List<RevolutionsAggregation> result = new ArrayList<>(lapsRevolutions.size());

        Double weight = userData.getWeight();
        if (weight == null) {
            return result;
        }
        for (List<RSessionLapData> revolutions : lapsRevolutions) {
            RevolutionsAggregation aggr = new RevolutionsAggregation(weight);
            for (RSessionLapData revolution : revolutions) {
                aggr.addRevolution(revolution);
            }
            result.add(aggr);
        }
        return result;
    }
}
