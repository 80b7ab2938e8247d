/*
 * Declares the one call that fills a MonitorCommunicationService's injected fields.
 */
package com.bellevel.powerapp.engine.service;

public interface MonitorCommunicationService_GeneratedInjector {
  void injectMonitorCommunicationService(MonitorCommunicationService monitorCommunicationService);
}
