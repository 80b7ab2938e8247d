/*
 * Supplies StatRenderer to Dagger from ApplicationModule, which builds it from a Context. get()
 * resolves the Context provider and passes the value through the static helper, where a null
 * result is rejected.
 */
package com.bellevel.powerapp.di;

import android.content.Context;

import com.bellevel.powerapp.ui.main.home.stats.StatRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesStatRendererFactory implements Factory<StatRenderer> {
    private final ApplicationModule module;
    /**
     * Held as a Provider rather than a Context, so the Context is looked up only when get() runs,
     * not when the factory is built.
     */
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvidesStatRendererFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public StatRenderer get() {
        return providesStatRenderer(module, contextProvider.get());
    }

    public static ApplicationModule_ProvidesStatRendererFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvidesStatRendererFactory(module, contextProvider);
    }

    public static StatRenderer providesStatRenderer(ApplicationModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.providesStatRenderer(context));
    }
}
