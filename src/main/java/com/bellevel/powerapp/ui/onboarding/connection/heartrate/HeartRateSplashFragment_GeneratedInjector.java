/*
 * Declares the Hilt hook that injects dependencies into a HeartRateSplashFragment passed in.
 */
package com.bellevel.powerapp.ui.onboarding.connection.heartrate;

public interface HeartRateSplashFragment_GeneratedInjector {
  void injectHeartRateSplashFragment(HeartRateSplashFragment heartRateSplashFragment);
}
