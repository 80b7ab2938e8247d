/*
 * Single-choice list dialog fragment with a title, items, an initially checked position and two
 * buttons. The factory stores everything in the argument bundle. onCreateDialog builds an
 * AlertDialog whose list checks items without closing. The positive button reports the checked
 * position to a listener that is set separately. Once the dialog is shown, both buttons get a
 * semi-bold font when it loads.
 */
package com.bellevel.powerapp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.bellevel.powerapp.ui.dialogs.BaseDialogFragment;
import com.bellevel.powerapp.ui.utils.FontUtils;

public class SingleChoiceDialogFragment extends BaseDialogFragment {

    /**
     * Held only in this field, so after the framework recreates the fragment it stays null until
     * setDialogClickListener is called again.
     */
    private SingleChoiceDialogClickListener clickListener;

    public static SingleChoiceDialogFragment newInstance(String title, String[] items, int checkedItem, String positiveButtonText, String negativeButtonText) {

        SingleChoiceDialogFragment f = new SingleChoiceDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArray("array", items);
        // A checkedItem of -1 starts with no item checked.
        args.putInt("position", checkedItem);
        args.putString("positiveName", positiveButtonText);
        args.putString("negativeName", negativeButtonText);

        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = getDialogContext();
        if (context == null) {
            context = getContext();
        }

        // The context comes from the base class and falls back to getContext when null. With no
        // item listener, tapping a row only moves the check and leaves the dialog open.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(getArguments().getString("title"))
                .setCancelable(false)
                .setSingleChoiceItems(getArguments().getStringArray("array"), getArguments().getInt("position"), null)
                .setNegativeButton(getArguments().getString("negativeName"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getArguments().getString("positiveName"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the check from the list itself. With items A, B, C, initial
                        // position 1 and a tap on C, this yields 2. With nothing checked it yields
                        // ListView.INVALID_POSITION, which is -1.
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        // Without a listener the press just dismisses the dialog.
                        if (clickListener != null) {
                            clickListener.onDialogPositiveClick(position);
                        }
                    }
                })
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;

                Typeface tf;
                tf = FontUtils.load(getContext().getAssets(), "fonts/WorkSans-SemiBold.ttf");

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

    public void setDialogClickListener(SingleChoiceDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
