/*
 * Argument checks that throw on bad input and otherwise return the argument unchanged, so calls
 * can wrap values inline. Each one-argument form passes a null message to its two-argument form.
 * Every notEmpty runs notNull first, so a null value gives NullPointerException and an empty one
 * gives IllegalArgumentException, both with the same message.
 */
package com.bellevel.powerapp.common.utils;

import java.util.Collection;
import java.util.Map;

public final class ValidationUtils {
    public static <T> T notNull(final T obj) {
        return notNull(obj, null);
    }

    public static <T> T notNull(final T obj, final String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static <T extends CharSequence> T notEmpty(final T chars) {
        return notEmpty(chars, null);
    }

    public static <T extends CharSequence> T notEmpty(final T chars, final String message) {
        if (notNull(chars, message).length() == 0) {
            throw new IllegalArgumentException(message);
        }
        return chars;
    }

    public static <T extends Collection<?>> T notEmpty(final T collection) {
        return notEmpty(collection, null);
    }

    public static <T extends Collection<?>> T notEmpty(final T collection, final String message) {
        if (notNull(collection, message).isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return collection;
    }

    public static <T extends Map<?, ?>> T notEmpty(final T map) {
        return notEmpty(map, null);
    }

    public static <T extends Map<?, ?>> T notEmpty(final T map, final String message) {
        if (notNull(map, message).isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return map;
    }

    public static <T> T[] notEmpty(final T[] array) {
        return notEmpty(array, null);
    }

    public static <T> T[] notEmpty(final T[] array, final String message) {
        if (notNull(array, message).length == 0) {
            throw new IllegalArgumentException(message);
        }
        return array;
    }

    public static byte[] notEmpty(final byte[] array) {
        return notEmpty(array, null);
    }

    /**
     * The byte-array overload that takes a message is private, so outside callers only get the
     * check without a message.
     */
    private static byte[] notEmpty(final byte[] array, final String message) {
        if (notNull(array, message).length == 0) {
            throw new IllegalArgumentException(message);
        }
        return array;
    }

    public static void isTrue(final boolean expression) {
        isTrue(expression, null);
    }

    /**
     * Nothing is returned; a false expression throws IllegalArgumentException with the given
     * message, which may be null.
     */
    public static void isTrue(final boolean expression, final String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * The message is built before the check runs: a String checked against Integer gives "Object
     * of type java.lang.String, is not member of class java.lang.Integer". A null obj reads "null"
     * and always fails, because isInstance is false for null.
     */
    public static <T> T instanceOf(Object obj, Class<T> clazz) {
        return instanceOf(obj, clazz, String.format(
                "Object of type %s, is not member of class %s",
                obj != null ? obj.getClass().getName() : "null",
                clazz.getName()));
    }

    public static <T> T instanceOf(Object obj, Class<T> clazz, String errorMessage) {
        if (!clazz.isInstance(obj)) {
            throw new IllegalArgumentException(errorMessage);
        }
        return clazz.cast(obj);
    }
}
