/*
 * Identifies which web page the web screen shows and carries that choice between components as a
 * Parcelable. Each case fixes two flags: inApp, and showsDiagnostics, which only About sets. About
 * is a singleton whose parcel form is one ignored int, while the other two cases write their inApp
 * flag as a single int and rebuild a new instance from it.
 */
package com.bellevel.powerapp.ui.web

import android.os.Parcel
import android.os.Parcelable

sealed class WebContent(val inApp: Boolean, val showsDiagnostics: Boolean) : Parcelable {
    object About : WebContent(inApp = true, showsDiagnostics = true) {

        @JvmField
        val CREATOR: Parcelable.Creator<About> = object : Parcelable.Creator<About> {

            override fun createFromParcel(parcel: Parcel): About {
                // Consumes the int that writeToParcel wrote so the parcel position stays aligned,
                // then returns the singleton instead of building a new object.
                parcel.readInt()
                return About
            }

            override fun newArray(size: Int): Array<About?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Placeholder value; the creator discards it and returns the singleton
            parcel.writeInt(1)
        }
    }

    /**
     * The constructor flag is passed straight through as inApp and is the only state written to
     * the parcel, so a round trip keeps data-class equality.
     */
    data class PrivacyPolicy(val isInApp: Boolean) : WebContent(isInApp,showsDiagnostics = false) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PrivacyPolicy> = object : Parcelable.Creator<PrivacyPolicy> {

                override fun createFromParcel(parcel: Parcel) =
                    PrivacyPolicy(parcel.readInt() != 0)

                override fun newArray(size: Int): Array<PrivacyPolicy?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isInApp) 1 else 0)
        }
    }

    data class TermsAndConditions(val isInApp: Boolean) : WebContent(isInApp,showsDiagnostics = false) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TermsAndConditions> = object : Parcelable.Creator<TermsAndConditions> {

                override fun createFromParcel(parcel: Parcel) =
                    TermsAndConditions(parcel.readInt() != 0)

                override fun newArray(size: Int): Array<TermsAndConditions?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isInApp) 1 else 0)
        }
    }
}
