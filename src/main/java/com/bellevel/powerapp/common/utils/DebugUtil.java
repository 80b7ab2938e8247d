/*
 * Renders a collection as a bracketed, comma-separated string by applying a caller-supplied
 * transformation to each element, so items 1 and 2 give "[ 1, 2 ]" and an empty collection gives
 * "[]".
 */
package com.bellevel.powerapp.common.utils;

import java.util.Collection;

public final class DebugUtil {

    public static final String SEPARATOR = ", ";

    public static <T> String asString(Collection<T> collection, Transformation<T, String> transformation) {
        if (collection.isEmpty()) {
            return "[]";
        }

        StringBuilder sb = new StringBuilder("[ ");

        for (T item : collection) {
            sb.append(transformation.apply(item)).append(SEPARATOR);
        }

        int sbLength = sb.length();
        // The loop appends a separator after every item, so for a non-empty collection the last
        // one is always there to be swapped for the closing bracket.
        return sb.replace(sbLength - SEPARATOR.length(), sbLength, " ]").toString();
    }

    public interface Transformation<T, K> {
        K apply(T source);
    }

}
