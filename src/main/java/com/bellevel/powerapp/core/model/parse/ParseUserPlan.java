/*
 * Read-only view of a Parse "UserPlan" object: its start date, optional end date, linked plan,
 * progress markers and a State parsed from a stored string. Optional keys are tested with
 * containsKey, so absent values come back as null instead of defaults.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("UserPlan")
public class ParseUserPlan extends ParseObject {

    public Date getStartDate() {
        return getDate("start");
    }

    public Date getEndDate() {
        return containsKey("end") ? getDate("end") : null;
    }

    public ParsePlan getPlan() {
        return (ParsePlan) getParseObject("plan");
    }

    public String getPlanId() {
        // Requires the plan pointer to be present, because getObjectId is called on getPlan's
        // result without a null check.
        return getPlan().getObjectId();
    }

    public State getState() {
        return State.fromCode(getString("state"));
    }

    public Integer getLastPlanDayIndex() {
        return containsKey("lastPlanDayIndex") ? getInt("lastPlanDayIndex") : null;
    }

    public Date getLastPlanDayCompletionDate() {
        return containsKey("lastPlanDayCompletionDate") ? getDate("lastPlanDayCompletionDate") : null;
    }

    public enum State {
        STARTED("started"),
        CANCELED("canceled"),
        FINISHED("finished");

        private final String code;
        State(String code) {
            this.code = code;
        }

        /**
         * Linear, case-insensitive match against each code, so "Started" gives STARTED; an unknown
         * or null code returns null, because equalsIgnoreCase(null) is false.
         */
        public static State fromCode(String code) {
            State[] values = values();
            for (State v: values) {
                if (v.code.equalsIgnoreCase(code)) {
                    return v;
                }
            }
            return null;
        }

        public String getCode() {
            return code;
        }
    }
}
