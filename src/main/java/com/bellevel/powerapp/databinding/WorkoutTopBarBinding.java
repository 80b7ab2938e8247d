/*
 * Holds typed references to the views of the workout_top_bar layout, whose root is a LinearLayout.
 * inflate builds the layout and hands its root to bind. bind looks up each child by R.id in a
 * fixed order and passes them to the private constructor, and it can also be called on a tree
 * inflated elsewhere. If any child is missing, bind throws a NullPointerException naming its
 * resource ID instead of returning a partly filled binding.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class WorkoutTopBarBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the same object as workoutTopBar.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout coachSettingsContainer;

  @NonNull
  public final TextView rideSettingsBtn;

  @NonNull
  public final LinearLayout rideSettingsContainer;

  @NonNull
  public final ImageView rideSettingsState;

  @NonNull
  public final Button workoutCloseBtn;

  @NonNull
  public final TextView workoutHrMonitorBtn;

  @NonNull
  public final LinearLayout workoutHrMonitorContainer;

  @NonNull
  public final ImageView workoutHrMonitorState;

  @NonNull
  public final TextView workoutSettingsBtn;

  @NonNull
  public final ImageView workoutSettingsState;

  @NonNull
  public final TextView workoutTitle;

  /**
   * Filled from the root by a cast, not by a child lookup, so it refers to the whole bar rather
   * than to a view inside it.
   */
  @NonNull
  public final LinearLayout workoutTopBar;

  @NonNull
  public final TextView workoutBellevelButton;

  @NonNull
  public final LinearLayout workoutBellevelContainer;

  @NonNull
  public final ImageView workoutBellevelState;

  /**
   * Stores its arguments only; bind has null-checked every one of them before calling.
   */
  private WorkoutTopBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout coachSettingsContainer, @NonNull TextView rideSettingsBtn,
      @NonNull LinearLayout rideSettingsContainer, @NonNull ImageView rideSettingsState,
      @NonNull Button workoutCloseBtn, @NonNull TextView workoutHrMonitorBtn,
      @NonNull LinearLayout workoutHrMonitorContainer, @NonNull ImageView workoutHrMonitorState,
      @NonNull TextView workoutSettingsBtn, @NonNull ImageView workoutSettingsState,
      @NonNull TextView workoutTitle, @NonNull LinearLayout workoutTopBar,
      @NonNull TextView workoutBellevelButton, @NonNull LinearLayout workoutBellevelContainer,
      @NonNull ImageView workoutBellevelState) {
    this.rootView = rootView;
    this.coachSettingsContainer = coachSettingsContainer;
    this.rideSettingsBtn = rideSettingsBtn;
    this.rideSettingsContainer = rideSettingsContainer;
    this.rideSettingsState = rideSettingsState;
    this.workoutCloseBtn = workoutCloseBtn;
    this.workoutHrMonitorBtn = workoutHrMonitorBtn;
    this.workoutHrMonitorContainer = workoutHrMonitorContainer;
    this.workoutHrMonitorState = workoutHrMonitorState;
    this.workoutSettingsBtn = workoutSettingsBtn;
    this.workoutSettingsState = workoutSettingsState;
    this.workoutTitle = workoutTitle;
    this.workoutTopBar = workoutTopBar;
    this.workoutBellevelButton = workoutBellevelButton;
    this.workoutBellevelContainer = workoutBellevelContainer;
    this.workoutBellevelState = workoutBellevelState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's XML layout parameters are not resolved and the
    // caller must add the view itself.
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater and attaches by hand so the returned view is the layout root,
   * not the parent; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static WorkoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workout_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with every listed ID among its descendants. A wrong root type,
   * or a view of another type under an ID, ends in ClassCastException, and an absent ID ends in
   * NullPointerException.
   */
  @NonNull
  public static WorkoutTopBarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the throw with id left at the failing ID; only the first missing
    // view in this order, starting at coach_settings_container, is reported.
    missingId: {
      id = R.id.coach_settings_container;
      LinearLayout coachSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (coachSettingsContainer == null) {
        break missingId;
      }

      id = R.id.ride_settings_btn;
      TextView rideSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (rideSettingsBtn == null) {
        break missingId;
      }

      id = R.id.ride_settings_container;
      LinearLayout rideSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rideSettingsContainer == null) {
        break missingId;
      }

      id = R.id.ride_settings_state;
      ImageView rideSettingsState = ViewBindings.findChildViewById(rootView, id);
      if (rideSettingsState == null) {
        break missingId;
      }

      id = R.id.workout_close_btn;
      Button workoutCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (workoutCloseBtn == null) {
        break missingId;
      }

      id = R.id.workout_hr_monitor_btn;
      TextView workoutHrMonitorBtn = ViewBindings.findChildViewById(rootView, id);
      if (workoutHrMonitorBtn == null) {
        break missingId;
      }

      id = R.id.workout_hr_monitor_container;
      LinearLayout workoutHrMonitorContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutHrMonitorContainer == null) {
        break missingId;
      }

      id = R.id.workout_hr_monitor_state;
      ImageView workoutHrMonitorState = ViewBindings.findChildViewById(rootView, id);
      if (workoutHrMonitorState == null) {
        break missingId;
      }

      id = R.id.workout_settings_btn;
      TextView workoutSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (workoutSettingsBtn == null) {
        break missingId;
      }

      id = R.id.workout_settings_state;
      ImageView workoutSettingsState = ViewBindings.findChildViewById(rootView, id);
      if (workoutSettingsState == null) {
        break missingId;
      }

      id = R.id.workout_title;
      TextView workoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitle == null) {
        break missingId;
      }

      // The root is reused here without a lookup and without changing id, so a root that is not a
      // LinearLayout fails only after the eleven lookups above have succeeded.
      LinearLayout workoutTopBar = (LinearLayout) rootView;

      id = R.id.workout_bellevel_button;
      TextView workoutBellevelButton = ViewBindings.findChildViewById(rootView, id);
      if (workoutBellevelButton == null) {
        break missingId;
      }

      id = R.id.workout_bellevel_container;
      LinearLayout workoutBellevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutBellevelContainer == null) {
        break missingId;
      }

      id = R.id.workout_bellevel_state;
      ImageView workoutBellevelState = ViewBindings.findChildViewById(rootView, id);
      if (workoutBellevelState == null) {
        break missingId;
      }

      // Runs only once all fourteen lookups have found a view; the second cast makes rootView and
      // workoutTopBar the same instance.
      return new WorkoutTopBarBinding((LinearLayout) rootView, coachSettingsContainer,
          rideSettingsBtn, rideSettingsContainer, rideSettingsState, workoutCloseBtn,
          workoutHrMonitorBtn, workoutHrMonitorContainer, workoutHrMonitorState,
          workoutSettingsBtn, workoutSettingsState, workoutTitle, workoutTopBar,
          workoutBellevelButton, workoutBellevelContainer, workoutBellevelState);
    }
    // Example: if workout_title is absent, id equals R.id.workout_title and the message ends with
    // the resource name package:id/workout_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
