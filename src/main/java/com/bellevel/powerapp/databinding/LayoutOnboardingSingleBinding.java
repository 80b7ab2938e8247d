/*
 * Binds the single-pane onboarding screen: a LinearLayout root holding a fragment container and
 * two included sub-layouts, the progress bar and the toolbar. bind finds each child by id in a
 * fixed order. It hands the included ones to LayoutOnboardingProgressBinding.bind and
 * LayoutOnboardingToolbarBinding.bind, so the result nests those bindings as fields instead of
 * exposing their views directly. Any required child that is missing stops binding with an
 * exception naming its id.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class LayoutOnboardingSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerSingleOnboarding;

  /**
   * Nested binding for the included progress layout; its root is the view found under
   * progress_container.
   */
  @NonNull
  public final LayoutOnboardingProgressBinding progressContainer;

  @NonNull
  public final LayoutOnboardingToolbarBinding toolbarContainer;

  private LayoutOnboardingSingleBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainerSingleOnboarding,
      @NonNull LayoutOnboardingProgressBinding progressContainer,
      @NonNull LayoutOnboardingToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.fragmentContainerSingleOnboarding = fragmentContainerSingleOnboarding;
    this.progressContainer = progressContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnboardingSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnboardingSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_onboarding_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnboardingSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fragment_container_single_onboarding;
      FragmentContainerView fragmentContainerSingleOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerSingleOnboarding == null) {
        break missingId;
      }

      id = R.id.progress_container;
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      // The delegated bind casts the found view to LinearProgressIndicator, so the view under
      // progress_container must be one; otherwise a ClassCastException is thrown instead of the
      // missing-id message.
      LayoutOnboardingProgressBinding binding_progressContainer = LayoutOnboardingProgressBinding.bind(progressContainer);

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The toolbar binding runs its own lookup inside the found view; if the toolbar child is
      // missing there, its exception names toolbar, not toolbar_container.
      LayoutOnboardingToolbarBinding binding_toolbarContainer = LayoutOnboardingToolbarBinding.bind(toolbarContainer);

      return new LayoutOnboardingSingleBinding((LinearLayout) rootView,
          fragmentContainerSingleOnboarding, binding_progressContainer, binding_toolbarContainer);
    }
    // Example: if the fragment container and progress_container are found but toolbar_container is
    // not, id still holds R.id.toolbar_container here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
