/*
 * Turns two parallel array resources into a lookup from int key to color. loadInts and loadColors
 * each read one typed array into a plain int array, and loadColorMap joins the two by index.
 */
package com.bellevel.powerapp.core.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseIntArray;

public final class CoreResourceUtil {

    public static SparseIntArray loadColorMap(Resources resources, int keys, int values) {
        int[] _keys = loadInts(resources, keys);
        int[] _values = loadColors(resources, values);

        // Keys and colors are paired by position, so arrays of unequal length fail here instead of
        // silently dropping entries.
        if (_keys.length != _values.length) {
            throw new IllegalArgumentException("Keys and values array length miss-match!");
        }

        SparseIntArray map = new SparseIntArray(_keys.length);
        // A repeated key overwrites its earlier entry, so the last color listed for that key wins.
        for (int i = 0; i < _keys.length; i++) {
            map.put(_keys[i], _values[i]);
        }
        return map;
    }

    public static int[] loadInts(Resources resources, int id) {
        TypedArray array = resources.obtainTypedArray(id);
        int[] ints = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // An entry that is not an integer reads as the default 0.
            ints[i] = array.getInt(i, 0);
        }
        // The TypedArray has to be recycled once it has been read, and it is not used after this.
        array.recycle();
        return ints;
    }

    public static int[] loadColors(Resources resources, int id) {
        TypedArray array = resources.obtainTypedArray(id);
        int[] colors = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
        return colors;
    }
}
