/*
 * Binds the known heart-rate belts screen's layout to five required views. inflate builds the tree
 * and hands its root to bind, which finds app_bar, empty_message, empty_view,
 * known_hr_belts_container and known_hr_belts_list in that alphabetical order, wraps the toolbar
 * include in a ToolbarBinding, and then calls the private constructor. Because all fields are
 * final and set only there, a binding holds every view or none; the first missing id ends in a
 * NullPointerException naming it.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.RecyclerViewWithEmptyView;
import com.bellevel.powerapp.ui.views.VectorBackgroundScrollView;

public final class ActivityKnownHrBeltsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final TextView emptyMessage;

  /**
   * Custom scroll view type; the view under empty_view must be this class for the lookup's cast to
   * succeed.
   */
  @NonNull
  public final VectorBackgroundScrollView emptyView;

  @NonNull
  public final FrameLayout knownHrBeltsContainer;

  /**
   * Custom list type; the generic lookup casts to it on assignment, so another class under
   * known_hr_belts_list throws ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final RecyclerViewWithEmptyView knownHrBeltsList;

  private ActivityKnownHrBeltsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding appBar, @NonNull TextView emptyMessage,
      @NonNull VectorBackgroundScrollView emptyView,
      @NonNull FrameLayout knownHrBeltsContainer,
      @NonNull RecyclerViewWithEmptyView knownHrBeltsList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyMessage = emptyMessage;
    this.emptyView = emptyView;
    this.knownHrBeltsContainer = knownHrBeltsContainer;
    this.knownHrBeltsList = knownHrBeltsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKnownHrBeltsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKnownHrBeltsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; the addView below
    // attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_known_hr_belts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKnownHrBeltsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    // A failed lookup breaks out past the return with id still set, so if empty_view and
    // known_hr_belts_list are both absent only empty_view is named.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.empty_view;
      VectorBackgroundScrollView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.known_hr_belts_container;
      FrameLayout knownHrBeltsContainer = ViewBindings.findChildViewById(rootView, id);
      if (knownHrBeltsContainer == null) {
        break missingId;
      }

      id = R.id.known_hr_belts_list;
      RecyclerViewWithEmptyView knownHrBeltsList = ViewBindings.findChildViewById(rootView, id);
      if (knownHrBeltsList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown after all lookups succeed.
      return new ActivityKnownHrBeltsBinding((LinearLayout) rootView, binding_appBar, emptyMessage,
          emptyView, knownHrBeltsContainer, knownHrBeltsList);
    }
    // Reached only through a break; getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
