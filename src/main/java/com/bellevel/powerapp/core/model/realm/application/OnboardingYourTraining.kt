/*
 * Holds the onboarding training answers: the chosen focus category, the focus, and an FTP value
 * with its source provider. It is built from a Realm record and sent as a Parcelable. Every
 * property defaults to null, and the Parcel code writes and reads the three values in the same
 * order.
 */
package com.bellevel.powerapp.core.model.realm.application

import android.os.Parcel
import android.os.Parcelable
import com.bellevel.powerapp.core.model.focus.TrainingFocus
import com.bellevel.powerapp.core.model.focus.TrainingFocusCategory

data class OnboardingYourTraining(
        val trainingFocusCategory: TrainingFocusCategory? = null,
        val trainingFocus: TrainingFocus? = null,
        val ftp: AboutYouField<Int?>? = null
) : Parcelable {
    /**
     * The ids are passed to fromId even when the Realm object is null, and ftp becomes a field
     * only when a stored value exists.
     */
    constructor(realmObject: ROnboardingYourTraining?) : this(
            trainingFocusCategory = TrainingFocusCategory.fromId(realmObject?.trainingFocusCategory),
            trainingFocus = TrainingFocus.fromId(realmObject?.trainingFocus),
            ftp = realmObject?.ftp?.let { AboutYouField(it, IntegrationDataProvider.fromString(realmObject.ftpService)) }
    ) {
    }

    /**
     * An ftp field whose data is null counts as unanswered for both isEmpty and isFull.
     */
    fun isEmpty(): Boolean {
        return trainingFocus == null && trainingFocusCategory == null && ftp?.data == null
    }

    fun isFull(): Boolean {
        return trainingFocus != null && trainingFocusCategory != null && ftp?.data != null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(trainingFocusCategory)
        parcel.writeValue(trainingFocus)
        parcel.writeValue(ftp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnboardingYourTraining> {
            override fun createFromParcel(parcel: Parcel): OnboardingYourTraining {
                // The order must match writeToParcel: category, focus, then ftp.
                return OnboardingYourTraining(
                        parcel.readValue(OnboardingYourTraining::class.java.classLoader) as TrainingFocusCategory?,
                        parcel.readValue(OnboardingYourTraining::class.java.classLoader) as TrainingFocus?,
                        parcel.readValue(OnboardingYourTraining::class.java.classLoader) as AboutYouField<Int?>?
                )
            }

            override fun newArray(size: Int): Array<OnboardingYourTraining?> {
                return arrayOfNulls(size)
            }
        }
    }
}
