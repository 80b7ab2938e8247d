/*
 * Shows at most one toolbar end button, either text or image, based on the current navigation
 * destination, and passes its clicks to a listener. bindToolbarButton must be called first to
 * store the toolbar and listener. Until then, setEndButton changes no views, because every view
 * access goes through these nullable references.
 */
package com.bellevel.powerapp.ui.main

import android.view.View
import androidx.annotation.IdRes
import androidx.navigation.NavDestination
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.ToolbarBinding

class EndButtonHandlerImpl : ToolbarButtonHandler {

  private var toolbar: ToolbarBinding? = null
  private var listener: ToolbarButtonHandler.Listener? = null

  override fun bindToolbarButton(
    toolbar: ToolbarBinding,
    listener: ToolbarButtonHandler.Listener
  ) {
    this.toolbar = toolbar
    this.listener = listener
  }

  /**
   * Each branch hides the other kind of button, so a button left from an earlier destination does
   * not stay visible. Destinations with no mapped button hide both kinds.
   */
  override fun setEndButton(destination: NavDestination) {
    when (val endButton = getEndButton(destinationId = destination.id)) {
      is ToolbarEndButton.TextButton -> showTextEndButton(endButton)
      is ToolbarEndButton.ImageButton -> showImageEndButton(endButton)
      else -> {
        hideEndTextButton()
        hideEndImageButton()
      }
    }
  }

  private fun getEndButton(
    @IdRes destinationId: Int
  ): ToolbarEndButton? {
    // Only the home and custom workout splash destinations get an end button. Whether it is shown
    // as text or as an image depends on the type of settingsEndButton or customWorkoutButton.
    return when (destinationId) {
      R.id.home_fragment -> settingsEndButton
      R.id.customWorkoutSplashFragment -> customWorkoutButton
      else -> null
    }
  }

  private fun showImageEndButton(endButton: ToolbarEndButton.ImageButton) {
    hideEndTextButton()
    toolbar?.endButtonImage?.apply {
      setImageResource(endButton.imageId)
      contentDescription = resources.getString(endButton.contentDescriptionId)
      visibility = View.VISIBLE
      // Every show call replaces the click listener, so a click reports the button of the latest
      // destination.
      setOnClickListener {
        listener?.onEndButtonPressed(endButton)
      }
    }
  }

  private fun showTextEndButton(endButton: ToolbarEndButton.TextButton) {
    toolbar?.endButtonText?.apply {
      text = resources.getString(endButton.text)
      visibility = View.VISIBLE
      setOnClickListener {
        listener?.onEndButtonPressed(endButton)
      }
    }
    hideEndImageButton()
  }

  private fun hideEndImageButton() {
    toolbar?.endButtonImage?.apply {
      setImageDrawable(null)
      contentDescription = null
      visibility = View.GONE
    }
  }

  private fun hideEndTextButton() {
    toolbar?.endButtonText?.apply {
      text = null
      visibility = View.GONE
    }
  }
}
