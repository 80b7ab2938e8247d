/*
 * Accepts any non-empty text, or anything when allowNull is set, and always reports the one
 * message given at construction.
 */
package com.bellevel.powerapp.ui.main.settings.profile.validation;

import android.text.TextUtils;

public class SimpleFieldValidation implements FieldValidation {

    protected final boolean allowNull;
    private final String errorMessage;

    public SimpleFieldValidation(String errorMessage, boolean allowNull) {
        this.errorMessage = errorMessage;
        this.allowNull = allowNull;
    }


    @Override
    public boolean isValid(CharSequence valueToCheck) {
        // TextUtils.isEmpty is true for both null and zero-length text, so with allowNull false
        // both fail.
        return !TextUtils.isEmpty(valueToCheck) || allowNull;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

}
