/*
 * Binds the item details screen's layout, whose root is a FrameLayout, to four required views.
 * inflate builds the tree and passes its root to bind, which finds app_bar, background_overlay,
 * floating_menu and item_detail_container in that alphabetical order, wraps the toolbar include in
 * a ToolbarBinding and then calls the private constructor. The first id not found stops the
 * lookups and is reported in a NullPointerException.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.FloatingActionButtonView;

public final class ActivityItemDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View backgroundOverlay;

  /**
   * Custom view class; findChildViewById's generic result is cast to it on assignment, so a
   * different class under floating_menu throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButtonView floatingMenu;

  @NonNull
  public final FrameLayout itemDetailContainer;

  private ActivityItemDetailsBinding(@NonNull FrameLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull View backgroundOverlay, @NonNull FloatingActionButtonView floatingMenu,
      @NonNull FrameLayout itemDetailContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backgroundOverlay = backgroundOverlay;
    this.floatingMenu = floatingMenu;
    this.itemDetailContainer = itemDetailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; when attaching, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemDetailsBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    // Any failed lookup breaks past the return, so e.g. a layout lacking both floating_menu and
    // item_detail_container reports only floating_menu.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.background_overlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.floating_menu;
      FloatingActionButtonView floatingMenu = ViewBindings.findChildViewById(rootView, id);
      if (floatingMenu == null) {
        break missingId;
      }

      id = R.id.item_detail_container;
      FrameLayout itemDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityItemDetailsBinding((FrameLayout) rootView, binding_appBar,
          backgroundOverlay, floatingMenu, itemDetailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
