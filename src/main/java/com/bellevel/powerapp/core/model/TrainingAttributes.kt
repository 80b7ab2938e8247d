/*
 * Holds seven nullable training attribute scores, ranks them into at most three StimulusTooltip
 * entries, and implements Parcelable by hand. topThreeScores pairs each score with its tooltip
 * through mapAttributesToEnum, drops null values and values below that tooltip's minimumValue, and
 * then orders what is left. writeToParcel and Creator must agree on field order and on the 0/1
 * null marker written before each double.
 */
package com.bellevel.powerapp.core.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TrainingAttributes(
  val highTorque: Double?,
  val peakPower: Double?,
  val anWorkCap: Double?,
  val maxAerobicPower: Double?,
  val ftp: Double?,
  val aerobicThreshold: Double?,
  val technique: Double?
) : Parcelable, Serializable {
  /**
   * Ties on value are broken by enum ordinal, so the insertion order in mapAttributesToEnum does
   * not affect ranking. The size branch gives the same result as take(3) alone: an empty list
   * stays empty and one or two entries are returned unchanged.
   */
  fun topThreeScores(): List<StimulusTooltip> {
    return mapAttributesToEnum()
      .filter { it.value != null && it.value >= it.stimuli.minimumValue(it.stimuli) }
      .sortedWith(compareByDescending<TrainingStimuliValues> { it.value }.thenBy { it.stimuli.ordinal })
      .map { it.stimuli }
      .let { stimuli ->
        when (stimuli.size) {
          0 -> emptyList()
          1,2 -> stimuli
          else -> stimuli.take(3)
        }
      }
  }

  private fun mapAttributesToEnum(): List<TrainingStimuliValues> {
    val stimuliList = mutableListOf<TrainingStimuliValues>()
    stimuliList.add(TrainingStimuliValues(StimulusTooltip.TECHNIQUE, this.technique))
    stimuliList.add(TrainingStimuliValues(StimulusTooltip.FTP, this.ftp))
    stimuliList.add(TrainingStimuliValues(StimulusTooltip.HIGH_TORQUE, this.highTorque))
    stimuliList.add(TrainingStimuliValues(StimulusTooltip.MAP, this.maxAerobicPower))
    stimuliList.add(TrainingStimuliValues(StimulusTooltip.AEROBIC_THRESHOLD, this.aerobicThreshold))
    stimuliList.add(TrainingStimuliValues(StimulusTooltip.PEAK_POWER, this.peakPower))
    stimuliList.add(TrainingStimuliValues(StimulusTooltip.ANAEROBIC_WORK_CAPACITY, this.anWorkCap))
    return stimuliList
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Each field is written as an int flag, 0 for null or 1 followed by the double, in constructor
   * order. For example, a null peakPower writes a single 0 between highTorque's 1,value and
   * anWorkCap's entry.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    if (highTorque == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeDouble(highTorque)
    }
    if (peakPower == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeDouble(peakPower)
    }
    if (anWorkCap == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeDouble(anWorkCap)
    }
    if (maxAerobicPower == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeDouble(maxAerobicPower)
    }
    if (ftp == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeDouble(ftp)
    }
    if (aerobicThreshold == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeDouble(aerobicThreshold)
    }
    if (technique == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeDouble(technique)
    }
  }

  class Creator : Parcelable.Creator<TrainingAttributes> {
    override fun createFromParcel(parcel: Parcel): TrainingAttributes {
      // Arguments are evaluated left to right, so each readInt is followed by its readDouble only
      // when the flag is non-zero. Reordering either this side or writeToParcel shifts every later
      // field.
      return TrainingAttributes(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
      )
    }

    override fun newArray(size: Int): Array<TrainingAttributes?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which Android looks up when unparcelling this
     * type.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<TrainingAttributes> = Creator()
  }
}
