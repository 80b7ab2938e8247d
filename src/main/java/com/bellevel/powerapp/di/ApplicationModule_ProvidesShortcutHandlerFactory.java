/*
 * Supplies ShortcutHandler to Dagger through ApplicationModule's no-argument method, keeping only
 * the module reference.
 */
package com.bellevel.powerapp.di;

import com.bellevel.powerapp.ui.shortcut.ShortcutHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesShortcutHandlerFactory
    implements Factory<ShortcutHandler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesShortcutHandlerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ShortcutHandler get() {
    // Routes through the static helper, so the null check applies to injected calls and direct
    // calls alike.
    return providesShortcutHandler(module);
  }

  public static ApplicationModule_ProvidesShortcutHandlerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesShortcutHandlerFactory(module);
  }

  public static ShortcutHandler providesShortcutHandler(ApplicationModule instance) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesShortcutHandler());
  }
}
