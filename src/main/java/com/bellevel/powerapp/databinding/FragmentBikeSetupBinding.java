/*
 * Holds typed references to the views of the fragment_bike_setup layout: a ConstraintLayout root
 * with a continue button, pagination dots, an end text view, a footer, a ViewPager2 pager and a
 * title. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * child by ID once and hands them all to the private constructor, so every public field is
 * non-null and fixed for the life of the binding.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.PaginationDots;

public final class FragmentBikeSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final PaginationDots dots;

  @NonNull
  public final AppCompatTextView endButton;

  @NonNull
  public final LinearLayoutCompat footer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatTextView title;

  private FragmentBikeSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueBtn, @NonNull PaginationDots dots,
      @NonNull AppCompatTextView endButton, @NonNull LinearLayoutCompat footer,
      @NonNull ViewPager2 pager, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.dots = dots;
    this.endButton = endButton;
    this.footer = footer;
    this.pager = pager;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikeSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikeSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching
    // happens on the next lines instead, so when attachToParent is true the parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bike_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBikeSetupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // IDs are tried in alphabetical order and id keeps the last one tried, so if dots and pager
    // are both absent the block breaks at dots and only that ID is reported.
    missingId: {
      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.dots;
      PaginationDots dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.end_button;
      AppCompatTextView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root itself, so a layout whose top view is not a ConstraintLayout throws
      // ClassCastException here even when all six children were found.
      return new FragmentBikeSetupBinding((ConstraintLayout) rootView, continueBtn, dots, endButton,
          footer, pager, title);
    }
    // getResourceName turns the int ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
