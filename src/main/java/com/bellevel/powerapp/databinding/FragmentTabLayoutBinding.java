/*
 * Binds a list screen layout. It holds a master list in a custom recycler view, a
 * SwipeRefreshLayout, an empty-state text and its container, a navigation frame, and two detail
 * frames that only some layout variants contain. inflate builds the tree from the layout resource,
 * and bind collects the children. The two detail frames are stored even when null, while the other
 * five views are required and a missing one aborts binding.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.RecyclerViewWithEmptyView;

/**
 * List and detail containers for master-detail screens.
 */
public final class FragmentTabLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because bind stores the root without casting, so any view class at the top
   * of the layout is accepted.
   */
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated variant lacks this view, so callers must null-check it before use.
   */
  @Nullable
  public final FrameLayout descriptionFragment;

  /**
   * Same rule as descriptionFragment: it may be null and needs a check before use.
   */
  @Nullable
  public final FrameLayout emptyDetails;

  @NonNull
  public final TextView emptyMasterList;

  @NonNull
  public final View emptyMasterListContainer;

  @NonNull
  public final RecyclerViewWithEmptyView masterListView;

  @NonNull
  public final FrameLayout navigationContainer;

  @NonNull
  public final SwipeRefreshLayout refreshMasterListContainer;

  private FragmentTabLayoutBinding(@NonNull View rootView,
      @Nullable FrameLayout descriptionFragment, @Nullable FrameLayout emptyDetails,
      @NonNull TextView emptyMasterList, @NonNull View emptyMasterListContainer,
      @NonNull RecyclerViewWithEmptyView masterListView, @NonNull FrameLayout navigationContainer,
      @NonNull SwipeRefreshLayout refreshMasterListContainer) {
    this.rootView = rootView;
    this.descriptionFragment = descriptionFragment;
    this.emptyDetails = emptyDetails;
    this.emptyMasterList = emptyMasterList;
    this.emptyMasterListContainer = emptyMasterListContainer;
    this.masterListView = masterListView;
    this.navigationContainer = navigationContainer;
    this.refreshMasterListContainer = refreshMasterListContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The optional ids are looked up first and never abort. Among the required ones, the first
   * missing in the order empty_master_list, empty_master_list_container, master_list_view,
   * navigation_container, refresh_master_list_container is the one reported.
   */
  @NonNull
  public static FragmentTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional views: absent in some layout variants.
      id = R.id.description_fragment;
      // No null check here. A missing view is stored as null and id moves on, so a later failure
      // never reports one of these optional ids.
      FrameLayout descriptionFragment = ViewBindings.findChildViewById(rootView, id);

      id = R.id.empty_details;
      FrameLayout emptyDetails = ViewBindings.findChildViewById(rootView, id);

      id = R.id.empty_master_list;
      TextView emptyMasterList = ViewBindings.findChildViewById(rootView, id);
      if (emptyMasterList == null) {
        break missingId;
      }

      id = R.id.empty_master_list_container;
      View emptyMasterListContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyMasterListContainer == null) {
        break missingId;
      }

      id = R.id.master_list_view;
      RecyclerViewWithEmptyView masterListView = ViewBindings.findChildViewById(rootView, id);
      if (masterListView == null) {
        break missingId;
      }

      id = R.id.navigation_container;
      FrameLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.refresh_master_list_container;
      SwipeRefreshLayout refreshMasterListContainer = ViewBindings.findChildViewById(rootView, id);
      if (refreshMasterListContainer == null) {
        break missingId;
      }

      // rootView is passed without a cast, so this return cannot throw ClassCastException.
      return new FragmentTabLayoutBinding(rootView, descriptionFragment, emptyDetails,
          emptyMasterList, emptyMasterListContainer, masterListView, navigationContainer,
          refreshMasterListContainer);
    }
    // Reached only after a break, when id holds the first required id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
