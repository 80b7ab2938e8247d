/*
 * Contract that the activity's Hilt component fulfils so the base class can inject a
 * WebViewActivity.
 */
package com.bellevel.powerapp.ui.web;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
