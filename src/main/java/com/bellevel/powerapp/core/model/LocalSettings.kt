/*
 * Holds per-user local preferences built from a stored RLocalSettings record and makes them
 * Parcelable so they can travel between Android components. The secondary constructor passes the
 * nullable record through companion helpers that turn stored strings and ints into enums. A
 * missing record yields no stats, no shifter config and an empty priority list. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order: stats flag, size and names, then
 * the notification id, then shifter flag and name, then priority size and names.
 */
package com.bellevel.powerapp.core.model

import android.os.Parcel
import android.os.Parcelable
import com.bellevel.powerapp.communication.gearing.ShifterConfigId
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.core.model.realm.application.RLocalSettings

data class LocalSettings(
    val selectedStats: List<HomePageStat>?,
    val dismissedNotificationId: String?,
    val selectedShifterConfig: ShifterConfigId?,
    val integrationPriority: List<IntegrationDataProvider>,
) : Parcelable {

    /**
     * A null record is accepted, giving null, null, null and an empty list for the four fields.
     */
    constructor(realmSettings: RLocalSettings?) : this(
        selectedStats = getSelectedStats(realmSettings),
        dismissedNotificationId = realmSettings?.dismissedNotificationId,
        selectedShifterConfig = getShifterOf(realmSettings),
        integrationPriority = getPriorityOf(realmSettings),
    )

    companion object {

        private fun getSelectedStats(
            realm: RLocalSettings?,
        ): List<HomePageStat>? =
            if (realm == null || realm.hasSelectedStats.not()) {
                null
            } else {
                // Every stored entry must be non-null and exactly match a HomePageStat name, or
                // the !! or valueOf throws.
                realm.selectedStats?.map { HomePageStat.valueOf(it!!) }
            }

        private fun getShifterOf(
            realm: RLocalSettings?,
        ): ShifterConfigId? =
            realm
                ?.selectedShifterConfig
                ?.let(ShifterConfigId::fromInt)

        private fun getPriorityOf(
            realm: RLocalSettings?,
        ): List<IntegrationDataProvider> =
            realm
                ?.integrationPriority
                ?.mapNotNull(IntegrationDataProvider::fromString)
                .orEmpty()

        @JvmField
        val CREATOR: Parcelable.Creator<LocalSettings> = object : Parcelable.Creator<LocalSettings> {
            // Reads values in exactly the order writeToParcel writes them; any mismatch shifts
            // every later read.
            override fun createFromParcel(`in`: Parcel): LocalSettings {
                val selectedStats: List<HomePageStat>? =
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        val statsSize = `in`.readInt()
                        List(statsSize) { HomePageStat.valueOf(`in`.readString()) }
                    }
                return LocalSettings(
                    selectedStats = selectedStats,
                    dismissedNotificationId = `in`.readString(),
                    selectedShifterConfig =
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        ShifterConfigId.valueOf(`in`.readString())
                    },
                    integrationPriority = List(`in`.readInt()) { IntegrationDataProvider.valueOf(`in`.readString()) },
                )
            }

            override fun newArray(size: Int): Array<LocalSettings?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For stats [A, B] this writes 1, 2, "A", "B"; for null it writes only 0.
        if (selectedStats == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(selectedStats.size)
            selectedStats.forEach { dest.writeString(it.name) }
        }
        dest.writeString(dismissedNotificationId)
        if (selectedShifterConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(selectedShifterConfig.name)
        }

        // The count is written first so the reader knows how many names to read.
        dest.writeInt(integrationPriority.size)
        integrationPriority.forEach { dest.writeString(it.name) }
    }
}
