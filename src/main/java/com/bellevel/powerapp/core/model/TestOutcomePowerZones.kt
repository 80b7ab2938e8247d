/*
 * Holds power and heart-rate test results and converts them to and from JSON through Moshi. The
 * adapter reads a peeked copy of the object, then skips the real value, so the outer reader moves
 * past the object whether or not parsing succeeds. Missing values in each pair are filled in
 * through PowerZoneCalculator, and the format fields record which value of each pair was in the
 * input. Writing emits only the four numbers, so the two format fields are not kept across a write
 * and read.
 */
package com.bellevel.powerapp.core.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import com.bellevel.powerapp.core.model.test.PowerZoneCalculator

data class TestOutcomePowerZones(
  val functionalThresholdPower: Int?,
  val maxMinutePower: Int?,
  val functionalThresholdHeartRate: Int?,
  val maxHeartRate: Int?,
  val originalPowerFormat: PowerMetric?,
  val originalHeartRateFormat: PowerMetric?
) {
  fun hasPowerZones(): Boolean {
    return functionalThresholdPower != null && maxMinutePower != null
  }

  fun hasHrZones(): Boolean {
    return functionalThresholdHeartRate != null && maxHeartRate != null
  }

  class TestOutcomesAdapter(private val powerZoneCalculator: PowerZoneCalculator) {
    @FromJson
    fun fromJson(reader: JsonReader): TestOutcomePowerZones? {
      var mmp: Int? = null
      var ftp: Int? = null
      var thr: Int? = null
      var mhr: Int? = null

      // Field names are matched by suffix; any read failure yields no zones
      val peeked = reader.peekJson()
      try {
        peeked.beginObject()
        while (peeked.hasNext()) {
          val fieldName = peeked.nextName()
          when {
            fieldName.endsWith("mmp") -> mmp = peeked.nextInt()
            fieldName.endsWith("ftp") -> ftp = peeked.nextInt()
            fieldName.endsWith("thr") -> thr = peeked.nextInt()
            fieldName.endsWith("mhr") -> mhr = peeked.nextInt()
            else -> peeked.skipValue()
          }
        }
        peeked.endObject()
      } catch (e: Exception) {
        return null
      } finally {
        // This runs even after the catch returns null, so the real reader always consumes the
        // object; without it, the enclosing parse would stay positioned on this value.
        reader.skipValue()
      }

      // With none of the four suffixes found, the method returns null rather than an object with
      // every field null.
      if (ftp != null || mmp != null || thr != null || mhr != null) {
        val powerZoneFormat = when {
          ftp != null -> PowerMetric.FTP
          mmp != null -> PowerMetric.MMP
          else -> null
        }

        val heartRateZoneFormat = when {
          // When both heart-rate values are present, the format follows the power format and
          // defaults to FTP. For example, input with only mmp=300, thr and mhr gives MMP for power
          // and MMP for heart rate.
          thr != null && mhr != null -> powerZoneFormat ?: PowerMetric.FTP
          thr != null -> PowerMetric.FTP
          mhr != null -> PowerMetric.MMP
          else -> null
        }

        // Derive any missing value from its counterpart
        if (mmp == null && ftp != null) {
          mmp = powerZoneCalculator.getMmpFromFtp(ftp)
        }
        // This runs after the mmp derivation, so when ftp came from the input this check is false
        // and only the missing member of the pair is computed.
        if (ftp == null && mmp != null) {
          ftp = powerZoneCalculator.getFtpFromMmp(mmp)
        }
        if (mhr == null && thr != null) {
          mhr = powerZoneCalculator.getMhrFromThr(thr)
        }

        // mhr is filled from thr just above only when thr is set, so this branch derives thr only
        // when mhr came from the input.
        if (thr == null) {
          if (mhr != null) {
            thr = powerZoneCalculator.getThrFromMhr(mhr)
          }
        }

        return TestOutcomePowerZones(
          ftp,
          mmp,
          thr,
          mhr,
          powerZoneFormat,
          heartRateZoneFormat
        )
      }

      return null
    }

    /**
     * Only the four numbers are written; the original-format fields are dropped, and fromJson
     * recomputes them from whichever values it reads.
     */
    @ToJson
    fun toJson(zones: TestOutcomePowerZones): TestOutcomePowerZonesJson {
      return TestOutcomePowerZonesJson(
        zones.functionalThresholdPower,
        zones.maxMinutePower,
        zones.functionalThresholdHeartRate,
        zones.maxHeartRate
      )
    }
  }
}
