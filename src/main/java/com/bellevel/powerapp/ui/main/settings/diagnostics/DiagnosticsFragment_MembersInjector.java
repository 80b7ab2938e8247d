/*
 * Fills the four injected fields of DiagnosticsFragment: injectMembers takes one instance from
 * each provider and hands it to a static setter that assigns the field directly. Those setters
 * write package-private fields, so the fields must stay non-private and this class must stay in
 * the fragment's package. Nothing here checks for null, so whatever a provider returns is
 * assigned.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

import com.bellevel.powerapp.core.config.RemoteConfigRepository;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.UserService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DiagnosticsFragment_MembersInjector implements MembersInjector<DiagnosticsFragment> {
  // Providers are held instead of values so each injectMembers call asks them again; whether that
  // yields a new object depends on each provider.
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<DiagnosticsFormatter> formatterProvider;

  public DiagnosticsFragment_MembersInjector(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<UserService> userServiceProvider, Provider<DiagnosticsFormatter> formatterProvider) {
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userServiceProvider = userServiceProvider;
    this.formatterProvider = formatterProvider;
  }

  // Factory that matches the constructor, with the arguments in the same order.
  public static MembersInjector<DiagnosticsFragment> create(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<UserService> userServiceProvider,
      Provider<DiagnosticsFormatter> formatterProvider) {
    return new DiagnosticsFragment_MembersInjector(remoteConfigRepositoryProvider, userPreferencesProvider, userServiceProvider, formatterProvider);
  }

  // The order is remote config, preferences, user service, then formatter; each provider's get
  // runs once per call, and all four injected fields are set when it returns.
  @Override
  public void injectMembers(DiagnosticsFragment instance) {
    injectRemoteConfigRepository(instance, remoteConfigRepositoryProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUserService(instance, userServiceProvider.get());
    injectFormatter(instance, formatterProvider.get());
  }

  // Each static setter assigns one field and can be called without the others; the annotation
  // records which field it writes.
  @InjectedFieldSignature("com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFragment.remoteConfigRepository")
  public static void injectRemoteConfigRepository(DiagnosticsFragment instance,
      RemoteConfigRepository remoteConfigRepository) {
    instance.remoteConfigRepository = remoteConfigRepository;
  }

  @InjectedFieldSignature("com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFragment.userPreferences")
  public static void injectUserPreferences(DiagnosticsFragment instance,
      BellevelUserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  @InjectedFieldSignature("com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFragment.userService")
  public static void injectUserService(DiagnosticsFragment instance, UserService userService) {
    instance.userService = userService;
  }

  @InjectedFieldSignature("com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFragment.formatter")
  public static void injectFormatter(DiagnosticsFragment instance, DiagnosticsFormatter formatter) {
    instance.formatter = formatter;
  }
}
