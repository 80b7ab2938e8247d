/*
 * Declares the call that fills a DeepLinkActivity's injected fields.
 */
package com.bellevel.powerapp.ui.main.deeplink;

public interface DeepLinkActivity_GeneratedInjector {
  void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
}
