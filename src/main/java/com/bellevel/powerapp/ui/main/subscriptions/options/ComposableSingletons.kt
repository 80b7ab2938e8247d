/*
 * Supplies a reusable composable lambda that shows the localized next-action text inside a row,
 * such as a button's content.
 */
package com.bellevel.powerapp.ui.main.subscriptions.options

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.bellevel.powerapp.R

val nextButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.action_next));
}
