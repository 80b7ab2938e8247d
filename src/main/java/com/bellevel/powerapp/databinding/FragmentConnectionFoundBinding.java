/*
 * Binds the fragment_connection_found layout, which FragmentConnectionBinding reaches through its
 * connectionFound field: a ConstraintLayout root with a title, a description, a number-found text,
 * a RecyclerView list and one Space. bind resolves the five children by ID in one pass, and the
 * constructor keeps them in final fields. No adapter or text is set here, so the list and texts
 * stay as the layout defines them until a caller fills them.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentConnectionFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Space guidelineBeyondLeft;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView numberFound;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind with all five children already checked for null.
   */
  private FragmentConnectionFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull Space guidelineBeyondLeft,
      @NonNull RecyclerView list, @NonNull TextView numberFound, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.guidelineBeyondLeft = guidelineBeyondLeft;
    this.list = list;
    this.numberFound = numberFound;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only shapes layout params; attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_connection_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionFoundBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Children are checked in alphabetical ID order; if both list and title are absent, the block
    // breaks at list and title is never checked or reported.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guideline_beyond_left;
      Space guidelineBeyondLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBeyondLeft == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.number_found;
      TextView numberFound = ViewBindings.findChildViewById(rootView, id);
      if (numberFound == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the last check, so a root of another type throws
      // ClassCastException only after all five children were found.
      return new FragmentConnectionFoundBinding((ConstraintLayout) rootView, description,
          guidelineBeyondLeft, list, numberFound, title);
    }
    // Builds the message from the resource name of the ID held in id, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
