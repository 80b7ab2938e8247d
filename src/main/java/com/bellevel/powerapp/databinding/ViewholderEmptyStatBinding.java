/*
 * Binds R.layout.viewholder_empty_stat, a FrameLayout root whose four named children are all
 * required, sizing_container included. Both inflate overloads pass their result to bind. bind
 * checks the children in field order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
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

public final class ViewholderEmptyStatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null here because bind stops without it, so callers can use this field with no null check.
   */
  @NonNull
  public final LinearLayout sizingContainer;

  @NonNull
  public final TextView sizingStatTitle;

  @NonNull
  public final TextView sizingStatValue;

  @NonNull
  public final TextView sizingStatValueSmall;

  private ViewholderEmptyStatBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout sizingContainer, @NonNull TextView sizingStatTitle,
      @NonNull TextView sizingStatValue, @NonNull TextView sizingStatValueSmall) {
    this.rootView = rootView;
    this.sizingContainer = sizingContainer;
    this.sizingStatTitle = sizingStatTitle;
    this.sizingStatValue = sizingStatValue;
    this.sizingStatValueSmall = sizingStatValueSmall;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEmptyStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEmptyStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The root is returned detached and
    // is added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_empty_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEmptyStatBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      // The order of the checks decides what is reported. If sizing_container and
      // sizing_stat_value are both absent, the message names sizing_container.
      id = R.id.sizing_container;
      LinearLayout sizingContainer = ViewBindings.findChildViewById(rootView, id);
      if (sizingContainer == null) {
        break missingId;
      }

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

      // The cast requires a FrameLayout root. Any other root type throws ClassCastException here
      // after all lookups have succeeded.
      return new ViewholderEmptyStatBinding((FrameLayout) rootView, sizingContainer,
          sizingStatTitle, sizingStatValue, sizingStatValueSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
