package com.bellevel.powerapp.core.cognito

/** Temporary AWS credentials of the signed-in Cognito user. */
data class AmazonCredentials(
    val sessionToken: String,
    val accessKeyId: String,
    val secretAccessKey: String
)
