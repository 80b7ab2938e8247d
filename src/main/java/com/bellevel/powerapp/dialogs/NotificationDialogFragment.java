/*
 * Information dialog fragment showing a title, a message and one neutral button. The factory puts
 * the three strings into the argument bundle under the constants below, and onCreateDialog reads
 * them back to build an AlertDialog. On show, the neutral button gets a semi-bold font when it
 * loads.
 */
package com.bellevel.powerapp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bellevel.powerapp.utils.FontUtils;

public class NotificationDialogFragment extends BaseDialogFragment {

    private final static String BUNDLE_TITLE = "title";
    private final static String BUNDLE_MESSAGE = "message";
    private final static String BUNDLE_NEUTRAL_BUTTON = "neutralButton";

    public static NotificationDialogFragment newInstance(final String title, final String message, final String neutralButton) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putString(BUNDLE_MESSAGE, message);
        bundle.putString(BUNDLE_NEUTRAL_BUTTON, neutralButton);

        NotificationDialogFragment notificationDialogFragment = new NotificationDialogFragment();
        notificationDialogFragment.setArguments(bundle);

        return notificationDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // requireContext throws IllegalStateException if the fragment is not attached, unlike
        // getContext, which returns null.
        Context context = getDialogContext();
        if (context == null) {
            context = requireContext();
        }

        final Bundle bundle = getArguments();
        final String title = bundle.getString(BUNDLE_TITLE);
        final String message = bundle.getString(BUNDLE_MESSAGE);
        final String neutralButton = bundle.getString(BUNDLE_NEUTRAL_BUTTON);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(neutralButton, null)
                .create();

        // The neutral button can be fetched only once the dialog is shown, so the font is set in
        // the show listener.
        dialog.setOnShowListener(dialogInterface -> {
            final Typeface workSansSemiBold = FontUtils.load(requireContext().getAssets(), "fonts/WorkSans-SemiBold.ttf");

            if (workSansSemiBold != null) {
                final Button neutralButtonView = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEUTRAL);
                neutralButtonView.setTypeface(workSansSemiBold);
            }
        });

        return dialog;
    }
}
