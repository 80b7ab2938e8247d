/*
 * Holds one persisted data point of a session lap: per-revolution metrics, accumulated totals, and
 * polar data stored as a comma-separated force string plus a left count. The constructor builds
 * the lap id and the primary key from the session id, lap index and data index. Polar results are
 * built on demand. getSampledPolarData parses the force string once and caches the result, and the
 * pedal effectiveness score and peak-angle methods all read through that cache. Each returns null
 * when polar data is absent or could not be built.
 */
package com.bellevel.powerapp.core.model.realm.user;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * The {@link RSession}'s lap details.
 */
public class RSessionLapData extends RealmObject implements RealmEntity {
    /** Compare by timeAccumulated, if it's set, or 'index', if timeAccumulated isn't set. */
    public static final Comparator<RSessionLapData> COMPARATOR =
        (f, t) -> {
            Integer timeAccumulatedFrom = f.getTimeAccumulated();
            Integer timeAccumulatedTo = t.getTimeAccumulated();
            // Accumulated time is used only when both entries have it; otherwise the pair is
            // ordered by index. For example, an entry with timeAccumulated 500 and index 9
            // compared with one whose timeAccumulated is null and index is 3 gives compare(9, 3),
            // which is positive, so the first sorts after the second.
            if (timeAccumulatedFrom != null && timeAccumulatedTo != null) {
                return Integer.compare(timeAccumulatedFrom, timeAccumulatedTo);
            }
            //at least one of them is not set
            else {
                return Integer.compare(f.getIndex(), t.getIndex());
            }

        };

    /**
     * Primary key, built by the constructor as the lap id followed by "-data-" and the data index.
     */
    @PrimaryKey
    @Required
    private String compositeId;

    /**
     * Position of this point within its lap. It is the key for Realm's "index" sort and the
     * comparator's fallback.
     */
    private int index;

    @Required
    private String lapId;

    private int time;

    /**
     * Accumulated time up to and including to current lap data index.
     */
    private Integer timeAccumulated;

    private double distance;

    private Double distanceAccumulated;

    private double force;

    private double balance;

    private Double heartrate;

    private double work;

    private double power;

    private double cadence;

    private double speed;

    /**
     * Together with polarForce, this forms the polar data; hasPolarData requires both to be set.
     */
    private Integer polarLeftCount;

    private String polarForce;

    /**
     * Computed lazily; not persisted.
     *
     * @see #getPedalEffectivenessScore()
     */
    @Ignore
    private RawRevolution.PedalEffectivenessScore pes;

    /**
     * Realm does not persist this field. It is a parsed cache of polarForce, filled by
     * getSampledPolarData.
     */
    @Ignore
    private RawRevolution.SampledPolarData sampledPolarData;

    private RPowerData powerData;

    public RSessionLapData() {
    }

    /**
     * @param session   The sessions this {@link RSessionLapData} belongs to.
     * @param lapIndex  The lap index.
     * @param dataIndex The data index.
     */
    public RSessionLapData(RSession session, int lapIndex, int dataIndex) {
        // Lap indices start at 1 and data indices at 0. The session must be non-null because its
        // id is read below.
        if (lapIndex < 1) {
            throw new IllegalArgumentException("lapIndex must be >= 1");
        }
        if (0 > dataIndex) {
            throw new IllegalArgumentException("dataIndex must be >= 0");
        }
        // For session id "s1", lapIndex 2 and dataIndex 5, this gives lapId "s1-2" and compositeId
        // "s1-2-data-5".
        this.setLapId(String.format("%s-%d", session.getId(), lapIndex));
        this.setIndex(dataIndex);
        // This reads the lapId set two lines above, so that assignment must come first.
        this.setCompositeId(String.format("%s-data-%d", this.getLapId(), dataIndex));
    }

    public String getCompositeId() {
        return compositeId;
    }

    public void setCompositeId(String compositeId) {
        this.compositeId = compositeId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLapId() {
        return lapId;
    }

    public void setLapId(String lapId) {
        this.lapId = lapId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Integer getTimeAccumulated() {
        return timeAccumulated;
    }

    public void setTimeAccumulated(Integer timeAccumulated) {
        this.timeAccumulated = timeAccumulated;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Double getDistanceAccumulated() {
        return distanceAccumulated;
    }

    public void setDistanceAccumulated(Double distanceAccumulated) {
        this.distanceAccumulated = distanceAccumulated;
    }

    public double getForce() {
        return force;
    }

    public void setForce(double force) {
        this.force = force;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public Double getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(Double heartrate) {
        this.heartrate = heartrate;
    }

    public double getWork() {
        return work;
    }

    public void setWork(double work) {
        this.work = work;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public double getCadence() {
        return cadence;
    }

    public void setCadence(double cadence) {
        this.cadence = cadence;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public Integer getPolarLeftCount() {
        return polarLeftCount;
    }

    public void setPolarLeftCount(Integer polarLeftCount) {
        this.polarLeftCount = polarLeftCount;
    }

    public String getPolarForce() {
        return polarForce;
    }

    public void setPolarForce(String polarForce) {
        this.polarForce = polarForce;
    }

    public RPowerData getPowerData() {
        return this.powerData;
    }

    public void setPowerData(RPowerData powerData) {
        this.powerData = powerData;
    }

    public RawRevolution.SampledPolarData getSampledPolarData() {
        if (!this.hasPolarData()) {
            return null;
        }
        if (this.sampledPolarData == null) {

            final String forceWattsDecimal = this.getPolarForce();
            // Pattern.quote makes the split use a literal comma, so "1.5,x,3" becomes three
            // entries.
            final String[] forceWattsArr = forceWattsDecimal.split(Pattern.quote(","));

            final double[] polarForceArr = new double[forceWattsArr.length];
            int i = 0;

            for (String forceArrString : forceWattsArr) {
                // An entry that cannot be parsed is logged and stored as 0. The array therefore
                // keeps one slot per entry, and "1.5,x,3" yields [1.5, 0.0, 3.0].
                double forceWatts = 0D;

                try {

                    forceWatts = Double.parseDouble(forceArrString);
                } catch (NumberFormatException e) {
                    TLog.w("Could not parse polarData force value {0}", forceArrString);
                }

                polarForceArr[i++] = forceWatts;
            }

            // If building the polar data throws, the failure is only logged. The cache stays null,
            // so the next call parses the string again.
            try {

                RawRevolution.PolarData pd = new RawRevolution.PolarData(this.getPolarLeftCount(), polarForceArr);
                this.sampledPolarData = new RawRevolution.SampledPolarData(pd);
            } catch (Exception e) {
                TLog.w(e, "Unable to create PolarData from {0}", getPolarForce());
            }
        }

        return this.sampledPolarData;
    }

    public boolean hasPolarData() {
        // Both a left count and a non-empty force string are required. A missing count alone
        // disables all polar-derived results.
        return this.getPolarLeftCount() != null && !CommonUtils.isNullOrEmpty(this.getPolarForce());
    }

    public RawRevolution.PedalEffectivenessScore getPedalEffectivenessScore() {
        if (this.hasPolarData() && this.getSampledPolarData() != null) {

            // The score is computed once from the samples and time / 1000d; for example, time 850
            // gives 0.85. Later changes to time or the polar fields do not refresh the cached
            // value.
            if (this.pes == null) {
                this.pes = RawRevolution.PedalEffectivenessScore.create(this.getSampledPolarData().getSamples(), this.time / 1000d);
            }
            return this.pes;

        } else {

            return null;
        }

    }

    public Float retrieveAnglePeakForceLeft() {
        if (this.hasPolarData() && this.getSampledPolarData() != null) {
            // This returns null both when polar data is unavailable and when the sampled data has
            // no left peak.
            final RawRevolution.Sample peakSample = this.getSampledPolarData().getLeftPeak();
            return peakSample != null ? peakSample.getAngle() : null;
        }

        return null;
    }

    public Integer retrieveAnglePeakForceLeftNewtons() {
        if (this.hasPolarData() && this.getSampledPolarData() != null) {
            final RawRevolution.Sample peakSample = this.getSampledPolarData().getLeftPeak();
            return peakSample != null ? peakSample.getForceInt() : null;
        }
        return null;
    }

    public Float retrieveAnglePeakForceRight() {
        if (this.hasPolarData() && this.getSampledPolarData() != null) {
            final RawRevolution.Sample peakSample = this.getSampledPolarData().getRightPeak();
            return peakSample != null ? peakSample.getAngle() : null;
        }

        return null;
    }

    public Integer retrieveAnglePeakForceRightNewtons() {
        if (this.hasPolarData() && this.getSampledPolarData() != null) {
            final RawRevolution.Sample peakSample = this.getSampledPolarData().getRightPeak();
            return peakSample != null ? peakSample.getForceInt() : null;
        }

        return null;
    }

    /**
     * @return This lap's "accumulated" time as an integer greater than 0, otherwise null.
     */
    public Integer retrieveTimeAccumulated() {
        // Zero and negative values are treated as absent. For example, 0 gives null, while 1200
        // gives 1200.
        return (getTimeAccumulated() != null && getTimeAccumulated() > 0) ? getTimeAccumulated() : null;
    }

    /**
     * @return This lap's "accumulated" distance as a value greater than 0, otherwise null.
     */
    public Double retrieveDistanceAccumulated() {
        return (getDistanceAccumulated() != null && getDistanceAccumulated() > 0) ? getDistanceAccumulated() : null;
    }
}
