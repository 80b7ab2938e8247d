/*
 * Turns the fragment_troubleshoot_connect_other_steps layout into an object with one typed field
 * per required child view. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up five children in a fixed order and throws on the first one that is absent.
 * When all are found, the private constructor stores them and getRoot hands back the tree's root.
 * Fields are final, so each instance stays tied to the one tree it was bound to.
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

public final class FragmentTroubleshootConnectOtherStepsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final LinearLayoutCompat footer;

  /**
   * A nested binding rather than a View: bind wraps the found header with
   * LayoutTroubleshootHeaderBinding.bind, so the header's own children are reached through this
   * object.
   */
  @NonNull
  public final LayoutTroubleshootHeaderBinding header;

  @NonNull
  public final Button supportBtn;

  private FragmentTroubleshootConnectOtherStepsBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentTroubleshootConnectOtherStepsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleshootConnectOtherStepsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater take layout params from
    // parent without adding the root; the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_troubleshoot_connect_other_steps, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleshootConnectOtherStepsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.content;
      // Lookups run in this fixed order, so if content and support_btn are both absent the error
      // names content.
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
      LayoutTroubleshootHeaderBinding headerBinding = LayoutTroubleshootHeaderBinding.bind(header);

      id = R.id.support_btn;
      Button supportBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException, and only after every child lookup has passed.
      return new FragmentTroubleshootConnectOtherStepsBinding((ConstraintLayout) rootView, content,
          continueBtn, footer, headerBinding, supportBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
