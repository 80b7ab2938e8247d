/*
 * Declares the Hilt hook that injects dependencies into a HeartRateSearchingFragment passed in.
 */
package com.bellevel.powerapp.ui.onboarding.connection.heartrate;

public interface HeartRateSearchingFragment_GeneratedInjector {
  void injectHeartRateSearchingFragment(HeartRateSearchingFragment heartRateSearchingFragment);
}
