package com.bellevel.powerapp.ui.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import com.bellevel.powerapp.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter util methods to help create Spinner Adapter in other classes.
 * They use the app's custom spinner layouts (see R.layout.spinner_item).
 */
public final class AdapterUtils {
    private AdapterUtils() {
    }

    public interface NumberMapper<T> {
        T mapNumber(int number);
    }

    public static final NumberMapper<String> STRING_NUMBER_MAPPER
            = new NumberMapper<String>() {
        public String mapNumber(int number) {
            return String.valueOf(number);
        }
    };

    public static final NumberMapper<Integer> INTEGER_NUMBER_MAPPER
            = new NumberMapper<Integer>() {
        public Integer mapNumber(int number) {
            return number;
        }
    };

    /**
     * The list is the optional notSetValue first, then every number from startRange to endRange
     * inclusive, passed through numberMapper. For example, start 3, end 5 and not-set "-" give
     * ["-", "3", "4", "5"].
     */
    public static <T> ArrayAdapter<T> createAdapter(Context context,
                                                    int resource,
                                                    int textViewResId,
                                                    T notSetValue,
                                                    int startRange,
                                                    int endRange,
                                                    NumberMapper<T> numberMapper) {
        // The capacity is the size of the range plus one slot for notSetValue. If endRange is
        // below startRange - 1, the capacity is negative and ArrayList throws
        // IllegalArgumentException. If endRange equals startRange - 1, the loop adds nothing.
        List<T> dataSet = new ArrayList<>(endRange - startRange + 2);
        if (notSetValue != null) {
            dataSet.add(notSetValue);
        }

        for (int itemValue = startRange; itemValue <= endRange; itemValue++) {
            dataSet.add(numberMapper.mapNumber(itemValue));
        }
        return new ArrayAdapter<>(context, resource, textViewResId, dataSet);
    }

    /**
     * @param resource   The resource ID for a layout file containing a TextView to use when instantiating views.
     * @param textViewId The id of the TextView within the layout resource to be populated
     * @param objects    The objects to represent in the ListView.
     */
    public static <T> ArrayAdapter<T> createAdapter(Context context,
                                                    int resource,
                                                    int textViewId,
                                                    T notSetValue,
                                                    T[] objects) {

        // With a notSetValue, the items are copied into a new list behind it, so the caller's
        // array is left untouched. Without one, the adapter wraps the array directly. ArrayAdapter
        // then backs it with Arrays.asList, so add or remove on the adapter throw
        // UnsupportedOperationException.
        if (notSetValue != null) {
            List<T> dataSet = new ArrayList<>(objects.length + 1);
            dataSet.add(notSetValue);

            for (T object : objects) {
                dataSet.add(object);
            }

            return new ArrayAdapter<>(context, resource, textViewId, dataSet);
        } else {
            return new ArrayAdapter<>(context, resource, textViewId, objects);
        }
    }

    /**
     * It is similar to "createStringAdapter" but it uses other custom layouts instead.
     *
     * @see #createStringAdapter(Context, String[], boolean)
     */
    public static ArrayAdapter<String> createStringAdapter(Context context,
                                                           int minRangeResId,
                                                           int maxRangeResId,
                                                           boolean addNotSetItem) {

        // The text comes from the app resources and sits first in the list. A null value means no
        // leading item is added.
        String notSet = addNotSetItem
                ? context.getResources().getString(R.string.value_not_set)
                : null;
        // minRangeResId and maxRangeResId are used as the range bounds themselves; they are never
        // resolved as resources.
        ArrayAdapter<String> adapter = createAdapter(context,
                R.layout.workout_details_spinner_item,
                R.id.workout_details_spinner_item_text,
                notSet, minRangeResId, maxRangeResId, STRING_NUMBER_MAPPER);
        adapter.setDropDownViewResource(R.layout.workout_details_spinner_dropdown_item);

        return adapter;
    }

    /**
     * @param arrayId       The array resource containing the objects to represent in the ListView.
     * @param addNotSetItem add the "not set" item at the first item
     * @see #createStringAdapter(Context, String[], boolean)
     */
    public static ArrayAdapter<String> createStringAdapter(Context context,
                                                           int arrayId,
                                                           boolean addNotSetItem) {

        // The int here is resolved as a string array resource. Its strings are shown with the
        // default spinner layouts.
        return createStringAdapter(context,
                R.layout.spinner_item,
                R.id.spinner_item_text,
                R.layout.spinner_dropdown_item,
                context.getResources().getStringArray(arrayId),
                addNotSetItem);
    }

    /**
     * @param objects       The string array to represent in the ListView.
     * @param addNotSetItem add the "not set" item at the first item
     * @return ArrayAdapter<String>.
     */
    public static ArrayAdapter<String> createStringAdapter(Context context,
                                                           String[] objects,
                                                           boolean addNotSetItem) {

        return createStringAdapter(context,
                R.layout.spinner_item,
                R.id.spinner_item_text,
                R.layout.spinner_dropdown_item,
                objects,
                addNotSetItem);
    }

    /**
     * @param objects          The string array to represent in the ListView.
     * @param addNotSetItem    add the "not set" item at the first item
     * @param resource         The resource ID for a layout file containing a TextView to use when instantiating views.
     * @param dropDownResource drop down layout when expanding
     * @return ArrayAdapter<String>.
     */
    public static ArrayAdapter<String> createStringAdapter(Context context,
                                                           int resource,
                                                           int textViewId,
                                                           int dropDownResource,
                                                           String[] objects,
                                                           boolean addNotSetItem) {
        String notSet = addNotSetItem
                ? context.getResources().getString(R.string.value_not_set)
                : null;
        ArrayAdapter<String> adapter = createAdapter(context, resource, textViewId, notSet, objects);
        adapter.setDropDownViewResource(dropDownResource);

        return adapter;
    }

    /**
     * Creates an adapter from the values of an integer array resource.
     *
     * @see #createIntegerAdapter(Context, int, int)
     */
    public static ArrayAdapter<Integer> createIntegerAdapter(Context context,
                                                             int minRangeResId) {

        // Here minRangeResId is read as an integer array resource. Each value is boxed because
        // createAdapter takes a T[]. Passing null below means no "not set" item is ever added.
        int[] rangeValues = context.getResources().getIntArray(minRangeResId);
        Integer[] integerValues = new Integer[rangeValues.length];
        int index = 0;
        for (int value : rangeValues) {
            integerValues[index++] = value;
        }

        ArrayAdapter<Integer> adapter = createAdapter(context,
                R.layout.workout_details_spinner_item,
                R.id.workout_details_spinner_item_text,
                null, integerValues);
        adapter.setDropDownViewResource(R.layout.workout_details_spinner_dropdown_item);

        return adapter;
    }

    /**
     * It is similar to "createStringAdapter" but it uses other custom layouts instead.
     *
     * @see #createStringAdapter(Context, String[], boolean)
     */
    public static ArrayAdapter<Integer> createIntegerAdapter(Context context,
                                                             int minRangeResId,
                                                             int maxRangeResId) {

        // A null notSetValue means the list holds only the numbers of the range.
        ArrayAdapter<Integer> adapter = createAdapter(context,
                R.layout.workout_details_spinner_item,
                R.id.workout_details_spinner_item_text,
                null, minRangeResId, maxRangeResId, INTEGER_NUMBER_MAPPER);
        adapter.setDropDownViewResource(R.layout.workout_details_spinner_dropdown_item);

        return adapter;
    }

    /**
     * Sets the dropdown height of the spinner's popup to R.dimen.spinner_dropdown_height.
     */
    public static void fixSpinnerHeight(Spinner spinner) {
        // This reaches Spinner's private mPopup field by reflection. If the field is missing,
        // inaccessible, or not a ListPopupWindow, the error is caught and ignored, and the popup
        // keeps its default height.
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);
            popupWindow.setHeight(spinner.getResources().getDimensionPixelSize(R.dimen.spinner_dropdown_height));

        } catch (NoClassDefFoundError e) {
        } catch (ClassCastException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
