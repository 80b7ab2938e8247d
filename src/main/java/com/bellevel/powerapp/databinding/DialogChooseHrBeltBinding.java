/*
 * Binds the dialog_choose_hr_belt layout, whose root is a SwipeRefreshLayout holding a done
 * button, a list with its container and empty message, and a nested info_view layout. inflate
 * creates the layout and hands its root to bind, and bind can also be called on an existing view.
 * bind finds each required view in a fixed order, wraps info_view with InfoViewBinding.bind, and
 * builds the binding only when none is missing. Otherwise it throws with the name of the first
 * view not found.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class DialogChooseHrBeltBinding implements ViewBinding {
  /**
   * Exposed through getRoot as SwipeRefreshLayout, so callers can use it without casting; bind
   * casts the root to this type only after every lookup has passed.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button dialogChooseHrBeltsDoneButton;

  @NonNull
  public final TextView dialogChooseHrBeltsEmptyMessage;

  @NonNull
  public final ListView dialogChooseHrBeltsList;

  @NonNull
  public final FrameLayout dialogChooseHrBeltsListContainer;

  /**
   * Binding for the included info_view layout, built in bind from the view found under that id.
   */
  @NonNull
  public final InfoViewBinding infoView;

  private DialogChooseHrBeltBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button dialogChooseHrBeltsDoneButton,
      @NonNull TextView dialogChooseHrBeltsEmptyMessage, @NonNull ListView dialogChooseHrBeltsList,
      @NonNull FrameLayout dialogChooseHrBeltsListContainer, @NonNull InfoViewBinding infoView) {
    this.rootView = rootView;
    this.dialogChooseHrBeltsDoneButton = dialogChooseHrBeltsDoneButton;
    this.dialogChooseHrBeltsEmptyMessage = dialogChooseHrBeltsEmptyMessage;
    this.dialogChooseHrBeltsList = dialogChooseHrBeltsList;
    this.dialogChooseHrBeltsListContainer = dialogChooseHrBeltsListContainer;
    this.infoView = infoView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseHrBeltBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes become no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseHrBeltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; attaching happens
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choose_hr_belt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseHrBeltBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so that breaking out of the labeled block leaves the missing
    // view's id for the error message.
    int id;
    missingId: {
      // Lookups run from the done button through to info_view; with several views missing, only
      // the first in this order is reported.
      id = R.id.dialogChooseHrBeltsDoneButton;
      Button dialogChooseHrBeltsDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseHrBeltsDoneButton == null) {
        break missingId;
      }

      id = R.id.dialogChooseHrBeltsEmptyMessage;
      TextView dialogChooseHrBeltsEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseHrBeltsEmptyMessage == null) {
        break missingId;
      }

      id = R.id.dialogChooseHrBeltsList;
      ListView dialogChooseHrBeltsList = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseHrBeltsList == null) {
        break missingId;
      }

      id = R.id.dialogChooseHrBeltsListContainer;
      FrameLayout dialogChooseHrBeltsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseHrBeltsListContainer == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // Done only after info_view is known to exist; the result becomes the infoView field.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      // A root that is not a SwipeRefreshLayout fails here with ClassCastException, after all
      // lookups have succeeded.
      return new DialogChooseHrBeltBinding((SwipeRefreshLayout) rootView,
          dialogChooseHrBeltsDoneButton, dialogChooseHrBeltsEmptyMessage, dialogChooseHrBeltsList,
          dialogChooseHrBeltsListContainer, binding_infoView);
    }
    // getResourceName gives the package:type/entry name, e.g.
    // "<package>:id/dialogChooseHrBeltsList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
