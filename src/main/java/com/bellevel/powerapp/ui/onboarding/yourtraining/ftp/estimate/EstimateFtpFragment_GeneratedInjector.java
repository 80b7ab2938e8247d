/*
 * Declares the one method through which a component injects an EstimateFtpFragment's dependencies.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp.estimate;

public interface EstimateFtpFragment_GeneratedInjector {
  void injectEstimateFtpFragment(EstimateFtpFragment estimateFtpFragment);
}
