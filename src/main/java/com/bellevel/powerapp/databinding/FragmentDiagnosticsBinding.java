/*
 * Binds the views of the fragment_diagnostics layout to typed fields. inflate turns the layout
 * into a view tree and hands its root to bind. bind finds six required children by id and builds
 * the holder through the private constructor. Callers reach the ScrollView root through getRoot
 * and the children through the public final fields, which are set once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentDiagnosticsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose ScrollView return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button clearDebugMessages;

  @NonNull
  public final TextView debugMessagesText;

  @NonNull
  public final TextView diagnosticsText;

  @NonNull
  public final TextView firstRideExpiry;

  @NonNull
  public final TextView refreshConfig;

  @NonNull
  public final Button refreshConfigCta;

  private FragmentDiagnosticsBinding(@NonNull ScrollView rootView,
      @NonNull Button clearDebugMessages, @NonNull TextView debugMessagesText,
      @NonNull TextView diagnosticsText, @NonNull TextView firstRideExpiry,
      @NonNull TextView refreshConfig, @NonNull Button refreshConfigCta) {
    this.rootView = rootView;
    this.clearDebugMessages = clearDebugMessages;
    this.debugMessagesText = debugMessagesText;
    this.diagnosticsText = diagnosticsText;
    this.firstRideExpiry = firstRideExpiry;
    this.refreshConfig = refreshConfig;
    this.refreshConfigCta = refreshConfigCta;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. Attaching,
    // when asked, happens just below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // The first null lookup breaks out of this block, so when several views are missing only the
    // earliest in this order is reported.
    missingId: {
      id = R.id.clear_debug_messages;
      Button clearDebugMessages = ViewBindings.findChildViewById(rootView, id);
      if (clearDebugMessages == null) {
        break missingId;
      }

      id = R.id.debug_messages_text;
      TextView debugMessagesText = ViewBindings.findChildViewById(rootView, id);
      if (debugMessagesText == null) {
        break missingId;
      }

      id = R.id.diagnostics_text;
      TextView diagnosticsText = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsText == null) {
        break missingId;
      }

      id = R.id.first_ride_expiry;
      TextView firstRideExpiry = ViewBindings.findChildViewById(rootView, id);
      if (firstRideExpiry == null) {
        break missingId;
      }

      id = R.id.refresh_config;
      TextView refreshConfig = ViewBindings.findChildViewById(rootView, id);
      if (refreshConfig == null) {
        break missingId;
      }

      id = R.id.refresh_config_cta;
      Button refreshConfigCta = ViewBindings.findChildViewById(rootView, id);
      if (refreshConfigCta == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentDiagnosticsBinding((ScrollView) rootView, clearDebugMessages,
          debugMessagesText, diagnosticsText, firstRideExpiry, refreshConfig, refreshConfigCta);
    }
    // getResourceName turns the int id into package:type/entry form. For example, a missing
    // debug_messages_text gives "Missing required view with ID: <package>:id/debug_messages_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
