/*
 * A Realm-stored snapshot of one app user, holding profile text, nullable performance numbers and
 * links to nested settings, statistics, local-settings, about-you and onboarding objects.
 * Instances come from one of two places: the ParseCustomUser constructor, which copies server
 * data, or getInitialAnonymousUser, which builds a fixed default profile under a reserved id. The
 * constructor copies each nested Parse section only when it is present, and logs a warning and
 * leaves the matching fields null when it is not. Local settings, about-you and onboarding are not
 * read from the Parse user; the caller passes them in.
 */
package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.model.Measurement;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.parse.ParseCustomUser;
import com.bellevel.powerapp.core.model.parse.ParseUserPerformanceState;
import com.bellevel.powerapp.core.model.parse.ParseUserPreferences;
import com.bellevel.powerapp.core.model.parse.ParseUserStatistics;
import com.bellevel.powerapp.core.model.realm.RealmEntity;
import com.bellevel.powerapp.core.model.user.User;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class RUser extends RealmObject implements RealmEntity {
    /**
     * Reserved primary key for the profile built by getInitialAnonymousUser; isAnonymousUser
     * recognises that profile only by this value.
     */
    @Ignore
    public static final String ANONYMOUS_USER_ID = "id-anonymous";

    /**
     * Same text as the name of the primary-key field below, so it can be passed wherever Realm
     * wants a field name for lookups by id.
     */
    public static final String ID_FIELD = "id";

    // base user info
    @PrimaryKey
    @Required
    private String id;
    private String username;
    private String firstName;
    private String surname;
    private String displayName;
    /**
     * Holds the code string from User.Gender rather than the enum, because Realm stores it as
     * plain text.
     */
    private String gender;
    /**
     * Text made by DateUtils.formatDob, not a Date, in both construction paths.
     */
    private String dob;
    private String country;
    private String profileImage;
    /**
     * Text made by DateUtils.formatDateTime from the server creation time, or from the fixed join
     * date for the anonymous user.
     */
    private String joined;

    // user performance state
    private Integer mmp;
    /**
     * These performance values use boxed types so null can mean "unknown"; when the Parse
     * performance state is missing or unfetched, the constructor leaves every one of them null.
     */
    private Integer mhr;
    private Integer ftp;
    private Double weight;
    private Integer vo2Max;
    private Double powerKg;
    private Integer trainingFocus;
    private Integer trainingMinimumDuration;
    private Integer trainingMaximumDuration;
    private Double height;
    private Integer crf;
    private Integer avgPower30sec;
    private Integer avgCadence30sec;
    private Integer peakPower6sec;
    private Integer peakCadence6sec;
    private Integer fatigue30sec;
    private Double mets;

    /**
     * Set from the Parse user only when its data is loaded; the anonymous profile reuses its join
     * date here.
     */
    private Date updatedAt;

    /**
     * Null after construction from Parse when preferences were missing or unfetched, so readers
     * must allow for a user without settings.
     */
    private RUserSettings settings;
    private RUserStatistics statistics;
    private RLocalSettings localSettings;
    private ROnboardingYourTraining onboardingYourTraining;
    private RAboutYou aboutYou;

    public RUser() {
    }

    /**
     * Copies a server user into a new unmanaged record; setId runs first because the RUserSettings
     * built further down reads getId() to link itself to this user.
     */
    public RUser(ParseCustomUser user, RLocalSettings localSettings, RAboutYou aboutYou, ROnboardingYourTraining onboardingYourTraining) {
        setId(user.getObjectId());
        setUsername(user.getUsername());
        setFirstName(user.getFirstName());
        setSurname(user.getLastName());
        setDisplayName(user.getDisplayName());
        User.Gender gender = user.getGender();
        // A missing gender leaves the field null rather than storing an empty code.
        if (gender != null) {
            setGender(gender.getCode());
        }

        Date dob = user.getBirthDate();
        // Same rule as gender: a null birth date leaves dob null instead of passing null to the
        // formatter.
        if (dob != null) {
            setDob(DateUtils.formatDob(dob));
        }
        setCountry(user.getCountry());
        setProfileImage(user.getProfileImage());
        setJoined(DateUtils.formatDateTime(user.getCreatedAt()));

        ParseUserPerformanceState performanceState = user.getPerformanceState();
        // A nested Parse object that is only an unfetched pointer reports no available data, so
        // its fields are not read and the whole block of performance values stays null.
        if (performanceState != null && performanceState.isDataAvailable()) {
            setMmp(performanceState.getMmp());
            setMhr(performanceState.getMhr());
            setFtp(performanceState.getFtp());
            setCrf(performanceState.getCrf());
            setWeight(performanceState.getWeight());
            setVo2Max(performanceState.getVo2Max());
            setPowerKg(performanceState.getPowerKg());
            setAvgPower30sec(performanceState.getAveragePower30Sec());
            setAvgCadence30sec(performanceState.getAverageCadence30Sec());
            setPeakPower6sec(performanceState.getPeakPower6Sec());
            setPeakCadence6sec(performanceState.getPeakCadence6Sec());
            setFatigue30sec(performanceState.getFatigue30Sec());
            setMets(performanceState.getMets());
            setTrainingFocus(performanceState.getTrainingFocus());
            setTrainingMinimumDuration(performanceState.getTrainingMinimumDuration());
            setTrainingMaximumDuration(performanceState.getTrainingMaximumDuration());
            setHeight(performanceState.getHeight());
        } else {
            TLog.w("User performance state not fetched from user: {0}", user.getObjectId());
        }

        ParseUserPreferences preferences = user.getPreferences();
        if (preferences != null && preferences.isDataAvailable()) {
            // getId() already holds the Parse object id from the first line of this constructor,
            // so the settings carry the same user id as this record.
            setSettings(new RUserSettings(getId(), preferences));
        } else {
            TLog.w("User preferences not fetched from user: {0}", user.getObjectId());
        }

        ParseUserStatistics statistics = user.getStatistics();
        // Only null is checked here, not isDataAvailable, so a present statistics object is always
        // converted.
        if (statistics != null) {
            setStatistics(new RUserStatistics(statistics));
        } else {
            TLog.w("User statistics not fetched from user: {0}", user.getObjectId());
        }

        // The update time is copied only when the top-level user is loaded; otherwise updatedAt
        // stays null.
        if (user.isDataAvailable()) {
            setUpdatedAt(user.getUpdatedAt());
        }

        // Passed straight through from the caller and may be null; nothing here builds defaults
        // for them.
        setLocalSettings(localSettings);
        setAboutYou(aboutYou);
        setOnboardingYourTraining(onboardingYourTraining);
    }

    /**
     * Builds a new unmanaged default profile each call, used when no server user exists; its id
     * makes isAnonymousUser return true.
     */
    public static RUser getInitialAnonymousUser() {
        RUser user = new RUser();

        // Date of birth and join date fall on the same day. The join date is reused below
        // as the privacy-policy consent date and as updatedAt.
        Date dob = DateUtils.parseDob("1989-02-14");
        Date joinedDate = DateUtils.parseRfc3339("1989-02-14T00:00:00Z");

        user.setId(ANONYMOUS_USER_ID);
        user.setUsername("anonymous");
        user.setFirstName("Bellevel");
        user.setSurname("Monitor");
        user.setDisplayName("Bellevel");
        user.setGender(User.Gender.MALE.getCode());
        user.setDob(DateUtils.formatDob(dob));
        user.setCountry("GB");
        user.setProfileImage(null);
        user.setJoined(DateUtils.formatDateTime(joinedDate));

        // Fixed starting numbers; the optional metrics are set null explicitly, while powerKg and
        // vo2Max start at zero rather than null, so code that reads them gets a number instead of
        // null.
        user.setMmp(253);
        user.setMhr(185);
        user.setFtp(180);
        user.setWeight(70.0);
        user.setTrainingFocus(null);
        user.setTrainingMinimumDuration(null);
        user.setTrainingMaximumDuration(null);
        user.setPowerKg(0.0);
        user.setVo2Max(0);
        user.setCrf(null);
        user.setAvgPower30sec(null);
        user.setAvgCadence30sec(null);
        user.setPeakPower6sec(null);
        user.setPeakCadence6sec(null);
        user.setFatigue30sec(null);
        user.setMets(null);

        // The settings take the anonymous id as their user id, matching what the constructor does
        // for server users through getId().
        RUserSettings settings = new RUserSettings();
        settings.setUserId(user.getId());
        settings.setWorkoutType(PowerMetric.FTP.getCode());
        settings.setMeasurement(Measurement.METRIC.getCode());
        settings.setArmyUser(false);
        settings.setFitnessLevel(User.FitnessLevel.BEGINNER.getCode());
        // Of the three consent dates only the privacy-policy one is filled, with the join date;
        // the service-update and newsletter consents stay null.
        settings.setConsentPrivacyPolicy(joinedDate);
        settings.setConsentServiceUpdate(null);
        settings.setConsentNewsletter(null);
        settings.setPrivateProfile(true);
        settings.setAudioNotifications(true);
        settings.setSendSessionSummary(false);
        settings.setNotifyOnNewSession(false);
        settings.setNotifyOnNewFollower(false);
        user.setSettings(settings);

        // Empty nested objects keep these getters non-null for the anonymous user;
        // onboardingYourTraining is never set here and stays null.
        user.setStatistics(new RUserStatistics());
        user.setLocalSettings(new RLocalSettings());
        user.setAboutYou(new RAboutYou());

        user.setUpdatedAt(joinedDate);

        return user;
    }

    /**
     * Calling equals on the constant gives false, not an exception, when the id is still null.
     */
    public boolean isAnonymousUser() {
        return ANONYMOUS_USER_ID.equals(getId());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getJoined() {
        return joined;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public Integer getMmp() {
        return mmp;
    }

    public void setMmp(Integer mmp) {
        this.mmp = mmp;
    }

    public Integer getMhr() {
        return mhr;
    }

    public void setMhr(Integer mhr) {
        this.mhr = mhr;
    }

    public Integer getFtp() {
        return ftp;
    }

    public void setFtp(Integer ftp) {
        this.ftp = ftp;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    /**
     * May return null for a server user whose preferences were not fetched; the anonymous profile
     * always has settings.
     */
    public RUserSettings getSettings() {
        return settings;
    }

    public void setSettings(RUserSettings settings) {
        this.settings = settings;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The getter is spelled getVo2max while the setter and field use Vo2Max, so a search for one
     * spelling misses the other.
     */
    public Integer getVo2max() {
        return vo2Max;
    }

    public void setVo2Max(Integer vo2max) {
        this.vo2Max = vo2max;
    }

    public Double getPowerKg() {
        return powerKg;
    }

    public void setPowerKg(Double powerKg) {
        this.powerKg = powerKg;
    }

    public Integer getTrainingFocus() {
        return trainingFocus;
    }

    public void setTrainingFocus(Integer trainingFocus) {
        this.trainingFocus = trainingFocus;
    }

    public Integer getTrainingMinimumDuration() {
        return trainingMinimumDuration;
    }

    public void setTrainingMinimumDuration(Integer trainingMinimumDuration) {
        this.trainingMinimumDuration = trainingMinimumDuration;
    }

    public Integer getTrainingMaximumDuration() {
        return trainingMaximumDuration;
    }

    public void setTrainingMaximumDuration(Integer trainingMaximumDuration) {
        this.trainingMaximumDuration = trainingMaximumDuration;
    }

    /**
     * Null when the Parse user carried no statistics object; the anonymous profile holds an empty
     * one.
     */
    public RUserStatistics getStatistics() {
        return statistics;
    }

    public void setStatistics(RUserStatistics statistics) {
        this.statistics = statistics;
    }

    /**
     * Whatever object the caller passed to the constructor, possibly null; the anonymous profile
     * gets a fresh empty one.
     */
    public RLocalSettings getLocalSettings() {
        return localSettings;
    }

    /**
     * Always null for the anonymous profile, because getInitialAnonymousUser never sets it.
     */
    public ROnboardingYourTraining getOnboardingYourTraining() {
        return onboardingYourTraining;
    }

    public void setLocalSettings(RLocalSettings localSettings) {
        this.localSettings = localSettings;
    }

    public void setOnboardingYourTraining(ROnboardingYourTraining onboardingYourTraining) {
        this.onboardingYourTraining = onboardingYourTraining;
    }

    /**
     * Caller-supplied for server users; an empty new object for the anonymous profile.
     */
    public RAboutYou getAboutYou() {
        return aboutYou;
    }

    public void setAboutYou(RAboutYou aboutYou) {
        this.aboutYou = aboutYou;
    }

    /**
     * This value and the 30-second and 6-second metrics below start null for the anonymous profile
     * and are filled only from a fetched Parse performance state.
     */
    public Integer getCrf() {
        return crf;
    }

    public void setCrf(Integer crf) {
        this.crf = crf;
    }

    public Integer getAvgPower30sec() {
        return avgPower30sec;
    }

    public void setAvgPower30sec(Integer avgPower30sec) {
        this.avgPower30sec = avgPower30sec;
    }

    public Integer getAvgCadence30sec() {
        return avgCadence30sec;
    }

    public void setAvgCadence30sec(Integer avgCadence30sec) {
        this.avgCadence30sec = avgCadence30sec;
    }

    public Integer getPeakPower6sec() {
        return peakPower6sec;
    }

    public void setPeakPower6sec(Integer peakPower6sec) {
        this.peakPower6sec = peakPower6sec;
    }

    public Integer getPeakCadence6sec() {
        return peakCadence6sec;
    }

    public void setPeakCadence6sec(Integer peakCadence6sec) {
        this.peakCadence6sec = peakCadence6sec;
    }

    /**
     * A Double, unlike most performance values here, which are Integers; null unless copied from a
     * fetched performance state.
     */
    public Double getMets() {
        return mets;
    }

    public void setMets(Double mets) {
        this.mets = mets;
    }

    public Integer getFatigue30sec() {
        return fatigue30sec;
    }

    public void setFatigue30sec(Integer fatigue30sec) {
        this.fatigue30sec = fatigue30sec;
    }
}
