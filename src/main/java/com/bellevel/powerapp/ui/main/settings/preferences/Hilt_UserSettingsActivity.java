/*
 * Base activity for UserSettingsActivity that injects its fields once a context is available. The
 * constructor registers the listener, and inject casts the component to
 * UserSettingsActivity_GeneratedInjector and passes this activity to it.
 */
package com.bellevel.powerapp.ui.main.settings.preferences;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bellevel.powerapp.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_UserSettingsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_UserSettingsActivity() {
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
    // The flag makes inject run its body once, however many times the listener or other callers
    // invoke it.
    if (!injected) {
      injected = true;
      ((UserSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_UserSettingsActivity>unsafeCast(this)).generatedComponent()).injectUserSettingsActivity(UnsafeCasts.<UserSettingsActivity>unsafeCast(this));
    }
  }
}
