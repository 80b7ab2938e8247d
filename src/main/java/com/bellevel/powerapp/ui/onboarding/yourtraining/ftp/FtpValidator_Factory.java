/*
 * Supplies FtpValidator to Dagger through one shared factory that has no fields. Each get still
 * builds a fresh FtpValidator through newInstance, because the validator takes no dependencies.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp;

import dagger.internal.Factory;

public final class FtpValidator_Factory implements Factory<FtpValidator> {
  @Override
  public FtpValidator get() {
    return newInstance();
  }

  public static FtpValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FtpValidator newInstance() {
    return new FtpValidator();
  }

  private static final class InstanceHolder {
    private static final FtpValidator_Factory INSTANCE = new FtpValidator_Factory();
  }
}
