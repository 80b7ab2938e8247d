/*
 * Shows a non-cancelable alert with a title, a message, a positive button and an optional negative
 * button, and can inflate a layout resource as its view. newInstance() stores the texts and the
 * layout id under string keys in the arguments Bundle, and onCreateDialog() reads them back under
 * the same keys. Button clicks are passed to an OnDialogFragmentClickListener held in a plain
 * field, not in the Bundle. A fragment rebuilt from its arguments therefore has no listener until
 * setListener() is called again. Clicks made while the listener is null are only logged as
 * warnings.
 */
package com.bellevel.powerapp.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.ui.utils.FontUtils;

public class GeneralDialogFragment extends BaseDialogFragment {

    public interface OnDialogFragmentClickListener {
        void onDialogPositiveClick(GeneralDialogFragment dialog);

        void onDialogNegativeClick(GeneralDialogFragment dialog);
    }

    /**
     * This field is not saved with the arguments. It may be null, and both click handlers check
     * for that.
     */
    private OnDialogFragmentClickListener listener;

    public GeneralDialogFragment() {
        super();
    }

    public void setListener(@Nullable OnDialogFragmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Overload for dialogs with no custom layout. It forwards layoutId 0, the same default that
     * onCreateDialog uses when the key is absent.
     */
    public static GeneralDialogFragment newInstance(OnDialogFragmentClickListener listener, String title, String message, String positiveButtonName, @Nullable String negativeButtonName) {
        return newInstance(listener, title, message, positiveButtonName, negativeButtonName, 0);
    }

    public static GeneralDialogFragment newInstance(OnDialogFragmentClickListener listener, String title, String message, String positiveButtonName, String negativeButtonName, int layoutId) {
        GeneralDialogFragment dialog = new GeneralDialogFragment();
        dialog.setListener(listener);

        final Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("positiveName", positiveButtonName);
        // When the name is null the key is left out, so onCreateDialog reads null and adds no
        // negative button.
        if (negativeButtonName != null)
            arguments.putString("negativeName", negativeButtonName);
        arguments.putInt("layoutResId", layoutId);
        dialog.setArguments(arguments);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Context dialogContext = getDialogContext();

        // Uses the themed context chosen at attach time when it is available, and getContext()
        // otherwise. setCancelable(false) means the back key and outside touches do not close the
        // dialog, so the user has to press a button.
        final AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext != null ? dialogContext : getContext())
                .setView(getArguments().getInt("layoutResId", 0))
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setCancelable(false)
                .setPositiveButton(getArguments().getString("positiveName"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the listener is null, a NonfatalBellevelException is logged as a
                        // warning and the click does nothing more.
                        if (listener == null) {
                            NonfatalBellevelException exception = new NonfatalBellevelException("Dialog listener is null, cannot complete dialog action.");
                            TLog.w(exception, "Dialog listener is null, cannot complete dialog action.");
                            return;
                        }
                        listener.onDialogPositiveClick(GeneralDialogFragment.this);
                    }
                });

        final String negativeName = getArguments().getString("negativeName");
        // Only arguments built with a non-null negativeButtonName reach this branch.
        if (negativeName != null) {
            builder.setNegativeButton(negativeName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener == null) {
                        NonfatalBellevelException exception = new NonfatalBellevelException("Dialog listener is null, cannot complete dialog action.");
                        TLog.w(exception, "Dialog listener is null, cannot complete dialog action.");
                        return;
                    }
                    listener.onDialogNegativeClick(GeneralDialogFragment.this);
                }
            });
        }

        final AlertDialog alertDialog = builder.create();
        // The font is applied in onShow because the dialog's buttons can be fetched only after the
        // dialog is shown. If the font fails to load, the default typeface stays.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog dialog = (AlertDialog) dialogInterface;

                final Typeface typeface = FontUtils.load(getContext().getAssets(), "fonts/WorkSans-SemiBold.ttf");
                if (typeface != null) {
                    Button okText = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button cancelText = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    okText.setTypeface(typeface);
                    cancelText.setTypeface(typeface);
                }
            }
        });

        return alertDialog;
    }
}
