/*
 * Wraps the fragment_troubleshoot_other_devices layout in an object holding the root and four
 * required child views. Creation goes inflate, then bind, then the private constructor. bind looks
 * up content, continue_btn, footer and header in that order and throws a NullPointerException
 * naming the first one absent. This binding has no support or skip button field.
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

public final class FragmentTroubleshootOtherDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final LinearLayoutCompat footer;

  /**
   * Holds the header's nested binding; bind builds it from the View found under R.id.header.
   */
  @NonNull
  public final LayoutTroubleshootHeaderBinding header;

  private FragmentTroubleshootOtherDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content, @NonNull Button continueBtn,
      @NonNull LinearLayoutCompat footer, @NonNull LayoutTroubleshootHeaderBinding header) {
    this.rootView = rootView;
    this.content = content;
    this.continueBtn = continueBtn;
    this.footer = footer;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroubleshootOtherDevicesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleshootOtherDevicesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params;
    // attachToParent true then needs parent to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_troubleshoot_other_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleshootOtherDevicesBinding bind(@NonNull View rootView) {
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
      // The header is the last lookup here, so its nested binding is the final step before
      // construction.
      LayoutTroubleshootHeaderBinding headerBinding = LayoutTroubleshootHeaderBinding.bind(header);

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after every
      // child lookup has passed.
      return new FragmentTroubleshootOtherDevicesBinding((ConstraintLayout) rootView, content,
          continueBtn, footer, headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
