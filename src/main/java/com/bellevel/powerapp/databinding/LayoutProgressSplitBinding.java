/*
 * Binds the split progress layout: a LinearLayout root with the progress bar and toolbar
 * sub-layouts plus left and right fragment containers. Unlike the other screens, the two fragment
 * containers are optional. bind looks them up but never checks them, so their fields may be null,
 * and only progress_container and toolbar_container can stop binding. The nested progress and
 * toolbar bindings come from the same bind methods that LayoutOnboardingSingleBinding uses.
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

public final class LayoutProgressSplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the bound tree has no view with id fragment_container_left; callers must check
   * before use, and the same holds for fragmentContainerRight.
   */
  @Nullable
  public final FragmentContainerView fragmentContainerLeft;

  @Nullable
  public final FragmentContainerView fragmentContainerRight;

  @NonNull
  public final LayoutOnboardingProgressBinding progressContainer;

  @NonNull
  public final LayoutOnboardingToolbarBinding toolbarContainer;

  private LayoutProgressSplitBinding(@NonNull LinearLayout rootView,
      @Nullable FragmentContainerView fragmentContainerLeft,
      @Nullable FragmentContainerView fragmentContainerRight,
      @NonNull LayoutOnboardingProgressBinding progressContainer,
      @NonNull LayoutOnboardingToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.fragmentContainerLeft = fragmentContainerLeft;
    this.fragmentContainerRight = fragmentContainerRight;
    this.progressContainer = progressContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressSplitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This lookup passes the id directly instead of assigning it to id, so a missing optional
      // container never reaches the throw; a null result is simply stored.
      FragmentContainerView fragmentContainerLeft = ViewBindings.findChildViewById(rootView,
          R.id.fragment_container_left);

      FragmentContainerView fragmentContainerRight = ViewBindings.findChildViewById(rootView,
          R.id.fragment_container_right);

      // id is first assigned here. The throw after the block is reached only through the breaks
      // below, and each break follows an assignment, so id is never read unset.
      id = R.id.progress_container;
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      LayoutOnboardingProgressBinding binding_progressContainer = LayoutOnboardingProgressBinding.bind(progressContainer);

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      LayoutOnboardingToolbarBinding binding_toolbarContainer = LayoutOnboardingToolbarBinding.bind(toolbarContainer);

      return new LayoutProgressSplitBinding((LinearLayout) rootView, fragmentContainerLeft,
          fragmentContainerRight, binding_progressContainer, binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
