/*
 * Binds a troubleshooting layout whose ConstraintLayout root holds a scrolling content area, a
 * footer, a continue button, a bluetooth text control and a header. bind requires each of these by
 * id, in field order. For the header it builds a nested LayoutTroubleshootHeaderBinding from the
 * found view, so callers reach the header's own views through that binding's fields.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * Troubleshooting content shown when a device is already connected.
 */
public final class FragmentTroubleshootAlreadyConnectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bluetoothBtn;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final LinearLayoutCompat footer;

  /**
   * A nested binding rather than a view. Its root is the view found under the header id.
   */
  @NonNull
  public final LayoutTroubleshootHeaderBinding header;

  private FragmentTroubleshootAlreadyConnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bluetoothBtn, @NonNull ScrollView content, @NonNull Button continueBtn,
      @NonNull LinearLayoutCompat footer, @NonNull LayoutTroubleshootHeaderBinding header) {
    this.rootView = rootView;
    this.bluetoothBtn = bluetoothBtn;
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
  public static FragmentTroubleshootAlreadyConnectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleshootAlreadyConnectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_troubleshoot_already_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing id and reports it. The root must be a ConstraintLayout, or the
   * final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentTroubleshootAlreadyConnectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bluetoothBtn;
      TextView bluetoothBtn = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothBtn == null) {
        break missingId;
      }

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

      // Fetched as a plain View because only its presence is checked here. Its inner views are
      // resolved by the nested bind call below.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs after the null check, so LayoutTroubleshootHeaderBinding.bind always receives a
      // non-null view. Any exception it throws leaves this method directly instead of going
      // through the missing-id message below.
      LayoutTroubleshootHeaderBinding headerBinding = LayoutTroubleshootHeaderBinding.bind(header);

      return new FragmentTroubleshootAlreadyConnectedBinding((ConstraintLayout) rootView,
          bluetoothBtn, content, continueBtn, footer, headerBinding);
    }
    // Reached only after a break, when id holds the first id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
