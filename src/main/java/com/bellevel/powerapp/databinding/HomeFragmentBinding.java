/*
 * Gives typed access to the views of the home_fragment layout. Both inflate overloads build the
 * view tree and pass its root to bind, which finds the single required RecyclerView child and
 * stores it with the root in an immutable binding. If that child is missing, bind throws a
 * NullPointerException that names the absent ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView homeItems;

  private HomeFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView homeItems) {
    this.rootView = rootView;
    this.homeItems = homeItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout params. False keeps inflate returning
    // the layout root, which bind needs, not the parent. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id set. That skips the return and
    // falls through to the throw below.
    missingId: {
      RecyclerView homeItems = ViewBindings.findChildViewById(rootView, R.id.home_items);
      if (homeItems == null) {
        id = R.id.home_items;
        break missingId;
      }
      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new HomeFragmentBinding((FrameLayout) rootView, homeItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
