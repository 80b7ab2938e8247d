/*
 * Binds the fragment_workouts layout, whose root is itself a FragmentContainerView and is the only
 * view held. inflate builds the tree and calls bind, which does no id lookup and instead casts the
 * root.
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

public final class FragmentWorkoutsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView workoutsRoot;

  private FragmentWorkoutsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView workoutsRoot) {
    this.rootView = rootView;
    this.workoutsRoot = workoutsRoot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_workouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutsBinding bind(@NonNull View rootView) {
    // Checked even though the parameter is marked @NonNull, so a null from a caller fails here
    // with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // workoutsRoot and rootView are the same object; a root of any other type fails this cast with
    // ClassCastException.
    FragmentContainerView workoutsRoot = (FragmentContainerView) rootView;
    return new FragmentWorkoutsBinding((FragmentContainerView) rootView, workoutsRoot);
  }
}
