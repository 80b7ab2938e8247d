/*
 * Binds the onboarding progress layout, whose root is itself the LinearProgressIndicator, so bind
 * does no child lookup: it casts the given view and stores the same object as both the root and
 * the linearProgressIndicator field. LayoutOnboardingSingleBinding and LayoutProgressSplitBinding
 * call bind on the view they find under progress_container, so that view must be the indicator
 * itself.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.bellevel.powerapp.R;

public final class LayoutOnboardingProgressBinding implements ViewBinding {
  @NonNull
  private final LinearProgressIndicator rootView;

  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  private LayoutOnboardingProgressBinding(@NonNull LinearProgressIndicator rootView,
      @NonNull LinearProgressIndicator linearProgressIndicator) {
    this.rootView = rootView;
    this.linearProgressIndicator = linearProgressIndicator;
  }

  @Override
  @NonNull
  public LinearProgressIndicator getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_onboarding_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingProgressBinding bind(@NonNull View rootView) {
    // Checked here because no lookup runs that would fail first; a null view gives a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type throws ClassCastException, not the missing-view message that the
    // other bindings use.
    LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) rootView;

    return new LayoutOnboardingProgressBinding((LinearProgressIndicator) rootView,
        linearProgressIndicator);
  }
}
