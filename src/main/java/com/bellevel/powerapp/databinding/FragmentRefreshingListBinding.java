/*
 * Wraps the refreshing list layout, whose nine required children are a swipe refresh layout, a
 * RecyclerView, a fragment container, two images, two text views and two frame layers. Both
 * inflate methods end in bind, which is also the entry point for a tree inflated elsewhere. bind
 * resolves the children in a fixed order and builds the binding only when all nine exist.
 * Otherwise it throws, naming the first child it could not find.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentRefreshingListBinding implements ViewBinding {
  /**
   * Kept private; callers get it, typed as ConstraintLayout, through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout alphaLayer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FrameLayout gradientLayer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView listView;

  /**
   * Only the container view is held here; this class attaches no fragment to it.
   */
  @NonNull
  public final FragmentContainerView notificationFragmentContainer;

  @NonNull
  public final ImageView premiumIcon;

  /**
   * refreshLayout and listView are separate fields, each looked up directly from rootView, so
   * either can be used without going through the other.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  private FragmentRefreshingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout alphaLayer, @NonNull TextView descriptionText,
      @NonNull FrameLayout gradientLayer, @NonNull ImageView image, @NonNull RecyclerView listView,
      @NonNull FragmentContainerView notificationFragmentContainer,
      @NonNull ImageView premiumIcon, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.alphaLayer = alphaLayer;
    this.descriptionText = descriptionText;
    this.gradientLayer = gradientLayer;
    this.image = image;
    this.listView = listView;
    this.notificationFragmentContainer = notificationFragmentContainer;
    this.premiumIcon = premiumIcon;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); the root is returned detached.
   */
  @NonNull
  public static FragmentRefreshingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater. parent only supplies layout params, and the
   * root is added to it afterwards when attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentRefreshingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refreshing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs nine lookups in field order under rootView. Only these ids are checked, so any other
   * children in the layout are ignored.
   */
  @NonNull
  public static FragmentRefreshingListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is set before each lookup. For example, if the first eight views exist and
      // titleText is missing, every earlier check passes and id is R.id.titleText at the break.
      id = R.id.alpha_layer;
      FrameLayout alphaLayer = ViewBindings.findChildViewById(rootView, id);
      if (alphaLayer == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.gradient_layer;
      FrameLayout gradientLayer = ViewBindings.findChildViewById(rootView, id);
      if (gradientLayer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.notification_fragment_container;
      FragmentContainerView notificationFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationFragmentContainer == null) {
        break missingId;
      }

      id = R.id.premium_icon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentRefreshingListBinding((ConstraintLayout) rootView, alphaLayer,
          descriptionText, gradientLayer, image, listView, notificationFragmentContainer,
          premiumIcon, refreshLayout, titleText);
    }
    // The error is a NullPointerException naming the missing id in package:type/entry form, such
    // as com.bellevel.powerapp:id/premium_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
