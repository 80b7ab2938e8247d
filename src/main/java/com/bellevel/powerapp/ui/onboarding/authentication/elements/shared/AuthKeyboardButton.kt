/*
 * Pins an AuthButton to the bottom of a full-screen, transparent Scaffold and places the caller's
 * content in the space above it. enabled, isLoading and onClick pass straight to that button, and
 * buttonId is handed to it as its text.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.bellevel.powerapp.ui.workoutbuilder.theme.black

@Composable
fun AuthKeyboardButton(
  buttonId: Int,
  enabled: Boolean,
  isLoading: Boolean = false,
  onClick: () -> Unit,
  content: @Composable () -> Unit,
) {
  Scaffold(
    modifier = Modifier.fillMaxSize(),
    bottomBar = {
      AuthButton(
        modifier = Modifier.background(black).padding(top = 16.dp),
        text = buttonId,
        enabled = enabled,
        isLoading = isLoading,
        onClick = onClick,
      )
    },
    containerColor = Color.Transparent,
  ) { paddingValues ->
    Box(
      modifier = Modifier.padding(paddingValues)
    ) {
      // The Scaffold's paddingValues include the bottom bar's height, so the content is inset
      // instead of being drawn under the button.
      content()
    }
  }
}
