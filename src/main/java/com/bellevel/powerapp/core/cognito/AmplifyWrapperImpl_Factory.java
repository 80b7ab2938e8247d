/*
 * Dagger factory that builds an AmplifyWrapperImpl from an Android Context. On each get call it
 * resolves the context from its provider and passes it to the constructor through newInstance.
 */
package com.bellevel.powerapp.core.cognito;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmplifyWrapperImpl_Factory implements Factory<AmplifyWrapperImpl> {
  private final Provider<Context> contextProvider;

  public AmplifyWrapperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AmplifyWrapperImpl get() {
    return newInstance(contextProvider.get());
  }

  public static AmplifyWrapperImpl_Factory create(Provider<Context> contextProvider) {
    return new AmplifyWrapperImpl_Factory(contextProvider);
  }

  public static AmplifyWrapperImpl newInstance(Context context) {
    return new AmplifyWrapperImpl(context);
  }
}
