/*
 * Holds a snapshot of the rider metrics a ride needs, copied field by field from any
 * RideUserMetrics source so that later changes to that source leave this object unchanged. Setters
 * let ride code adjust single values afterwards, and isRideReadyProfile decides whether the
 * snapshot has enough data to start a ride. The object moves between Android components as a
 * Parcel, where writeToParcel and the Parcel constructor must handle the fields in identical
 * order, and it is also Serializable. equals and hashCode cover every field, including
 * displayName.
 */
package com.bellevel.powerapp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.model.user.User;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Helper class that stores all metrics necessary for ride. so that any other profile
 * information changes won't make any actual impact up on the ride
 */
public class RideUserData implements RideUserMetrics, Serializable, Parcelable {

    /**
     * Rider identifier; isAnonymousUser passes it to User.isAnonymousUser to classify the rider.
     */
    private String id;

    private User.Gender gender;

    private Date dob;

    private Double weight;
    private User.FitnessLevel fitnessLevel;

    private boolean isArmyUser;

    private Integer mmp;

    private Integer mhr;

    private PowerMetric powerMetric;

    private Integer ftp;

    private Integer thr;

    private String displayName;

    private boolean isErgModeStabilisationEnabled;

    private RideUserData() {
    }

    /**
     * Reads each metric from the source once and never goes back to it, which is what makes this
     * object a snapshot; reference values such as the Date are stored exactly as the getters
     * return them.
     */
    public RideUserData(final RideUserMetrics riderUserMetrics) {
        id = riderUserMetrics.getId();
        gender = riderUserMetrics.getGender();
        dob = riderUserMetrics.getDob();
        weight = riderUserMetrics.getWeight();
        fitnessLevel = riderUserMetrics.getFitnessLevel();
        isArmyUser = riderUserMetrics.isArmyUser();
        mmp = riderUserMetrics.getMmp();
        mhr = riderUserMetrics.getMhr();
        powerMetric = riderUserMetrics.getPowerMetric();
        ftp = riderUserMetrics.getFtp();
        thr = riderUserMetrics.getThr();
        displayName = riderUserMetrics.getDisplayName();
        isErgModeStabilisationEnabled = riderUserMetrics.isErgModeStabilisationEnabled();
    }

    /**
     * Java picks this overload when the argument's static type is RideUserData; it copies the same
     * fields as the interface version, and dob ends up as the very same Date instance as in the
     * source, so mutating that Date affects both objects.
     */
    public RideUserData(final RideUserData riderUserMetrics) {
        id = riderUserMetrics.getId();
        gender = riderUserMetrics.getGender();
        dob = riderUserMetrics.getDob();
        weight = riderUserMetrics.getWeight();
        fitnessLevel = riderUserMetrics.getFitnessLevel();
        isArmyUser = riderUserMetrics.isArmyUser();
        mmp = riderUserMetrics.getMmp();
        mhr = riderUserMetrics.getMhr();
        powerMetric = riderUserMetrics.getPowerMetric();
        ftp = riderUserMetrics.getFtp();
        thr = riderUserMetrics.getThr();
        displayName = riderUserMetrics.getDisplayName();
        isErgModeStabilisationEnabled = riderUserMetrics.isErgModeStabilisationEnabled();
    }

    @Override
    public User.Gender getGender() {
        return gender;
    }

    public void setGender(final User.Gender gender) {
        this.gender = gender;
    }

    @Override
    public Integer getAge() {
        // Without a birth date no age can be derived, so null is returned as the interface
        // documents.
        if (dob == null) {
            return null;
        }
        // DateUtils.yearsSince reports failure as -1, which is turned into null below, so callers
        // get null both for a missing and for an unusable dob.
        final long yearsSinceDob = DateUtils.yearsSince(dob);
        if (yearsSinceDob != -1L) {
            return (int) yearsSinceDob;
        }
        return null;
    }

    @Override
    public Date getDob() {
        return dob;
    }

    @Override
    public Double getWeight() {
        return weight;
    }

    public void setWeight(final Double weight) {
        this.weight = weight;
    }

    @Override
    public User.FitnessLevel getFitnessLevel() {
        return fitnessLevel;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setFitnessLevel(final User.FitnessLevel fitnessLevel) {
        this.fitnessLevel = fitnessLevel;
    }

    @Override
    public boolean isArmyUser() {
        return isArmyUser;
    }

    public void setArmyUser(final boolean isArmyUser) {
        this.isArmyUser = isArmyUser;
    }

    @Override
    public Integer getMmp() {
        return mmp;
    }

    public void setMmp(final Integer mmp) {
        this.mmp = mmp;
    }

    @Override
    public Integer getMhr() {
        return mhr;
    }

    public void setMhr(final Integer mhr) {
        this.mhr = mhr;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public PowerMetric getPowerMetric() {
        return powerMetric;
    }

    public void setPowerMetric(final PowerMetric powerMetric) {
        this.powerMetric = powerMetric;
    }

    @Override
    public Integer getFtp() {
        return ftp;
    }

    public void setFtp(final Integer ftp) {
        this.ftp = ftp;
    }

    @Override
    public Integer getThr() {
        return thr;
    }

    public void setThr(final Integer thr) {
        this.thr = thr;
    }

    @Override
    public boolean isErgModeStabilisationEnabled() {
        return isErgModeStabilisationEnabled;
    }

    public void setErgModeStabilisationEnabled(final boolean ergModeStabilisationEnabled) {
        isErgModeStabilisationEnabled = ergModeStabilisationEnabled;
    }

    /**
     * Used for validation whether rider's _current_ metrics can be safely used to play
     * Bellevel Trainer training.
     */
    @Override
    public boolean isRideReadyProfile() {
        // Requires positive mhr, mmp, ftp and weight plus non-null dob, gender and powerMetric;
        // thr, fitnessLevel and displayName are not checked. Example: a profile with every
        // required value set but mhr = 0 returns false.
        return mhr != null && mhr > 0
                && mmp != null && mmp > 0
                && ftp != null && ftp > 0
                && weight != null && weight > 0
                && dob != null
                && gender != null
                && powerMetric != null;
    }

    @Override
    public boolean isAnonymousUser() {
        return User.isAnonymousUser(getId());
    }

    @Override
    public String toString() {
        return "RideUserData{" +
                "id=" + id +
                ", gender=" + gender +
                ", dob=" + dob +
                ", weight=" + weight +
                ", fitnessLevel=" + fitnessLevel +
                ", isArmyUser=" + isArmyUser +
                ", mmp=" + mmp +
                ", mhr=" + mhr +
                ", powerMetric=" + powerMetric +
                ", ftp=" + ftp +
                ", thr=" + thr +
                ", isErgModeStabilisationEnabled=" + isErgModeStabilisationEnabled +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final RideUserData that = (RideUserData) o;
        // Enum fields are compared with == and boxed numbers, Date and strings through
        // Objects.equals, so null on both sides counts as equal; any field added here must also go
        // into hashCode.
        return Objects.equals(id, that.id) &&
                gender == that.gender &&
                Objects.equals(dob, that.dob) &&
                Objects.equals(weight, that.weight) &&
                fitnessLevel == that.fitnessLevel &&
                isArmyUser == that.isArmyUser &&
                Objects.equals(mmp, that.mmp) &&
                Objects.equals(mhr, that.mhr) &&
                powerMetric == that.powerMetric &&
                Objects.equals(ftp, that.ftp) &&
                Objects.equals(thr, that.thr) &&
                Objects.equals(displayName, that.displayName) &&
                isErgModeStabilisationEnabled == that.isErgModeStabilisationEnabled;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, keeping equal objects on equal hash codes.
        return Objects.hash(id,
                gender,
                dob,
                weight,
                fitnessLevel,
                isArmyUser,
                mmp,
                mhr,
                powerMetric,
                ftp,
                thr,
                displayName,
                isErgModeStabilisationEnabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Field order here must match the Parcel constructor exactly. Nullable values are
        // flattened to primitives with -1 as the null marker: enums by ordinal, dob by epoch
        // milliseconds, numbers by value. A genuine value of -1, for example a weight of -1.0,
        // therefore reads back as null, and reordering the constants of User.Gender,
        // User.FitnessLevel or PowerMetric changes what stored ordinals decode to.
        dest.writeString(this.id);
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeLong(this.dob == null ? -1 : this.dob.getTime());
        dest.writeDouble(this.weight == null ? -1 : this.weight);
        dest.writeInt(this.fitnessLevel == null ? -1 : this.fitnessLevel.ordinal());
        // Booleans are written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isArmyUser ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mmp == null ? -1 : this.mmp);
        dest.writeInt(this.mhr == null ? -1 : this.mhr);
        dest.writeInt(this.powerMetric == null ? -1 : this.powerMetric.ordinal());
        dest.writeInt(this.ftp == null ? -1 : this.ftp);
        dest.writeInt(this.thr == null ? -1 : this.thr);
        // A null displayName is written as an empty string, so after a round trip it comes back as
        // "" rather than null.
        dest.writeString(displayName == null ? "" : displayName);
        dest.writeByte(this.isErgModeStabilisationEnabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values in the order writeToParcel wrote them, turning each -1 marker back into null
     * and each ordinal back into its constant through values()[i]; an ordinal outside the enum's
     * range throws ArrayIndexOutOfBoundsException.
     */
    protected RideUserData(final Parcel in) {
        this.id = in.readString();
        final int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : User.Gender.values()[tmpGender];
        final long tmpDob = in.readLong();
        this.dob = tmpDob == -1 ? null : new Date(tmpDob);
        final double tmpWeight = in.readDouble();
        // The int -1 widens to -1.0 in this comparison, so only an exact -1.0 becomes null.
        this.weight = tmpWeight == -1 ? null : tmpWeight;
        final int tmpFitnessLevel = in.readInt();
        this.fitnessLevel = tmpFitnessLevel == -1 ? null : User.FitnessLevel.values()[tmpFitnessLevel];
        this.isArmyUser = in.readByte() != 0;
        final int tmpMmp = in.readInt();
        this.mmp = tmpMmp == -1 ? null : tmpMmp;
        final int tmpMhr = in.readInt();
        this.mhr = tmpMhr == -1 ? null : tmpMhr;
        final int tmpPowerMetric = in.readInt();
        this.powerMetric = tmpPowerMetric == -1 ? null : PowerMetric.values()[tmpPowerMetric];
        final int tmpFtp = in.readInt();
        this.ftp = tmpFtp == -1 ? null : tmpFtp;
        final int tmpThr = in.readInt();
        this.thr = tmpThr == -1 ? null : tmpThr;
        this.displayName = in.readString();
        this.isErgModeStabilisationEnabled = in.readByte() != 0;
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR field to rebuild
     * instances; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<RideUserData> CREATOR = new Parcelable.Creator<RideUserData>() {
        @Override
        public RideUserData createFromParcel(final Parcel source) {
            return new RideUserData(source);
        }

        @Override
        public RideUserData[] newArray(final int size) {
            return new RideUserData[size];
        }
    };
}
