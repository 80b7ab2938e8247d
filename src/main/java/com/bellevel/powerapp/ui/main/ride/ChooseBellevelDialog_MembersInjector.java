/*
 * Gives a ChooseBellevelDialog its BellevelUserPreferences. The injector holds a provider, and
 * each injectMembers call takes a value from it and passes it to the static injectUserPreferences,
 * which writes the dialog's field. The static methods let callers build an injector or set the
 * field without one.
 */
package com.bellevel.powerapp.ui.main.ride;

import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChooseBellevelDialog_MembersInjector implements MembersInjector<ChooseBellevelDialog> {
  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  public ChooseBellevelDialog_MembersInjector(
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<ChooseBellevelDialog> create(
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    return new ChooseBellevelDialog_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(ChooseBellevelDialog instance) {
    // get() runs on every injection, so whether dialogs share one preferences object depends on
    // the provider.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(ChooseBellevelDialog instance,
      BellevelUserPreferences userPreferences) {
    // The field is assigned directly, so userPreferences in ChooseBellevelDialog must not become
    // private.
    instance.userPreferences = userPreferences;
  }
}
