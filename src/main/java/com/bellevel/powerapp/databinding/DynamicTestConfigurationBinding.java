/*
 * Binds the dynamic_test_configuration layout. It exposes three EditBlockView fields, one
 * InfoBlockView, a Space and a title TextView. Callers inflate it detached or into a parent
 * through inflate, or wrap an existing tree through bind; both paths end in bind. bind searches
 * below the root for six IDs in order and builds the binding only when all are present. The root
 * must be a RelativeLayout, since bind casts it during construction.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.EditBlockView;
import com.bellevel.powerapp.ui.views.InfoBlockView;

public final class DynamicTestConfigurationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * a3StandardBlock, rampWattsBlock and startWattsBlock share the EditBlockView type. bind checks
   * only that each ID exists, not which block sits where in the layout.
   */
  @NonNull
  public final EditBlockView a3StandardBlock;

  /**
   * Typed as the androidx.legacy Space; a view with this ID of another class throws
   * ClassCastException during lookup.
   */
  @NonNull
  public final Space gridLineHorizontalCenter;

  @NonNull
  public final InfoBlockView passPowerBlock;

  @NonNull
  public final EditBlockView rampWattsBlock;

  @NonNull
  public final EditBlockView startWattsBlock;

  @NonNull
  public final TextView title;

  private DynamicTestConfigurationBinding(@NonNull RelativeLayout rootView,
      @NonNull EditBlockView a3StandardBlock, @NonNull Space gridLineHorizontalCenter,
      @NonNull InfoBlockView passPowerBlock, @NonNull EditBlockView rampWattsBlock,
      @NonNull EditBlockView startWattsBlock, @NonNull TextView title) {
    this.rootView = rootView;
    this.a3StandardBlock = a3StandardBlock;
    this.gridLineHorizontalCenter = gridLineHorizontalCenter;
    this.passPowerBlock = passPowerBlock;
    this.rampWattsBlock = rampWattsBlock;
    this.startWattsBlock = startWattsBlock;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicTestConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicTestConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout's top view, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.dynamic_test_configuration, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicTestConfigurationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.a3_standard_block;
      // Lookups run in the order shown. With both a3_standard_block and title absent, only
      // a3_standard_block is named in the exception, because the first null breaks out.
      EditBlockView a3StandardBlock = ViewBindings.findChildViewById(rootView, id);
      if (a3StandardBlock == null) {
        break missingId;
      }

      id = R.id.grid_line_horizontal_center;
      Space gridLineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (gridLineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.pass_power_block;
      InfoBlockView passPowerBlock = ViewBindings.findChildViewById(rootView, id);
      if (passPowerBlock == null) {
        break missingId;
      }

      id = R.id.ramp_watts_block;
      EditBlockView rampWattsBlock = ViewBindings.findChildViewById(rootView, id);
      if (rampWattsBlock == null) {
        break missingId;
      }

      id = R.id.start_watts_block;
      EditBlockView startWattsBlock = ViewBindings.findChildViewById(rootView, id);
      if (startWattsBlock == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so other layouts using an ID named title
      // do not interfere with this lookup.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DynamicTestConfigurationBinding((RelativeLayout) rootView, a3StandardBlock,
          gridLineHorizontalCenter, passPowerBlock, rampWattsBlock, startWattsBlock, title);
    }
    // id still holds the ID that failed and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
