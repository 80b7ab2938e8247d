/*
 * Entry point through which Hilt injects the fields of a BaseActivity.
 */
package com.bellevel.powerapp.ui.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
