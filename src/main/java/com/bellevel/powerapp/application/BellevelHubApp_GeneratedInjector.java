package com.bellevel.powerapp.application;

/**
 * Implemented by SingletonC; calling it fills the Application's injected fields.
 */
public interface BellevelHubApp_GeneratedInjector {
  void injectBellevelHubApp(BellevelHubApp bellevelHubApp);
}
