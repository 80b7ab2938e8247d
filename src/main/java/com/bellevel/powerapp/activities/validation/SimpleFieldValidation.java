/*
 * Accepts any non-empty text, or any text at all when allowNull is set, and otherwise reports the
 * fixed message given at construction.
 */
package com.bellevel.powerapp.activities.validation;

import android.text.TextUtils;

/**
 * Simple implementation of FieldValidation.
 */
public class SimpleFieldValidation implements FieldValidation {

	private String errorMessage;
	protected final boolean allowNull;

	public SimpleFieldValidation(String errorMessage, boolean allowNull) {
		this.errorMessage = errorMessage;
		this.allowNull = allowNull;
	}

	@Override
	public boolean isValid(CharSequence text){
		// TextUtils.isEmpty is true for both null and zero-length text, so allowNull admits both.
		return !TextUtils.isEmpty(text) || allowNull;
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
}
