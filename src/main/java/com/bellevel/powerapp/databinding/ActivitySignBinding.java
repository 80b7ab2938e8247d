/*
 * Connects the activity_sign layout to typed fields for its toolbar, force-update views, content
 * frame, pager and tab layout. The inflate overloads produce the view tree and hand it to bind.
 * bind resolves seven required children by id, wraps app_bar in a ToolbarBinding and passes
 * everything to the private constructor. The layout root must be a RelativeLayout, because bind
 * casts to it. A missing child stops binding with a NullPointerException that names that child's
 * resource.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.DrawShadowFrameLayout;

public final class ActivitySignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the toolbar, created from the app_bar child rather than stored as a raw
   * view.
   */
  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final Button appForceUpdateButton;

  @NonNull
  public final LinearLayout appForceUpdateContainer;

  @NonNull
  public final TextView appForceUpdateMessage;

  /**
   * Typed as the app's DrawShadowFrameLayout, so the element with id main_content must be of that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final DrawShadowFrameLayout mainContent;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private ActivitySignBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding appBar,
      @NonNull Button appForceUpdateButton, @NonNull LinearLayout appForceUpdateContainer,
      @NonNull TextView appForceUpdateMessage, @NonNull DrawShadowFrameLayout mainContent,
      @NonNull ViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appForceUpdateButton = appForceUpdateButton;
    this.appForceUpdateContainer = appForceUpdateContainer;
    this.appForceUpdateMessage = appForceUpdateMessage;
    this.mainContent = mainContent;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so placing the returned root in a hierarchy
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root so bind receives it; attaching happens
    // separately and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: if both pager and tab_layout are
      // absent, the exception names pager because it is checked first.
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Converted before the next lookup so the field holds the toolbar's binding; app_bar is
      // still required even though only its binding is kept.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(appBar);

      id = R.id.app_force_update_button;
      Button appForceUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (appForceUpdateButton == null) {
        break missingId;
      }

      id = R.id.app_force_update_container;
      LinearLayout appForceUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (appForceUpdateContainer == null) {
        break missingId;
      }

      id = R.id.app_force_update_message;
      TextView appForceUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (appForceUpdateMessage == null) {
        break missingId;
      }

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

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Only reachable once tab_layout, the last check, is found; rootView is cast to
      // RelativeLayout, so a root of another type throws ClassCastException.
      return new ActivitySignBinding((RelativeLayout) rootView, binding_appBar,
          appForceUpdateButton, appForceUpdateContainer, appForceUpdateMessage, mainContent, pager,
          tabLayout);
    }
    // id still holds the value set just before the failing lookup, and getResourceName resolves it
    // to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
