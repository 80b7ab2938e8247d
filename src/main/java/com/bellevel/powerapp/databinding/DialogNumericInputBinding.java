/*
 * Binds the dialog_numeric_input layout, a FrameLayout root holding one EditText. inflate creates
 * the layout and passes it to bind, which finds the EditText and either builds the binding or
 * throws if it is absent.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class DialogNumericInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child view held; it is never null in a returned binding.
   */
  @NonNull
  public final EditText dialogNumericInput;

  private DialogNumericInputBinding(@NonNull FrameLayout rootView,
      @NonNull EditText dialogNumericInput) {
    this.rootView = rootView;
    this.dialogNumericInput = dialogNumericInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumericInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumericInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_numeric_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumericInputBinding bind(@NonNull View rootView) {
    // With one view there is no labeled block; the id is looked up directly, and the later cast
    // makes a non-FrameLayout root fail with ClassCastException.
    EditText dialogNumericInput = ViewBindings.findChildViewById(rootView, R.id.dialog_numeric_input);
    if (dialogNumericInput == null) {
      // The id is only needed to build the message, so it is fetched here on the failure path
      // alone.
      int id = R.id.dialog_numeric_input;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the EditText was found.
    return new DialogNumericInputBinding((FrameLayout) rootView, dialogNumericInput);
  }
}
