/*
 * Embedded Realm copy of LocalSettings that stores its enum-like values by their `name` strings.
 */
package com.bellevel.powerapp.core.model.realm.application

import com.bellevel.powerapp.core.model.LocalSettings
import com.bellevel.powerapp.core.model.realm.RealmEntity
import com.bellevel.powerapp.core.util.toRealmList
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class RLocalSettings(
    var hasSelectedStats: Boolean = false,
    var selectedStats: RealmList<String?> = RealmList(),
    var dismissedNotificationId: String? = null,
    var selectedShifterConfig: Int? = null,
    var integrationPriority: RealmList<String?> = RealmList(),
) : RealmObject(), RealmEntity {
    constructor(localSettings: LocalSettings) : this() {
        // Keeps whether selectedStats was null, because the stored list alone cannot tell null
        // apart from empty.
        this.hasSelectedStats = localSettings.selectedStats != null
        // A null selection becomes an empty list.
        this.selectedStats = localSettings.selectedStats?.map { it.name }?.toRealmList() ?: RealmList<String?>()
        this.dismissedNotificationId = localSettings.dismissedNotificationId
        // A null shifter config stays null.
        this.selectedShifterConfig = localSettings.selectedShifterConfig?.rawValue?.toInt()
        // Order of the priority list is preserved.
        this.integrationPriority = localSettings.integrationPriority.map { it.name }.toRealmList()
    }
}
