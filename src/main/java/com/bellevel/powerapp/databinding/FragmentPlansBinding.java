/*
 * Binds the fragment_plans layout, whose root is itself the FragmentContainerView exposed as
 * plansRoot, so that field and getRoot return the same object. No children are looked up; bind
 * only checks for null and casts the root.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

public final class FragmentPlansBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView plansRoot;

  private FragmentPlansBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView plansRoot) {
    this.rootView = rootView;
    this.plansRoot = plansRoot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind; a true
    // attachToParent adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlansBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    FragmentContainerView plansRoot = (FragmentContainerView) rootView;

    return new FragmentPlansBinding((FragmentContainerView) rootView, plansRoot);
  }
}
