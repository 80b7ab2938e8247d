/*
 * Binds the toolbar layout, which has a FrameLayout root, to four child views: a progress bar, an
 * end-button image, an end-button text and an AndroidX Toolbar. inflate creates the tree and
 * passes its root to bind, which finds each child by ID and builds the binding only when all four
 * exist.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar appProgressBar;

  @NonNull
  public final ImageView endButtonImage;

  @NonNull
  public final TextView endButtonText;

  /**
   * The layout R.layout.toolbar and the view ID R.id.toolbar are separate resources. This field is
   * the child found by R.id.toolbar, not the binding root.
   */
  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar appProgressBar,
      @NonNull ImageView endButtonImage, @NonNull TextView endButtonText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appProgressBar = appProgressBar;
    this.endButtonImage = endButtonImage;
    this.endButtonText = endButtonText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that bind receives the FrameLayout root. Passing true would hand
    // bind the parent instead.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was not found;
    // for example, it holds R.id.end_button_text when that view is absent.
    int id;
    missingId: {
      id = R.id.app_progress_bar;
      ProgressBar appProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (appProgressBar == null) {
        break missingId;
      }

      id = R.id.end_button_image;
      ImageView endButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (endButtonImage == null) {
        break missingId;
      }

      id = R.id.end_button_text;
      TextView endButtonText = ViewBindings.findChildViewById(rootView, id);
      if (endButtonText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarBinding((FrameLayout) rootView, appProgressBar, endButtonImage,
          endButtonText, toolbar);
    }
    // Lookup order decides which ID is reported when several are missing, and app_progress_bar is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
