/*
 * Binds the edit_block layout, which is inflated into an existing parent. It exposes seven
 * children: a label, an icon, an EditText, units and error texts, a Spinner, and a TextView named
 * as a button. The parent passed to inflate becomes the root, and bind finds each child below it
 * in a fixed order. The root is never cast, so the binding works with any parent type. The final
 * fields keep the views found at bind time.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class EditBlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound as a plain TextView, so only TextView methods are available on this field without a
   * cast.
   */
  @NonNull
  public final TextView editBlockButton;

  @NonNull
  public final TextView editBlockError;

  @NonNull
  public final ImageView editBlockIcon;

  @NonNull
  public final TextView editBlockLabel;

  /**
   * The binding only holds the Spinner reference; its adapter and selection are left to the
   * caller.
   */
  @NonNull
  public final Spinner editBlockOptions;

  @NonNull
  public final EditText editBlockText;

  @NonNull
  public final TextView editBlockUnits;

  private EditBlockBinding(@NonNull View rootView, @NonNull TextView editBlockButton,
      @NonNull TextView editBlockError, @NonNull ImageView editBlockIcon,
      @NonNull TextView editBlockLabel, @NonNull Spinner editBlockOptions,
      @NonNull EditText editBlockText, @NonNull TextView editBlockUnits) {
    this.rootView = rootView;
    this.editBlockButton = editBlockButton;
    this.editBlockError = editBlockError;
    this.editBlockIcon = editBlockIcon;
    this.editBlockLabel = editBlockLabel;
    this.editBlockOptions = editBlockOptions;
    this.editBlockText = editBlockText;
    this.editBlockUnits = editBlockUnits;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException named parent, since inflation
    // needs a parent to add the views to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate adds the new views to parent.
    inflater.inflate(R.layout.edit_block, parent);
    // Binds against parent, so the parent becomes getRoot() and the lookups search all of its
    // descendants.
    return bind(parent);
  }

  @NonNull
  public static EditBlockBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.edit_block_button;
      TextView editBlockButton = ViewBindings.findChildViewById(rootView, id);
      if (editBlockButton == null) {
        break missingId;
      }

      id = R.id.edit_block_error;
      TextView editBlockError = ViewBindings.findChildViewById(rootView, id);
      if (editBlockError == null) {
        break missingId;
      }

      id = R.id.edit_block_icon;
      ImageView editBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (editBlockIcon == null) {
        break missingId;
      }

      id = R.id.edit_block_label;
      TextView editBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (editBlockLabel == null) {
        break missingId;
      }

      id = R.id.edit_block_options;
      Spinner editBlockOptions = ViewBindings.findChildViewById(rootView, id);
      if (editBlockOptions == null) {
        break missingId;
      }

      id = R.id.edit_block_text;
      // If the view with this ID is a TextView but not an EditText, the assignment throws
      // ClassCastException instead of reaching the missing-ID message.
      EditText editBlockText = ViewBindings.findChildViewById(rootView, id);
      if (editBlockText == null) {
        break missingId;
      }

      id = R.id.edit_block_units;
      TextView editBlockUnits = ViewBindings.findChildViewById(rootView, id);
      if (editBlockUnits == null) {
        break missingId;
      }

      // rootView goes in uncast, unlike the bindings whose root is a specific layout class.
      return new EditBlockBinding(rootView, editBlockButton, editBlockError, editBlockIcon,
          editBlockLabel, editBlockOptions, editBlockText, editBlockUnits);
    }
    // id holds the failed ID; its resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
