/*
 * Loads values from Android resources and themes: int and color typed arrays, a key-to-color map
 * built from two such arrays, theme-aware single colors, and a tinted repeating plus-sign
 * drawable. Each typed-array reader obtains the array, copies it into a plain int[] and recycles
 * it before returning.
 */
package com.bellevel.powerapp.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.util.TypedValue;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.bellevel.powerapp.common.R;
import com.bellevel.powerapp.common.drawable.RepeatPatternDrawable;

public final class CommonResourceUtil {

    @NonNull
    public static SparseIntArray loadColorMap(@NonNull Resources resources, @ArrayRes int keyXmlResId, @ArrayRes int valueXmlResId) {
        // Keys and values are paired by index, so the two array resources must list entries in the
        // same order. A length mismatch throws IllegalArgumentException, and a repeated key keeps
        // the last value put.
        int[] keys = loadInts(resources, keyXmlResId);
        int[] values = loadColors(resources, valueXmlResId);

        if (keys.length != values.length) {
            throw new IllegalArgumentException("Keys and values array length miss-match!");
        }

        SparseIntArray colorMap = new SparseIntArray(keys.length);

        for (int i = 0; i < keys.length; i++) {
            colorMap.put(keys[i], values[i]);
        }

        return colorMap;
    }

    @NonNull
    public static int[] loadInts(@NonNull Resources resources, @ArrayRes int xmlResId) {
        TypedArray keysArray = resources.obtainTypedArray(xmlResId);
        // Entries with no value become 0.
        int[] intValues = new int[keysArray.length()];
        int defaultInt = 0;

        for (int i = 0; i < keysArray.length(); i++) {
            intValues[i] = keysArray.getInt(i, defaultInt);
        }

        // recycle hands the TypedArray back after every value has been copied, so it must not be
        // read after this point.
        keysArray.recycle();
        return intValues;
    }

    @NonNull
    public static int[] loadColors(@NonNull Resources resources, @ArrayRes int valueXmlResId) {
        TypedArray colorsArray = resources.obtainTypedArray(valueXmlResId);
        int[] colorValues = new int[colorsArray.length()];
        // Entries with no value become color 0, which is fully transparent.
        int defaultColor = 0;

        for (int i = 0; i < colorsArray.length(); i++) {
            colorValues[i] = colorsArray.getColor(i, defaultColor);
        }

        colorsArray.recycle();

        return colorValues;
    }

    @ColorInt
    public static int loadColor(@NonNull Resources resources, @ColorRes int colorResId, @NonNull Context context) {
        // Theme attributes inside the color resource are resolved against the given context's
        // theme.
        return resources.getColor(colorResId, context.getTheme());
    }

    @NonNull
    public static Drawable getHubPlusRepeatDrawable(@NonNull Context context) {
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        RepeatPatternDrawable background = new RepeatPatternDrawable(ResourcesCompat.getDrawable(res, R.drawable.ic_plus_sign, theme));
        // DST_OVER keeps the drawable's own pixels on top and fills behind them with the tint
        // color, so the color shows only where the plus pattern is transparent.
        background.setColorFilter(ResourcesCompat.getColor(res, R.color.color_premium_content_background_tint, theme), PorterDuff.Mode.DST_OVER);
        return background;
    }

    @ColorInt
    public static int getColorForAttribute(Context context, @AttrRes int colorAttribute) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(colorAttribute, typedValue, true);
        // If the attribute is not found, the new TypedValue is left untouched and its data of 0 is
        // returned; passing true follows references to a final value.
        return typedValue.data;
    }

}
