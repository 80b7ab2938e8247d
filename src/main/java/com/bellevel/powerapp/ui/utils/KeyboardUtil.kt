package com.bellevel.powerapp.ui.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * Hides the soft keyboard opened for this view's window.
 */
fun View.hideSoftInput() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.hideSoftInput(view: View) = view.hideSoftInput()

/**
 * Gives the view focus and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Focuses the field with the cursor at the end of its text and opens the keyboard.
 */
fun EditText.focusEditTextAndShowKeyboard() {
    setSelection(text?.length ?: 0)
    showKeyboard()
}

fun Fragment.focusEditTextAndShowKeyboard(editText: EditText) = editText.focusEditTextAndShowKeyboard()

fun View.gone() {
    visibility = View.GONE
}
