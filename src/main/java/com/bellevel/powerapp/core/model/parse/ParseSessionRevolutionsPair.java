/*
 * Immutable holder that pairs a ride session with its revolutions data, so both can be passed or
 * returned as one value.
 */
package com.bellevel.powerapp.core.model.parse;

public class ParseSessionRevolutionsPair {
    private final ParseRideSession session;
    private final RideSessionRevolutions revolutions;

    public ParseSessionRevolutionsPair(ParseRideSession session, RideSessionRevolutions revolutions) {
        this.session = session;
        this.revolutions = revolutions;
    }

    public ParseRideSession getSession() {
        return session;
    }

    public RideSessionRevolutions getRevolutions() {
        return revolutions;
    }
}
