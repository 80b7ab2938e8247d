/*
 * Provides a combined height input with a feet field and an inches field, and reports their total
 * in inches to a listener. Each field's text watcher passes both texts to onTextChange, which
 * computes the total, records the inches value in lastMinorValue and shows or hides the clear
 * button. The inches watcher uses lastMinorValue to undo entries above MAX_INCHES. setInches
 * splits a stored value back into the two fields, widening the feet length filter only while
 * writing ten feet or more.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.ViewHeightEdittextBinding
import com.bellevel.powerapp.ui.utils.focusEditTextAndShowKeyboard

class InchesEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent attaches the inflated views directly to this layout.
     */
    val binding = ViewHeightEdittextBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds the last inches value passed to onTextChange; clear() resets it to null so an
     * out-of-range entry afterwards reverts to an empty field.
     */
    var lastMinorValue: Int? = null

    var listener: Listener? = null

    companion object {
        // how many inches one foot contains
        const val INCHES_IN_FOOT = 12

        // largest value accepted in the inches field
        const val MAX_INCHES = 11

        // usual max length of the feet field
        const val MAX_MAJOR_VALUE = 1

        // max length of the feet field for heights of ten feet or more
        const val MAX_MINOR_VALUE = 2
    }

    interface Listener {
        /**
         * Receives the combined total, for example 67 for 5 ft 7 in, on every accepted edit,
         * including 0 when both fields are emptied.
         */
        fun onHeightChanged(inches: Int)
    }

    init {
        with(binding) {
            // Each field gets its unit label plus twice the minimum suffix padding.
            editHeightMajor.setSuffix(
                context.getString(R.string.onboarding_ft),
                resources.getDimensionPixelSize(R.dimen.height_suffix_min_padding) * 2
            )
            editHeightMinor.setSuffix(
                context.getString(R.string.onboarding_in),
                resources.getDimensionPixelSize(R.dimen.height_suffix_min_padding) * 2
            )

            editHeightMajor.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Move on to the inches field once the feet digit is entered
                    if (s.toString().length == MAX_MAJOR_VALUE) {
                        editHeightMinor.focusEditTextAndShowKeyboard()
                        editHeightMinor.selectAll()
                    }
                    onTextChange(s.toString(), binding.editHeightMinor.text.toString())
                }
            })

            editHeightMinor.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Go back to the feet field once the inches field is emptied
                    if (s.toString().isEmpty()) {
                        editHeightMajor.focusEditTextAndShowKeyboard()
                        editHeightMajor.selectAll()
                    }

                    // Empty or non-numeric text counts as 0, so emptying the inches field reports
                    // feet times 12.
                    val minorValue = s.toString().toIntOrNull() ?: 0
                    when {
                        // Typing 5 after 1 gives 15, so the field reverts to "1" with the cursor
                        // at the end; that setText re-enters this watcher with 1, which is then
                        // reported.
                        minorValue > MAX_INCHES -> {
                            val value = lastMinorValue?.toString() ?: ""
                            editHeightMinor.setText(value, TextView.BufferType.EDITABLE)
                            editHeightMinor.setSelection(value.length)
                        }

                        else -> {
                            onTextChange(
                                major = binding.editHeightMajor.text.toString(),
                                minor = minorValue.coerceAtMost(MAX_INCHES).toString()
                            )
                        }
                    }
                }
            })

            // Both fields share one underline, so a focus change in either recolors it.
            editHeightMajor.setOnFocusChangeListener { _, _ -> updateFocus() }
            editHeightMinor.setOnFocusChangeListener { _, _ -> updateFocus() }

            // Clearing the fields fires their watchers, which report 0 and hide this button.
            clearBtn.setOnClickListener {
                editHeightMajor.text?.clear()
                editHeightMinor.text?.clear()
            }
        }
    }

    private fun onTextChange(major: String, minor: String) {
        val majorInt = major.toIntOrNull() ?: 0
        val minorInt = minor.toIntOrNull() ?: 0
        // For major "5" and minor "7" this gives 12 * 5 + 7 = 67.
        val valueInInches = INCHES_IN_FOOT * majorInt + minorInt
        lastMinorValue = minorInt
        listener?.onHeightChanged(valueInInches)

        // The button is hidden when both fields parse to 0, including when both are empty.
        if (majorInt > 0 || minorInt > 0) {
            binding.clearBtn.visibility = View.VISIBLE
        } else {
            binding.clearBtn.visibility = View.GONE
        }
    }

    private fun updateFocus() {
        if (binding.editHeightMajor.hasFocus() || binding.editHeightMinor.hasFocus()) {
            binding.underline.setBackgroundColor(context.getColor(R.color.red_element))
        } else {
            binding.underline.setBackgroundColor(context.getColor(R.color.gray_element))
        }
    }

    fun clear() {
        lastMinorValue = null
        binding.editHeightMajor.text?.clear()
        binding.editHeightMinor.text?.clear()
        binding.clearBtn.visibility = View.GONE
    }

    fun focusEditTextAndShowKeyboard() {
        binding.editHeightMajor.focusEditTextAndShowKeyboard()
    }

    fun setInches(inches: Double) {
        // Math.rint rounds half to even, so 67.5 becomes 68, giving 5 ft and a remainder of 8 in;
        // 130.0 gives 10 ft 10 in.
        val feet = Math.rint(inches).toInt() / INCHES_IN_FOOT
        // Without widening, the one-character length filter would truncate "10" to "1".
        if (feet >= 10) {
            limitLength(binding.editHeightMajor, MAX_MINOR_VALUE)
        }
        binding.editHeightMajor.setText(
            (feet).toString(),
            TextView.BufferType.EDITABLE
        )
        binding.editHeightMinor.setText(
            (Math.rint(inches).toInt() % INCHES_IN_FOOT).toString(),
            TextView.BufferType.EDITABLE
        )
        // Restoring the one-character limit affects only later edits and leaves a two-digit value
        // already written in place.
        limitLength(binding.editHeightMajor, MAX_MAJOR_VALUE)
    }

    private fun limitLength(editText: EditText, maxLength: Int) {
        // Assigning a new array replaces any filters the field already had.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }
}
