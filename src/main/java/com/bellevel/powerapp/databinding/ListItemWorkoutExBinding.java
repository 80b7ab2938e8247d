/*
 * Binds an extended workout row: a ConstraintLayout root with a title, two detail texts, a graph
 * image with its description text, an overflow view and an end barrier. Inflating with optional
 * parent attachment and binding an existing view both pass through bind. bind resolves all seven
 * children by ID and returns a holder whose fields are final. The Barrier, a ConstraintLayout
 * helper, is required just like the visible children.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ListItemWorkoutExBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierEnd;

  /**
   * overflow is typed as plain View, so callers get no widget-specific methods from it without a
   * cast.
   */
  @NonNull
  public final View overflow;

  @NonNull
  public final TextView workoutDetail1;

  @NonNull
  public final TextView workoutDetail2;

  @NonNull
  public final ImageView workoutGraph;

  @NonNull
  public final TextView workoutGraphDescription;

  @NonNull
  public final TextView workoutTitleText;

  private ListItemWorkoutExBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierEnd,
      @NonNull View overflow, @NonNull TextView workoutDetail1, @NonNull TextView workoutDetail2,
      @NonNull ImageView workoutGraph, @NonNull TextView workoutGraphDescription,
      @NonNull TextView workoutTitleText) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.overflow = overflow;
    this.workoutDetail1 = workoutDetail1;
    this.workoutDetail2 = workoutDetail2;
    this.workoutGraph = workoutGraph;
    this.workoutGraphDescription = workoutGraphDescription;
    this.workoutTitleText = workoutTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWorkoutExBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWorkoutExBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below. With attachToParent set to true, the parent must not be
    // null.
    View root = inflater.inflate(R.layout.list_item_workout_ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWorkoutExBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, barrier first and title last, and each stores its ID before
    // searching. The first null breaks out with id naming that view. So if both the overflow and
    // the title are missing, the message reports only the overflow.
    missingId: {
      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.overflow;
      View overflow = ViewBindings.findChildViewById(rootView, id);
      if (overflow == null) {
        break missingId;
      }

      id = R.id.workout_detail_1;
      TextView workoutDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetail1 == null) {
        break missingId;
      }

      id = R.id.workout_detail_2;
      TextView workoutDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetail2 == null) {
        break missingId;
      }

      id = R.id.workout_graph;
      ImageView workoutGraph = ViewBindings.findChildViewById(rootView, id);
      if (workoutGraph == null) {
        break missingId;
      }

      id = R.id.workout_graph_description;
      TextView workoutGraphDescription = ViewBindings.findChildViewById(rootView, id);
      if (workoutGraphDescription == null) {
        break missingId;
      }

      id = R.id.workout_title_text;
      TextView workoutTitleText = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitleText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ListItemWorkoutExBinding((ConstraintLayout) rootView, barrierEnd, overflow,
          workoutDetail1, workoutDetail2, workoutGraph, workoutGraphDescription, workoutTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
