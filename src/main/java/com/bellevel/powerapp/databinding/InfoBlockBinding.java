/*
 * Binds the two TextViews of the info_block layout, which is inflated straight into a parent the
 * caller supplies. That parent becomes the binding's root. bind checks for the label and then the
 * text, in that order, and throws a NullPointerException naming the first one it cannot find.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class InfoBlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView infoBlockLabel;

  @NonNull
  public final TextView infoBlockText;

  private InfoBlockBinding(@NonNull View rootView, @NonNull TextView infoBlockLabel,
      @NonNull TextView infoBlockText) {
    this.rootView = rootView;
    this.infoBlockLabel = infoBlockLabel;
    this.infoBlockText = infoBlockText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not a runtime check, so null is caught explicitly before inflate would use
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes parent the container that bind searches and the view getRoot later
    // returns.
    inflater.inflate(R.layout.info_block, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoBlockBinding bind(@NonNull View rootView) {
    int id;
    // The label is searched first, so when both views are absent the error names info_block_label.
    missingId: {
      id = R.id.info_block_label;
      TextView infoBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoBlockLabel == null) {
        break missingId;
      }

      id = R.id.info_block_text;
      TextView infoBlockText = ViewBindings.findChildViewById(rootView, id);
      if (infoBlockText == null) {
        break missingId;
      }

      return new InfoBlockBinding(rootView, infoBlockLabel, infoBlockText);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
