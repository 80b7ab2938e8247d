/*
 * Holds the onboarding profile answers, each paired with the integration provider that supplied
 * it, built from a Realm record and passed between Android components as a Parcelable. The
 * secondary constructor copies the Realm object's values and turns stored provider names into
 * IntegrationDataProvider values. writeToParcel and CREATOR must write and read the same eight
 * values in the same order. isEmpty and isFull check every answer except country, and they look at
 * each field's data rather than at whether the field exists.
 */
package com.bellevel.powerapp.core.model.realm.application

import android.os.Parcel
import android.os.Parcelable
import com.bellevel.powerapp.core.model.Measurement
import com.bellevel.powerapp.core.model.user.User

data class AboutYou(
    val firstName: AboutYouField<String?>?,
    val lastName: AboutYouField<String?>?,
    val dob: AboutYouField<String?>?,
    val gender: AboutYouField<User.Gender?>?,
    val country: String?,
    val unit: AboutYouField<Measurement?>?,
    val weight: AboutYouField<Double?>?,
    val height: AboutYouField<Double?>?
) : Parcelable {
    /**
     * A null Realm object gives all-null fields. A field is built only when its stored value is
     * non-null, and gender and unit also need fromCode to map the code. An unrecognised provider
     * name still yields the field, with a null service.
     */
    constructor(realmObject: RAboutYou?) : this(
        firstName = realmObject?.firstName?.let { AboutYouField(it, IntegrationDataProvider.fromString(realmObject.firstNameService)) },
        lastName = realmObject?.lastName?.let { AboutYouField(it, IntegrationDataProvider.fromString(realmObject.lastNameService)) },
        dob = realmObject?.dob?.let { AboutYouField(it, IntegrationDataProvider.fromString(realmObject.dobService)) },
        gender = realmObject?.gender?.let { User.Gender.fromCode(it) }?.let { AboutYouField(it, IntegrationDataProvider.fromString(realmObject.genderService)) },
        country = realmObject?.country,
        unit = realmObject?.unit?.let { Measurement.fromCode(it) }?.let { AboutYouField(it, IntegrationDataProvider.fromString(realmObject.unitService)) },
        weight = realmObject?.weight?.let { AboutYouField(it, IntegrationDataProvider.fromString(realmObject.weightService)) },
        height = realmObject?.height?.let { AboutYouField(it, IntegrationDataProvider.fromString(realmObject.heightService)) }
    ) {
    }

    /**
     * The order here must match createFromParcel: the AboutYouField values go through writeValue
     * as Serializable objects, and country is written as a plain string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(firstName)
        parcel.writeValue(lastName)
        parcel.writeValue(dob)
        parcel.writeValue(gender)
        parcel.writeString(country)
        parcel.writeValue(unit)
        parcel.writeValue(weight)
        parcel.writeValue(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Country is not checked, so a record with only a country counts as empty, and a field that is
     * present but has null data also counts as missing.
     */
    fun isEmpty(): Boolean {
        return firstName?.data == null
                && lastName?.data == null
                && dob?.data == null
                && gender?.data == null
                && unit?.data == null
                && weight?.data == null
                && height?.data == null
    }

    fun isFull(): Boolean {
        return firstName?.data != null
                && lastName?.data != null
                && dob?.data != null
                && gender?.data != null
                && unit?.data != null
                && weight?.data != null
                && height?.data != null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AboutYou> {
            override fun createFromParcel(parcel: Parcel): AboutYou {
                // Reads the values in the order writeToParcel wrote them; the casts check only the
                // AboutYouField type, not the generic type of its data.
                return AboutYou(
                    parcel.readValue(AboutYou::class.java.classLoader) as AboutYouField<String?>?,
                    parcel.readValue(AboutYou::class.java.classLoader) as AboutYouField<String?>?,
                    parcel.readValue(AboutYou::class.java.classLoader) as AboutYouField<String?>?,
                    parcel.readValue(AboutYou::class.java.classLoader) as AboutYouField<User.Gender?>?,
                    parcel.readString(),
                    parcel.readValue(AboutYou::class.java.classLoader) as AboutYouField<Measurement?>?,
                    parcel.readValue(AboutYou::class.java.classLoader) as AboutYouField<Double?>?,
                    parcel.readValue(AboutYou::class.java.classLoader) as AboutYouField<Double?>?
                )
            }

            override fun newArray(size: Int): Array<AboutYou?> {
                return arrayOfNulls(size)
            }
        }
    }
}
