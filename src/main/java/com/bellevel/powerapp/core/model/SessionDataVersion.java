package com.bellevel.powerapp.core.model;

/**
 * Format version of a stored ride session's data, kept as its code string on RSession.
 */
public enum SessionDataVersion {
    V1_1("1.1"),
    V1_4("1.4"),
    V1_5("1.5");

    private final String code;

    SessionDataVersion(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * An unmatched or null code returns null rather than throwing.
     */
    public static SessionDataVersion fromCode(String code) {
        for (SessionDataVersion version : values()) {
            if (version.code.equals(code)) {
                return version;
            }
        }
        return null;
    }
}
