/*
 * Binds the tab layout, whose LinearLayout root holds a custom shadow-drawing frame and a
 * ViewPager. inflate builds the tree from the layout resource and hands the root to bind. bind
 * requires both children by id and casts the root to LinearLayout.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.DrawShadowFrameLayout;

/**
 * Root layout used by tab fragments.
 */
public final class FragmentTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawShadowFrameLayout mainContent;

  @NonNull
  public final ViewPager pager;

  private FragmentTabsBinding(@NonNull LinearLayout rootView,
      @NonNull DrawShadowFrameLayout mainContent, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The layout is inflated unattached so that
   * bind receives the layout root rather than parent.
   */
  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * main_content is looked up before pager, so if both are absent the exception names
   * main_content. A root that is not a LinearLayout fails with ClassCastException only after both
   * lookups succeed.
   */
  @NonNull
  public static FragmentTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_content;
      DrawShadowFrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new FragmentTabsBinding((LinearLayout) rootView, mainContent, pager);
    }
    // Reached only after a break, when id holds the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
