/*
 * Adapts ParseEntities_Factory to the ParseInitializerFactory interface. create(ParseAppDetails)
 * passes the details to the delegate's get and returns the ParseEntities it builds. Both static
 * methods wrap one new instance in an InstanceFactory and differ only in the Provider type they
 * return.
 */
package com.bellevel.powerapp.core.model.parse;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ParseInitializerFactory_Impl implements ParseInitializerFactory {
  private final ParseEntities_Factory delegateFactory;

  ParseInitializerFactory_Impl(ParseEntities_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ParseEntities create(ParseAppDetails parseAppDetails) {
    return delegateFactory.get(parseAppDetails);
  }

  public static Provider<ParseInitializerFactory> create(
      ParseEntities_Factory delegateFactory) {
    return InstanceFactory.create(new ParseInitializerFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ParseInitializerFactory> createFactoryProvider(
      ParseEntities_Factory delegateFactory) {
    return InstanceFactory.create(new ParseInitializerFactory_Impl(delegateFactory));
  }
}
