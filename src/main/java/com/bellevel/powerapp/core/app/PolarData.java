/*
 * Holds a run of short force samples with a total count and a left count, and writes them as a
 * JSON-style fragment. Trace prefixes the fragment with a "polar" key, and JSONize writes the
 * counts followed by the samples as one comma-joined string. Clear resets both counts to zero and
 * drops the array.
 */
package com.bellevel.powerapp.core.app;

public class PolarData {

    public short[] mnForce;
    public int mnTotal;
    public int mnLeft;

    public static final String JSON_TOTAL_COUNT = "{\"cnt\":";
    public static final String JSON_LEFT_COUNT = ",\"lcnt\":";
    public static final String JSON_FORCE = ",\"force\":\"";
    public static final String JSON_POLAR = "\"polar\":";

    public static final int MAX_FORCE_COUNT = 250;

    public PolarData() {
        Clear();
    }

    /**
     * Copies only the first right.mnTotal samples, so that count must not exceed the length of
     * right.mnForce; a count of zero or less leaves the array null.
     */
    public PolarData(PolarData right) {
        mnTotal = right.mnTotal;
        mnLeft = right.mnLeft;
        if (mnTotal > 0) {
            mnForce = new short[mnTotal];
            System.arraycopy(right.mnForce, 0, mnForce, 0, mnTotal);
        } else
            mnForce = null;
    }

    public void Clear() {
        mnTotal = 0;
        mnLeft = 0;
        mnForce = null;
    }

    public String Trace() {
        StringBuilder sb = new StringBuilder();
        sb.append(JSON_POLAR);
        this.JSONize(sb);
        return sb.toString();
    }

    /**
     * For example, mnTotal 2, mnLeft 1 and samples 5 and 7 give {"cnt":2,"lcnt":1,"force":"5,7"};
     * with no samples the force value is an empty string.
     */
    public void JSONize(StringBuilder data) {
        data.append(JSON_TOTAL_COUNT).append(mnTotal);
        data.append(JSON_LEFT_COUNT).append(mnLeft);
        data.append(JSON_FORCE);
        if (mnTotal > 0) {
            data.append(mnForce[0]);
            for (int i = 1; i < mnTotal; ++i) {
                data.append(",").append(mnForce[i]);
            }
        }
        data.append("\"}");
    }
}
