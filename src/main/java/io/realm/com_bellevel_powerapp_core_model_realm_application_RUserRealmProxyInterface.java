/*
 * Accessors Realm uses for the user record. Besides its own profile and metric fields, a user
 * links to five other Realm objects: RAboutYou, RLocalSettings, ROnboardingYourTraining,
 * RUserSettings and RUserStatistics. Each link is read and replaced through its own getter and
 * setter. Several names, such as firstName, gender, height and weight, also appear on RAboutYou.
 * Here they are separate stored fields, declared independently of the linked object.
 */
package io.realm;

import com.bellevel.powerapp.core.model.realm.application.RAboutYou;
import com.bellevel.powerapp.core.model.realm.application.RLocalSettings;
import com.bellevel.powerapp.core.model.realm.application.ROnboardingYourTraining;
import com.bellevel.powerapp.core.model.realm.application.RUserSettings;
import com.bellevel.powerapp.core.model.realm.application.RUserStatistics;

import java.util.Date;

public interface com_bellevel_powerapp_core_model_realm_application_RUserRealmProxyInterface {

    /**
     * A link to another Realm object, so it can be null when no RAboutYou is attached.
     */
    public RAboutYou realmGet$aboutYou();
    /**
     * Every numeric field on the user is boxed (Integer or Double), so each can be null, and
     * callers must check before unboxing to avoid a NullPointerException.
     */
    public Integer realmGet$avgCadence30sec();
    public Integer realmGet$avgPower30sec();
    public String realmGet$country();
    public Integer realmGet$crf();
    public String realmGet$displayName();
    public String realmGet$dob();
    public Integer realmGet$fatigue30sec();
    public String realmGet$firstName();
    public Integer realmGet$ftp();
    public String realmGet$gender();
    public Double realmGet$height();
    public String realmGet$id();
    /**
     * joined is held as a String, unlike updatedAt, which is a Date.
     */
    public String realmGet$joined();
    /**
     * localSettings, onboardingYourTraining, settings and statistics are links like aboutYou and
     * can be null in the same way.
     */
    public RLocalSettings realmGet$localSettings();
    public Double realmGet$mets();
    public Integer realmGet$mhr();
    public Integer realmGet$mmp();
    public ROnboardingYourTraining realmGet$onboardingYourTraining();
    public Integer realmGet$peakCadence6sec();
    public Integer realmGet$peakPower6sec();
    public Double realmGet$powerKg();
    public String realmGet$profileImage();
    public RUserSettings realmGet$settings();
    public RUserStatistics realmGet$statistics();
    public String realmGet$surname();
    public Integer realmGet$trainingFocus();
    public Integer realmGet$trainingMaximumDuration();
    public Integer realmGet$trainingMinimumDuration();
    public Date realmGet$updatedAt();
    public String realmGet$username();
    public Integer realmGet$vo2Max();
    public Double realmGet$weight();
    /**
     * Each setter replaces the whole value or link, and passing null to a link setter clears the
     * link.
     */
    public void realmSet$aboutYou(RAboutYou value);
    public void realmSet$avgCadence30sec(Integer value);
    public void realmSet$avgPower30sec(Integer value);
    public void realmSet$country(String value);
    public void realmSet$crf(Integer value);
    public void realmSet$displayName(String value);
    public void realmSet$dob(String value);
    public void realmSet$fatigue30sec(Integer value);
    public void realmSet$firstName(String value);
    public void realmSet$ftp(Integer value);
    public void realmSet$gender(String value);
    public void realmSet$height(Double value);
    public void realmSet$id(String value);
    public void realmSet$joined(String value);
    public void realmSet$localSettings(RLocalSettings value);
    public void realmSet$mets(Double value);
    public void realmSet$mhr(Integer value);
    public void realmSet$mmp(Integer value);
    public void realmSet$onboardingYourTraining(ROnboardingYourTraining value);
    public void realmSet$peakCadence6sec(Integer value);
    public void realmSet$peakPower6sec(Integer value);
    public void realmSet$powerKg(Double value);
    public void realmSet$profileImage(String value);
    public void realmSet$settings(RUserSettings value);
    public void realmSet$statistics(RUserStatistics value);
    public void realmSet$surname(String value);
    public void realmSet$trainingFocus(Integer value);
    public void realmSet$trainingMaximumDuration(Integer value);
    public void realmSet$trainingMinimumDuration(Integer value);
    public void realmSet$updatedAt(Date value);
    public void realmSet$username(String value);
    public void realmSet$vo2Max(Integer value);
    public void realmSet$weight(Double value);
}
