/*
 * A country entry (code, name, emoji and top-group flag) that can travel in a Bundle through
 * hand-written Parcelable code.
 */
package com.bellevel.powerapp.ui.utils

import android.os.Parcel
import android.os.Parcelable

data class CountryData(val code: String, val name: String, val emoji: String, val inTopGroup: Boolean = false): Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel; the Boolean is stored as
     * the Int 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(emoji)
        parcel.writeInt(if (inTopGroup) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CountryData> {
        override fun createFromParcel(parcel: Parcel): CountryData {
            // Reads fields in write order; the !! throws if a string slot holds null.
            return CountryData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CountryData?> {
            return arrayOfNulls(size)
        }
    }
}
