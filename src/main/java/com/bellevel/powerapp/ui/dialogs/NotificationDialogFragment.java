/*
 * Shows a simple alert with a title, a message and one neutral button that has no click handler,
 * so pressing it only closes the dialog. newInstance() puts the three strings into the arguments
 * Bundle under the constants below, and onCreateDialog() reads them back under the same keys.
 */
package com.bellevel.powerapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bellevel.powerapp.ui.utils.FontUtils;

public class NotificationDialogFragment extends BaseDialogFragment {

    /**
     * These keys must match between newInstance() and onCreateDialog(), or the dialog shows null
     * text.
     */
    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_MESSAGE = "message";
    private static final String BUNDLE_NEUTRAL_BUTTON = "neutralButton";

    public static NotificationDialogFragment newInstance(final String title,
                                                         final String message,
                                                         final String neutralButtonText) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putString(BUNDLE_MESSAGE, message);
        bundle.putString(BUNDLE_NEUTRAL_BUTTON, neutralButtonText);

        NotificationDialogFragment fragment = new NotificationDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Context context = getDialogContext();

        final Bundle args = getArguments();
        final String title = args.getString(BUNDLE_TITLE);
        final String message = args.getString(BUNDLE_MESSAGE);
        final String neutralButton = args.getString(BUNDLE_NEUTRAL_BUTTON);

        // Prefers the context picked in BaseDialogFragment.onAttach. Otherwise it uses
        // requireContext(), which throws if the fragment is not attached.
        final AlertDialog alertDialog = new AlertDialog.Builder(context != null ? context : requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(neutralButton, null)
                .create();
        // The button exists only after the dialog is shown, so the SemiBold font is set here. If
        // loading returns null, the button keeps its default typeface.
        alertDialog.setOnShowListener(dialogInterface -> {
            Typeface typeface = FontUtils.load(requireContext().getAssets(), "fonts/WorkSans-SemiBold.ttf");
            if (typeface != null) {
                ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEUTRAL).setTypeface(typeface);
            }
        });
        return alertDialog;
    }
}
