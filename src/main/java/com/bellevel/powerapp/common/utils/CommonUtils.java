package com.bellevel.powerapp.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the whole app: null/empty checks, tolerant number comparison, lenient
 * reads of loosely typed values (Parse maps, JSON), form field rules and device checks.
 */
public final class CommonUtils {

    /** Locale for text that is read by machines (URLs, logs, upload values), not by the user. */
    public static final Locale FORMAT_LOCALE = Locale.US;

    private static final double DOUBLE_EPSILON = 0.000001d;
    private static final float FLOAT_EPSILON = 0.0001f;

    /** Weakest and strongest signals mapped onto the 0..100 level of the signal icon. */
    private static final int RSSI_MIN = -100;
    private static final int RSSI_MAX = -50;

    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\p{L}\\p{M} .'\\-]+$");
    private static final Pattern DISPLAY_NAME_PATTERN = Pattern.compile("^[\\p{L}\\p{M}\\p{N} ._'\\-]+$");
    private static final int PASSWORD_MIN_LENGTH = 8;

    private CommonUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Like Double.compare, but values closer than a millionth count as equal.
     */
    public static int compareDouble(double first, double second) {
        if (Math.abs(first - second) < DOUBLE_EPSILON) {
            return 0;
        }
        return Double.compare(first, second);
    }

    /**
     * Like Float.compare, but values closer than a ten-thousandth count as equal.
     */
    public static int compareFloat(float first, float second) {
        if (Math.abs(first - second) < FLOAT_EPSILON) {
            return 0;
        }
        return Float.compare(first, second);
    }

    /**
     * A number gives its double value and text is parsed; anything else, or text that is no
     * number, gives null.
     */
    public static Double safeGetDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof CharSequence) {
            try {
                return Double.valueOf(value.toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static Double safeGetDouble(Object value, Double defaultValue) {
        final Double result = safeGetDouble(value);
        return result != null ? result : defaultValue;
    }

    /**
     * A number gives its int value and integer text is parsed; anything else gives null.
     */
    public static Integer safeGetInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof CharSequence) {
            try {
                return Integer.valueOf(value.toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Null stays null; any other value gives its text.
     */
    public static String safeGetString(Object value) {
        return value != null ? value.toString() : null;
    }

    /**
     * Text for an upload value: a dot as decimal separator, no grouping, at most six decimals.
     */
    public static String decimalFormat(double value) {
        final DecimalFormat format = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(FORMAT_LOCALE));
        return format.format(value);
    }

    /**
     * Cuts a value down to two decimals, e.g. 3.456 gives 3.45.
     */
    public static double floorPrecisionToSecondDigit(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.FLOOR).doubleValue();
    }

    /**
     * The value under the key, or null when the key itself is null.
     */
    public static <K, V> V getIfNotNull(Map<K, V> map, K key) {
        if (map == null || key == null) {
            return null;
        }
        return map.get(key);
    }

    public static Uri uriFromString(String text) {
        return isNullOrEmpty(text) ? null : Uri.parse(text);
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static boolean isLargeScreen(Context context) {
        final int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Null when the connectivity service is not there, else whether a network is connected.
     */
    public static Boolean isConnectedToInternet(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Maps an RSSI in dBm onto 0..100: -100 dBm and weaker give 0, -50 dBm and stronger give 100.
     */
    public static int getRssiPercent(int rssi) {
        if (rssi <= RSSI_MIN) {
            return 0;
        }
        if (rssi >= RSSI_MAX) {
            return 100;
        }
        return 100 * (rssi - RSSI_MIN) / (RSSI_MAX - RSSI_MIN);
    }

    public static boolean isValidEmail(String email) {
        return !isNullOrEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * At least eight characters with a lower-case letter, an upper-case letter, a digit and a
     * character that is none of these.
     */
    public static boolean isValidPassword(String password) {
        return password != null
                && password.length() >= PASSWORD_MIN_LENGTH
                && password.matches("(?s).*[a-z].*")
                && password.matches("(?s).*[A-Z].*")
                && password.matches("(?s).*[0-9].*")
                && password.matches("(?s).*[^A-Za-z0-9].*");
    }

    public static boolean isValidRepeatPassword(String password, String repeatPassword) {
        return password != null && password.equals(repeatPassword);
    }

    /**
     * First and last names: letters, spaces, dots, apostrophes and hyphens.
     */
    public static boolean validateName(CharSequence name) {
        return name != null && NAME_PATTERN.matcher(name).matches();
    }

    /**
     * Display names: letters, digits, spaces, dots, underscores, apostrophes and hyphens.
     */
    public static boolean validateDisplayName(CharSequence name) {
        return name != null && DISPLAY_NAME_PATTERN.matcher(name).matches();
    }
}
