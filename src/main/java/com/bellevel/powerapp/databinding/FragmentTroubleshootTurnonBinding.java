/*
 * Binds the fragment_troubleshoot_turnon layout to six required children: two scroll areas, a
 * continue button, the footer, the header's nested binding and a text view. inflate builds the
 * tree and passes it to bind, which finds the children in a fixed order and throws at the first
 * absent one. The private constructor runs only once all six are present. getRoot returns the
 * ConstraintLayout that bind was handed.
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

public final class FragmentTroubleshootTurnonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * content1 and content2 are separate ScrollViews and both are required; bind fails if either is
   * left out of the layout.
   */
  @NonNull
  public final ScrollView content1;

  @NonNull
  public final ScrollView content2;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final LinearLayoutCompat footer;

  @NonNull
  public final LayoutTroubleshootHeaderBinding header;

  @NonNull
  public final TextView whereCanIFind;

  private FragmentTroubleshootTurnonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content1, @NonNull ScrollView content2, @NonNull Button continueBtn,
      @NonNull LinearLayoutCompat footer, @NonNull LayoutTroubleshootHeaderBinding header,
      @NonNull TextView whereCanIFind) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.continueBtn = continueBtn;
    this.footer = footer;
    this.header = header;
    this.whereCanIFind = whereCanIFind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroubleshootTurnonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroubleshootTurnonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false. The root is attached below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_troubleshoot_turnon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroubleshootTurnonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.content1;
      ScrollView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      // content2 is checked after content1, so if both are absent the message names content1.
      id = R.id.content2;
      ScrollView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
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

      // This id is spelled whereCanIFind, the same as the field, unlike the snake_case ids above.
      id = R.id.whereCanIFind;
      TextView whereCanIFind = ViewBindings.findChildViewById(rootView, id);
      if (whereCanIFind == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found; any other root
      // type ends in ClassCastException.
      return new FragmentTroubleshootTurnonBinding((ConstraintLayout) rootView, content1, content2,
          continueBtn, footer, headerBinding, whereCanIFind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
