/*
 * Hashing helpers: digests come back as lowercase hex strings, while HMAC-SHA256 returns the raw
 * MAC bytes. String inputs are encoded with Kotlin's default UTF-8 before hashing or signing.
 */
package com.bellevel.powerapp.core.util

import java.security.MessageDigest

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HashUtils {

    /**
     * Computes an MD5 hash
     */
    fun md5(input: ByteArray) = hash(input, HashAlgorithm.MD5)

    /**
     * Computes a SHA-256 hash
     */
    fun sha256(input: String) = hash(input, HashAlgorithm.SHA_256)

    private fun hash(input: String, algorithm: HashAlgorithm) = hash(input.toByteArray(), algorithm)

    private fun hash(input: ByteArray, type: HashAlgorithm) =
        input
            .let { MessageDigest.getInstance(type.algorithm).digest(it) }
            .toHexString()

    fun hmac256(message: String, key: ByteArray) = hmac(HmacAlgorithm.SHA_256, key, message.toByteArray())

    /**
     * This overload encodes the key string as UTF-8 bytes before it is used.
     */
    fun hmac256(message: String, key: String) = hmac(HmacAlgorithm.SHA_256, key.toByteArray(), message.toByteArray())

    private fun hmac(type: HmacAlgorithm, key: ByteArray, message: ByteArray): ByteArray =
        type
            .algorithm
            .let { algorithm ->
                val mac = Mac.getInstance(algorithm)
                // The key spec is tagged with the same algorithm name the Mac was obtained with.
                mac.init(SecretKeySpec(key, algorithm))
                mac
            }
            .doFinal(message)

    private enum class HashAlgorithm(val algorithm: String) {
        MD5("MD5"),
        SHA_256("SHA-256"),
    }

    /**
     * Constants for Hmac algorithms.
     */
    private enum class HmacAlgorithm(val algorithm: String) {
        SHA_256("HmacSHA256"),
    }
}

/**
 * Converts a byte array to a corresponding hexadecimal value.
 */
fun ByteArray.toHexString(): String {
    var hash = ""
    for (aMessageDigest in this) {
        // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and prints as ff rather
        // than ffffffff.
        var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
        // Pads single-digit values, so byte 10 gives a and becomes 0a, keeping every byte exactly
        // two characters.
        while (h.length < 2) h = "0$h"
        hash += h
    }
    return hash
}
