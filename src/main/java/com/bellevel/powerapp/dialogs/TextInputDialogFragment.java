/*
 * Dialog fragment whose content is the bellevel-choosing layout returned from onCreateView, with
 * the title set on the dialog that the superclass creates.
 */
package com.bellevel.powerapp.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.dialogs.BaseDialogFragment;

/**
 * Dialog for choosing a bellevel.
 */
public class TextInputDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment machinery, not the inflater, places this view
        // into the dialog.
        View rootView = inflater.inflate(R.layout.dialog_choose_bellevel, container, false);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.title_choose_bellevel);
        return dialog;
    }
}
