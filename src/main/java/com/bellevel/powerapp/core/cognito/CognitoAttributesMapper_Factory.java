/*
 * Dagger factory for CognitoAttributesMapper, which needs no dependencies. Every create call
 * returns one shared factory instance, while each get call still builds a new mapper.
 */
package com.bellevel.powerapp.core.cognito;

import dagger.internal.Factory;

public final class CognitoAttributesMapper_Factory implements Factory<CognitoAttributesMapper> {
  @Override
  public CognitoAttributesMapper get() {
    return newInstance();
  }

  public static CognitoAttributesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CognitoAttributesMapper newInstance() {
    return new CognitoAttributesMapper();
  }

  /**
   * Holder class, so the shared factory is created only when create first touches INSTANCE.
   */
  private static final class InstanceHolder {
    private static final CognitoAttributesMapper_Factory INSTANCE = new CognitoAttributesMapper_Factory();
  }
}
