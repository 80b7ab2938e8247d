/*
 * Typed wrapper over a Parse "RideSessionSummary" row that holds per-ride totals, averages and
 * maxima. Required metrics are read with plain getDouble or getInt, while optional ones check
 * has() first and return null when absent; time and distance fall back to 0. fromRealmSession
 * bridges from the local realm summary: it creates a new object and fills it through the setters,
 * and it writes optional metrics only when the realm value exists.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;

import javax.annotation.Nullable;

@ParseClassName("RideSessionSummary")
public class ParseRideSessionSummary extends ParseObject
{
    public double getCadenceAvg()
    {
        return getDouble("cadenceAvg");
    }

    public void setCadenceAvg(double cadenceAvg)
    {
        put("cadenceAvg", cadenceAvg);
    }

    public int getRevolutionsCount()
    {
        return getInt("revolutionsCount");
    }

    public void setRevolutionsCount(int revolutionsCount)
    {
        put("revolutionsCount", revolutionsCount);
    }

    /**
     * Null when the column is absent; fromRealmSession writes hrAvg and hrMax only for non-null
     * realm values, so a missing reading leaves the column unset.
     */
    @Nullable
    public Double getHrAvg()
    {
        return has("hrAvg") ? getDouble("hrAvg") : null;
    }

    public void setHrAvg(@Nullable Double hrAvg)
    {
        put("hrAvg", hrAvg);
    }

    public double getEnergy()
    {
        return getDouble("energy");
    }

    public void setEnergy(double energy)
    {
        put("energy", energy);
    }

    public double getSpeedAvg()
    {
        return getDouble("speedAvg");
    }

    public void setSpeedAvg(double speedAvg)
    {
        put("speedAvg", speedAvg);
    }

    /**
     * An absent time reads as 0; getDistance below does the same with 0D.
     */
    public int getTime()
    {
        return has("time") ? getInt("time") : 0;
    }

    public void setTime(int time)
    {
        put("time", time);
    }

    public double getPowerAvg()
    {
        return getDouble("powerAvg");
    }

    public void setPowerAvg(double powerAvg)
    {
        put("powerAvg", powerAvg);
    }

    public double getCadenceMax()
    {
        return getDouble("cadenceMax");
    }

    public void setCadenceMax(double cadenceMax)
    {
        put("cadenceMax", cadenceMax);
    }

    public double getDistance()
    {
        return has("distance") ? getDouble("distance") : 0D;
    }

    public void setDistance(double distance)
    {
        put("distance", distance);
    }

    public double getBalanceAvg()
    {
        return getDouble("balanceAvg");
    }

    public void setBalanceAvg(double balanceAvg)
    {
        put("balanceAvg", balanceAvg);
    }

    @Nullable
    public Double getHrMax()
    {
        return has("hrMax") ? getDouble("hrMax") : null;
    }

    public void setHrMax(@Nullable Double hrMax)
    {
        put("hrMax", hrMax);
    }

    public double getSpeedMax()
    {
        return getDouble("speedMax");
    }

    public void setSpeedMax(double speedMax)
    {
        put("speedMax", speedMax);
    }

    public double getPowerMax()
    {
        return getDouble("powerMax");
    }

    public void setPowerMax(double powerMax)
    {
        put("powerMax", powerMax);
    }

    /**
     * fromRealmSession writes the three pedal effectiveness coefficients together from one
     * PedalEffectivenessScore, so they are set as a group or not at all.
     */
    @Nullable
    public Double getPesLeftLegCoefficient()
    {
        return has("pesLeftLegCoefficient") ? getDouble("pesLeftLegCoefficient") : null;
    }

    public void setPesLeftLegCoefficient(@Nullable Double pesLeftLegCoefficient)
    {
        put("pesLeftLegCoefficient", pesLeftLegCoefficient);
    }

    @Nullable
    public Double getPesRightLegCoefficient()
    {
        return has("pesRightLegCoefficient") ?
            getDouble("pesRightLegCoefficient") :
            null;
    }

    public void setPesRightLegCoefficient(@Nullable Double pesRightLegCoefficient)
    {
        put("pesRightLegCoefficient", pesRightLegCoefficient);
    }

    @Nullable
    public Double getPesCombinedCoefficient()
    {
        return has("pesCombinedCoefficient") ?
            getDouble("pesCombinedCoefficient") :
            null;
    }

    public void setPesCombinedCoefficient(@Nullable Double pesCombinedCoefficient)
    {
        put("pesCombinedCoefficient", pesCombinedCoefficient);
    }

    /**
     * Each side's angle pairs with a newton value, and fromRealmSession writes both for a side or
     * neither.
     */
    @Nullable
    public Double getAnglePeakForceLeftAvg()
    {
        return has("anglePeakForceLeftAvg") ?
            getDouble("anglePeakForceLeftAvg") :
            null;
    }

    public void setAnglePeakForceLeftAvg(@Nullable Double anglePeakForceLeftAvg)
    {
        put("anglePeakForceLeftAvg", anglePeakForceLeftAvg);
    }

    @Nullable
    public Integer getAnglePeakForceLeftNewtonsAvg()
    {
        return has("anglePeakForceLeftNewtonsAvg") ?
            getInt("anglePeakForceLeftNewtonsAvg") :
            null;
    }

    public void setAnglePeakForceLeftNewtonsAvg(@Nullable Integer anglePeakForceLeftNewtonsAvg)
    {
        put("anglePeakForceLeftNewtonsAvg", anglePeakForceLeftNewtonsAvg);
    }

    @Nullable
    public Double getAnglePeakForceRightAvg()
    {
        return has("anglePeakForceRightAvg") ?
            getDouble("anglePeakForceRightAvg") :
            null;
    }

    public void setAnglePeakForceRightAvg(@Nullable Double anglePeakForceRightAvg)
    {
        put("anglePeakForceRightAvg", anglePeakForceRightAvg);
    }

    @Nullable
    public Integer getAnglePeakForceRightNewtonsAvg()
    {
        return has("anglePeakForceRightNewtonsAvg") ?
            getInt("anglePeakForceRightNewtonsAvg") :
            null;
    }

    public void setAnglePeakForceRightNewtonsAvg(@Nullable Integer anglePeakForceRightNewtonsAvg)
    {
        put("anglePeakForceRightNewtonsAvg", anglePeakForceRightNewtonsAvg);
    }

    /**
     * realmSession.getSummary() must be non-null, since its getters are called on it directly. The
     * result is a new object that is not saved here; it can then be attached with
     * ParseRideSession.setSessionSummary.
     */
    public static ParseRideSessionSummary fromRealmSession(RSession realmSession)
    {
        RSessionSummary realmSessionSummary = realmSession.getSummary();

        ParseRideSessionSummary parseSessionSummary = ParseObject.create(ParseRideSessionSummary.class);

        // Core metrics are copied unconditionally; the realm revolutions value goes to
        // revolutionsCount.
        parseSessionSummary.setRevolutionsCount(realmSessionSummary.getRevolutions());
        parseSessionSummary.setTime(realmSessionSummary.getTime());
        parseSessionSummary.setDistance(realmSessionSummary.getDistance());
        parseSessionSummary.setPowerAvg(realmSessionSummary.getPowerAvg());
        parseSessionSummary.setPowerMax(realmSessionSummary.getPowerMax());
        parseSessionSummary.setEnergy(realmSessionSummary.getEnergy());
        parseSessionSummary.setCadenceAvg(realmSessionSummary.getCadenceAvg());
        parseSessionSummary.setCadenceMax(realmSessionSummary.getCadenceMax());
        parseSessionSummary.setBalanceAvg(realmSessionSummary.getBalanceAvg());
        parseSessionSummary.setSpeedAvg(realmSessionSummary.getSpeedAvg());
        parseSessionSummary.setSpeedMax(realmSessionSummary.getSpeedMax());

        // Optional heart-rate values are written only when present, so otherwise the column stays
        // absent and getHrAvg and getHrMax return null.
        Double hrAvg = realmSessionSummary.getHrAvg();
        if (hrAvg != null)
        {
            parseSessionSummary.setHrAvg(hrAvg);
        }

        Double hrMax = realmSessionSummary.getHrMax();
        if (hrMax != null)
        {
            parseSessionSummary.setHrMax(hrMax);
        }

        // Pedal effectiveness score
        RawRevolution.PedalEffectivenessScore pedalEffectivenessScore = realmSessionSummary.getPedalEffectivenessScore();
        // A missing score leaves all three coefficient columns unset; when the score is present,
        // all three are copied as given.
        if (pedalEffectivenessScore != null)
        {
            parseSessionSummary.setPesLeftLegCoefficient(pedalEffectivenessScore.getLeftCoefficient());
            parseSessionSummary.setPesRightLegCoefficient(pedalEffectivenessScore.getRightCoefficient());
            parseSessionSummary.setPesCombinedCoefficient(pedalEffectivenessScore.getCombinedCoefficient());
        }

        // Left angle peak force
        if (realmSessionSummary.getAnglePeakForceLeftAvg() != null &&
            realmSessionSummary.getAnglePeakForceLeftNewtonsAvg() != null)
        {
            // The angle and its newton value must both be present before either is written, so a
            // side is stored whole or not at all; the right side below follows the same rule.
            parseSessionSummary.setAnglePeakForceLeftAvg(realmSessionSummary.getAnglePeakForceLeftAvg());
            parseSessionSummary.setAnglePeakForceLeftNewtonsAvg(realmSessionSummary.getAnglePeakForceLeftNewtonsAvg());
        }

        // Right angle peak force
        if (realmSessionSummary.getAnglePeakForceRightAvg() != null &&
            realmSessionSummary.getAnglePeakForceRightNewtonsAvg() != null)
        {
            parseSessionSummary.setAnglePeakForceRightAvg(realmSessionSummary.getAnglePeakForceRightAvg());
            parseSessionSummary.setAnglePeakForceRightNewtonsAvg(realmSessionSummary.getAnglePeakForceRightNewtonsAvg());
        }

        return parseSessionSummary;
    }
}
