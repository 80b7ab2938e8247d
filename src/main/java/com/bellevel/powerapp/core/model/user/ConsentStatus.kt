/*
 * Only privacy-policy consent is required; the other two choices may be null.
 */
package com.bellevel.powerapp.core.model.user

data class ConsentStatus(val privacyPolicy: Boolean, val serviceUpdate: Boolean?,
                         val newsletter: Boolean?)
