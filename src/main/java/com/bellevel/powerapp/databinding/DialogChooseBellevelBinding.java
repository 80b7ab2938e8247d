/*
 * Binds the dialog_choose_bellevel layout. bind is the only path to an instance: it looks up the
 * six directly held views, then binds the nested info_view layout through InfoViewBinding.bind. It
 * passes everything to the private constructor only if each lookup succeeded. inflate creates the
 * layout from the inflater, optionally adds it to a parent, and then calls bind on it, so both
 * entry points yield fully populated bindings. A missing view ends in a NullPointerException
 * naming its resource.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * Binds dialog_choose_bellevel. It has a LinearLayout root, done and location-services buttons,
 * the list with its container and empty message, a SwitchCompat, and the nested info_view binding.
 */
public final class DialogChooseBellevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogChooseBellevelDoneButton;

  @NonNull
  public final TextView dialogChooseBellevelEmptyMessage;

  @NonNull
  public final Button dialogChooseBellevelEnableLocationServicesButton;

  @NonNull
  public final ListView dialogChooseBellevelList;

  @NonNull
  public final FrameLayout dialogChooseBellevelListContainer;

  /**
   * Declared as SwitchCompat, so the layout must use that widget at this id for the typed lookup
   * in bind to succeed.
   */
  @NonNull
  public final SwitchCompat dialogChooseBellevelScanStopButton;

  /**
   * A nested binding rather than a view; it wraps the included info_view layout, whose child views
   * are reached through it.
   */
  @NonNull
  public final InfoViewBinding infoView;

  /**
   * Private; instances come only from bind after its null checks.
   */
  private DialogChooseBellevelBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogChooseBellevelDoneButton,
      @NonNull TextView dialogChooseBellevelEmptyMessage,
      @NonNull Button dialogChooseBellevelEnableLocationServicesButton,
      @NonNull ListView dialogChooseBellevelList,
      @NonNull FrameLayout dialogChooseBellevelListContainer,
      @NonNull SwitchCompat dialogChooseBellevelScanStopButton, @NonNull InfoViewBinding infoView) {
    this.rootView = rootView;
    this.dialogChooseBellevelDoneButton = dialogChooseBellevelDoneButton;
    this.dialogChooseBellevelEmptyMessage = dialogChooseBellevelEmptyMessage;
    this.dialogChooseBellevelEnableLocationServicesButton = dialogChooseBellevelEnableLocationServicesButton;
    this.dialogChooseBellevelList = dialogChooseBellevelList;
    this.dialogChooseBellevelListContainer = dialogChooseBellevelListContainer;
    this.dialogChooseBellevelScanStopButton = dialogChooseBellevelScanStopButton;
    this.infoView = infoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseBellevelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseBellevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root even when a parent is given; if
    // attachToParent is true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_choose_bellevel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseBellevelBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that the throw after the labeled block can name whichever
    // view was not found.
    int id;
    missingId: {
      // Unlike the dial bindings, no cast runs first; the root is cast only at construction, so a
      // root that is not a LinearLayout fails with ClassCastException only after every lookup has
      // passed.
      id = R.id.dialogChooseBellevelDoneButton;
      Button dialogChooseBellevelDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseBellevelDoneButton == null) {
        break missingId;
      }

      id = R.id.dialogChooseBellevelEmptyMessage;
      TextView dialogChooseBellevelEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseBellevelEmptyMessage == null) {
        break missingId;
      }

      id = R.id.dialogChooseBellevelEnableLocationServicesButton;
      Button dialogChooseBellevelEnableLocationServicesButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseBellevelEnableLocationServicesButton == null) {
        break missingId;
      }

      id = R.id.dialogChooseBellevelList;
      ListView dialogChooseBellevelList = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseBellevelList == null) {
        break missingId;
      }

      id = R.id.dialogChooseBellevelListContainer;
      FrameLayout dialogChooseBellevelListContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseBellevelListContainer == null) {
        break missingId;
      }

      id = R.id.dialogChooseBellevelScanStopButton;
      SwitchCompat dialogChooseBellevelScanStopButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseBellevelScanStopButton == null) {
        break missingId;
      }

      id = R.id.info_view;
      // Looked up as a plain View because only its presence is checked here; its own children are
      // handled by InfoViewBinding.
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The nested binding is made only after info_view was found.
      InfoViewBinding binding_infoView = InfoViewBinding.bind(infoView);

      return new DialogChooseBellevelBinding((LinearLayout) rootView,
          dialogChooseBellevelDoneButton, dialogChooseBellevelEmptyMessage,
          dialogChooseBellevelEnableLocationServicesButton, dialogChooseBellevelList,
          dialogChooseBellevelListContainer, dialogChooseBellevelScanStopButton, binding_infoView);
    }
    // With several views missing, the message names the first one in lookup order, starting with
    // the done button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
