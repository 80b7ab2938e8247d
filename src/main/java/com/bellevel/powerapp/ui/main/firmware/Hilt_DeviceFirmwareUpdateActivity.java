/*
 * Runs field injection for DeviceFirmwareUpdateActivity from a listener that the constructor
 * registers for the first available context. It holds no component itself. inject() casts this
 * activity to GeneratedComponentManagerHolder, so the activity must be one at run time, and passes
 * it to the generated injector.
 */
package com.bellevel.powerapp.ui.main.firmware;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bellevel.powerapp.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for DeviceFirmwareUpdateActivity. It performs field injection once, when the activity's context first
 * becomes available.
 */
public abstract class Hilt_DeviceFirmwareUpdateActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_DeviceFirmwareUpdateActivity() {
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
   * Overrides an inject() declared higher up. The flag makes a repeat call, from the listener or
   * elsewhere, a no-op.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DeviceFirmwareUpdateActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDeviceFirmwareUpdateActivity(UnsafeCasts.<DeviceFirmwareUpdateActivity>unsafeCast(this));
    }
  }
}
