/*
 * Injects dependencies into RideSetupActivity once, as soon as its context becomes available.
 * Injection goes through the Hilt component that the activity itself holds. The inject override is
 * guarded so that repeated calls do nothing.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bellevel.powerapp.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RideSetupActivity extends BaseActivity {
  /**
   * Set before injection runs, so each instance is injected at most once, whether inject is called
   * by the listener or directly.
   */
  private boolean injected = false;

  Hilt_RideSetupActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection happens when the context first becomes available.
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
      // Casts this to the component holder and to RideSetupActivity; the concrete class must be
      // both, or the cast throws ClassCastException.
      injected = true;
      ((RideSetupActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectRideSetupActivity(UnsafeCasts.<RideSetupActivity>unsafeCast(this));
    }
  }
}
