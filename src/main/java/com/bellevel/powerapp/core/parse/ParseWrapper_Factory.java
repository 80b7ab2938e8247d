/*
 * Dagger factory for ParseWrapper with no dependencies. Every get() or newInstance() call builds a
 * new ParseWrapper.
 */
package com.bellevel.powerapp.core.parse;

import dagger.internal.Factory;

public final class ParseWrapper_Factory implements Factory<ParseWrapper> {
  @Override
  public ParseWrapper get() {
    return newInstance();
  }

  public static ParseWrapper_Factory create() {
    // Every caller shares one stateless factory instance.
    return InstanceHolder.INSTANCE;
  }

  public static ParseWrapper newInstance() {
    return new ParseWrapper();
  }

  private static final class InstanceHolder {
    private static final ParseWrapper_Factory INSTANCE = new ParseWrapper_Factory();
  }
}
