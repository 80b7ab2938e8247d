/*
 * Wraps the fragment_empty_detail layout, whose root FrameLayout is itself the only bound view.
 * bind performs no child lookups and stores the same object as both rootView and emptyDetails.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellevel.powerapp.R;

public final class FragmentEmptyDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance that getRoot returns.
   */
  @NonNull
  public final FrameLayout emptyDetails;

  private FragmentEmptyDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyDetails) {
    this.rootView = rootView;
    this.emptyDetails = emptyDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_empty_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyDetailBinding bind(@NonNull View rootView) {
    // With no id lookup that could fail, this null check is the only validation. A non-null root
    // that is not a FrameLayout fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout emptyDetails = (FrameLayout) rootView;

    return new FragmentEmptyDetailBinding((FrameLayout) rootView, emptyDetails);
  }
}
