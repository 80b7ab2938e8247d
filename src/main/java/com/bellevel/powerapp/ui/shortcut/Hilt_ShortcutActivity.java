/*
 * Base of ShortcutActivity that injects its fields once a context is available. The constructor
 * registers a listener, and inject() casts the component to ShortcutActivity_GeneratedInjector and
 * runs it on this activity.
 */
package com.bellevel.powerapp.ui.shortcut;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bellevel.powerapp.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ShortcutActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ShortcutActivity() {
    // Registering here, in the constructor, means injection runs during super.onCreate, which
    // ShortcutActivity.onCreate relies on before using shortcutHandler.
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
    // The flag limits injection to one run, even if inject() is called again later.
    if (!injected) {
      injected = true;
      ((ShortcutActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectShortcutActivity(UnsafeCasts.<ShortcutActivity>unsafeCast(this));
    }
  }
}
