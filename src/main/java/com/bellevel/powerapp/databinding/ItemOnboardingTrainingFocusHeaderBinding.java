/*
 * Wraps the item_onboarding_training_focus_header layout, a LinearLayoutCompat root with subtitle
 * and title TextViews. inflate builds the tree, attaches it on request and passes the root to
 * bind. bind resolves subtitle and then title, and throws a NullPointerException naming the first
 * one absent. A returned binding has both fields set.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ItemOnboardingTrainingFocusHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemOnboardingTrainingFocusHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingTrainingFocusHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingTrainingFocusHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the LinearLayoutCompat root even when parent is given,
    // while still taking layout params from parent.
    View root = inflater.inflate(R.layout.item_onboarding_training_focus_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingTrainingFocusHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Subtitle is checked before title, so a layout missing both reports subtitle.
    missingId: {
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root, or ClassCastException is thrown.
      return new ItemOnboardingTrainingFocusHeaderBinding((LinearLayoutCompat) rootView, subtitle,
          title);
    }
    // Only a break reaches this line, after id was set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
