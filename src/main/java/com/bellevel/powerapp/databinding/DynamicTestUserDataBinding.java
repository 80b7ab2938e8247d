/*
 * Binds the dynamic_test_user_data layout, whose views are added straight into a caller-supplied
 * parent. That parent becomes the binding's root. inflate therefore requires a non-null parent,
 * inflates into it, and runs bind on the parent. bind looks up seven children: three
 * InfoBlockViews, one EditBlockView, a Space, a label and a separator view. The root is never
 * cast, so any View can serve as root.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.EditBlockView;
import com.bellevel.powerapp.ui.views.InfoBlockView;

public final class DynamicTestUserDataBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind. It is typed View because the
   * root is never cast to a layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final InfoBlockView ageBlock;

  @NonNull
  public final EditBlockView fitnessLevelEditBlock;

  @NonNull
  public final InfoBlockView genderBlock;

  @NonNull
  public final Space gridLineHorizontalCenter;

  @NonNull
  public final TextView labelUserData;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final InfoBlockView weightBlock;

  private DynamicTestUserDataBinding(@NonNull View rootView, @NonNull InfoBlockView ageBlock,
      @NonNull EditBlockView fitnessLevelEditBlock, @NonNull InfoBlockView genderBlock,
      @NonNull Space gridLineHorizontalCenter, @NonNull TextView labelUserData,
      @NonNull View topSeparator, @NonNull InfoBlockView weightBlock) {
    this.rootView = rootView;
    this.ageBlock = ageBlock;
    this.fitnessLevelEditBlock = fitnessLevelEditBlock;
    this.genderBlock = genderBlock;
    this.gridLineHorizontalCenter = gridLineHorizontalCenter;
    this.labelUserData = labelUserData;
    this.topSeparator = topSeparator;
    this.weightBlock = weightBlock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking overload exists, because the views are always inflated into that parent.
   */
  @NonNull
  public static DynamicTestUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into a NullPointerException named parent before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the new views
    // become children of parent.
    inflater.inflate(R.layout.dynamic_test_user_data, parent);
    // bind is given parent, not the inflated view. If parent already holds views with these IDs, a
    // lookup can return those instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static DynamicTestUserDataBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.age_block;
      // Each lookup goes through findChildViewById below rootView. A view with the right ID but
      // another class throws ClassCastException at the assignment rather than the missing-ID
      // exception.
      InfoBlockView ageBlock = ViewBindings.findChildViewById(rootView, id);
      if (ageBlock == null) {
        break missingId;
      }

      id = R.id.fitness_level_edit_block;
      EditBlockView fitnessLevelEditBlock = ViewBindings.findChildViewById(rootView, id);
      if (fitnessLevelEditBlock == null) {
        break missingId;
      }

      id = R.id.gender_block;
      InfoBlockView genderBlock = ViewBindings.findChildViewById(rootView, id);
      if (genderBlock == null) {
        break missingId;
      }

      id = R.id.grid_line_horizontal_center;
      Space gridLineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (gridLineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.label_user_data;
      TextView labelUserData = ViewBindings.findChildViewById(rootView, id);
      if (labelUserData == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.weight_block;
      InfoBlockView weightBlock = ViewBindings.findChildViewById(rootView, id);
      if (weightBlock == null) {
        break missingId;
      }

      // rootView is kept as given, so getRoot returns the parent, which may hold other children
      // besides this layout's.
      return new DynamicTestUserDataBinding(rootView, ageBlock, fitnessLevelEditBlock, genderBlock,
          gridLineHorizontalCenter, labelUserData, topSeparator, weightBlock);
    }
    // Reached only by a break, so id names the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
