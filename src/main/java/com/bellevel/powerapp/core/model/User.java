/*
 * Holds one user's profile as an immutable value built either from a stored RUser record or
 * rebuilt from an Android Parcel. The RUser constructor turns raw strings and codes into enums,
 * Dates and a URL, and copies the settings flags from the record's settings object. Threshold
 * heart rate, age and ride-readiness are not stored; they are worked out from the stored fields on
 * each call. writeToParcel and the Parcel constructor must write and read the fields in exactly
 * the same order and encoding. equals and hashCode both cover every one of the 27 fields.
 */
package com.bellevel.powerapp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.model.realm.application.RUser;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

/**
 * User entity.
 */
public class User implements RideUserMetrics, Entity, Serializable, Parcelable {

    /**
     * Returns true if the given user id is the anonymous user's id.
     */
    public static boolean isAnonymousUser(String userId) {
        // The literal is the receiver of equals, so a null id gives false instead of throwing.
        return "id-anonymous".equals(userId);
    }

    /**
     * Supported authorization account types
     */
    public enum AccountType {
        /**
         * Each constant carries the string code that fromCode matches against.
         */
        BELLEVEL("bellevel"),
        BELLEVEL_TOKEN("bellevel-token"),
        TWITTER("twitter"),
        FACEBOOK("facebook");

        private final String code;

        AccountType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Linear scan with a case-insensitive match, so "Twitter" or "TWITTER" both give TWITTER;
         * a null or unknown code matches nothing and gives null instead of throwing.
         */
        public static AccountType fromCode(String code) {
            for (AccountType at : values()) {
                if (at.code.equalsIgnoreCase(code)) {
                    return at;
                }
            }
            return null;
        }
    }

    /**
     * Parcels store a Gender by its ordinal, so reordering or inserting constants changes how
     * already-written parcels read back.
     */
    public enum Gender {
        MALE("m"),
        FEMALE("f");

        private final String code;

        Gender(String code) {
            this.code = code;
        }

        /**
         * Case-insensitive lookup: "M" gives MALE, "f" gives FEMALE, and null or any other string
         * gives null.
         */
        public static Gender fromCode(String code) {
            for (Gender g : values()) {
                if (g.code.equalsIgnoreCase(code)) {
                    return g;
                }
            }
            return null;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * How active each user is on the bike
     */
    public enum FitnessLevel {
        /**
         * Codes rise in steps of ten from 10 to 60 and are what fromCode matches; parcels store
         * the ordinal instead, so the declaration order must stay fixed as well.
         */
        BEGINNER(10), ACTIVE(20), VERY_ACTIVE(30), CLUB(40), NATIONAL(50), WORLD_CLASS(60);

        private final int code;

        FitnessLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * The null check must come first because the comparison below unboxes code and would throw
         * on null; fromCode(30) gives VERY_ACTIVE, while fromCode(25) matches nothing and gives
         * null.
         */
        public static FitnessLevel fromCode(Integer code) {
            if (code == null) {
                return null;
            }
            for (FitnessLevel l : values()) {
                if (code == l.code) {
                    return l;
                }
            }
            return null;
        }
    }

    /**
     * All fields are final and set once by one of the two constructors, so a User never changes
     * after it is built.
     */
    private final String id;
    private final String username;
    private final String firstName;
    private final String surname;
    private final String displayName;
    private final Gender gender;
    private final Date dob;
    private final String country;
    /**
     * Null when the record had no image string or the string was not a valid URL.
     */
    private final URL profileImage;
    private final Date joined;
    /**
     * These four metrics may be null; isRideReadyProfile counts null or a value of zero or less as
     * missing.
     */
    private final Integer mmp;
    private final Integer mhr;
    private final Integer ftp;
    private final Integer weight;
    private final Date updatedAt;
    private final Measurement measurement;
    private final Workout.PowerMetric powerMetric;
    private final boolean isArmyUser;
    private final FitnessLevel fitnessLevel;

    /**
     * Copied from the record's settings as is; a null survives a parcel round trip because it is
     * written as -1.
     */
    private final Date consentPrivacyPolicy;
    private final Date consentServiceUpdate;
    private final Date consentNewsletter;

    private final boolean isPrivateProfile;
    private final boolean audioNotifications;
    private final boolean sendSessionSummary;
    private final boolean notifyOnNewSession;
    private final boolean notifyOnNewFollower;

    /**
     * Requires the record's settings object to be non-null, since it is dereferenced for every
     * setting below; any gender, measurement, power metric or fitness code that fromCode does not
     * recognise becomes null.
     */
    public User(RUser user) {
        id = user.getId();
        username = user.getUsername();
        firstName = user.getFirstName();
        surname = user.getSurname();
        displayName = user.getDisplayName();
        gender = Gender.fromCode(user.getGender());
        dob = DateUtils.parseDob(user.getDob());
        country = user.getCountry();
        // A local is used so the final field is assigned exactly once, whichever way the parsing
        // below ends.
        URL pi = null;
        String piStr = user.getProfileImage();
        if (!CommonUtils.isNullOrEmpty(piStr)) {
            try {
                pi = new URL(piStr);
            } catch (MalformedURLException e) {
                // A bad URL is logged as a warning and left null, so one malformed image string
                // does not stop the user from being built.
                TLog.w(e, "Could not parse profileImage URL: {0}", piStr);
            }
        }
        profileImage = pi;
        joined = DateUtils.parseDateTime(user.getJoined());
        mmp = user.getMmp();
        mhr = user.getMhr();
        ftp = user.getFtp();
        weight = user.getWeight();
        updatedAt = user.getUpdatedAt();

        // Every setting comes from the same settings object, so these values reflect one stored
        // state of the record.
        measurement = Measurement.fromCode(user.getSettings().getMeasurement());
        powerMetric = Workout.PowerMetric.fromCode(user.getSettings().getWorkoutType());
        isArmyUser = user.getSettings().isArmyUser();
        fitnessLevel = FitnessLevel.fromCode(user.getSettings().getFitnessLevel());
        consentPrivacyPolicy = user.getSettings().getConsentPrivacyPolicy();
        consentServiceUpdate = user.getSettings().getConsentServiceUpdate();
        consentNewsletter = user.getSettings().getConsentNewsletter();
        isPrivateProfile = user.getSettings().isPrivateProfile();
        audioNotifications = user.getSettings().isAudioNotifications();
        sendSessionSummary = user.getSettings().isSendSessionSummary();
        notifyOnNewSession = user.getSettings().isNotifyOnNewSession();
        notifyOnNewFollower = user.getSettings().isNotifyOnNewFollower();
    }

    /**
     * Checks this user's own id against the fixed anonymous id through the static helper.
     */
    public boolean isAnonymousUser() {
        return isAnonymousUser(getId());
    }

    /**
     * Returns THR calculated from MHR
     */
    static Integer getThrFromMhr(Integer mhr) {
        // Rounds 83 percent of the value to the nearest whole number: 190 gives 157.7, stored as
        // 158; null gives null.
        return mhr != null ? Math.round(mhr * 0.83f) : null;
    }

    /**
     * Returns MHR calculated from THR
     */
    static Integer getMhrFromThr(Integer thr) {
        // Inverse of getThrFromMhr with the same factor: 158 gives 190.36, rounded to 190, so 190
        // survives the round trip to 158 and back.
        return thr != null ? Math.round(thr / 0.83f) : null;
    }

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
        // Not stored, so it always follows the current mhr and is null whenever mhr is null.
        return getThrFromMhr(mhr);
    }

    @Override
    public Integer getFtp() {
        return ftp;
    }

    @Override
    public Integer getWeight() {
        return weight;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Measurement getMeasurement() {
        return measurement;
    }

    @Override
    public Workout.PowerMetric getPowerMetric() {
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
        // The same id doubles as the Entity identifier, so two users with equal ids are the same
        // entity even if other fields differ.
        return id;
    }

    @Override
    public boolean isRideReadyProfile() {
        // Ready only if the four numeric metrics are present and above zero and dob, gender and
        // power metric are set; a weight of 0 or a null gender gives false, while fitness level
        // and measurement are not checked.
        return mhr != null && mhr > 0
                && mmp != null && mmp > 0
                && ftp != null && ftp > 0
                && weight != null && weight > 0
                && dob != null
                && gender != null
                && powerMetric != null;
    }

    @Override
    public Integer getAge() {
        // A missing birth date means no age can be given.
        if (dob == null) {
            return null;
        }
        long age = DateUtils.yearsSince(dob);
        // yearsSince returning -1 is treated as no age, so callers get null rather than -1.
        return age != -1 ? (int) age : null;
    }

    @Override
    public boolean isArmyUser() {
        return isArmyUser;
    }

    @Override
    public FitnessLevel getFitnessLevel() {
        return fitnessLevel;
    }

    @Override
    public String toString() {
        // Leaves out country, profileImage, joined and measurement, so two users that print the
        // same can still be unequal.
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
                '}';
    }

    /**
     * Compares all fields; a subclass instance never equals a User because the classes must match
     * exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        User user = (User) o;

        // Two null ids count as equal; otherwise the non-null one must equal the other, and the
        // same null-safe pattern is used for each object field below.
        if (id != null ? !id.equals(user.id) : user.id != null) {
            return false;
        }
        if (username != null ? !username.equals(user.username) : user.username != null) {
            return false;
        }
        if (firstName != null ? !firstName.equals(user.firstName) : user.firstName != null) {
            return false;
        }
        if (surname != null ? !surname.equals(user.surname) : user.surname != null) {
            return false;
        }
        if (displayName != null ? !displayName.equals(user.displayName) : user.displayName != null) {
            return false;
        }
        // Enum fields compare by reference, which also treats two nulls as equal.
        if (gender != user.gender) {
            return false;
        }
        if (dob != null ? !dob.equals(user.dob) : user.dob != null) {
            return false;
        }
        if (country != null ? !country.equals(user.country) : user.country != null) {
            return false;
        }
        if (profileImage != null ? !profileImage.equals(user.profileImage) : user.profileImage != null) {
            return false;
        }
        if (joined != null ? !joined.equals(user.joined) : user.joined != null) {
            return false;
        }
        if (mmp != null ? !mmp.equals(user.mmp) : user.mmp != null) {
            return false;
        }
        if (mhr != null ? !mhr.equals(user.mhr) : user.mhr != null) {
            return false;
        }
        if (ftp != null ? !ftp.equals(user.ftp) : user.ftp != null) {
            return false;
        }
        if (weight != null ? !weight.equals(user.weight) : user.weight != null) {
            return false;
        }
        if (updatedAt != null ? !updatedAt.equals(user.updatedAt) : user.updatedAt != null) {
            return false;
        }
        if (measurement != user.measurement) {
            return false;
        }
        if (isArmyUser != user.isArmyUser) {
            return false;
        }
        if (fitnessLevel != user.fitnessLevel) {
            return false;
        }
        if (powerMetric != user.powerMetric) {
            return false;
        }
        if (consentPrivacyPolicy != null ? !consentPrivacyPolicy.equals(user.consentPrivacyPolicy) : user.consentPrivacyPolicy != null) {
            return false;
        }
        if (consentServiceUpdate != null ? !consentServiceUpdate.equals(user.consentServiceUpdate) : user.consentServiceUpdate != null) {
            return false;
        }
        if (isPrivateProfile != user.isPrivateProfile) {
            return false;
        }
        if (audioNotifications != user.audioNotifications) {
            return false;
        }
        if (sendSessionSummary != user.sendSessionSummary) {
            return false;
        }
        if (notifyOnNewSession != user.notifyOnNewSession) {
            return false;
        }
        if (notifyOnNewFollower != user.notifyOnNewFollower) {
            return false;
        }
        // The last field is returned directly, so the result is true only if every earlier check
        // passed.
        return consentNewsletter != null ? consentNewsletter.equals(user.consentNewsletter) : user.consentNewsletter == null;

    }

    /**
     * Uses the same fields as equals, so equal users always hash the same; each step multiplies by
     * 31 and adds the field's hash, 0 for null and 1 or 0 for booleans.
     */
    @Override
    public int hashCode() {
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
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor field by field,
     * since a parcel carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.firstName);
        dest.writeString(this.surname);
        dest.writeString(this.displayName);
        // Enums are written as their ordinal, with -1 standing for null.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        // Dates are written as epoch milliseconds, with -1 standing for null.
        dest.writeLong(this.dob != null ? this.dob.getTime() : -1);
        dest.writeString(this.country);
        // URL is Serializable, so it travels through the parcel's serialization support, null
        // included.
        dest.writeSerializable(this.profileImage);
        dest.writeLong(this.joined != null ? this.joined.getTime() : -1);
        // writeValue records a type tag, which lets a null Integer come back as null instead of 0.
        dest.writeValue(this.mmp);
        dest.writeValue(this.mhr);
        dest.writeValue(this.ftp);
        dest.writeValue(this.weight);
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
        dest.writeInt(this.measurement == null ? -1 : this.measurement.ordinal());
        dest.writeInt(this.powerMetric == null ? -1 : this.powerMetric.ordinal());
        // Booleans go as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isArmyUser ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fitnessLevel == null ? -1 : this.fitnessLevel.ordinal());
        dest.writeLong(this.consentPrivacyPolicy != null ? this.consentPrivacyPolicy.getTime() : -1);
        dest.writeLong(this.consentServiceUpdate != null ? this.consentServiceUpdate.getTime() : -1);
        dest.writeLong(this.consentNewsletter != null ? this.consentNewsletter.getTime() : -1);
        dest.writeByte(this.isPrivateProfile ? (byte) 1 : (byte) 0);
        dest.writeByte(this.audioNotifications ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sendSessionSummary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notifyOnNewSession ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notifyOnNewFollower ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel exactly; adding a field means adding it at the same position in both
     * methods.
     */
    protected User(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.firstName = in.readString();
        this.surname = in.readString();
        this.displayName = in.readString();
        int tmpGender = in.readInt();
        // -1 maps back to null; any other value is used as an index into the enum's current
        // constants.
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        long tmpDob = in.readLong();
        // A -1 timestamp becomes null, any other value becomes a Date at that millisecond.
        this.dob = tmpDob == -1 ? null : new Date(tmpDob);
        this.country = in.readString();
        // The cast matches the URL written by writeSerializable at this position.
        this.profileImage = (URL) in.readSerializable();
        long tmpJoined = in.readLong();
        this.joined = tmpJoined == -1 ? null : new Date(tmpJoined);
        // readValue returns the boxed value or null, in the same order the four metrics were
        // written.
        this.mmp = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mhr = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ftp = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weight = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        int tmpMeasurement = in.readInt();
        this.measurement = tmpMeasurement == -1 ? null : Measurement.values()[tmpMeasurement];
        int tmpPowerMetric = in.readInt();
        this.powerMetric = tmpPowerMetric == -1 ? null : Workout.PowerMetric.values()[tmpPowerMetric];
        // Any nonzero byte reads as true, matching the 1 written for true.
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
    }

    /**
     * Android finds this public static field by its name when unparcelling a User or an array of
     * users, so it must keep the name CREATOR.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            // Hands the parcel to the protected constructor, which reads the fields back in
            // written order.
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
