/*
 * Hook the component implements to inject a CountryPickerFragment's fields.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

public interface CountryPickerFragment_GeneratedInjector {
  void injectCountryPickerFragment(CountryPickerFragment countryPickerFragment);
}
