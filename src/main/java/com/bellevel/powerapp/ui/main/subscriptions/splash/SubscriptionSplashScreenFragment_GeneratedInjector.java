/*
 * Declares the single hook through which a SubscriptionSplashScreenFragment receives its injected
 * dependencies.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash;

public interface SubscriptionSplashScreenFragment_GeneratedInjector {
  void injectSubscriptionSplashScreenFragment(
      SubscriptionSplashScreenFragment subscriptionSplashScreenFragment);
}
