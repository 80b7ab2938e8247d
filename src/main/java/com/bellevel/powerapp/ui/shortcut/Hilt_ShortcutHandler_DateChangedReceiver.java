/*
 * Injects the date-changed receiver from the application's component on its first broadcast, using
 * a volatile flag checked twice around a lock.
 */
package com.bellevel.powerapp.ui.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for ShortcutHandler.DateChangedReceiver: the first onReceive injects the receiver's
 * fields from the application's component, so the subclass must call super.onReceive first.
 */
abstract class Hilt_ShortcutHandler_DateChangedReceiver extends BroadcastReceiver {
  /**
   * Once this reads true without the lock, injection has already finished, so later broadcasts
   * skip the lock entirely.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((ShortcutHandler_DateChangedReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectShortcutHandler_DateChangedReceiver(UnsafeCasts.<ShortcutHandler.DateChangedReceiver>unsafeCast(this));
          // Set only after the injection call returns, so a thread waiting on the lock never sees
          // true before the fields are filled.
          injected = true;
        }
      }
    }
  }
}
