/*
 * Holds an editable copy of a user's profile, preferences and ride metrics, filled from a User by
 * applySourceUser, which also keeps that User for later comparison. Setters for linked metrics
 * keep each pair consistent: changing mhr recomputes thr and the reverse, and changing mmp or ftp
 * derives the other through PowerZoneCalculator, capped at a maximum. calculateProfileValue fills
 * power and heart-rate values that are still missing, using defaults or age. The isProfileChanged,
 * isPreferenceChanged and isPerformanceStateChanged methods compare the current fields against the
 * kept source group by group, and isRideReadyProfile tells whether the metrics needed for a ride
 * are present and positive. applySourceUser has to run before any method that reads the source.
 */
package com.bellevel.powerapp.core.model;

import android.text.TextUtils;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.core.model.test.PowerZoneCalculator;
import com.bellevel.powerapp.core.model.user.User;
import com.bellevel.powerapp.core.model.user.UserPerformanceState;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Being Serializable, every non-transient field type, including User and UserPerformanceState, has
 * to be serializable for an instance to be written out.
 */
public class MutableUser implements RideUserMetrics, Serializable {
    /**
     * These defaults are used only by calculateProfileValue when neither mmp nor ftp is known; any
     * gender other than MALE, including null, gets the female value.
     */
    private static final int DEFAULT_MMP_MALE = 360;
    private static final int DEFAULT_MMP_FEMALE = 230;
    /**
     * The caps apply only to a value derived from the other power metric; a value passed straight
     * to setMmp or setFtp is stored as given.
     */
    public static final int MAX_MMP_VALUE = 1400;
    public static final int MAX_FTP_VALUE = 1000;

    /**
     * Set only by applySourceUser and read by getId, isAnonymousUser and the change checks, so
     * those throw NullPointerException if called before it.
     */
    private User source;

    // User settings
    private String displayName;
    /**
     * email is never copied from the source, so only setEmail fills it.
     */
    private String firstName, lastName, email;

    // Preferred
    private PowerMetric powerMetric = PowerMetric.FTP;
    /**
     * Both preferences start with defaults, and their setters turn null into the same defaults, so
     * neither field is null after construction.
     */
    private Measurement measurement = Measurement.METRIC;

    // Ride Metrics
    private Integer mhr;
    /**
     * mhr and thr form a pair: setMhr recomputes thr and setThr recomputes mhr, so setting one
     * overwrites the other.
     */
    private Integer thr;
    /**
     * mmp and ftp form a second pair, each derived from the other by the setters and by
     * calculateProfileValue.
     */
    private Integer mmp;
    private Integer ftp;
    private Double weight;
    private Double height;
    private User.Gender gender;
    private Date dob;

    private String country;

    private boolean isArmyUser;
    private User.FitnessLevel fitnessLevel;

    /**
     * Consent fields store dates, not flags, and the preference check compares them with
     * DateUtils.equal.
     */
    private Date consentPrivacyPolicy, consentServiceUpdate, consentNewsletter;

    private Integer trainingFocus;
    private Integer trainingMinimumDuration;
    private Integer trainingMaximumDuration;

    private boolean isErgModeStabilisationEnabled;

    private UserPerformanceState userPerformanceState;
    private String lastGearingPresetId;

    /**
     * Copies values straight from the user without deriving anything; call calculateProfileValue
     * afterwards to fill missing metrics. email is not touched, so it keeps whatever setEmail
     * stored before.
     */
    public void applySourceUser(User sourceUser) {
        this.source = sourceUser;

        displayName = sourceUser.getDisplayName();

        firstName = sourceUser.getFirstName();
        lastName = sourceUser.getSurname();

        // These go through the setters rather than direct assignment, so a null preference on the
        // source becomes FTP or METRIC here.
        setPowerMetric(sourceUser.getPowerMetric());
        setMeasurement(sourceUser.getMeasurement());

        mhr = sourceUser.getMhr();
        thr = sourceUser.getThr();

        mmp = sourceUser.getMmp();
        ftp = sourceUser.getFtp();

        weight = sourceUser.getWeight();
        height = sourceUser.getHeight();

        gender = sourceUser.getGender();
        dob = sourceUser.getDob();
        country = sourceUser.getCountry();

        isArmyUser = sourceUser.isArmyUser();

        fitnessLevel = sourceUser.getFitnessLevel();

        consentPrivacyPolicy = sourceUser.getConsentPrivacyPolicy();
        consentServiceUpdate = sourceUser.getConsentServiceUpdate();
        consentNewsletter = sourceUser.getConsentNewsletter();

        trainingFocus = sourceUser.getTrainingFocus();
        trainingMinimumDuration = sourceUser.getTrainingMinimumDuration();
        trainingMaximumDuration = sourceUser.getTrainingMaximumDuration();

        isErgModeStabilisationEnabled = sourceUser.isErgModeStabilisationEnabled();

        userPerformanceState = sourceUser.getUserPerformanceState();

        lastGearingPresetId = sourceUser.getLastGearingPresetId();
    }

    /**
     * Fills missing metrics in place; values that are already set are kept, apart from thr when
     * mhr has to be derived.
     */
    public void calculateProfileValue() {
        final PowerZoneCalculator powerZoneCalculator = new PowerZoneCalculator();
        // The four cases: both missing, only ftp known, only mmp known (the third branch, since
        // the first already takes both-null), or both known, which changes neither.
        if (this.mmp == null && this.ftp == null) {
            this.mmp = gender == User.Gender.MALE ? DEFAULT_MMP_MALE : DEFAULT_MMP_FEMALE; // if both FTP and MMP do not exist, ftp or mmp should be one of a default value depending on the sex
            this.ftp = powerZoneCalculator.getFtpFromMmp(this.mmp); // auto calculate FTP
        } else if (this.ftp != null && this.mmp == null) {
            this.mmp = powerZoneCalculator.getMmpFromFtp(this.ftp); // auto calculate MMP
            // Clamp of the derived value, e.g. if the calculator returned 1500 for a given ftp,
            // mmp would be stored as 1400.
            if (this.mmp > MAX_MMP_VALUE) {
                this.mmp = MAX_MMP_VALUE;
            }

        } else if (this.ftp == null) {
            // Reached only with mmp set and ftp null, because the both-null case is handled first.
            this.ftp = powerZoneCalculator.getFtpFromMmp(this.mmp); // auto calculate FTP
            if (this.ftp > MAX_FTP_VALUE) {
                this.ftp = MAX_FTP_VALUE;
            }
        }
        // Heart rate is derived only when mhr is missing and an age can be computed, e.g. age 40
        // gives mhr 175, then thr is taken from it; if mhr is already set, thr is left as it is.
        if (this.mhr == null && this.getAge() != null) {
            this.mhr = 215 - this.getAge(); // auto calculate MHR
            this.thr = powerZoneCalculator.getThrFromMhr(this.mhr); // auto calculate THR
        }
    }

    public User getSource() {
        return source;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns whether the value changed so callers can tell if there is anything to save;
     * TextUtils.equals treats two nulls as equal, so null to null reports false.
     */
    public boolean setDisplayName(String displayName) {
        if (!TextUtils.equals(this.displayName, displayName)) {
            this.displayName = displayName;
            return true;
        }
        return false;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean setFirstName(String firstName) {
        if (!TextUtils.equals(this.firstName, firstName)) {
            this.firstName = firstName;
            return true;
        }
        return false;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean setLastName(String lastName) {
        if (!TextUtils.equals(this.lastName, lastName)) {
            this.lastName = lastName;
            return true;
        }
        return false;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Unlike the name setters, this one reports no change result.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getId() {
        // Reads from the source rather than a local field, so it requires applySourceUser to have
        // run.
        return source.getId();
    }

    @Override
    public PowerMetric getPowerMetric() {
        return powerMetric;
    }

    public Measurement getMeasurement() {
        return measurement;
    }

    /**
     * Null falls back to FTP, matching the field default.
     */
    public void setPowerMetric(PowerMetric powerMetric) {
        if (powerMetric == null) {
            this.powerMetric = PowerMetric.FTP;
        } else {
            this.powerMetric = powerMetric;
        }
    }

    public void setMeasurement(Measurement measurement) {
        if (measurement == null) {
            this.measurement = Measurement.METRIC;
        } else {
            this.measurement = measurement;
        }
    }

    @Override
    public Integer getMhr() {
        return mhr;
    }

    /**
     * Keeps the pair consistent: a new mhr replaces thr with the calculator's value, and null
     * clears thr as well. Returns false and leaves thr untouched when mhr is unchanged.
     */
    public boolean setMhr(Integer mhr) {
        if (!Objects.equals(this.mhr, mhr)) {
            this.mhr = mhr;
            this.thr = (mhr != null
                    ? new PowerZoneCalculator().getThrFromMhr(mhr)
                    : null);
            return true;
        }
        return false;
    }

    @Override
    public Integer getThr() {
        return thr;
    }

    /**
     * Mirror of setMhr: a new thr replaces mhr with the calculator's value, and null clears both.
     */
    public boolean setThr(Integer thr) {
        if (!Objects.equals(this.thr, thr)) {
            this.thr = thr;
            this.mhr = (thr != null
                    ? new PowerZoneCalculator().getMhrFromThr(thr)
                    : null);
            return true;
        }
        return false;
    }

    @Override
    public Integer getMmp() {
        return mmp;
    }

    /**
     * The calculator is built before the equality check, even when nothing changes. Setting mmp to
     * null leaves ftp at its old value, since ftp is derived only from a non-null mmp.
     */
    public boolean setMmp(Integer mmp) {
        final PowerZoneCalculator calculator = new PowerZoneCalculator();
        if (!Objects.equals(this.mmp, mmp)) {
            this.mmp = mmp;
            if (mmp != null) {
                ftp = calculator.getFtpFromMmp(mmp);
                // Only the derived ftp is capped; the mmp just stored is not bounded here.
                if (ftp > MAX_FTP_VALUE) {
                    ftp = MAX_FTP_VALUE;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Integer getFtp() {
        return ftp;
    }

    /**
     * Mirror of setMmp: a non-null ftp derives mmp, capped at MAX_MMP_VALUE, and null leaves mmp
     * unchanged.
     */
    public boolean setFtp(Integer ftp) {
        final PowerZoneCalculator calculator = new PowerZoneCalculator();
        if (!Objects.equals(this.ftp, ftp)) {
            this.ftp = ftp;
            if (ftp != null) {
                mmp = calculator.getMmpFromFtp(ftp);
                if (mmp > MAX_MMP_VALUE) {
                    mmp = MAX_MMP_VALUE;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Double getWeight() {
        return weight;
    }

    public boolean setWeight(Double weight) {
        if (!Objects.equals(this.weight, weight)) {
            this.weight = weight;
            return true;
        }
        return false;
    }

    public Double getHeight() {
        return height;
    }

    public boolean setHeight(Double height) {
        if (!Objects.equals(this.height, height)) {
            this.height = height;
            return true;
        }
        return false;
    }

    @Override
    public User.Gender getGender() {
        return gender;
    }

    /**
     * No change result here; gender affects calculateProfileValue only through the choice of
     * default mmp.
     */
    public void setGender(User.Gender gender) {
        this.gender = gender;
    }

    @Override
    public Date getDob() {
        return dob;
    }

    /**
     * dob drives getAge, so changing it changes whether calculateProfileValue can derive mhr.
     */
    public void setDob(Date dob) {
        this.dob = dob;
    }

    public String getCountry() {
        return country;
    }

    public boolean setCountry(String country) {
        if (!TextUtils.equals(this.country, country)) {
            this.country = country;
            return true;
        }
        return false;
    }

    /**
     * Computed on each call from dob and today's date through DateUtils.yearsSince, so the result
     * can change over time for the same dob.
     */
    @Override
    public Integer getAge() {
        if (this.dob == null) {
            return null;
        } else {
            final long totalYears = DateUtils.yearsSince(this.dob);
            // A result of -1 from yearsSince is treated as unknown and mapped to null; any other
            // value is narrowed from long to int and boxed.
            return totalYears != -1 ? (Integer) (int) totalYears : null;
        }
    }

    @Override
    public boolean isRideReadyProfile() {
        // thr and height are not required here; every numeric metric that is checked must be
        // present and above zero.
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
        // Delegates to the source, so it also requires applySourceUser first.
        return source.isAnonymousUser();
    }

    @Override
    public boolean isArmyUser() {
        return isArmyUser;
    }

    public void setArmyUser(boolean armyUser) {
        isArmyUser = armyUser;
    }

    @Override
    public User.FitnessLevel getFitnessLevel() {
        return fitnessLevel;
    }

    public void setFitnessLevel(User.FitnessLevel fitnessLevel) {
        this.fitnessLevel = fitnessLevel;
    }

    public Date getConsentPrivacyPolicy() {
        return consentPrivacyPolicy;
    }

    public void setConsentPrivacyPolicy(Date consentPrivacyPolicy) {
        this.consentPrivacyPolicy = consentPrivacyPolicy;
    }

    public Date getConsentServiceUpdate() {
        return consentServiceUpdate;
    }

    public void setConsentServiceUpdate(Date consentServiceUpdate) {
        this.consentServiceUpdate = consentServiceUpdate;
    }

    public Date getConsentNewsletter() {
        return consentNewsletter;
    }

    public void setConsentNewsletter(Date consentNewsletter) {
        this.consentNewsletter = consentNewsletter;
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

    @Override
    public boolean isErgModeStabilisationEnabled() {
        return isErgModeStabilisationEnabled;
    }

    public void setErgModeStabilisationEnabled(boolean ergModeStabilisationEnabled) {
        isErgModeStabilisationEnabled = ergModeStabilisationEnabled;
    }

    public UserPerformanceState getUserPerformanceState() {
        return userPerformanceState;
    }

    public void setUserPerformanceState(UserPerformanceState userPerformanceState) {
        this.userPerformanceState = userPerformanceState;
    }

    public String getLastGearingPresetId() {
        return lastGearingPresetId;
    }

    public void setLastGearingPresetId(String lastGearingPresetId) {
        this.lastGearingPresetId = lastGearingPresetId;
    }

    /**
     * Compares identity fields with the values taken from the source, e.g. changing only country
     * makes the basic result true.
     */
    public boolean isProfileChanged(Boolean basicOnly) {
        final boolean basicChanges = !TextUtils.equals(source.getFirstName(), firstName)
                || !TextUtils.equals(source.getSurname(), lastName)
                || source.getGender() != gender
                || !DateUtils.equal(source.getDob(), dob)
                || !TextUtils.equals(source.getDisplayName(), displayName)
                || !TextUtils.equals(source.getCountry(), country);
        // basicOnly is unboxed here, so a null argument throws NullPointerException.
        if (basicOnly) {
            return basicChanges;
        } else {
            // email is never loaded from the source, so in the full check any non-empty email
            // counts as a change on its own.
            return basicChanges || !CommonUtils.isNullOrEmpty(email);
        }
    }

    /**
     * The basic check looks only at measurement; the full check adds power metric, the army flag,
     * fitness level, the consent dates, ERG stabilisation and the last gearing preset.
     */
    public boolean isPreferenceChanged(boolean basicOnly) {
        boolean basicChanges = source.getMeasurement() != measurement;

        if (basicOnly) {
            return basicChanges;
        } else {
            // basicChanges is kept in the full result, so a change to measurement alone still
            // reports true here.
            return source.getPowerMetric() != powerMetric
                    || source.isArmyUser() != isArmyUser
                    || source.getFitnessLevel() != fitnessLevel
                    || !DateUtils.equal(source.getConsentPrivacyPolicy(), consentPrivacyPolicy)
                    || !DateUtils.equal(source.getConsentServiceUpdate(), consentServiceUpdate)
                    || !DateUtils.equal(source.getConsentNewsletter(), consentNewsletter)
                    || source.isErgModeStabilisationEnabled() != isErgModeStabilisationEnabled
                    || !Objects.equals(source.getLastGearingPresetId(), getLastGearingPresetId())
                    || basicChanges;
        }
    }

    /**
     * The basic check covers ftp, weight, training focus and height; mmp, heart rate, training
     * durations and performance state are compared only in the full check.
     */
    public boolean isPerformanceStateChanged(Boolean basicOnly) {
        boolean basicChanges = !Objects.equals(source.getFtp(), ftp)
                || !Objects.equals(source.getWeight(), weight)
                || !Objects.equals(source.getTrainingFocus(), trainingFocus)
                || !Objects.equals(source.getHeight(), height);

        if (basicOnly) {
            return basicChanges;
        } else {
            // Because the setters change metric pairs together, editing ftp usually also makes mmp
            // differ from the source here.
            return !Objects.equals(source.getMmp(), mmp)
                    || !Objects.equals(source.getMhr(), mhr)
                    || !Objects.equals(source.getThr(), thr)
                    || !Objects.equals(source.getTrainingMinimumDuration(), trainingMinimumDuration)
                    || !Objects.equals(source.getTrainingMaximumDuration(), trainingMaximumDuration)
                    || !Objects.equals(source.getUserPerformanceState(), userPerformanceState)
                    || basicChanges;
        }
    }

    /**
     * Compares the same set of fields that hashCode uses, so equal instances produce equal hash
     * codes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MutableUser that = (MutableUser) o;

        // The source is compared through its own equals, so two copies edited from different User
        // instances may differ even with identical field values.
        if (!Objects.equals(source, that.source)) return false;

        if (!Objects.equals(displayName, that.displayName)) return false;
        if (!Objects.equals(firstName, that.firstName)) return false;
        if (!Objects.equals(lastName, that.lastName)) return false;
        if (!Objects.equals(email, that.email)) return false;
        if (!Objects.equals(country, that.country)) return false;

        if (powerMetric != that.powerMetric) return false;
        if (measurement != that.measurement) return false;

        if (!Objects.equals(mhr, that.mhr)) return false;
        if (!Objects.equals(thr, that.thr)) return false;
        if (!Objects.equals(mmp, that.mmp)) return false;
        if (!Objects.equals(ftp, that.ftp)) return false;
        if (!Objects.equals(weight, that.weight)) return false;
        if (!Objects.equals(height, that.height)) return false;
        if (gender != that.gender) return false;
        if (isArmyUser != that.isArmyUser) return false;
        if (fitnessLevel != that.fitnessLevel) return false;
        if (!Objects.equals(dob, that.dob)) return false;

        if (!Objects.equals(trainingFocus, that.trainingFocus)) return false;
        if (!Objects.equals(trainingMinimumDuration, that.trainingMinimumDuration)) return false;
        if (!Objects.equals(trainingMaximumDuration, that.trainingMaximumDuration)) return false;

        if (isErgModeStabilisationEnabled != that.isErgModeStabilisationEnabled) return false;

        if (!Objects.equals(consentPrivacyPolicy, that.consentPrivacyPolicy)) return false;
        if (!Objects.equals(consentServiceUpdate, that.consentServiceUpdate)) return false;

        if (!Objects.equals(userPerformanceState, that.userPerformanceState)) return false;
        if (!Objects.equals(lastGearingPresetId, that.lastGearingPresetId)) return false;

        return Objects.equals(consentNewsletter, that.consentNewsletter);
    }

    @Override
    public int hashCode() {
        // Folds each field into a running total with multiplier 31, in a fixed order; null fields
        // and false flags contribute 0, true flags contribute 1.
        int result = source != null ? source.hashCode() : 0;

        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);

        result = 31 * result + (powerMetric != null ? powerMetric.hashCode() : 0);
        result = 31 * result + (measurement != null ? measurement.hashCode() : 0);

        result = 31 * result + (mhr != null ? mhr.hashCode() : 0);
        result = 31 * result + (thr != null ? thr.hashCode() : 0);
        result = 31 * result + (mmp != null ? mmp.hashCode() : 0);
        result = 31 * result + (ftp != null ? ftp.hashCode() : 0);
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        result = 31 * result + (height != null ? height.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + (dob != null ? dob.hashCode() : 0);
        result = 31 * result + (isArmyUser ? 1 : 0);
        result = 31 * result + (fitnessLevel != null ? fitnessLevel.hashCode() : 0);

        result = 31 * result + (consentPrivacyPolicy != null ? consentPrivacyPolicy.hashCode() : 0);
        result = 31 * result + (consentServiceUpdate != null ? consentServiceUpdate.hashCode() : 0);
        result = 31 * result + (consentNewsletter != null ? consentNewsletter.hashCode() : 0);

        result = 31 * result + (trainingFocus != null ? trainingFocus.hashCode() : 0);
        result = 31 * result + (trainingMinimumDuration != null ? trainingMinimumDuration.hashCode() : 0);
        result = 31 * result + (trainingMaximumDuration != null ? trainingMaximumDuration.hashCode() : 0);
        result = 31 * result + (isErgModeStabilisationEnabled ? 1 : 0);
        result = 31 * result + (userPerformanceState != null ? userPerformanceState.hashCode() : 0);
        result = 31 * result + (lastGearingPresetId != null ? lastGearingPresetId.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        // Lists every field except source, so the printed text does not show which user the edit
        // came from.
        return "MutableUser{" +
                "displayName='" + displayName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", email=" + email +
                ", powerMetric=" + powerMetric +
                ", measurement=" + measurement +
                ", mhr=" + mhr +
                ", thr=" + thr +
                ", mmp=" + mmp +
                ", ftp=" + ftp +
                ", weight=" + weight +
                ", height=" + height +
                ", gender=" + gender +
                ", dob=" + dob +
                ", isArmy=" + isArmyUser +
                ", fitnessLevel=" + fitnessLevel +
                ", consentPrivacyPolicy=" + consentPrivacyPolicy +
                ", consentServiceUpdate=" + consentServiceUpdate +
                ", consentNewsletter=" + consentNewsletter +
                ", trainingFocus=" + trainingFocus +
                ", trainingMinimumDuration=" + trainingMinimumDuration +
                ", trainingMaximumDuration=" + trainingMaximumDuration +
                ", ergModeStabilizationEnabled=" + isErgModeStabilisationEnabled +
                ", userPerformanceState=" + userPerformanceState +
                ", lastGearingPresetId=" + lastGearingPresetId +
                '}';
    }
}
