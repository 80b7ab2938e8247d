/*
 * Converts a MutableUser's non-null profile fields into Amplify user attributes for a Cognito
 * update. Each null field is left out, so a user with every field null yields an empty list.
 */
package com.bellevel.powerapp.core.cognito

import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.model.user.User
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class CognitoAttributesMapper @Inject constructor() {
    /**
     * The birthdate is written as month/day/year in the US locale, so a dob of 5 March 1990
     * becomes 03/05/1990.
     */
    private val dateFormatter = SimpleDateFormat("MM/dd/yyyy", Locale.US)

    /**
     * Attributes are appended in a fixed order: name, given name, family name, gender, then
     * birthdate.
     */
    fun map(user: MutableUser): List<AuthUserAttribute> {
        return mutableListOf<AuthUserAttribute>().apply {
            if (user.displayName != null) AuthUserAttribute(AuthUserAttributeKey.name(), user.displayName).let(::add)
            if (user.firstName != null) AuthUserAttribute(AuthUserAttributeKey.givenName(), user.firstName).let(::add)
            if (user.lastName != null) AuthUserAttribute(AuthUserAttributeKey.familyName(), user.lastName).let(::add)
            if (user.gender != null) AuthUserAttribute(
                AuthUserAttributeKey.gender(),
                if (user.gender == User.Gender.FEMALE) "female" else "male"
            ).let(::add)
            if (user.dob != null) AuthUserAttribute(AuthUserAttributeKey.birthdate(), dateFormatter.format(user.dob))
                .let(::add)
        }
    }
}
