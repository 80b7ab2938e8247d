package com.bellevel.powerapp.core.util;

import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Simple mechanism sampling revolutions stored in {@link RSession}, by default to at most two hundred elements.
 * Only straightforward static helper methods are exposed for revolutions sampling.
 */
public class RevolutionSampler {

    private static final int MAX_DEFAULT_CHART_SAMPLING_POINTS = 200;

    public static List<RSessionLapData> getSampledRevolutions(RSession session) {
        return getSampledRevolutions(session, MAX_DEFAULT_CHART_SAMPLING_POINTS);
    }

    public static List<RSessionLapData> getSampledRevolutions(RSession session, int maxPoints) {
        // Initial amount of revolutions persisted into realm.
        final int amount = session.retrieveStoredRevolutionsCount();
        // Ensure result list is never over provided limit.
        final List<RSessionLapData> result = new ArrayList<>(Math.min(maxPoints, amount));
        // Revolutions amount ratio used to sample graph data points.
        final double ratio = amount > maxPoints ? amount / (double) maxPoints : 1;

        int timeSum = 0;
        double samplingIndex = 0;
        int revolutionIndex = 0;
        double distanceSum = 0;
        for (final RSessionLapData revolution : session.retrieveRevolutions()) {
            Integer time = revolution.retrieveTimeAccumulated();
            Double distance = revolution.retrieveDistanceAccumulated();

            // A stored accumulated value replaces the running sum. A missing one is rebuilt by
            // adding this revolution's own time or distance.
            timeSum = time != null ? time : timeSum + revolution.getTime();
            distanceSum = distance != null ? distance : distanceSum + revolution.getDistance();

            if (revolutionIndex >= Math.round(samplingIndex) || revolutionIndex == amount - 1) {
                // Update accumulated time / distance for the sampled revolution.
                if (time == null) {
                    // This writes into the revolution object taken from the session, not into a
                    // copy made here.
                    revolution.setTimeAccumulated(timeSum);
                }
                if (distance == null) {
                    revolution.setDistanceAccumulated(distanceSum);
                }

                result.add(revolution);
                samplingIndex += ratio;
            }

            revolutionIndex++;
        }
        return Collections.unmodifiableList(result);
    }
}
