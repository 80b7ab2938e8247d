/*
 * Confirmation dialog fragment with a title, a message, positive and negative buttons and an
 * optional custom layout. A factory stores the texts and layout in the argument bundle and keeps
 * the click listener in a field. onCreateDialog reads the bundle, builds an AlertDialog and
 * forwards each button press to the listener along with this fragment. When the dialog is shown,
 * both buttons get a semi-bold font if it loads.
 */
package com.bellevel.powerapp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.utils.FontUtils;

public class GeneralDialogFragment extends BaseDialogFragment {

    public interface OnDialogFragmentClickListener {
        void onDialogPositiveClick(GeneralDialogFragment dialogFragment);

        void onDialogNegativeClick(GeneralDialogFragment dialogFragment);
    }

    /**
     * Not part of the arguments, so a fragment recreated by the framework has no listener until
     * setListener is called again; the click handlers check for this.
     */
    private OnDialogFragmentClickListener listener;

    public void setListener(OnDialogFragmentClickListener listener) {
        this.listener = listener;
    }

    public static GeneralDialogFragment newInstance(OnDialogFragmentClickListener listener, String title, String message, String positiveName, String negativeName) {
        // A layoutResId of 0 makes the builder add no custom view.
        return newInstance(listener, title, message, positiveName, negativeName, 0);
    }

    public static GeneralDialogFragment newInstance(OnDialogFragmentClickListener listener, String title,
                                                    String message, String positiveName,
                                                    String negativeName, int layoutResId) {

        GeneralDialogFragment f = new GeneralDialogFragment();
        f.listener = listener;

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positiveName", positiveName);
        args.putString("negativeName", negativeName);
        args.putInt("layoutResId", layoutResId);

        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Dialog context recorded by the base class on attach; getContext is the fallback when
        // none was recorded.
        Context context = getDialogContext();
        if (context == null) {
            context = getContext();
        }

        // Every value comes from the argument bundle, so a recreated dialog shows the same texts.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(getArguments().getInt("layoutResId", 0))
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setCancelable(false)
                .setNegativeButton(getArguments().getString("negativeName"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener a non-fatal warning is logged and the press does
                        // nothing more; the AlertDialog still dismisses itself after the button
                        // click.
                        if (listener == null) {
                            TLog.w(new NonfatalBellevelException("Dialog listener is null, cannot complete dialog action."), "Dialog listener is null, cannot complete dialog action.");
                            return;
                        }
                        listener.onDialogNegativeClick(GeneralDialogFragment.this);
                    }
                })
                .setPositiveButton(getArguments().getString("positiveName"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            TLog.w(new NonfatalBellevelException("Dialog listener is null, cannot complete dialog action."), "Dialog listener is null, cannot complete dialog action.");
                            return;
                        }
                        listener.onDialogPositiveClick(GeneralDialogFragment.this);
                    }
                })
                .create();

        // Buttons can only be fetched from the dialog once it is shown, so the font is applied
        // here rather than right after create.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;

                Typeface tf;
                tf = FontUtils.load(getContext().getAssets(), "fonts/WorkSans-SemiBold.ttf");

                // When the font load returns null, the buttons keep the theme's default font.
                if (tf != null) {
                    //Get the view objects
                    Button yesButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button noButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                    //Set the new font for the views
                    yesButton.setTypeface(tf);
                    noButton.setTypeface(tf);
                }
            }
        });
        return dialog;
    }
}
