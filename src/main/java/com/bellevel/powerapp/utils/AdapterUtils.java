/*
 * Builds ArrayAdapter instances for spinners from object arrays, string or integer array
 * resources, or inclusive integer ranges, optionally putting the value_not_set string in front as
 * a placeholder entry. Range-based adapters turn each number into the item type through a
 * NumberMapper, and the public factories pick item and dropdown layouts before returning.
 * fixSpinnerHeight separately reaches into a Spinner's popup through reflection to set its
 * dropdown height.
 */
package com.bellevel.powerapp.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.annotation.ArrayRes;

import com.bellevel.powerapp.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class AdapterUtils {

    /**
     * Turns each range number into its decimal text, so a range of 5 to 7 gives "5", "6", "7".
     */
    public static final NumberMapper<String> STRING_NUMBER_MAPPER = new NumberMapper<String>() {
        @Override
        public String mapNumber(int current) {
            return String.valueOf(current);
        }
    };
    /**
     * Only boxes the number, leaving its value unchanged.
     */
    public static final NumberMapper<Integer> INTEGER_NUMBER_MAPPER = new NumberMapper<Integer>() {
        @Override
        public Integer mapNumber(int current) {
            return current;
        }
    };

    private AdapterUtils() {
    }

    /**
     * Called once per number of an inclusive range, in ascending order, to produce the adapter
     * item for that number.
     */
    public interface NumberMapper<T> {
        T mapNumber(int current);
    }

    public static <T> ArrayAdapter<T> createAdapter(Context context,
                                                    final int resource,
                                                    final int textResourceId,
                                                    final T firstElement,
                                                    final T[] objects) {

        // With a placeholder, the items are copied into a new list with it at position 0, so every
        // array item moves up one; for objects {"a","b"} and placeholder "x" the adapter holds
        // "x","a","b". Without one, the array itself is given to the adapter.
        if (firstElement != null) {
            List<T> list = new ArrayList<>(objects.length + 1);
            list.add(firstElement); // dummy
            for (T element : objects)
                list.add(element);
            return new ArrayAdapter<>(context, resource, textResourceId, list);
        }
        return new ArrayAdapter<>(context, resource, textResourceId, objects);
    }

    public static <T> ArrayAdapter<T> createAdapter(final Context context,
                                                    final int resource,
                                                    final int textResourceId,
                                                    final T firstElementContent,
                                                    int start,
                                                    int end,
                                                    NumberMapper<T> mapper) {

        // Capacity leaves room for every number plus one placeholder; end must be no less than
        // start minus 2, since a negative capacity makes ArrayList throw IllegalArgumentException.
        List<T> list = new ArrayList<>(end - start + 2);
        if (firstElementContent != null) {
            list.add(firstElementContent); // dummy
        }
        // Both bounds are inclusive and start itself is advanced, so start 1, end 3 with a
        // placeholder gives four items: placeholder, 1, 2, 3; start above end leaves only the
        // placeholder, if any.
        for (; start <= end; start++) {
            list.add(mapper.mapNumber(start));
        }

        return new ArrayAdapter<>(context, resource, textResourceId, list);
    }

    public static ArrayAdapter<String> createStringAdapter(final Context context, int start, int end, boolean firstElementContent) {
        // Uses the workout-details item and dropdown layouts; the flag decides whether
        // value_not_set leads the list.
        ArrayAdapter<String> adapter = createAdapter(context, R.layout.workout_details_spinner_item, R.id.workout_details_spinner_item_text,
                firstElementContent ? context.getResources().getString(R.string.value_not_set) : null, start, end, STRING_NUMBER_MAPPER);
        adapter.setDropDownViewResource(R.layout.workout_details_spinner_dropdown_item);
        return adapter;
    }

    /**
     * This method is used to prepare spinner adapter for with string values from provided resource id
     *
     * @param resource the string array
     * @return filled spinner adapter
     */
    public static ArrayAdapter<String> createStringAdapter(final Context context, @ArrayRes int resource, boolean addUnSet) {
        // Uses the generic spinner layouts, unlike the range and integer factories.
        return createStringAdapter(context, R.layout.spinner_item, R.id.spinner_item_text, R.layout.spinner_dropdown_item, resource, addUnSet);
    }

    public static ArrayAdapter<String> createStringAdapter(final Context context,
                                                           final int resource,
                                                           final int textResourceId,
                                                           final int dropdownResource, @ArrayRes int arrayResource, boolean addUnSet) {
        // The string array is read from resources on each call, and the dropdown layout is set
        // apart from the closed-view layout.
        ArrayAdapter<String> adapter = createAdapter(context, resource, textResourceId,
                addUnSet ? context.getResources().getString(R.string.value_not_set) : null, context.getResources().getStringArray(arrayResource));
        adapter.setDropDownViewResource(dropdownResource);
        return adapter;
    }

    /**
     * This method is used to prepare spinner adapter for with integer values from provided resource id
     *
     * @param resource the integer array
     * @return filled spinner adapter
     */
    public static ArrayAdapter<Integer> createIntegerAdapter(Context context, @ArrayRes int resource) {
        // Resource integers come back as primitives and are boxed one by one, since the generic
        // factory needs a T[] of objects.
        int[] intArray = context.getResources().getIntArray(resource);
        Integer[] finalIntegerArray = new Integer[intArray.length];

        int i = 0;
        for (int simpleInt : intArray) {
            finalIntegerArray[i++] = simpleInt;
        }

        // No placeholder is added, so each position matches the resource array index.
        ArrayAdapter<Integer> spinnerAdapter = createAdapter(context, R.layout.workout_details_spinner_item, R.id.workout_details_spinner_item_text, null, finalIntegerArray);
        spinnerAdapter.setDropDownViewResource(R.layout.workout_details_spinner_dropdown_item);
        return spinnerAdapter;
    }

    public static ArrayAdapter<Integer> createIntegerAdapter(final Context context, int start, int end) {
        // Inclusive range with no placeholder, so position 0 holds start.
        ArrayAdapter<Integer> adapter = createAdapter(context, R.layout.workout_details_spinner_item, R.id.workout_details_spinner_item_text,
                null, start, end, INTEGER_NUMBER_MAPPER);
        adapter.setDropDownViewResource(R.layout.workout_details_spinner_dropdown_item);
        return adapter;
    }

    public static void fixSpinnerHeight(Spinner spinner) {
        try {
            // Reads the Spinner's private popup field; a missing field, blocked access or a popup
            // that is not a ListPopupWindow throws one of the caught errors and leaves the spinner
            // unchanged.
            Field popup = Spinner.class.getDeclaredField("mPopup"); //NON-NLS
            popup.setAccessible(true);

            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinner);
            popupWindow.setHeight(spinner.getResources().getDimensionPixelSize(R.dimen.spinner_dropdown_height));
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail
        }
    }
}
