/*
 * Binds the session header list item, a LinearLayout root with a single session-details TextView.
 * Both inflate overloads end in bind, which checks for that one child and either builds the
 * binding or throws a NullPointerException naming the absent id.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * This class implements {@link ViewBinding} for the {@code list_item_session_header.xml} layout file.
 */
public final class ListItemSessionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelSessionDetails;

  private ListItemSessionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelSessionDetails) {
    this.rootView = rootView;
    this.labelSessionDetails = labelSessionDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSessionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSessionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so with true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_session_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSessionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With one required child the block has a single exit: a null lookup sets id and breaks to the
    // throw, and otherwise the return is reached.
    missingId: {
      TextView labelSessionDetails = ViewBindings.findChildViewById(rootView, R.id.label_session_details);
      if (labelSessionDetails == null) {
        id = R.id.label_session_details;
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a LinearLayout.
      return new ListItemSessionHeaderBinding((LinearLayout) rootView, labelSessionDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
