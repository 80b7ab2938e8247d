/*
 * Binds the drawer_layout tree to fields for a divider, a RecyclerView, a LinearLayout container
 * and two CheckBoxes. The inflate overloads build the tree without attaching, attach it if asked,
 * and call bind. bind resolves the five children and casts the root to RelativeLayout. If any
 * lookup fails, no binding is built and the exception names the first missing ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class DrawerLayoutBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root that is not a RelativeLayout throws
   * ClassCastException at construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView drawerCollectionView;

  @NonNull
  public final CheckBox myFavouriteFilter;

  @NonNull
  public final LinearLayout myFiltersContainer;

  @NonNull
  public final CheckBox myRecentFilter;

  private DrawerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RecyclerView drawerCollectionView, @NonNull CheckBox myFavouriteFilter,
      @NonNull LinearLayout myFiltersContainer, @NonNull CheckBox myRecentFilter) {
    this.rootView = rootView;
    this.divider = divider;
    this.drawerCollectionView = drawerCollectionView;
    this.myFavouriteFilter = myFavouriteFilter;
    this.myFiltersContainer = myFiltersContainer;
    this.myRecentFilter = myRecentFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result belongs to no hierarchy; getRoot() must be added somewhere before it can be
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's own top view; attaching, if requested, is done
    // separately below.
    View root = inflater.inflate(R.layout.drawer_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drawer_collection_view;
      // A view with this ID that is not a RecyclerView throws ClassCastException at this
      // assignment, not the missing-view exception.
      RecyclerView drawerCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (drawerCollectionView == null) {
        break missingId;
      }

      id = R.id.my_favourite_filter;
      // Both CheckBoxes are looked up from the root by their own IDs, independently of
      // myFiltersContainer.
      CheckBox myFavouriteFilter = ViewBindings.findChildViewById(rootView, id);
      if (myFavouriteFilter == null) {
        break missingId;
      }

      id = R.id.my_filters_container;
      LinearLayout myFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (myFiltersContainer == null) {
        break missingId;
      }

      id = R.id.my_recent_filter;
      CheckBox myRecentFilter = ViewBindings.findChildViewById(rootView, id);
      if (myRecentFilter == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of the wrong type is detected only after
      // every child was found.
      return new DrawerLayoutBinding((RelativeLayout) rootView, divider, drawerCollectionView,
          myFavouriteFilter, myFiltersContainer, myRecentFilter);
    }
    // Converts the failed ID to its resource name so the message shows a readable name instead of
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
