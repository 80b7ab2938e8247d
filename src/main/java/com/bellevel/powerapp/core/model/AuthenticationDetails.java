/*
 * Immutable bundle of a vanity name, an email, and ids for Twitter, Facebook, Strava, Garmin
 * Connect and TrainingPeaks, each paired with a has-flag. Instances come only from the nested
 * Builder, whose build copies every builder field into the private constructor. The copying
 * Builder constructor lets a caller start from an existing instance, change a few fields and build
 * a new one. Flags and ids are set independently, and nothing links a flag to whether its id is
 * null.
 */
package com.bellevel.powerapp.core.model;

public class AuthenticationDetails {
    /**
     * Every field is final and assigned only in the constructor, so an instance never changes
     * after build.
     */
    private final String vanityName;

    /**
     * hasEmail is kept apart from email, and neither is derived from the other, so the flag may be
     * true while email is null.
     */
    private final boolean hasEmail;
    private final String email;

    /**
     * Twitter is the only provider with two values, an id and a screen name, and both fall under
     * this one flag.
     */
    private final boolean hasTwitterDetails;
    private final String twitterId;
    private final String twitterScreenName;

    private final boolean hasFacebookDetails;
    private final String facebookId;

    private final boolean hasStravaDetails;
    private final String stravaId;

    private final boolean hasGarminConnectDetails;
    private final String garminConnectId;

    private final boolean hasTrainingPeaksDetails;
    private final String trainingPeaksId;

    /**
     * Private, so Builder.build is the only way to create an instance; it may read the builder's
     * private fields because the builder is a nested class.
     */
    private AuthenticationDetails(Builder builder) {
        vanityName = builder.vanityName;
        hasEmail = builder.hasEmail;
        email = builder.email;
        hasTwitterDetails = builder.hasTwitterDetails;
        twitterId = builder.twitterId;
        twitterScreenName = builder.twitterScreenName;
        hasFacebookDetails = builder.hasFacebookDetails;
        facebookId = builder.facebookId;
        hasStravaDetails = builder.hasStravaDetails;
        stravaId = builder.stravaId;
        hasGarminConnectDetails = builder.hasGarminConnectDetails;
        garminConnectId = builder.garminConnectId;
        hasTrainingPeaksDetails = builder.hasTrainingPeaksDetails;
        trainingPeaksId = builder.trainingPeaksId;
    }

    public String getVanityName() {
        return vanityName;
    }

    public String getEmail() {
        return email;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public String getTwitterScreenName() {
        return twitterScreenName;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getStravaId() {
        return stravaId;
    }

    public String getTrainingPeaksId() {
        return trainingPeaksId;
    }

    public boolean hasTwitterDetails() {
        return hasTwitterDetails;
    }

    public boolean hasFacebookDetails() {
        return hasFacebookDetails;
    }

    public boolean hasStravaDetails() {
        return hasStravaDetails;
    }

    public boolean hasGarminConnectDetails() {
        return hasGarminConnectDetails;
    }

    public String getGarminConnectId() {
        return garminConnectId;
    }

    public boolean hasTrainingPeaksDetails() {
        return hasTrainingPeaksDetails;
    }

    public boolean hasEmail() {
        return hasEmail;
    }

    /**
     * Every field starts at its Java default, null for Strings and false for flags, so details
     * built with no setter calls report no email and no providers.
     */
    public static final class Builder {
        private String vanityName;

        private boolean hasEmail;
        private String email;

        private boolean hasTwitterDetails;
        private String twitterId;
        private String twitterScreenName;

        private boolean hasFacebookDetails;
        private String facebookId;

        private boolean hasStravaDetails;
        private String stravaId;

        private boolean hasGarminConnectDetails;
        private String garminConnectId;

        private boolean hasTrainingPeaksDetails;
        private String trainingPeaksId;

        public Builder() {
        }

        /**
         * Copies every field, flags included, so new Builder(d).email("x").build() differs from d
         * only in email, while hasEmail keeps d's value.
         */
        public Builder(AuthenticationDetails copy) {
            this.vanityName = copy.vanityName;

            this.hasEmail = copy.hasEmail;
            this.email = copy.email;

            this.hasTwitterDetails = copy.hasTwitterDetails;
            this.twitterId = copy.twitterId;
            this.twitterScreenName = copy.twitterScreenName;

            this.hasFacebookDetails = copy.hasFacebookDetails;
            this.facebookId = copy.facebookId;

            this.hasStravaDetails = copy.hasStravaDetails;
            this.stravaId = copy.stravaId;

            this.hasGarminConnectDetails = copy.hasGarminConnectDetails;
            this.garminConnectId = copy.garminConnectId;

            this.hasTrainingPeaksDetails = copy.hasTrainingPeaksDetails;
            this.trainingPeaksId = copy.trainingPeaksId;
        }

        /**
         * Each setter assigns one field and returns this for chaining; a second call overwrites
         * the first, and null is accepted.
         */
        public Builder vanityName(String vanityName) {
            this.vanityName = vanityName;
            return this;
        }

        public Builder hasEmail(boolean hasEmail) {
            this.hasEmail = hasEmail;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder hasTwitterDetails(boolean hasTwitterDetails) {
            this.hasTwitterDetails = hasTwitterDetails;
            return this;
        }

        public Builder twitterId(String twitterId) {
            this.twitterId = twitterId;
            return this;
        }

        public Builder twitterScreenName(String twitterScreenName) {
            this.twitterScreenName = twitterScreenName;
            return this;
        }

        public Builder hasFacebookDetails(boolean hasFacebookDetails) {
            this.hasFacebookDetails = hasFacebookDetails;
            return this;
        }

        public Builder facebookId(String facebookId) {
            this.facebookId = facebookId;
            return this;
        }

        public Builder hasStravaDetails(boolean hasStravaDetails) {
            this.hasStravaDetails = hasStravaDetails;
            return this;
        }

        public Builder stravaId(String stravaId) {
            this.stravaId = stravaId;
            return this;
        }

        public Builder hasGarminConnectDetails(boolean hasGarminConnectDetails) {
            this.hasGarminConnectDetails = hasGarminConnectDetails;
            return this;
        }

        public Builder garminConnectId(String garminConnectId) {
            this.garminConnectId = garminConnectId;
            return this;
        }

        public Builder hasTrainingPeaksDetails(boolean hasTrainingPeaksDetails) {
            this.hasTrainingPeaksDetails = hasTrainingPeaksDetails;
            return this;
        }

        public Builder trainingPeaksId(String trainingPeaksId) {
            this.trainingPeaksId = trainingPeaksId;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several objects, and later setter calls leave the ones already built unchanged.
         */
        public AuthenticationDetails build() {
            return new AuthenticationDetails(this);
        }
    }

}
