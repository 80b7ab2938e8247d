/*
 * Contract for any class that can report a String code through getCode().
 */
package com.bellevel.powerapp.core.service;

public interface IntegrationServiceProvider {
    String getCode();
}
