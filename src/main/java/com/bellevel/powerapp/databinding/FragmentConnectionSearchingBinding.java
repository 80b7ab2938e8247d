/*
 * Binds the fragment_connection_searching layout, whose bound children are three Space views under
 * a ConstraintLayout root. bind checks each Space by ID and stores it, so the binding gives
 * callers the root plus the three spaces. FragmentConnectionBinding builds one of these for its
 * connectionSearching field.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentConnectionSearchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space guidelineBeyondLeft;

  @NonNull
  public final Space guidelineBeyondRight;

  @NonNull
  public final Space guidelineVerticalOffset;

  /**
   * Private, so instances only come from bind after all three spaces were found.
   */
  private FragmentConnectionSearchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space guidelineBeyondLeft, @NonNull Space guidelineBeyondRight,
      @NonNull Space guidelineVerticalOffset) {
    this.rootView = rootView;
    this.guidelineBeyondLeft = guidelineBeyondLeft;
    this.guidelineBeyondRight = guidelineBeyondRight;
    this.guidelineVerticalOffset = guidelineVerticalOffset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_connection_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionSearchingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The three lookups share one exit: id holds whichever ID was tried last, so with
    // guideline_beyond_right and guideline_vertical_offset both missing, only
    // guideline_beyond_right is reported.
    missingId: {
      id = R.id.guideline_beyond_left;
      Space guidelineBeyondLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBeyondLeft == null) {
        break missingId;
      }

      id = R.id.guideline_beyond_right;
      Space guidelineBeyondRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBeyondRight == null) {
        break missingId;
      }

      id = R.id.guideline_vertical_offset;
      Space guidelineVerticalOffset = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalOffset == null) {
        break missingId;
      }

      // A root of a type other than ConstraintLayout throws ClassCastException here, even with all
      // three spaces present.
      return new FragmentConnectionSearchingBinding((ConstraintLayout) rootView, guidelineBeyondLeft,
          guidelineBeyondRight, guidelineVerticalOffset);
    }
    // Turns the failing int ID into its package:type/name form before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
