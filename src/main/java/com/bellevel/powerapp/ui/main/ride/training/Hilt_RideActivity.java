/*
 * Runs field injection for RideActivity, which extends DeviceAwareActivity through this class,
 * when its context first becomes available. inject() casts the activity to
 * GeneratedComponentManagerHolder, takes its generated component and passes the activity to
 * RideActivity_GeneratedInjector.
 */
package com.bellevel.powerapp.ui.main.ride.training;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bellevel.powerapp.ui.base.DeviceAwareActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for RideActivity. It performs field injection once, when the activity's context first
 * becomes available.
 */
public abstract class Hilt_RideActivity extends DeviceAwareActivity {
  private boolean injected = false;

  Hilt_RideActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Overrides a superclass inject(). The injected flag stops a second run.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((RideActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectRideActivity(UnsafeCasts.<RideActivity>unsafeCast(this));
    }
  }
}
