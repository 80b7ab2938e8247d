/*
 * Reads the version name or numeric version code of an installed package through the context's
 * package manager, defaulting to the app's own package.
 */
package com.bellevel.powerapp.common.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import androidx.core.content.pm.PackageInfoCompat

class AppVersionFinder(
    private val context: Context,
) {

    @JvmOverloads
    fun getAppVersion(
        packageName: String = currentPackageName,
        fallback: String? = null,
    ): String? = try {
        // Returns the fallback both when the package is not found and when its version name is
        // null.
        findPackageInfo(packageName)?.versionName ?: fallback
    } catch (e: PackageManager.NameNotFoundException) {
        fallback
    }

    @JvmOverloads
    fun getAppVersionNumber(packageName: String = currentPackageName): Long? = try {
        // Goes through PackageInfoCompat to get a Long code; an unknown package yields null.
        findPackageInfo(packageName)?.let { PackageInfoCompat.getLongVersionCode(it) }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun findPackageInfo(packageName: String): PackageInfo? =
        context.packageManager?.getPackageInfo(packageName, 0)

    private val currentPackageName: String = context.packageName

}
