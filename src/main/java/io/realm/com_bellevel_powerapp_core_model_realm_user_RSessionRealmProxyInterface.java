/*
 * Declares the Realm getter and setter pairs for a recorded session: identity and user strings,
 * device, app and firmware versions, location strings, training-plan progress, hub fields and
 * timing. It also links to one RSessionSummary, RTrainingPlan and RTrainingWorkout, and holds
 * ordered RealmLists of RSessionLap, RSessionRevolutions, RDropout and RCoachMessage entries, so a
 * session reaches its detail records through these links. Each getter has a setter of the same
 * type.
 */
package io.realm;

import com.bellevel.powerapp.core.model.realm.user.RCoachMessage;
import com.bellevel.powerapp.core.model.realm.user.RDropout;
import com.bellevel.powerapp.core.model.realm.user.RSessionLap;
import com.bellevel.powerapp.core.model.realm.user.RSessionRevolutions;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;
import com.bellevel.powerapp.core.model.realm.user.RTrainingPlan;
import com.bellevel.powerapp.core.model.realm.user.RTrainingWorkout;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_user_RSessionRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$userPerformanceStateId();
    public void realmSet$userPerformanceStateId(String value);
    /**
     * commId is a primitive int, so unlike the String identifiers around it, it can never be null.
     */
    public int realmGet$commId();
    public void realmSet$commId(int value);
    public String realmGet$serialNumber();
    public void realmSet$serialNumber(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$bellevelModel();
    public void realmSet$bellevelModel(String value);
    public String realmGet$appVersion();
    public void realmSet$appVersion(String value);
    public String realmGet$firmwareVersion();
    public void realmSet$firmwareVersion(String value);
    public double realmGet$crankLength();
    public void realmSet$crankLength(double value);
    /**
     * lapMarkers is stored as one String; the laps list further down holds the lap records as
     * objects.
     */
    public String realmGet$lapMarkers();
    public void realmSet$lapMarkers(String value);
    /**
     * planFollowed and trainingPlanDayIndex are boxed, so null is a third state, distinct from
     * false or zero.
     */
    public Boolean realmGet$planFollowed();
    public void realmSet$planFollowed(Boolean value);
    public Integer realmGet$trainingPlanDayIndex();
    public void realmSet$trainingPlanDayIndex(Integer value);
    /**
     * altitude, longitude and latitude are held as Strings, so any numeric use needs the caller to
     * parse them.
     */
    public String realmGet$altitude();
    public void realmSet$altitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public String realmGet$hrBeltIdentifier();
    public void realmSet$hrBeltIdentifier(String value);
    public String realmGet$sensorSerialNumber();
    public void realmSet$sensorSerialNumber(String value);
    public String realmGet$sensorFirmwareVersion();
    public void realmSet$sensorFirmwareVersion(String value);
    public String realmGet$dataVersion();
    public void realmSet$dataVersion(String value);
    /**
     * associated is a nullable Boolean, while isErgModeStabilisationEnabled further down is a
     * primitive boolean that is always true or false.
     */
    public Boolean realmGet$associated();
    public void realmSet$associated(Boolean value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    public String realmGet$hubSessionId();
    public void realmSet$hubSessionId(String value);
    public String realmGet$hubSessionLink();
    public void realmSet$hubSessionLink(String value);
    /**
     * summary, trainingPlan and trainingWorkout each link to a single Realm object and may be
     * null; the RealmList properties below hold many.
     */
    public RSessionSummary realmGet$summary();
    public void realmSet$summary(RSessionSummary value);
    public String realmGet$deviceUserAgent();
    public void realmSet$deviceUserAgent(String value);
    public boolean realmGet$isErgModeStabilisationEnabled();
    public void realmSet$isErgModeStabilisationEnabled(boolean value);
    public RTrainingPlan realmGet$trainingPlan();
    public void realmSet$trainingPlan(RTrainingPlan value);
    public RTrainingWorkout realmGet$trainingWorkout();
    public void realmSet$trainingWorkout(RTrainingWorkout value);
    /**
     * Each RealmList keeps its entries in order; RSessionRevolutions entries also point back to an
     * RSession through their own session property.
     */
    public RealmList<RSessionLap> realmGet$laps();
    public void realmSet$laps(RealmList<RSessionLap> value);
    public RealmList<RSessionRevolutions> realmGet$revolutions();
    public void realmSet$revolutions(RealmList<RSessionRevolutions> value);
    public RealmList<RDropout> realmGet$dropouts();
    public void realmSet$dropouts(RealmList<RDropout> value);
    public RealmList<RCoachMessage> realmGet$coachMessages();
    public void realmSet$coachMessages(RealmList<RCoachMessage> value);
}
