/*
 * Injects an onboarding activity's dependencies once, the first time a context becomes available,
 * by casting itself to a component holder and asking that component to fill the fields.
 */
package com.bellevel.powerapp.ui.onboarding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bellevel.powerapp.ui.base.DeviceAwareActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OnboardingActivity extends DeviceAwareActivity {
  /**
   * Guards inject, so repeated context callbacks or direct calls inject only once.
   */
  private boolean injected = false;

  Hilt_OnboardingActivity() {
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

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the cast and call, so a failing injection is not retried.
      injected = true;
      ((OnboardingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOnboardingActivity(UnsafeCasts.<OnboardingActivity>unsafeCast(this));
    }
  }
}
