/*
 * Dagger factory that builds a new ApiErrorInterceptor on each get(). The factory itself is a
 * single lazily created instance held in InstanceHolder, and create() returns it.
 */
package com.bellevel.powerapp.core.api.interceptor;

import dagger.internal.Factory;

public final class ApiErrorInterceptor_Factory implements Factory<ApiErrorInterceptor> {
  @Override
  public ApiErrorInterceptor get() {
    return newInstance();
  }

  public static ApiErrorInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiErrorInterceptor newInstance() {
    return new ApiErrorInterceptor();
  }

  private static final class InstanceHolder {
    private static final ApiErrorInterceptor_Factory INSTANCE = new ApiErrorInterceptor_Factory();
  }
}
