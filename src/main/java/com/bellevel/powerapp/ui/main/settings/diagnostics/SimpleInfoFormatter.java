/*
 * Wraps the joined parts in a fixed prefix and suffix, so prefix "- ", a newline suffix and parts
 * "Serial: " and "12" give "- Serial: 12" plus a newline; no parts give just prefix then suffix.
 */
package com.bellevel.powerapp.ui.main.settings.diagnostics;

public class SimpleInfoFormatter implements InfoFormatter {

    private final String prefix;
    private final String suffix;

    public SimpleInfoFormatter(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public String formatInfo(String... info) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        for (String s : info) {
            sb.append(s);
        }
        sb.append(suffix);
        return sb.toString();
    }
}
