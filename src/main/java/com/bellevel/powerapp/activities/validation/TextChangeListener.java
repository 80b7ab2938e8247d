/*
 * Validates an EditBlockView's text as it is edited and sets or clears the validator's error
 * message on it. beforeTextChanged saves the old text so that onTextChanged can skip edits that
 * leave the text unchanged. When forceValidate is set, no edit is skipped, and the field is also
 * validated once at construction.
 */
package com.bellevel.powerapp.activities.validation;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellevel.powerapp.views.EditBlockView;

import java.util.Objects;

/**
 * Listener for text changes. Checks field changes for validation.
 */
public class TextChangeListener implements TextWatcher {
	private EditBlockView editBlock;
	private FieldValidation fieldValidation;
	/**
	 * Written in beforeTextChanged and read in the onTextChanged call that follows, so each
	 * comparison sees the text from just before the edit.
	 */
	private volatile String prevState;
	private final boolean forceValidate;

	public TextChangeListener(EditBlockView editBlock, FieldValidation fieldValidation) {
		this(editBlock, fieldValidation, false);
	}

	public TextChangeListener(EditBlockView editBlock, FieldValidation fieldValidation, boolean forceValidate) {
		this.editBlock = editBlock;
		this.fieldValidation = fieldValidation;
		this.forceValidate = forceValidate;
		if (forceValidate) {
			// Null input text is passed on as null, so the validator decides whether an absent
			// value counts as valid.
			String editText = editBlock.getInputText() != null ? editBlock.getInputText().toString() : null;
			editBlock.setError(fieldValidation.isValid(editText) ? null : fieldValidation.getErrorMessage());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		prevState = s != null ? s.toString() : null;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String newState = s != null ? s.toString() : null;
		if (!forceValidate && Objects.equals(prevState, newState)) { // don't emit duplicated events if not forced
			return;
		}
		// A null error clears any message shown earlier, so fixing the text removes the error on
		// the next edit.
		editBlock.setError(fieldValidation.isValid(newState) ? null : fieldValidation.getErrorMessage());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
