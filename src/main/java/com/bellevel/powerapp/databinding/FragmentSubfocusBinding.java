/*
 * Wraps a layout whose root view is itself a RecyclerView, so binding needs no child lookup. bind
 * casts the given root and stores it twice, as the private root and as the public subfocus field,
 * both referring to the same object.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

/**
 * Recycler view for selecting a training sub-focus.
 */
public final class FragmentSubfocusBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView subfocus;

  private FragmentSubfocusBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView subfocus) {
    this.rootView = rootView;
    this.subfocus = subfocus;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubfocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubfocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subfocus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubfocusBinding bind(@NonNull View rootView) {
    // Checked explicitly because the cast below would accept null and produce a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a RecyclerView, for example when bind is handed
    // a child of the layout instead of its root.
    RecyclerView subfocus = (RecyclerView) rootView;

    return new FragmentSubfocusBinding((RecyclerView) rootView, subfocus);
  }
}
