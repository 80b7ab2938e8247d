/*
 * Runs field injection for SettingsActivity once, from a listener added in the constructor.
 * inject() reaches the generated component by casting the activity to
 * GeneratedComponentManagerHolder, so the activity has to be one when injection runs, and passes
 * the activity to SettingsActivity_GeneratedInjector.
 */
package com.bellevel.powerapp.ui.main.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bellevel.powerapp.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for SettingsActivity: it injects the fields once the activity first has a context.
 */
public abstract class Hilt_SettingsActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_SettingsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Overrides a superclass inject(). The flag makes every call after the first a no-op.
   */
  @Override()
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSettingsActivity(UnsafeCasts.<SettingsActivity>unsafeCast(this));
    }
  }
}
