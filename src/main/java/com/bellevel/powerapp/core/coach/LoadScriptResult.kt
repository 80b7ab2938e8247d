/*
 * Outcome of loading a stored script: its text, a checksum mismatch with both hashes, or no file.
 */
package com.bellevel.powerapp.core.coach

sealed class LoadScriptResult {

    class Success(val script: String) : LoadScriptResult()

    class BadCheckSum(
        val expected: String,
        val result: String
    ) : LoadScriptResult()

    object NoFile : LoadScriptResult()
}
