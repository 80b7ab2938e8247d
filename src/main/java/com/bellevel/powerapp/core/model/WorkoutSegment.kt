/*
 * Models one workout interval: its duration, start and end power, heart rate, cadence, lap flag,
 * optional flash note with offset, and where it begins on the chart axis. It implements the chart
 * library's TrainingSegment so a chart can place it from its start position and width. There are
 * three ways to build it: from raw values, which gives a flat power and a random generated id;
 * from a Realm record, which keeps the record's composite id; or from a Parcel. Equality and
 * hashing use every field except the id.
 */
package com.bellevel.powerapp.core.model

import android.os.Parcel
import android.os.Parcelable
import com.bellevel.chart.model.TrainingSegment
import com.bellevel.powerapp.core.model.realm.application.RSegment
import java.io.Serializable
import java.util.Objects
import java.util.UUID

class WorkoutSegment : Entity, Serializable, Parcelable, TrainingSegment {
    private val id: String
    val duration: Double
    val start: Int
    val end: Int
    val hr: Int
    val cadence: Int
    val lap: Boolean
    val flashNote: String?
    val flashNoteOffset: Int?
    private val segmentStartPosition: Double
    val type: SegmentTag?

    @JvmOverloads
    constructor(
        duration: Double,
        power: Int,
        hr: Int,
        cadence: Int,
        lap: Boolean,
        flashNote: String?,
        flashNoteOffset: Int?,
        segmentStartPosition: Double,
        type: SegmentTag? = null
    ) {
        // A random UUID gives each generated segment its own id. The id is left out of equals and
        // hashCode, so segments that differ only by id are equal.
        id = String.format("generated-%s", UUID.randomUUID())
        this.duration = duration
        // A generated segment is flat: the one power value becomes both start and end.
        start = power
        end = power
        this.hr = hr
        this.cadence = cadence
        this.lap = lap
        this.flashNote = flashNote
        this.flashNoteOffset = flashNoteOffset
        this.segmentStartPosition = segmentStartPosition
        this.type = type
    }

    /**
     * The Realm record does not supply the axis position, so the caller passes it, usually the
     * running sum of earlier durations.
     */
    constructor(realmSegment: RSegment, segmentStartPosition: Double) {
        id = realmSegment.compositeId
        duration = realmSegment.duration
        start = realmSegment.start
        end = realmSegment.end
        hr = realmSegment.hr
        cadence = realmSegment.cadence
        lap = realmSegment.lap
        flashNote = realmSegment.flashNote
        flashNoteOffset = realmSegment.flashNoteOffset
        this.segmentStartPosition = segmentStartPosition
        // The Realm record stores the tag as a string, which is parsed here; a null string leaves
        // type null.
        type = realmSegment.type?.let { SegmentTag.fromString(it) }
    }

    /**
     * The input is ignored, so the chart draws the segment at its start power even when end
     * differs.
     */
    override fun getValue(input: Float): Double {
        return start.toDouble()
    }

    override fun getWidth(): Double {
        return duration
    }

    override fun getSegmentStartPosition(): Double {
        return segmentStartPosition
    }

    override fun getSegmentEndPosition(): Double {
        // For example, a segment starting at 120 with duration 60 ends at 180; position and
        // duration share units.
        return segmentStartPosition + duration
    }

    override fun getUniqueIdentifier(): String {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly, or fields
     * will be read into the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeDouble(duration)
        dest.writeInt(start)
        dest.writeInt(end)
        dest.writeInt(hr)
        dest.writeInt(cadence)
        // The boolean is stored as a byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((if (lap) 1 else 0).toByte())
        dest.writeString(flashNote)
        // writeValue is used because the offset is nullable; it records a type tag so null comes
        // back as null.
        dest.writeValue(flashNoteOffset)
        dest.writeDouble(segmentStartPosition)
        // The tag is written by enum name, or null, and parsed again with SegmentTag.fromString.
        dest.writeString(type?.name)
    }

    constructor(parcel: Parcel) {
        // The id is always written as a non-null string, and the !! throws if a parcel lacks it.
        id = parcel.readString()!!
        duration = parcel.readDouble()
        start = parcel.readInt()
        end = parcel.readInt()
        hr = parcel.readInt()
        cadence = parcel.readInt()
        lap = parcel.readByte().toInt() != 0
        flashNote = parcel.readString()
        flashNoteOffset = parcel.readValue(Int::class.java.classLoader) as Int?
        segmentStartPosition = parcel.readDouble()
        type = parcel.readString()?.let { SegmentTag.fromString(it) }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as WorkoutSegment

        // Kotlin's compareTo treats NaN as equal to itself and 0.0 as unequal to -0.0, unlike ==.
        // Because type is an enum, the identity check is enough.
        return duration == that.duration && start == that.start && end == that.end && hr == that.hr && cadence == that.cadence && lap == that.lap && (that.segmentStartPosition.compareTo(
            segmentStartPosition) == 0) && Objects.equals(flashNote, that.flashNote) && Objects.equals(
            flashNoteOffset,
            that.flashNoteOffset
        ) && type === that.type
    }

    /**
     * This hashes the same fields that equals compares. Type is hashed by name, so a null type
     * hashes like a null value.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            duration,
            start,
            end,
            hr,
            cadence,
            lap,
            flashNote,
            flashNoteOffset,
            segmentStartPosition,
            type?.name
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutSegment> =
            object : Parcelable.Creator<WorkoutSegment> {
                override fun createFromParcel(source: Parcel): WorkoutSegment {
                    return WorkoutSegment(source)
                }

                override fun newArray(size: Int): Array<WorkoutSegment?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
