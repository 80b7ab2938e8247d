/*
 * Holds typed references into a tree inflated from R.layout.view_text_or_loading_button: a
 * LinearLayout root with a TextView, two ImageViews and a Material CircularProgressIndicator.
 * inflate builds the tree detached, adds it to the parent only when asked, and then hands the root
 * to bind. bind either finds all four children in order and builds the binding, or throws and
 * names the first id it could not find.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.bellevel.powerapp.R;

public final class ViewTextOrLoadingButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonTextview;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final ImageView startImage;

  private ViewTextOrLoadingButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonTextview, @NonNull ImageView endImage,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull ImageView startImage) {
    this.rootView = rootView;
    this.buttonTextview = buttonTextview;
    this.endImage = endImage;
    this.loadingIndicator = loadingIndicator;
    this.startImage = startImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextOrLoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's XML
    // layout attributes are not applied until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextOrLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params while still
    // returning the inflated root, which bind requires.
    View root = inflater.inflate(R.layout.view_text_or_loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextOrLoadingButtonBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.button_textview;
      TextView buttonTextview = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextview == null) {
        break missingId;
      }

      id = R.id.end_image;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // The generic lookup casts to the declared type. If a different view class sits under this
      // id, the result is a ClassCastException rather than a null.
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.start_image;
      ImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      // The cast throws if the root given to bind is not a LinearLayout.
      return new ViewTextOrLoadingButtonBinding((LinearLayout) rootView, buttonTextview, endImage,
          loadingIndicator, startImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
