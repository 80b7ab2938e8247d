/*
 * Defines Realm getter and setter pairs for a training plan's planId, start and end dates, done
 * flag, and the date and index of the last completed plan day.
 */
package io.realm;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_user_RTrainingPlanRealmProxyInterface {
    public String realmGet$planId();
    public void realmSet$planId(String value);
    public Date realmGet$startAt();
    public void realmSet$startAt(Date value);
    public Date realmGet$endAt();
    public void realmSet$endAt(Date value);
    public boolean realmGet$done();
    public void realmSet$done(boolean value);
    public Date realmGet$lastPlanDayCompletionDate();
    public void realmSet$lastPlanDayCompletionDate(Date value);
    /**
     * lastPlanDayIndex is boxed, so null stays distinct from index zero.
     */
    public Integer realmGet$lastPlanDayIndex();
    public void realmSet$lastPlanDayIndex(Integer value);
}
