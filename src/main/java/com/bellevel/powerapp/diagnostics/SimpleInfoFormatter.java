/*
 * Wraps the joined pieces in a fixed prefix and suffix, with nothing between pieces. For example,
 * prefix "- ", suffix "\n" and pieces "a", "b" give "- ab\n", and no pieces give just the prefix
 * plus the suffix.
 */
package com.bellevel.powerapp.diagnostics;

public class SimpleInfoFormatter implements InfoFormatter {

    private final String prefix;
    private final String suffix;


    public SimpleInfoFormatter(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public String formatInfo(String... info) {
        StringBuilder result = new StringBuilder();
        result.append(prefix);
        for (String infoBlock : info) {
           result.append(infoBlock);
        }
        result.append(suffix);
        return result.toString();
    }
}
