/*
 * Binds the fragment_connection layout, a ConstraintLayout holding three included sub-layouts for
 * the connecting, found and searching states. bind finds each included root by ID and at once
 * hands it to that sub-layout's own bind. The public fields are therefore nested bindings rather
 * than plain views, and callers reach the inner views through one more field step, such as
 * connectionFound.list.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class FragmentConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each nested binding wraps the included view found under this layout, not a separately inflated
   * copy.
   */
  @NonNull
  public final FragmentConnectionConnectingBinding connectionConnecting;

  @NonNull
  public final FragmentConnectionFoundBinding connectionFound;

  @NonNull
  public final FragmentConnectionSearchingBinding connectionSearching;

  private FragmentConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentConnectionConnectingBinding connectionConnecting,
      @NonNull FragmentConnectionFoundBinding connectionFound,
      @NonNull FragmentConnectionSearchingBinding connectionSearching) {
    this.rootView = rootView;
    this.connectionConnecting = connectionConnecting;
    this.connectionFound = connectionFound;
    this.connectionSearching = connectionSearching;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups and nested binds alternate, so a missing inner view in the connecting sub-layout
    // throws from FragmentConnectionConnectingBinding.bind with its own ID before connection_found
    // is even looked up.
    missingId: {
      id = R.id.connection_connecting;
      View connectionConnecting = ViewBindings.findChildViewById(rootView, id);
      if (connectionConnecting == null) {
        break missingId;
      }
      // The nested bind casts the included view to ConstraintLayout, so each included layout must
      // keep that root type or this step throws ClassCastException.
      FragmentConnectionConnectingBinding binding_connectionConnecting = FragmentConnectionConnectingBinding.bind(connectionConnecting);

      id = R.id.connection_found;
      View connectionFound = ViewBindings.findChildViewById(rootView, id);
      if (connectionFound == null) {
        break missingId;
      }
      FragmentConnectionFoundBinding binding_connectionFound = FragmentConnectionFoundBinding.bind(connectionFound);

      id = R.id.connection_searching;
      View connectionSearching = ViewBindings.findChildViewById(rootView, id);
      if (connectionSearching == null) {
        break missingId;
      }
      FragmentConnectionSearchingBinding binding_connectionSearching = FragmentConnectionSearchingBinding.bind(connectionSearching);

      return new FragmentConnectionBinding((ConstraintLayout) rootView,
          binding_connectionConnecting, binding_connectionFound, binding_connectionSearching);
    }
    // Reached only when one of the three included roots is absent; a failure inside a nested bind
    // throws from that class and never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
