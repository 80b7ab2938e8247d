/*
 * Declares the method a Hilt component calls to inject dependencies into an FtpFragment.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp;

public interface FtpFragment_GeneratedInjector {
  void injectFtpFragment(FtpFragment ftpFragment);
}
