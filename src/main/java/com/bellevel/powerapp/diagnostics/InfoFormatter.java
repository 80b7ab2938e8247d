/*
 * Contract for turning a variable list of strings into one piece of text that InfoBlock appends.
 */
package com.bellevel.powerapp.diagnostics;

public interface InfoFormatter {
    String formatInfo(String ... info);
}
