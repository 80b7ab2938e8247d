/*
 * Answers the NetworkStateService connection check by asking CommonUtils afresh on each read.
 */
package com.bellevel.powerapp.core.service

import android.content.Context
import com.bellevel.powerapp.common.utils.CommonUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NetworkStateServiceImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : NetworkStateService {

    /**
     * Comparing with true makes a null or false result read as no connection.
     */
    override val hasConnection: Boolean
        get() = CommonUtils.isConnectedToInternet(context) == true
}
