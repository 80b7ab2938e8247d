/*
 * Wraps a view tree inflated from R.layout.view_stat and keeps typed references to its named
 * children, so callers avoid repeated id lookups. Both inflate overloads end in bind, which is the
 * only caller of the private constructor. bind looks up each required child in a fixed order and
 * throws on the first one it cannot find. The FrameLayout root and every child are captured once
 * in final fields, so a binding stays tied to the tree it was built from.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewStatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView removeButton;

  /**
   * The only field that may be null. bind stores whatever its lookup returns without a check, so
   * any code using this field must test for null first.
   */
  @Nullable
  public final LinearLayout sizingContainer;

  @NonNull
  public final TextView sizingStatTitle;

  @NonNull
  public final TextView sizingStatValue;

  @NonNull
  public final TextView sizingStatValueSmall;

  @NonNull
  public final ImageView statIcon;

  @NonNull
  public final TextView statTitle;

  @NonNull
  public final TextView statValue;

  private ViewStatBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView removeButton, @Nullable LinearLayout sizingContainer,
      @NonNull TextView sizingStatTitle, @NonNull TextView sizingStatValue,
      @NonNull TextView sizingStatValueSmall, @NonNull ImageView statIcon,
      @NonNull TextView statTitle, @NonNull TextView statValue) {
    this.rootView = rootView;
    this.container = container;
    this.removeButton = removeButton;
    this.sizingContainer = sizingContainer;
    this.sizingStatTitle = sizingStatTitle;
    this.sizingStatValue = sizingStatValue;
    this.sizingStatValueSmall = sizingStatValueSmall;
    this.statIcon = statIcon;
    this.statTitle = statTitle;
    this.statValue = statValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is always inflated detached, and parent is passed only so the inflater can build
    // matching layout params. Passing true here would make the inflater return the parent instead
    // of the new root, and bind needs the root. Attachment is done by the explicit addView below.
    View root = inflater.inflate(R.layout.view_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.container;
      // The lookups run top to bottom, so when several views are absent the exception names the
      // earliest one. For example, if both remove_button and stat_icon are missing, id still holds
      // R.id.remove_button when the break fires.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      LinearLayout sizingContainer = ViewBindings.findChildViewById(rootView, R.id.sizing_container);

      id = R.id.sizing_stat_title;
      TextView sizingStatTitle = ViewBindings.findChildViewById(rootView, id);
      if (sizingStatTitle == null) {
        break missingId;
      }

      id = R.id.sizing_stat_value;
      TextView sizingStatValue = ViewBindings.findChildViewById(rootView, id);
      if (sizingStatValue == null) {
        break missingId;
      }

      id = R.id.sizing_stat_value_small;
      TextView sizingStatValueSmall = ViewBindings.findChildViewById(rootView, id);
      if (sizingStatValueSmall == null) {
        break missingId;
      }

      id = R.id.stat_icon;
      ImageView statIcon = ViewBindings.findChildViewById(rootView, id);
      if (statIcon == null) {
        break missingId;
      }

      id = R.id.stat_title;
      TextView statTitle = ViewBindings.findChildViewById(rootView, id);
      if (statTitle == null) {
        break missingId;
      }

      id = R.id.stat_value;
      TextView statValue = ViewBindings.findChildViewById(rootView, id);
      if (statValue == null) {
        break missingId;
      }

      // By this point every required child has been found. The cast throws ClassCastException if
      // the view passed to bind is not a FrameLayout.
      return new ViewStatBinding((FrameLayout) rootView, container, removeButton, sizingContainer,
          sizingStatTitle, sizingStatValue, sizingStatValueSmall, statIcon, statTitle, statValue);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
