/*
 * Binds the fragment_primary_focus layout, whose root is a RecyclerView exposed as primaryFocus,
 * so that field and getRoot share one object. bind performs no child lookups: it rejects a null
 * root with a NullPointerException and casts otherwise.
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

public final class FragmentPrimaryFocusBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView primaryFocus;

  private FragmentPrimaryFocusBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView primaryFocus) {
    this.rootView = rootView;
    this.primaryFocus = primaryFocus;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrimaryFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrimaryFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here, so the call returns the
    // RecyclerView root; attachment follows when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_primary_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrimaryFocusBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-RecyclerView root throws ClassCastException.
    RecyclerView primaryFocus = (RecyclerView) rootView;

    return new FragmentPrimaryFocusBinding((RecyclerView) rootView, primaryFocus);
  }
}
