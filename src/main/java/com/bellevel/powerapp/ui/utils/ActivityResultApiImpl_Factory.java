/*
 * Dagger factory that builds ActivityResultApiImpl with no arguments.
 */
package com.bellevel.powerapp.ui.utils;

import dagger.internal.Factory;

public final class ActivityResultApiImpl_Factory implements Factory<ActivityResultApiImpl> {
  @Override
  public ActivityResultApiImpl get() {
    return newInstance();
  }

  public static ActivityResultApiImpl_Factory create() {
    // create always returns the one shared factory, but each get() still builds a new
    // ActivityResultApiImpl.
    return InstanceHolder.INSTANCE;
  }

  public static ActivityResultApiImpl newInstance() {
    return new ActivityResultApiImpl();
  }

  /**
   * The holder class is loaded only on first access, which creates the singleton lazily.
   */
  private static final class InstanceHolder {
    private static final ActivityResultApiImpl_Factory INSTANCE = new ActivityResultApiImpl_Factory();
  }
}
