/*
 * Maps a locally stored ride session's training details onto a Parse "RideSessionTraining" object.
 * fromRealmSession is the entry point: a session without a training workout yields null, otherwise
 * a new object gets a workout pointer and, only when the session also has a plan, the plan
 * pointer, day index, followed flag and start date. The private id-based setters turn plain ids
 * into pointer objects that carry only an object id. Getters mostly check has() first, so absent
 * keys read back as null.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RTrainingPlan;
import com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout;

import java.util.Date;

@ParseClassName("RideSessionTraining")
public class ParseRideSessionTraining extends ParseObject {

    /**
     * A missing key yields null here without calling getDate.
     */
    public Date getPlanStartDate() {
        return has("planStartDate") ? this.getDate("planStartDate") : null;
    }

    public void setPlanStartDate(Date value) {
        this.put("planStartDate", value);
    }

    public ParsePlan getPlan() {
        if (has("plan")) {
            return (ParsePlan)this.getParseObject("plan");
        } else {
            return null;
        }
    }

    public void setPlan(ParsePlan value) {
        this.put("plan", value);
    }

    /**
     * createWithoutData builds an unfetched reference holding only the given object id, which is
     * all a pointer field needs.
     */
    private void setPlan(String planId) {
        this.setPlan(ParsePlan.createWithoutData(ParsePlan.class, planId));
    }

    /**
     * Unlike getPlan, no has() check precedes the cast.
     */
    public ParseWorkout getWorkout() {
        return (ParseWorkout)this.getParseObject("workout");
    }

    public void setWorkout(ParseWorkout value) {
        this.put("workout", value);
    }

    private void setWorkout(String workoutId) {
        this.setWorkout(ParseWorkout.createWithoutData(ParseWorkout.class, workoutId));
    }


    /**
     * The has() check keeps an absent index as null rather than a number from getInt.
     */
    public Integer getPlanDayIndex() {
        return has("planDayIndex") ? getInt("planDayIndex") : null;
    }

    public void setPlanDayIndex(Integer value) {
        put("planDayIndex", value);
    }

    public Boolean getPlanFollowed() {
        return has("planFollowed") ? getBoolean("planFollowed") : null;
    }

    /**
     * A null argument leaves any stored value unchanged instead of clearing it.
     */
    public void setPlanFollowed(Boolean value) {
        if (value != null) {
            put("planFollowed", value);
        }
    }

    /**
     * Returns null when the session has no training workout, so callers must handle a missing
     * result.
     */
    public static ParseRideSessionTraining fromRealmSession(RSession session) {
        RTrainingWorkout sessionWorkout = session.getTrainingWorkout();
        if (sessionWorkout == null) {
            return null;
        }
        // ParseObject.create returns a fresh instance of the registered subclass, with no object
        // id yet.
        ParseRideSessionTraining result = ParseObject.create(ParseRideSessionTraining.class);
        result.setWorkout(sessionWorkout.getWorkoutId());
        RTrainingPlan sessionPlan = session.getTrainingPlan();
        // A workout-only session produces an object holding just the workout pointer; the four
        // plan-related fields are set only when a plan exists.
        if (sessionPlan != null) {
            result.setPlan(sessionPlan.getPlanId());
            result.setPlanDayIndex(session.getTrainingPlanDayIndex());
            result.setPlanFollowed(session.getPlanFollowed());
            result.setPlanStartDate(sessionPlan.getStartAt());
        }
        return result;
    }
}
