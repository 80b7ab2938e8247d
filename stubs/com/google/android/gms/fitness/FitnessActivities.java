// Stand-in for Google Fit's FitnessActivities (play-services-fitness is not served).
package com.google.android.gms.fitness;

public class FitnessActivities {
    public static final String BIKING_STATIONARY = "biking.stationary";

    private FitnessActivities() {
    }
}
