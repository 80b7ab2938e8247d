/*
 * Hooks dependency injection for BellevelDetailsActivity into the androidx context-available
 * callback, which the constructor registers before any lifecycle call. inject then asks the
 * component held by the activity for its injector and passes the activity to it, guarded so this
 * happens only once.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.bellevel.powerapp.ui.base.DeviceAwareActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects BellevelDetailsActivity's dependencies once a context is available, which androidx
 * delivers during onCreate.
 */
public abstract class Hilt_BellevelDetailsActivity extends DeviceAwareActivity {
  /**
   * Turns repeated inject calls into no-ops, whether they come from the callback or from any other
   * caller.
   */
  private boolean injected = false;

  Hilt_BellevelDetailsActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /** Injects this activity once through the generated component. */
  @Override
  protected void inject() {
    if (!injected) {
      // Set before the injector call, so a call that re-enters inject during injection does
      // nothing.
      injected = true;
      ((BellevelDetailsActivity_GeneratedInjector)((GeneratedComponentManagerHolder) UnsafeCasts
          .unsafeCast(this)).generatedComponent()).injectBellevelDetailsActivity((BellevelDetailsActivity) (UnsafeCasts
          .unsafeCast(this)));
    }
  }
}
