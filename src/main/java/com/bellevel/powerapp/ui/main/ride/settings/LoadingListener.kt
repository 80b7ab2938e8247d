/*
 * Lets a screen ask its host to show or hide a loading indicator.
 */
package com.bellevel.powerapp.ui.main.ride.settings

interface LoadingListener {
    fun setLoading(isLoading: Boolean)
}
