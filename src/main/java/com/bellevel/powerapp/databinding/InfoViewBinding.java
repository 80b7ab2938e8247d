/*
 * Wraps the info_view layout, whose root is a LinearLayout holding one required TextView. The
 * inflate overloads create the tree, optionally add it to a parent, and pass the root to bind.
 * bind verifies that the child exists, then returns an immutable binding; if the child is missing
 * it throws a NullPointerException naming the ID.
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

public final class InfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoViewText;

  private InfoViewBinding(@NonNull LinearLayout rootView, @NonNull TextView infoViewText) {
    this.rootView = rootView;
    this.infoViewText = infoViewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to inflate so the return value is the layout root; the attach
    // step is done by hand below, and only when requested.
    View root = inflater.inflate(R.layout.info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoViewBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, id is set just before the break so the throw can report which view was
    // missing.
    missingId: {
      TextView infoViewText = ViewBindings.findChildViewById(rootView, R.id.info_view_text);
      if (infoViewText == null) {
        id = R.id.info_view_text;
        break missingId;
      }
      // ClassCastException results if the layout root is not a LinearLayout.
      return new InfoViewBinding((LinearLayout) rootView, infoViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
