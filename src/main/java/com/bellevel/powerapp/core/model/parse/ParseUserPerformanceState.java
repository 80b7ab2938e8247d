/*
 * Mirrors a user's fitness and performance figures onto a Parse "UserPerformanceState" object,
 * with each value under one of the PROPERTY_ keys. updateFromUser copies the profile values first
 * and, unless told to stop early, the derived metrics from the user's performance state plus the
 * training duration bounds. Setters route through putNullable, or the same logic inline in
 * setHeight, so a null removes the key instead of storing null. Getters read through getNumber and
 * convert to Integer or Double, returning null when nothing numeric is stored; some test has()
 * first, others rely on getNumber alone.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.bellevel.powerapp.core.model.MutableUser;

@ParseClassName("UserPerformanceState")
public class ParseUserPerformanceState extends ParseObject {

    public static final String PROPERTY_FTP = "ftp";
    public static final String PROPERTY_HEIGHT = "height";
    public static final String PROPERTY_WEIGHT = "weight";
    public static final String PROPERTY_MMP = "mmp";
    public static final String PROPERTY_MHR = "mhr";
    public static final String PROPERTY_THR = "thr";
    public static final String PROPERTY_VO2MAX = "vo2max";
    public static final String PROPERTY_POWER_KG = "powerKg";
    public static final String PROPERTY_CRF = "crf";
    public static final String PROPERTY_METS = "mets";
    public static final String PROPERTY_TRAINING_FOCUS = "trainingFocus";
    public static final String PROPERTY_TRAINING_MINIMUM_DURATION = "trainingMinimumDuration";
    public static final String PROPERTY_TRAINING_MAXIMUM_DURATION = "trainingMaximumDuration";

    public static final String PROPERTY_AVERAGE_POWER_30_SEC = "avgPower30sec";
    public static final String PROPERTY_AVERAGE_CADENCE_30_SEC = "avgCadence30sec";
    public static final String PROPERTY_PEAK_POWER_6_SEC = "peakPower6sec";
    public static final String PROPERTY_PEAK_CADENCE_6_SEC = "peakCadence6sec";
    public static final String PROPERTY_FATIGUE_30_SEC = "fatigue30sec";

    public ParseUserPerformanceState() {
        super();
    }

    /**
     * basicUpdateOnly must not be null, because the if below unboxes it.
     */
    public void updateFromUser(ParseCustomUser parseUser, MutableUser user, Boolean basicUpdateOnly) {

        // The user pointer is written on every call, whichever branch follows.
        setUser(parseUser);

        setFtp(user.getFtp());
        setWeight(user.getWeight());
        setHeight(user.getHeight());
        setTrainingFocus(user.getTrainingFocus());
        setMmp(user.getMmp());
        setMhr(user.getMhr());
        setThr(user.getThr());

        // With basicUpdateOnly true, only the user pointer and the seven profile fields above are
        // written; every other key keeps whatever the object already held.
        if (basicUpdateOnly) {
            return;
        }

        // user.getUserPerformanceState() is fetched again for each field and must be non-null on
        // this path.
        setCrf(user.getUserPerformanceState().getCrf());
        setVo2Max(user.getUserPerformanceState().getVo2Max());
        setPowerKg(user.getUserPerformanceState().getPowerKg());

        setAveragePower30Sec(user.getUserPerformanceState().getAvgPower30sec());
        setAverageCadence30Sec(user.getUserPerformanceState().getAvgCadence30sec());
        setPeakPower6Sec(user.getUserPerformanceState().getPeakPower6sec());
        setPeakCadence6Sec(user.getUserPerformanceState().getPeakCadence6sec());
        setFatigue30Sec(user.getUserPerformanceState().getFatigue30sec());

        setMets(user.getUserPerformanceState().getMets());

        // The duration bounds come from the user itself, not from its performance state.
        setTrainingMinimumDuration(user.getTrainingMinimumDuration());
        setTrainingMaximumDuration(user.getTrainingMaximumDuration());
    }

//region Properties
    public Integer getFtp() {
        // getNumber gives null when the key is absent or holds no Number; intValue truncates, so a
        // stored 250.9 reads back as 250.
        Number value = getNumber(PROPERTY_FTP);

        return value != null ? value.intValue() : null;
    }

    public void setFtp(Integer ftp) {
        putNullable(PROPERTY_FTP, ftp);
    }

    public Integer getMmp() {
        Number value = getNumber(PROPERTY_MMP);

        return value != null ? value.intValue() : null;
    }

    public void setMmp(Integer mmp) {
        putNullable(PROPERTY_MMP, mmp);
    }

    public Integer getMhr() {
        Number value = getNumber(PROPERTY_MHR);

        return value != null ? value.intValue() : null;
    }

    public void setMhr(Integer mhr) {
        putNullable(PROPERTY_MHR, mhr);
    }

    public Integer getThr() {
        // The has() guard gives the same null for a missing key as the getters that call getNumber
        // directly.
        Number value = has(PROPERTY_THR) ? getNumber(PROPERTY_THR) : null;

        return value != null ? value.intValue() : null;
    }

    public void setThr(Integer thr) {
        putNullable(PROPERTY_THR, thr);
    }

    public Integer getCrf() {
        Number value = has(PROPERTY_CRF) ? getNumber(PROPERTY_CRF) : null;

        return value != null ? value.intValue() : null;
    }

    public void setCrf(Integer crf) {
        putNullable(PROPERTY_CRF, crf);
    }

    /**
     * Converted with doubleValue, so fractions survive, unlike the integer getters.
     */
    public Double getMets() {
        Number value = has(PROPERTY_METS) ? getNumber(PROPERTY_METS) : null;

        return value != null ? value.doubleValue() : null;
    }

    public void setMets(Double mets) {
        putNullable(PROPERTY_METS, mets);
    }

    public Integer getAveragePower30Sec() {
        Number value = has(PROPERTY_AVERAGE_POWER_30_SEC) ? getNumber(PROPERTY_AVERAGE_POWER_30_SEC) : null;

        return value != null ? value.intValue() : null;
    }


    public void setAveragePower30Sec(Integer averagePower) {
        putNullable(PROPERTY_AVERAGE_POWER_30_SEC, averagePower);
    }

    public Integer getAverageCadence30Sec() {
        Number value = has(PROPERTY_AVERAGE_CADENCE_30_SEC) ? getNumber(PROPERTY_AVERAGE_CADENCE_30_SEC) : null;

        return value != null ? value.intValue() : null;
    }

    public void setAverageCadence30Sec(Integer averageCadence) {
        putNullable(PROPERTY_AVERAGE_CADENCE_30_SEC, averageCadence);
    }

    public Integer getPeakPower6Sec() {
        Number value = has(PROPERTY_PEAK_POWER_6_SEC) ? getNumber(PROPERTY_PEAK_POWER_6_SEC) : null;

        return value != null ? value.intValue() : null;
    }


    public void setPeakPower6Sec(Integer value) {
        putNullable(PROPERTY_PEAK_POWER_6_SEC, value);
    }

    public Integer getPeakCadence6Sec() {
        Number value = has(PROPERTY_PEAK_CADENCE_6_SEC) ? getNumber(PROPERTY_PEAK_CADENCE_6_SEC) : null;

        return value != null ? value.intValue() : null;
    }

    public void setPeakCadence6Sec(Integer value) {
        putNullable(PROPERTY_PEAK_CADENCE_6_SEC, value);
    }

    public Integer getFatigue30Sec() {
        Number value = has(PROPERTY_FATIGUE_30_SEC) ? getNumber(PROPERTY_FATIGUE_30_SEC) : null;

        return value != null ? value.intValue() : null;
    }


    public void setFatigue30Sec(Integer value) {
        putNullable(PROPERTY_FATIGUE_30_SEC, value);
    }

    /**
     * Weight keeps its fraction; a stored 72.5 comes back as 72.5.
     */
    public Double getWeight() {
        Number value = getNumber(PROPERTY_WEIGHT);

        return value != null ? value.doubleValue() : null;
    }

    public void setWeight(Double weight) {
        putNullable(PROPERTY_WEIGHT, weight);
    }

    /**
     * Uses put directly, so unlike the other setters a null is stored rather than the key being
     * removed.
     */
    public void setUser(ParseCustomUser value) {
        put("user", value);
    }

    public Integer getVo2Max() {
        Number value = has(PROPERTY_VO2MAX) ? getNumber(PROPERTY_VO2MAX) : null;

        return value != null ? value.intValue() : null;
    }

    public void setVo2Max(Integer vo2Max) {
        putNullable(PROPERTY_VO2MAX, vo2Max);
    }

    public Double getPowerKg() {
        Number value = has(PROPERTY_POWER_KG) ? getNumber(PROPERTY_POWER_KG) : null;

        return value != null ? value.doubleValue() : null;
    }

    public void setPowerKg(Double powerKg) {
        putNullable(PROPERTY_POWER_KG, powerKg);
    }

    public void setTrainingFocus(Integer value) {
        putNullable(PROPERTY_TRAINING_FOCUS, value);
    }

    /**
     * The focus is kept as an integer, read back with the same truncating conversion as the other
     * integer getters.
     */
    public Integer getTrainingFocus() {
        Number number = getNumber(PROPERTY_TRAINING_FOCUS);
        return number != null ? number.intValue() : null;
    }

    public void setTrainingMinimumDuration(Integer value) {
        putNullable(PROPERTY_TRAINING_MINIMUM_DURATION, value);
    }

    public Integer getTrainingMinimumDuration() {
        Number number = getNumber(PROPERTY_TRAINING_MINIMUM_DURATION);
        return number != null ? number.intValue() : null;
    }

    public void setTrainingMaximumDuration(Integer value) {
        putNullable(PROPERTY_TRAINING_MAXIMUM_DURATION, value);
    }

    public Integer getTrainingMaximumDuration() {
        Number number = getNumber(PROPERTY_TRAINING_MAXIMUM_DURATION);
        return number != null ? number.intValue() : null;
    }

    /**
     * Shared null rule for the setters. Example: setFtp(250) and then setFtp(null) leaves no ftp
     * key at all, and getFtp then returns null.
     */
    private void putNullable(final String key, final Object value) {
        if (value != null) {
            put(key, value);
        } else {
            remove(key);
        }
    }

    public Double getHeight() {
        Number number = getNumber(PROPERTY_HEIGHT);
        return number != null ? number.doubleValue() : null;
    }

    /**
     * Same put-or-remove logic as putNullable, written inline.
     */
    public void setHeight(Double height) {
        if (height != null) {
            put(PROPERTY_HEIGHT, height);
        } else {
            remove(PROPERTY_HEIGHT);
        }
    }
}
