/*
 * Wraps a gear-configuration layout and exposes nine of its child views as typed fields, so
 * callers never look up ids themselves. Both inflate overloads create the layout and pass its root
 * to bind, and bind can also be called on a view tree the caller already has. bind resolves each
 * id in a fixed order and builds the object only when every view exists. Otherwise it throws,
 * naming the first id it could not find. Every field is final and set once, so a binding never
 * changes after it is created.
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

public final class ViewGearConfigurationBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the passed view to that class, so a layout whose top
   * element is another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cassetteCogs;

  @NonNull
  public final LinearLayout cassetteContainer;

  @NonNull
  public final TextView cassetteTeeth;

  @NonNull
  public final TextView chainRingCogs;

  @NonNull
  public final LinearLayout chainRingContainer;

  @NonNull
  public final TextView chainRingTeeth;

  @NonNull
  public final LinearLayout dualGearing;

  @NonNull
  public final TextView gearingTitle;

  @NonNull
  public final TextView linearGearing;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ViewGearConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cassetteCogs, @NonNull LinearLayout cassetteContainer,
      @NonNull TextView cassetteTeeth, @NonNull TextView chainRingCogs,
      @NonNull LinearLayout chainRingContainer, @NonNull TextView chainRingTeeth,
      @NonNull LinearLayout dualGearing, @NonNull TextView gearingTitle,
      @NonNull TextView linearGearing) {
    this.rootView = rootView;
    this.cassetteCogs = cassetteCogs;
    this.cassetteContainer = cassetteContainer;
    this.cassetteTeeth = cassetteTeeth;
    this.chainRingCogs = chainRingCogs;
    this.chainRingContainer = chainRingContainer;
    this.chainRingTeeth = chainRingTeeth;
    this.dualGearing = dualGearing;
    this.gearingTitle = gearingTitle;
    this.linearGearing = linearGearing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGearConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGearConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given with attachToRoot false so the inflater can build the root's layout params
    // from it, while the attach step stays under this method's control.
    View root = inflater.inflate(R.layout.view_gear_configuration, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null, so a parent is
      // required in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGearConfigurationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break id still holds the id that was
    // not found. For example, if cassette_cogs resolves but cassette_container does not, the
    // message names cassette_container and the other seven ids are never looked up.
    missingId: {
      id = R.id.cassette_cogs;
      // findChildViewById searches below rootView, not rootView itself, and yields null when
      // nothing matches.
      TextView cassetteCogs = ViewBindings.findChildViewById(rootView, id);
      if (cassetteCogs == null) {
        break missingId;
      }

      id = R.id.cassette_container;
      LinearLayout cassetteContainer = ViewBindings.findChildViewById(rootView, id);
      if (cassetteContainer == null) {
        break missingId;
      }

      id = R.id.cassette_teeth;
      TextView cassetteTeeth = ViewBindings.findChildViewById(rootView, id);
      if (cassetteTeeth == null) {
        break missingId;
      }

      id = R.id.chain_ring_cogs;
      TextView chainRingCogs = ViewBindings.findChildViewById(rootView, id);
      if (chainRingCogs == null) {
        break missingId;
      }

      id = R.id.chain_ring_container;
      LinearLayout chainRingContainer = ViewBindings.findChildViewById(rootView, id);
      if (chainRingContainer == null) {
        break missingId;
      }

      id = R.id.chain_ring_teeth;
      TextView chainRingTeeth = ViewBindings.findChildViewById(rootView, id);
      if (chainRingTeeth == null) {
        break missingId;
      }

      id = R.id.dual_gearing;
      LinearLayout dualGearing = ViewBindings.findChildViewById(rootView, id);
      if (dualGearing == null) {
        break missingId;
      }

      id = R.id.gearing_title;
      TextView gearingTitle = ViewBindings.findChildViewById(rootView, id);
      if (gearingTitle == null) {
        break missingId;
      }

      id = R.id.linear_gearing;
      TextView linearGearing = ViewBindings.findChildViewById(rootView, id);
      if (linearGearing == null) {
        break missingId;
      }

      return new ViewGearConfigurationBinding((LinearLayout) rootView, cassetteCogs,
          cassetteContainer, cassetteTeeth, chainRingCogs, chainRingContainer, chainRingTeeth,
          dualGearing, gearingTitle, linearGearing);
    }
    // Reached only after a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
