/*
 * Holds optional profile values fetched from integrations and merges them into onboarding models
 * through copy. A null field keeps the existing value, while a present field replaces it even when
 * its inner data is null.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.bellevel.powerapp.core.model.realm.application.AboutYou
import com.bellevel.powerapp.core.model.realm.application.OnboardingYourTraining

data class IntegrationDataResult(
    val firstName: IntegrationData<String>? = null,
    val lastName: IntegrationData<String>? = null,
    val weight: IntegrationData<Double>? = null,
    val ftp: IntegrationData<Int>? = null,
) {
    fun applyToAboutYou(aboutYou: AboutYou):AboutYou =
        aboutYou.copy(
            firstName = firstName?.toAboutYouData() ?: aboutYou.firstName,
            lastName = lastName?.toAboutYouData() ?: aboutYou.lastName,
            weight = weight?.toAboutYouData() ?: aboutYou.weight
        )

    /**
     * Only ftp is merged here; the name and weight fields go through applyToAboutYou.
     */
    fun applyToYourTraining(yourTraining: OnboardingYourTraining): OnboardingYourTraining =
        yourTraining.copy(
            ftp = ftp?.toAboutYouData() ?: yourTraining.ftp
        )
}
