/*
 * Contract pairing a check on text with its failure message.
 */
package com.bellevel.powerapp.ui.main.settings.profile.validation;

public interface FieldValidation {
    boolean isValid(CharSequence valueToCheck);

    String getErrorMessage();
}
