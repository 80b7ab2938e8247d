/*
 * Binds the activity_workout_public_details layout, a FrameLayout root holding one required
 * FrameLayout with id content_placeholder. With only one child to find, bind checks it directly,
 * without a labeled block. It throws a NullPointerException naming content_placeholder when that
 * child is absent.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ActivityWorkoutPublicDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentPlaceholder;

  private ActivityWorkoutPublicDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentPlaceholder) {
    this.rootView = rootView;
    this.contentPlaceholder = contentPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutPublicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutPublicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout's root; when attachToParent is true
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_workout_public_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutPublicDetailsBinding bind(@NonNull View rootView) {
    // The id is used directly rather than through a tracking variable, since this is the only
    // lookup that can fail.
    FrameLayout contentPlaceholder = ViewBindings.findChildViewById(rootView, R.id.content_placeholder);
    if (contentPlaceholder == null) {
      String missingId = rootView.getResources().getResourceName(R.id.content_placeholder);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast succeeds only when the given root is a FrameLayout; otherwise ClassCastException is
    // thrown.
    return new ActivityWorkoutPublicDetailsBinding((FrameLayout) rootView, contentPlaceholder);
  }
}
