/*
 * Binds the fragment_troubleshoot_hrm layout to six required child views held as final fields. The
 * inflate overloads create the tree and delegate to bind, which finds each child by id in a fixed
 * order. The first absent child sends control to the error path after the labeled block, and only
 * a full set reaches the private constructor. Unlike the two other-steps bindings, this one has a
 * skip button instead of a support button, plus a title text view.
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

public final class FragmentTroubleshootHrmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final LinearLayoutCompat footer;

  /**
   * Nested binding for the included header; its children are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final LayoutTroubleshootHeaderBinding header;

  @NonNull
  public final Button skipBtn;

  private FragmentTroubleshootHrmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content, @NonNull TextView contentTitle, @NonNull Button continueBtn,
      @NonNull LinearLayoutCompat footer, @NonNull LayoutTroubleshootHeaderBinding header,
      @NonNull Button skipBtn) {
    this.rootView = rootView;
    this.content = content;
    this.contentTitle = contentTitle;
    this.continueBtn = continueBtn;
    this.footer = footer;
    this.header = header;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroubleshootHrmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleshootHrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; the root is attached separately below, and only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_troubleshoot_hrm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleshootHrmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // content_title is checked right after content, so a layout missing both reports content.
      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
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

      id = R.id.skip_btn;
      Button skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. It runs only after all six children were
      // found, so a wrong root type shows as ClassCastException, not as a missing-view error.
      return new FragmentTroubleshootHrmBinding((ConstraintLayout) rootView, content, contentTitle,
          continueBtn, footer, headerBinding, skipBtn);
    }
    // getResourceName gives the full name, so a missing skip button reads "Missing required view
    // with ID: com.bellevel.powerapp:id/skip_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
