/*
 * Binds the plan list item, a LinearLayout root with two detail TextViews, a title TextView and a
 * premium ImageView, so callers reach those children through fields instead of repeated searches.
 * Creation always goes through bind, reached directly or through either inflate method. bind
 * either supplies all four children to the private constructor or throws.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * This class implements {@link ViewBinding} for the {@code list_item_plan.xml} layout file.
 */
public final class ListItemPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView planDetail1;

  @NonNull
  public final TextView planDetail2;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final ImageView premiumIcon;

  /**
   * The arguments arrive from bind already checked for null, which is what the NonNull annotations
   * on the public fields rely on.
   */
  private ListItemPlanBinding(@NonNull LinearLayout rootView, @NonNull TextView planDetail1,
      @NonNull TextView planDetail2, @NonNull TextView planTitle, @NonNull ImageView premiumIcon) {
    this.rootView = rootView;
    this.planDetail1 = planDetail1;
    this.planDetail2 = planDetail2;
    this.planTitle = planTitle;
    this.premiumIcon = premiumIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPlanBinding bind(@NonNull View rootView) {
    int id;
    // Children are resolved in the order plan_detail_1, plan_detail_2, plan_title, premium_icon,
    // and a null result records that id and leaves the block.
    missingId: {
      TextView planDetail1 = ViewBindings.findChildViewById(rootView, R.id.plan_detail_1);
      if (planDetail1 == null) {
        id = R.id.plan_detail_1;
        break missingId;
      }

      TextView planDetail2 = ViewBindings.findChildViewById(rootView, R.id.plan_detail_2);
      if (planDetail2 == null) {
        id = R.id.plan_detail_2;
        break missingId;
      }

      TextView planTitle = ViewBindings.findChildViewById(rootView, R.id.plan_title);
      if (planTitle == null) {
        id = R.id.plan_title;
        break missingId;
      }

      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, R.id.premium_icon);
      if (premiumIcon == null) {
        id = R.id.premium_icon;
        break missingId;
      }

      return new ListItemPlanBinding((LinearLayout) rootView, planDetail1, planDetail2, planTitle,
          premiumIcon);
    }
    // getResourceName turns the numeric id into its full resource name, so if only premium_icon
    // were absent the message would end with a name of the form package:id/premium_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
