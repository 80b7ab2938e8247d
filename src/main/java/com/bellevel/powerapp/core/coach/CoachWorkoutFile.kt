/*
 * Holds a workout file's path and checksum, passable between Android components through a
 * hand-written Parcelable.
 */
package com.bellevel.powerapp.core.coach

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CoachWorkoutFile(
    val path: String,
    val checksum: String
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order, path then checksum, must match the read order in createFromParcel.
        out.writeString(this.path)
        out.writeString(this.checksum)
    }

    class Creator : Parcelable.Creator<CoachWorkoutFile> {
        override fun createFromParcel(parcel: Parcel): CoachWorkoutFile =
            CoachWorkoutFile(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<CoachWorkoutFile?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoachWorkoutFile> = Creator()
    }
}
