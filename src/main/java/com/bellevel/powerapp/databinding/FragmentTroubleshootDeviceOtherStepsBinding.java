/*
 * Maps the fragment_troubleshoot_device_other_steps layout to one typed field per required child
 * view. Both inflate overloads create the tree and end in bind, which checks five children in a
 * set order and stops at the first absent one with a NullPointerException. The private constructor
 * runs only when every lookup succeeds, and getRoot then returns the same root that bind received.
 * The child set matches the connect-other-steps binding, but the two read separate layout
 * resources.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentTroubleshootDeviceOtherStepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final LinearLayoutCompat footer;

  /**
   * Holds the header's own binding, built in bind from the plain View found under R.id.header.
   */
  @NonNull
  public final LayoutTroubleshootHeaderBinding header;

  @NonNull
  public final Button supportBtn;

  private FragmentTroubleshootDeviceOtherStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content, @NonNull Button continueBtn,
      @NonNull LinearLayoutCompat footer, @NonNull LayoutTroubleshootHeaderBinding header,
      @NonNull Button supportBtn) {
    this.rootView = rootView;
    this.content = content;
    this.continueBtn = continueBtn;
    this.footer = footer;
    this.header = header;
    this.supportBtn = supportBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroubleshootDeviceOtherStepsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleshootDeviceOtherStepsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_troubleshoot_device_other_steps, parent, false);
    // parent must be non-null when attachToParent is true; a null parent works only with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleshootDeviceOtherStepsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is made before support_btn is checked, so if support_btn then turns out
      // missing that work is dropped along with the exception.
      LayoutTroubleshootHeaderBinding headerBinding = LayoutTroubleshootHeaderBinding.bind(header);

      id = R.id.support_btn;
      Button supportBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBtn == null) {
        break missingId;
      }

      return new FragmentTroubleshootDeviceOtherStepsBinding((ConstraintLayout) rootView, content,
          continueBtn, footer, headerBinding, supportBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
