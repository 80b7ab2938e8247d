/*
 * Keeps an EditBlockView's error in step with its text by running a FieldValidation on edits. As a
 * TextWatcher, beforeTextChanged stores the old text and onTextChanged compares the new text
 * against it, so it relies on Android calling them in that order. A failing check sets the
 * validation's message on the block and a passing one sets null to clear it. With forceValidate,
 * the field is also checked once at construction and on every change.
 */
package com.bellevel.powerapp.ui.main.settings.profile.validation;

import android.text.Editable;
import android.text.TextWatcher;

import com.bellevel.powerapp.ui.views.EditBlockView;

import java.util.Objects;

public class TextChangeListener implements TextWatcher {

    private final EditBlockView editBlock;
    private final FieldValidation fieldValidation;
    private final boolean forceValidate;
    /**
     * Text seen just before the current edit, or null if the watcher received null.
     */
    private volatile String prevState;

    public TextChangeListener(EditBlockView editBlock, FieldValidation fieldValidation) {
        this(editBlock, fieldValidation, false);
    }

    public TextChangeListener(EditBlockView editBlock, FieldValidation fieldValidation, boolean forceValidate) {
        this.editBlock = editBlock;
        this.fieldValidation = fieldValidation;
        this.forceValidate = forceValidate;
        if (forceValidate) {
            String curState = editBlock.getInputText() == null ? null : editBlock.getInputText().toString();
            editBlock.setError(fieldValidation.isValid(curState) ? null : fieldValidation.getErrorMessage());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.prevState = s == null ? null : s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String curState = s == null ? null : s.toString();

        // Re-validate only when the text actually changed, unless validation is forced
        if (forceValidate || !Objects.equals(prevState, curState)) {
            // With SimpleFieldValidation(msg, false), editing "a" to "" sets msg, and "" to "b"
            // clears it.
            editBlock.setError(fieldValidation.isValid(curState) ? null : fieldValidation.getErrorMessage());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
