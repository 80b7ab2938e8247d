/*
 * Date picker dialog fragment that opens on a given year, month and day and limits choices to
 * dates at least one year in the past. The factory keeps the date-set and dismiss listeners in
 * fields and the initial date in the argument bundle. onCreateDialog builds a DatePickerDialog
 * from them, and onDismiss forwards dismissal to the listener after the framework's own handling.
 */
package com.bellevel.powerapp.ui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.bellevel.powerapp.R;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DatePickerDialogFragment extends DialogFragment implements TraceFieldInterface {

    private DatePickerDialog.OnDateSetListener onDateSetListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public static DatePickerDialogFragment newInstance(DatePickerDialog.OnDateSetListener onDateSetListener, DialogInterface.OnDismissListener onDismissListener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialogFragment f = new DatePickerDialogFragment();
        f.onDateSetListener = onDateSetListener;
        f.onDismissListener = onDismissListener;

        Bundle args = new Bundle();
        args.putInt("year", year);
        // monthOfYear follows DatePickerDialog's zero-based months, so 0 is January.
        args.putInt("month", monthOfYear);
        args.putInt("day", dayOfMonth);

        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.DatePickerDialogTheme,
                onDateSetListener, getArguments().getInt("year"), getArguments().getInt("month"),
                getArguments().getInt("day"));

        // Latest selectable date is one year before today.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.UK);
        // The cutoff is computed in UTC, so near midnight it can differ by a day from the device's
        // local date. A leap day has no match in the previous year and is clamped to the 28th.
        calendar.add(Calendar.YEAR, -1);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss listener is optional; a null one is skipped.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public Trace _nr_trace;

    public void _nr_setTrace(Trace trace) {
        try {
            _nr_trace = trace;
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
