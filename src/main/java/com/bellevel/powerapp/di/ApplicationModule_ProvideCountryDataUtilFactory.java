/*
 * Supplies CountryDataUtil to Dagger by delegating to the ApplicationModule passed in at
 * construction. Both get() and the static provideCountryDataUtil reach the module's method by the
 * same path, and the result must be non-null.
 */
package com.bellevel.powerapp.di;

import com.bellevel.powerapp.ui.utils.CountryDataUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideCountryDataUtilFactory
    implements Factory<CountryDataUtil> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCountryDataUtilFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CountryDataUtil get() {
    return provideCountryDataUtil(module);
  }

  public static ApplicationModule_ProvideCountryDataUtilFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideCountryDataUtilFactory(module);
  }

  public static CountryDataUtil provideCountryDataUtil(ApplicationModule instance) {
    // Throws NullPointerException when the module returns null, so callers of this method never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideCountryDataUtil());
  }
}
