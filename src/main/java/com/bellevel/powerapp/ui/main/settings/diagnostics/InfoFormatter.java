/*
 * Turns a list of string parts into one formatted entry.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

public interface InfoFormatter {
    String formatInfo(String... info);
}
