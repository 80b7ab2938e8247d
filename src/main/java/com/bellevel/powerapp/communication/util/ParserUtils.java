package com.bellevel.powerapp.communication.util;

import android.bluetooth.BluetoothGattDescriptor;

/**
 * Hex text for raw package bytes, and back: unseparated upper-case pairs ("06A0..."), as the
 * replay lines and the logs use them.
 */
public final class ParserUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private ParserUtils() {
    }

    public static String parse(final byte[] data) {
        if (data == null) {
            return "";
        }
        final char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            final int value = data[i] & 0xFF;
            out[i * 2] = HEX_DIGITS[value >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
        }
        return new String(out);
    }

    public static String parse(final BluetoothGattDescriptor descriptor) {
        return parse(descriptor.getValue());
    }

    /**
     * Reads unseparated hex pairs; an odd length or a non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] hexStringToByteArray(final String hex) {
        final int length = hex.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length: " + hex);
        }
        final byte[] data = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            final int high = Character.digit(hex.charAt(i), 16);
            final int low = Character.digit(hex.charAt(i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            data[i / 2] = (byte) ((high << 4) | low);
        }
        return data;
    }
}
