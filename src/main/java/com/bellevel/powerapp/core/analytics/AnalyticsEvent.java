package com.bellevel.powerapp.core.analytics;

/**
 * Every analytics event reports its kind as a string.
 */
public interface AnalyticsEvent {
    String getType();
}
