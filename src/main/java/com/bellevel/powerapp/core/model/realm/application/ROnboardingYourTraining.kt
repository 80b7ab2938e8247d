/*
 * Embedded Realm copy of onboarding training answers, storing IDs and the FTP value in place of
 * objects.
 */
package com.bellevel.powerapp.core.model.realm.application

import com.bellevel.powerapp.core.model.realm.RealmEntity
import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class ROnboardingYourTraining(
    var trainingFocusCategory: String? = null,
    var trainingFocus: Int? = null,
    var ftp: Int? = null,
    var ftpService: String? = null,
) : RealmObject(), RealmEntity {
    constructor(yourTraining: OnboardingYourTraining) : this() {
        this.trainingFocusCategory = yourTraining.trainingFocusCategory?.id
        this.trainingFocus = yourTraining.trainingFocus?.focusId
        this.ftp = yourTraining.ftp?.data
        // `let` runs even when ftp is null; `service` is then null and so is the stored string.
        this.ftpService = yourTraining.ftp?.service.let { service ->
            service?.toString()
        }
    }
}
