/*
 * Holds a snapshot of one user's profile, ride metrics, consent dates, notification switches and
 * training preferences, built either from an RUser record or from an Android Parcel. The RUser
 * constructor turns stored codes and strings into enums, dates and a URL. It reads most switches
 * from the record's settings object and wraps nested sub-records in their own model objects.
 * Getters return the stored values, and a few derive results: threshold heart rate, age, anonymity
 * and whether the profile is complete enough to ride. Equality is split into a local-data check
 * and a server-data check, hashCode covers the same fields, and writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order.
 */
package com.bellevel.powerapp.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.model.Entity;
import com.bellevel.powerapp.core.model.LocalSettings;
import com.bellevel.powerapp.core.model.Measurement;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.realm.application.AboutYou;
import com.bellevel.powerapp.core.model.realm.application.OnboardingYourTraining;
import com.bellevel.powerapp.core.model.realm.application.RUser;
import com.bellevel.powerapp.core.model.test.PowerZoneCalculator;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Objects;

/**
 * Every field is final and is assigned once, by either the RUser constructor or the Parcel
 * constructor, so a User's field references never change after construction. A new field therefore
 * has to be added to both constructors, writeToParcel, one of the two equality helpers, hashCode
 * and, if it should be visible, toString.
 */
public class User implements RideUserMetrics, Entity, Serializable, Parcelable {

    /**
     * Android finds this public static field by its name CREATOR when it rebuilds a User from a
     * Parcel. createFromParcel hands the Parcel to the protected constructor, which reads the
     * fields back in the order writeToParcel wrote them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        // Returns an array of the requested length whose slots are all null, as the Parcelable
        // contract expects.
        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Returned by both getId and getUniqueIdentifier, and matched against the anonymous marker in
     * isAnonymousUser.
     */
    private final String id;

    private final String username;
    private final String firstName;
    private final String surname;
    private final String displayName;
    /**
     * Null when the stored code matches neither gender code, even when ignoring case.
     */
    private final Gender gender;
    private final Date dob;

    private final String country;
    /**
     * Null when the record has no image string or when the string cannot be parsed as a URL.
     */
    private final URL profileImage;
    private final Date joined;

    // ride-user-metrics
    private final Integer mmp;
    /**
     * Null means the value is not known. getThr derives threshold heart rate from this field, and
     * isRideReadyProfile requires it to be above zero.
     */
    private final Integer mhr;
    private final Integer ftp;
    /**
     * Boxed so that an unknown weight stays null rather than 0.0. A ride-ready profile needs it
     * above zero, while height is not checked there.
     */
    private final Double weight;
    private final Double height;
    private final Date updatedAt;
    private final Measurement measurement;
    private final PowerMetric powerMetric;
    private final boolean isArmyUser;
    private final FitnessLevel fitnessLevel;

    // perms
    private final Date consentPrivacyPolicy;
    /**
     * Consent timestamps are copied as Date objects from the settings sub-record. In a Parcel a
     * null consent travels as -1.
     */
    private final Date consentServiceUpdate;
    private final Date consentNewsletter;
    private final boolean isPrivateProfile;
    private final boolean audioNotifications;
    private final boolean sendSessionSummary;
    private final boolean notifyOnNewSession;
    private final boolean notifyOnNewFollower;

    /**
     * Boxed Integers, so that an unset preference stays null rather than zero, including across a
     * Parcel because writeValue records the null.
     */
    private final Integer trainingFocus;
    private final Integer trainingMinimumDuration;
    private final Integer trainingMaximumDuration;
    private final boolean ergModeStabilisationEnabled;

    /**
     * Built from the whole RUser record. The four objects below it are each wrapped from a single
     * nested sub-record of that same record.
     */
    private final UserPerformanceState userPerformanceState;
    private final LocalSettings localSettings;
    private final OnboardingYourTraining onboardingYourTraining;
    private final AboutYou aboutYou;
    private final UserStatistics userStatistics;
    private final String lastGearingPresetId;

    /**
     * Copies the flat fields from the record and reads every preference from user.getSettings(),
     * which is called again for each one. The settings object must therefore be non-null, or the
     * first dereference throws.
     */
    public User(RUser user) {
        this.id = user.getId();

        this.username = user.getUsername();
        this.firstName = user.getFirstName();
        this.surname = user.getSurname();
        this.displayName = user.getDisplayName();
        // An unknown or null gender code leaves gender null instead of throwing.
        this.gender = Gender.fromCode(user.getGender());
        this.dob = DateUtils.parseDob(user.getDob());

        this.country = user.getCountry();
        final String profileImage = user.getProfileImage();
        // A null or empty image string yields a null URL without any parse attempt.
        if (CommonUtils.isNullOrEmpty(profileImage)) {
            this.profileImage = null;
        } else {
            URL url = null;
            // A malformed value such as "not a url" throws MalformedURLException. That exception
            // is logged as a warning and leaves url null, so a bad image string never stops the
            // user from being built.
            try {
                url = new URL(profileImage);
            } catch (MalformedURLException e) {
                TLog.w(e, "Could not parse profileImage URL: {0}", profileImage);
            }
            this.profileImage = url;
        }
        this.joined = DateUtils.parseDateTime(user.getJoined());

        this.mmp = user.getMmp();
        this.mhr = user.getMhr();
        this.ftp = user.getFtp();
        this.weight = user.getWeight();
        this.height = user.getHeight();
        this.updatedAt = user.getUpdatedAt();
        // Measurement and PowerMetric each resolve their stored code through their own fromCode.
        this.measurement = Measurement.fromCode(user.getSettings().getMeasurement());
        this.powerMetric = PowerMetric.fromCode(user.getSettings().getWorkoutType());
        this.isArmyUser = user.getSettings().isArmyUser();
        // FitnessLevel.fromCode returns null for a null code or one that matches no level, for
        // example 35.
        this.fitnessLevel = FitnessLevel.fromCode(user.getSettings().getFitnessLevel());

        this.consentPrivacyPolicy = user.getSettings().getConsentPrivacyPolicy();
        this.consentServiceUpdate = user.getSettings().getConsentServiceUpdate();
        this.consentNewsletter = user.getSettings().getConsentNewsletter();
        this.isPrivateProfile = user.getSettings().isPrivateProfile();
        this.audioNotifications = user.getSettings().isAudioNotifications();
        this.sendSessionSummary = user.getSettings().isSendSessionSummary();
        this.notifyOnNewSession = user.getSettings().isNotifyOnNewSession();
        this.notifyOnNewFollower = user.getSettings().isNotifyOnNewFollower();

        this.trainingFocus = user.getTrainingFocus();
        this.trainingMinimumDuration = user.getTrainingMinimumDuration();
        this.trainingMaximumDuration = user.getTrainingMaximumDuration();
        this.ergModeStabilisationEnabled = user.getSettings().isErgModeStabilisationEnabled();

        // Unlike the nested objects after it, this one is built from the whole record rather than
        // from a sub-record.
        this.userPerformanceState = new UserPerformanceState(user);
        this.localSettings = new LocalSettings(user.getLocalSettings());
        this.aboutYou = new AboutYou(user.getAboutYou());
        this.onboardingYourTraining = new OnboardingYourTraining(user.getOnboardingYourTraining());
        this.userStatistics = new UserStatistics(user.getStatistics());
        this.lastGearingPresetId = user.getSettings().getLastGearingPresetId();
    }

    public OnboardingYourTraining getOnboardingYourTraining() {
        return onboardingYourTraining;
    }

    @Override
    public boolean isAnonymousUser() {
        // Delegates to the static check with this user's id.
        return isAnonymousUser(getId());
    }

    /**
     * Exact, case-sensitive match against the literal marker. A null id gives false because equals
     * is called on the literal, not on the argument.
     */
    public static boolean isAnonymousUser(final String userOrAthleteId) {
        return "id-anonymous".equals(userOrAthleteId);
    }

    @Override
    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSurname() {
        return surname;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Gender getGender() {
        return gender;
    }

    @Override
    public Date getDob() {
        return dob;
    }

    public String getCountry() {
        return country;
    }

    public URL getProfileImage() {
        return profileImage;
    }

    public Date getJoined() {
        return joined;
    }

    @Override
    public Integer getMmp() {
        return mmp;
    }

    @Override
    public Integer getMhr() {
        return mhr;
    }

    @Override
    public Integer getThr() {
        // Returns null when max heart rate is unknown. Otherwise a fresh PowerZoneCalculator
        // converts it on every call, and nothing is cached.
        if (mhr != null) {
            return new PowerZoneCalculator().getThrFromMhr(mhr);
        }

        return null;
    }

    @Override
    public Integer getFtp() {
        return ftp;
    }

    @Override
    public Double getWeight() {
        return weight;
    }

    public Double getHeight() {
        return height;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Measurement getMeasurement() {
        return measurement;
    }

    @Override
    public PowerMetric getPowerMetric() {
        return powerMetric;
    }

    public Date getConsentPrivacyPolicy() {
        return consentPrivacyPolicy;
    }

    public Date getConsentServiceUpdate() {
        return consentServiceUpdate;
    }

    public Date getConsentNewsletter() {
        return consentNewsletter;
    }

    public boolean isPrivateProfile() {
        return isPrivateProfile;
    }

    public boolean getAudioNotifications() {
        return audioNotifications;
    }

    public boolean getSendSessionSummary() {
        return sendSessionSummary;
    }

    public boolean getNotifyOnNewSession() {
        return notifyOnNewSession;
    }

    public boolean getNotifyOnNewFollower() {
        return notifyOnNewFollower;
    }

    @Override
    public String getUniqueIdentifier() {
        return id;
    }

    @Override
    public boolean isRideReadyProfile() {
        // True only when all four numbers are present and positive and dob, gender and powerMetric
        // are set. For example mhr 190, mmp 900, ftp 250 and weight 72.5 with the rest set give
        // true. Weight 0.0, or ftp null, gives false. Height, fitness level and measurement are
        // not checked.
        return mhr != null && mhr > 0
                && mmp != null && mmp > 0
                && ftp != null && ftp > 0
                && weight != null && weight > 0
                && dob != null
                && gender != null
                && powerMetric != null;
    }

    @Override
    public boolean isErgModeStabilisationEnabled() {
        return ergModeStabilisationEnabled;
    }

    @Override
    public Integer getAge() {
        // Returns null when dob is missing or when DateUtils.yearsSince reports -1. Otherwise the
        // long year count is narrowed to an int.
        if (dob == null) {
            return null;
        }
        final long years = DateUtils.yearsSince(dob);
        return years == -1 ? null : (int) years;
    }

    @Override
    public boolean isArmyUser() {
        return isArmyUser;
    }

    @Override
    public FitnessLevel getFitnessLevel() {
        return fitnessLevel;
    }

    public Integer getTrainingFocus() {
        return trainingFocus;
    }

    public Integer getTrainingMinimumDuration() {
        return trainingMinimumDuration;
    }

    public Integer getTrainingMaximumDuration() {
        return trainingMaximumDuration;
    }

    public UserPerformanceState getUserPerformanceState() {
        return userPerformanceState;
    }

    public LocalSettings getLocalSettings() {
        return localSettings;
    }

    public AboutYou getAboutYou() {
        return aboutYou;
    }

    public UserStatistics getUserStatistics() {
        return userStatistics;
    }

    public String getLastGearingPresetId() {
        return lastGearingPresetId;
    }

    /**
     * Compares only the three locally held objects, each through Objects.equals, so two nulls
     * count as equal. It stops at the first mismatch.
     */
    private boolean localDataEquals(final User that) {
        if (!Objects.equals(this.localSettings, that.localSettings)) {
            return false;
        }
        if (!Objects.equals(this.onboardingYourTraining, that.onboardingYourTraining)) {
            return false;
        }

        if (!Objects.equals(this.aboutYou, that.aboutYou)) {
            return false;
        }

        return true;
    }

    /**
     * Compares every field except the three that localDataEquals checks, returning false at the
     * first difference. Enums are compared by identity, Dates by their millisecond time and boxed
     * numbers by value, so two distinct Integer objects holding 200 match. The argument must not
     * be null, since its fields are read directly.
     */
    public boolean serverDataEquals(final User that) {
        if (!Objects.equals(this.id, that.id)) {
            return false;
        }
        if (!Objects.equals(this.username, that.username)) {
            return false;
        }
        if (!Objects.equals(this.firstName, that.firstName)) {
            return false;
        }
        if (!Objects.equals(this.surname, that.surname)) {
            return false;
        }
        if (!Objects.equals(this.displayName, that.displayName)) {
            return false;
        }
        if (this.gender != that.gender) {
            return false;
        }

        if (!Objects.equals(this.dob, that.dob)) {
            return false;
        }
        if (!Objects.equals(this.country, that.country)) {
            return false;
        }
        if (!Objects.equals(this.profileImage, that.profileImage)) {
            return false;
        }
        if (!Objects.equals(this.joined, that.joined)) {
            return false;
        }

        if (!Objects.equals(this.mmp, that.mmp)) {
            return false;
        }
        if (!Objects.equals(this.mhr, that.mhr)) {
            return false;
        }
        if (!Objects.equals(this.ftp, that.ftp)) {
            return false;
        }
        if (!Objects.equals(this.weight, that.weight)) {
            return false;
        }
        if (!Objects.equals(this.height, that.height)) {
            return false;
        }
        if (!Objects.equals(this.updatedAt, that.updatedAt)) {
            return false;
        }

        if (this.measurement != that.measurement) {
            return false;
        }
        if (this.isArmyUser != that.isArmyUser) {
            return false;
        }
        if (this.fitnessLevel != that.fitnessLevel) {
            return false;
        }
        if (this.powerMetric != that.powerMetric) {
            return false;
        }

        if (!Objects.equals(this.consentPrivacyPolicy, that.consentPrivacyPolicy)) {
            return false;
        }
        if (!Objects.equals(this.consentServiceUpdate, that.consentServiceUpdate)) {
            return false;
        }
        if (this.isPrivateProfile != that.isPrivateProfile) {
            return false;
        }
        if (this.audioNotifications != that.audioNotifications) {
            return false;
        }

        if (this.sendSessionSummary != that.sendSessionSummary) {
            return false;
        }
        if (this.notifyOnNewSession != that.notifyOnNewSession) {
            return false;
        }
        if (this.notifyOnNewFollower != that.notifyOnNewFollower) {
            return false;
        }

        if (!Objects.equals(this.trainingFocus, that.trainingFocus)) {
            return false;
        }
        if (!Objects.equals(this.trainingMinimumDuration, that.trainingMinimumDuration)) {
            return false;
        }
        if (!Objects.equals(this.trainingMaximumDuration, that.trainingMaximumDuration)) {
            return false;
        }

        // Both primitive booleans are boxed here, so the outcome is the same as comparing them
        // with !=.
        if (!Objects.equals(this.ergModeStabilisationEnabled, that.ergModeStabilisationEnabled)) {
            return false;
        }

        if (!Objects.equals(this.userPerformanceState, that.userPerformanceState)) {
            return false;
        }

        if (!Objects.equals(this.userStatistics, that.userStatistics)) {
            return false;
        }

        if (!Objects.equals(this.lastGearingPresetId, that.lastGearingPresetId)) {
            return false;
        }

        // The newsletter consent is the last field compared. Its result decides the outcome once
        // every earlier field has matched.
        return Objects.equals(this.consentNewsletter, that.consentNewsletter);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof User)) {
            return false;
        }
        final User that = (User)o;

        if (!this.localDataEquals(that)) {
            return false;
        }

        return serverDataEquals(that);
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, multiplying by 31 at each step, with null
        // contributing 0 and booleans 1 or 0. Users that are equal therefore hash equally. The
        // five nested objects are dereferenced without a null check, and the RUser constructor
        // always creates them with new.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (surname != null ? surname.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (dob != null ? dob.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (profileImage != null ? profileImage.hashCode() : 0);
        result = 31 * result + (joined != null ? joined.hashCode() : 0);
        result = 31 * result + (mmp != null ? mmp.hashCode() : 0);
        result = 31 * result + (mhr != null ? mhr.hashCode() : 0);
        result = 31 * result + (ftp != null ? ftp.hashCode() : 0);
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        result = 31 * result + (height != null ? height.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        result = 31 * result + (measurement != null ? measurement.hashCode() : 0);
        result = 31 * result + (powerMetric != null ? powerMetric.hashCode() : 0);
        result = 31 * result + (isArmyUser ? 1 : 0);
        result = 31 * result + (fitnessLevel != null ? fitnessLevel.hashCode() : 0);
        result = 31 * result + (consentPrivacyPolicy != null ? consentPrivacyPolicy.hashCode() : 0);
        result = 31 * result + (consentServiceUpdate != null ? consentServiceUpdate.hashCode() : 0);
        result = 31 * result + (consentNewsletter != null ? consentNewsletter.hashCode() : 0);
        result = 31 * result + (isPrivateProfile ? 1 : 0);
        result = 31 * result + (audioNotifications ? 1 : 0);
        result = 31 * result + (sendSessionSummary ? 1 : 0);
        result = 31 * result + (notifyOnNewSession ? 1 : 0);
        result = 31 * result + (notifyOnNewFollower ? 1 : 0);
        result = 31 * result + (trainingFocus != null ? trainingFocus.hashCode() : 0);
        result = 31 * result + (trainingMinimumDuration != null ? trainingMinimumDuration.hashCode() : 0);
        result = 31 * result + (trainingMaximumDuration != null ? trainingMaximumDuration.hashCode() : 0);
        result = 31 * result + (ergModeStabilisationEnabled ? 1 : 0);
        result = 31 * result + userPerformanceState.hashCode();
        result = 31 * result + localSettings.hashCode();
        result = 31 * result + onboardingYourTraining.hashCode();
        result = 31 * result + aboutYou.hashCode();
        result = 31 * result + userStatistics.hashCode();
        result = 31 * result + (lastGearingPresetId != null ? lastGearingPresetId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels the object "PAUser" and prints isArmyUser under the name isArmy. It leaves out
        // country, profileImage, joined and measurement.
        return "PAUser{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", firstName='" + firstName + '\'' +
                ", surname='" + surname + '\'' +
                ", displayName='" + displayName + '\'' +
                ", gender=" + gender +
                ", dob=" + dob +
                ", mmp=" + mmp +
                ", mhr=" + mhr +
                ", ftp=" + ftp +
                ", weight=" + weight +
                ", height=" + height +
                ", powerMetric=" + powerMetric +
                ", updatedAt=" + updatedAt +
                ", isArmy=" + isArmyUser +
                ", fitnessLevel=" + fitnessLevel +
                ", consentPrivacyPolicy=" + consentPrivacyPolicy +
                ", consentServiceUpdate=" + consentServiceUpdate +
                ", consentNewsletter=" + consentNewsletter +
                ", isPrivateProfile=" + isPrivateProfile +
                ", audioNotifications=" + audioNotifications +
                ", sendSessionSummary=" + sendSessionSummary +
                ", notifyOnNewSession=" + notifyOnNewSession +
                ", notifyOnNewFollower=" + notifyOnNewFollower +
                ", trainingFocus=" + trainingFocus +
                ", trainingMinimumDuration=" + trainingMinimumDuration +
                ", trainingMaximumDuration=" + trainingMaximumDuration +
                ", ergModeStabilizationEnabled=" + ergModeStabilisationEnabled +
                ", userPerformanceState=" + userPerformanceState +
                ", localSettings=" + localSettings +
                ", onboardingYourTraining=" + onboardingYourTraining +
                ", aboutYou=" + aboutYou +
                ", userStatistics=" + userStatistics +
                ", lastGearingPresetId=" + lastGearingPresetId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.firstName);
        dest.writeString(this.surname);
        dest.writeString(this.displayName);
        // Writes the ordinal, so FEMALE is sent as 1 and null as -1. Reordering the Gender
        // constants would change which constant a given number maps to on the reading side.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeLong(this.dob != null ? this.dob.getTime() : -1);
        dest.writeString(this.country);
        dest.writeSerializable(this.profileImage);
        dest.writeLong(this.joined != null ? this.joined.getTime() : -1);
        dest.writeValue(this.mmp);
        dest.writeValue(this.mhr);
        dest.writeValue(this.ftp);
        dest.writeValue(this.weight);
        dest.writeValue(this.height);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
        dest.writeInt(this.measurement == null ? -1 : this.measurement.ordinal());
        dest.writeInt(this.powerMetric == null ? -1 : this.powerMetric.ordinal());
        dest.writeByte(this.isArmyUser ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fitnessLevel != null ? this.fitnessLevel.ordinal() : - 1);
        dest.writeLong(this.consentPrivacyPolicy != null ? this.consentPrivacyPolicy.getTime() : -1);
        dest.writeLong(this.consentServiceUpdate != null ? this.consentServiceUpdate.getTime() : -1);
        dest.writeLong(this.consentNewsletter != null ? this.consentNewsletter.getTime() : -1);
        dest.writeByte(this.isPrivateProfile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.audioNotifications ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sendSessionSummary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notifyOnNewSession ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notifyOnNewFollower ? (byte) 1 : (byte) 0);
        dest.writeValue(this.trainingFocus);
        dest.writeValue(this.trainingMinimumDuration);
        dest.writeValue(this.trainingMaximumDuration);
        dest.writeByte(this.ergModeStabilisationEnabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.userPerformanceState, flags);
        dest.writeParcelable(this.localSettings, flags);
        dest.writeParcelable(this.onboardingYourTraining, flags);
        dest.writeParcelable(this.aboutYou, flags);
        dest.writeParcelable(this.userStatistics, flags);
        dest.writeString(this.lastGearingPresetId);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel carries no file descriptors.
        return 0;
    }

    protected User(Parcel in) {
        // Reads in exactly writeToParcel's order, and any -1 sentinel comes back as null. For
        // example, a stored gender int of 0 becomes Gender.values()[0], which is MALE.
        this.id = in.readString();
        this.username = in.readString();
        this.firstName = in.readString();
        this.surname = in.readString();
        this.displayName = in.readString();
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        long tmpDob = in.readLong();
        this.dob = tmpDob == -1 ? null : new Date(tmpDob);
        this.country = in.readString();
        this.profileImage = (URL) in.readSerializable();
        long tmpJoined = in.readLong();
        this.joined = tmpJoined == -1 ? null : new Date(tmpJoined);
        // readValue returns either null or the boxed value that writeValue stored, and the cast
        // restores its type.
        this.mmp = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mhr = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ftp = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weight = (Double) in.readValue(Double.class.getClassLoader());
        this.height = (Double) in.readValue(Double.class.getClassLoader());
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        int tmpMeasurement = in.readInt();
        this.measurement = tmpMeasurement == -1 ? null : Measurement.values()[tmpMeasurement];
        int tmpPowerMetric = in.readInt();
        this.powerMetric = tmpPowerMetric == -1 ? null : PowerMetric.values()[tmpPowerMetric];
        this.isArmyUser = in.readByte() != 0;
        int tmpFitnessLevel = in.readInt();
        this.fitnessLevel = tmpFitnessLevel == -1 ? null : FitnessLevel.values()[tmpFitnessLevel];
        long tmpConsentPrivacyPolicy = in.readLong();
        this.consentPrivacyPolicy = tmpConsentPrivacyPolicy == -1 ? null : new Date(tmpConsentPrivacyPolicy);
        long tmpConsentServiceUpdate = in.readLong();
        this.consentServiceUpdate = tmpConsentServiceUpdate == -1 ? null : new Date(tmpConsentServiceUpdate);
        long tmpConsentNewsletter = in.readLong();
        this.consentNewsletter = tmpConsentNewsletter == -1 ? null : new Date(tmpConsentNewsletter);
        this.isPrivateProfile = in.readByte() != 0;
        this.audioNotifications = in.readByte() != 0;
        this.sendSessionSummary = in.readByte() != 0;
        this.notifyOnNewSession = in.readByte() != 0;
        this.notifyOnNewFollower = in.readByte() != 0;
        this.trainingFocus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.trainingMinimumDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.trainingMaximumDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ergModeStabilisationEnabled = in.readByte() != 0;
        // Each nested model is read with its own class's loader, in the same order it was written.
        this.userPerformanceState = in.readParcelable(UserPerformanceState.class.getClassLoader());
        this.localSettings = in.readParcelable(LocalSettings.class.getClassLoader());
        this.onboardingYourTraining = in.readParcelable(OnboardingYourTraining.class.getClassLoader());
        this.aboutYou = in.readParcelable(AboutYou.class.getClassLoader());
        this.userStatistics = in.readParcelable(UserStatistics.class.getClassLoader());
        this.lastGearingPresetId = in.readString();
    }

    /**
     * Each account type carries a lowercase text code.
     */
    public enum AccountType {
        BELLEVEL("bellevel"),
        BELLEVEL_TOKEN("bellevel-token"),
        TWITTER("twitter"),
        FACEBOOK("facebook");

        private final String code;

        AccountType(final String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Matches ignoring case, so "FaceBook" gives FACEBOOK. An unmatched code gives null, and
         * so does a null code, because equalsIgnoreCase(null) is false.
         */
        public static AccountType fromCode(final String code) {
            for (final AccountType accountType : values()) {
                if (accountType.code.equalsIgnoreCase(code)) {
                    return accountType;
                }
            }

            return null;
        }
    }

    /**
     * Levels carry numeric codes spaced by 10, from 10 for BEGINNER to 60 for WORLD_CLASS.
     */
    public enum FitnessLevel {
        BEGINNER(10),
        ACTIVE(20),
        VERY_ACTIVE(30),
        CLUB(40),
        NATIONAL(50),
        WORLD_CLASS(60);

        private final int code;

        FitnessLevel(final int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static FitnessLevel fromCode(final Integer code) {
            // The early null return matters, because the comparison below unboxes code and would
            // throw on null.
            if (code == null) {
                return null;
            }

            for (final FitnessLevel fitnessLevel : values()) {
                // Unboxes the Integer and compares numerically, so 30 gives VERY_ACTIVE while 35
                // matches nothing and ends in null.
                if (code == fitnessLevel.code) {
                    return fitnessLevel;
                }
            }

            return null;
        }
    }

    public enum Gender {
        MALE("m"),
        FEMALE("f");

        private final String code;

        Gender(final String code) {
            this.code = code;
        }

        /**
         * Matches ignoring case, so "F" gives FEMALE. A null code, or an unknown one such as "x",
         * returns null.
         */
        public static Gender fromCode(final String code) {
            for (final Gender gender : values()) {
                if (gender.code.equalsIgnoreCase(code)) {
                    return gender;
                }
            }

            return null;
        }

        public String getCode() {
            return code;
        }
    }
}
