/*
 * Unit systems with lowercase string codes. fromCode matches ignoring case and returns null for an
 * unknown or null code.
 */
package com.bellevel.powerapp.core.model;

public enum Measurement {
    METRIC("metric"),
    IMPERIAL("imperial");

    public static Measurement fromCode(String code) {
        for (Measurement m : values()) {
            if (m.code.equalsIgnoreCase(code)) {
                return m;
            }
        }
        return null;
    }

    private final String code;

    Measurement(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
