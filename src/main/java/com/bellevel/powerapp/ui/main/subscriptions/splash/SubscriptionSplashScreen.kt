package com.bellevel.powerapp.ui.main.subscriptions.splash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bellevel.powerapp.R

/**
 * The RowScope receiver lets this lambda fill a button's content slot.
 */
private val RestoreButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.subscriptions_restore_purchases), color = Color.Red)
}

/**
 * Color.Unspecified leaves the drawable's own colours instead of tinting it with the current
 * content colour; the size is fixed at 24dp.
 */
private val SubExitScreenIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close_sub_splash),
        contentDescription = stringResource(R.string.sub_content_description_exit),
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
    )
}
