/*
 * ANT, BLE, WIFI and USB, with numeric codes 1 to 4. fromCode searches them in turn and returns
 * null for any other value, such as 0.
 */
package com.bellevel.powerapp.core.model;

public enum MonitorType {
    ANT(1),
    BLE(2),
    WIFI(3),
    USB(4);

    private final int code;

    MonitorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static MonitorType fromCode(int code) {
        for (MonitorType m : values()) {
            if (m.code == code) {
                return m;
            }
        }
        return null;
    }
}
