/*
 * Wraps the fragment_gearing_details layout, whose root is a RecyclerView that is also the only
 * bound view, so rootView and items always hold the same object.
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

public final class FragmentGearingDetailsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView items;

  private FragmentGearingDetailsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView items) {
    this.rootView = rootView;
    this.items = items;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGearingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the RecyclerView's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGearingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gearing_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGearingDetailsBinding bind(@NonNull View rootView) {
    // bind makes no id lookups, so this null check and the cast below are its only checks. A root
    // of any other type fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView items = (RecyclerView) rootView;

    return new FragmentGearingDetailsBinding((RecyclerView) rootView, items);
  }
}
