/*
 * Declares the contract for giving a user a first-ride expiry date.
 */
package com.bellevel.powerapp.core.preferences

interface FirstRideExpiryUseCase {
    fun setFirstRideExpiryDateIfNeeded()
}
