/*
 * Binds the dialog_stimulus_tooltip_compose layout, whose top view is itself a ComposeView, so the
 * root and tooltipDialogContainer are the same object. No child lookup takes place: bind only
 * checks for null and casts.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

public final class DialogStimulusTooltipComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * Same instance as rootView, so content set through this field is set on the root.
   */
  @NonNull
  public final ComposeView tooltipDialogContainer;

  private DialogStimulusTooltipComposeBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView tooltipDialogContainer) {
    this.rootView = rootView;
    this.tooltipDialogContainer = tooltipDialogContainer;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStimulusTooltipComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStimulusTooltipComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_stimulus_tooltip_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStimulusTooltipComposeBinding bind(@NonNull View rootView) {
    // An explicit check, despite the annotation. A caller passing null gets a NullPointerException
    // named rootView here instead of a failure later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ComposeView throws ClassCastException here.
    ComposeView tooltipDialogContainer = (ComposeView) rootView;

    return new DialogStimulusTooltipComposeBinding((ComposeView) rootView,
        tooltipDialogContainer);
  }
}
