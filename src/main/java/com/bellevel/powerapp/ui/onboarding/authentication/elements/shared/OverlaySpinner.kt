/*
 * Covers the whole available area with a 65%-opaque black scrim and centers an indeterminate
 * progress indicator on it, tinted white unless the caller passes another color.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.elements.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

@Composable
fun OverlaySpinner(color: Color = white) {
  // The scrim covers only siblings drawn before it, so callers place it last inside a parent Box.
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(black.copy(alpha = 0.65f)),
  ) {
    CircularProgressIndicator(
      modifier = Modifier.align(Alignment.Center),
      color = color,
    )
  }
}
