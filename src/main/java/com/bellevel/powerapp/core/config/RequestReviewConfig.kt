/*
 * Plain data holder that pairs an account age string with a ride count.
 */
package com.bellevel.powerapp.core.config

data class RequestReviewConfig(
	val accountAge: String,
	val ridesInPastMonth: Long
)
