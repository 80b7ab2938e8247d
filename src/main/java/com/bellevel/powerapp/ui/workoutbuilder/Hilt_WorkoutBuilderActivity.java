/*
 * Injects WorkoutBuilderActivity's fields through the activity's Hilt component the first time a
 * Context becomes available. The injected flag limits the component call to one per instance,
 * however often inject() runs.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bellevel.powerapp.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WorkoutBuilderActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_WorkoutBuilderActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Added in the constructor, so injection is hooked up before the activity gets its context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((WorkoutBuilderActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectWorkoutBuilderActivity(UnsafeCasts.<WorkoutBuilderActivity>unsafeCast(this));
    }
  }
}
