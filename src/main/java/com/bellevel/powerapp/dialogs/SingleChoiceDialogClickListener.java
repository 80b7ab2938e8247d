/*
 * Callback for the positive button of a single-choice dialog, given the checked position.
 */
package com.bellevel.powerapp.dialogs;

public interface SingleChoiceDialogClickListener {
    public void onDialogPositiveClick(int which);
}
