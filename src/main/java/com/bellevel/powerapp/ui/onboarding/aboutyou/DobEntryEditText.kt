/*
 * A date-of-birth entry made of three text fields (day, month and year) that are inflated into
 * this layout. Each field's watcher moves focus forward when the caret reaches the field's full
 * length, or back when the caret reaches position zero. The watcher then calls onTextUpdate, which
 * copies the text into the hint views and reports to the listener either a padded day-month-year
 * string or a cleared state. Changes made from code detach the watchers first, so that setting
 * text causes no focus jumps or callbacks, and attach them again afterwards.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bellevel.powerapp.databinding.ViewDobEntryBinding
import com.bellevel.powerapp.ui.utils.showKeyboard

class DobEntryEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        /**
         * Will be called each time new valid date entered.
         */
        fun onDateChange(dateString: String)

        /**
         * Will be called each time the date is cleared or is no longer complete.
         */
        fun onDateCleared()
    }

    companion object {
        const val DAY_CHAR_LENGTH = 2
        const val MONTH_CHAR_LENGTH = 2
        const val YEAR_CHAR_LENGTH = 4
        /**
         * Equals DAY_CHAR_LENGTH + MONTH_CHAR_LENGTH + YEAR_CHAR_LENGTH (2 + 2 + 4).
         * setDateFromString accepts only strings of exactly this length.
         */
        const val TOTAL_DATE_LENGTH = 8

        /**
         * Used with matches, so the whole string must be digits, not just part of it.
         */
        val DIGITS_ONLY = Regex("[0-9]+")
    }

    private val binding = ViewDobEntryBinding.inflate(LayoutInflater.from(context), this)
    private var listener: Listener? = null

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun addListener(listener: Listener) {
        this.listener = listener
    }

    private fun attachTextListeners() {
        binding.day.addTextChangedListener(dayWatcher)
        binding.month.addTextChangedListener(monthWatcher)
        binding.year.addTextChangedListener(yearWatcher)
    }

    private fun detachTextListeners() {
        binding.day.removeTextChangedListener(dayWatcher)
        binding.month.removeTextChangedListener(monthWatcher)
        binding.year.removeTextChangedListener(yearWatcher)
    }

    private val dayWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No op.
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No op.
        }

        override fun afterTextChanged(s: Editable?) {
            // After a second digit is typed, the caret sits at 2, so focus jumps to month.
            // Selecting month's text lets the next keystroke overwrite it.
            if (binding.day.selectionEnd == DAY_CHAR_LENGTH) {
                binding.month.requestFocus()
                binding.month.selectAll()
            }

            onTextUpdate()
        }
    }

    private val monthWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No op.
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No op.
        }

        override fun afterTextChanged(s: Editable?) {
            if (binding.month.selectionEnd == MONTH_CHAR_LENGTH) {
                binding.year.requestFocus()
                binding.year.selectAll()
            } else if (binding.month.selectionStart == 0) {
                binding.day.requestFocus()
                binding.day.selectAll()
            }

            onTextUpdate()
        }
    }

    private val yearWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No op.
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No op.
        }

        override fun afterTextChanged(s: Editable?) {
            // Year has no forward jump because it is the last field. It only steps back to month
            // when the caret reaches 0.
            if (binding.year.selectionStart == 0) {
                binding.month.requestFocus()
                binding.month.selectAll()
            }

            onTextUpdate()
        }
    }

    // Runs after the watchers are initialised so that they are attached non-null.
    init {
        attachTextListeners()
        binding.clearBtn.setOnClickListener {
            clearDate()
        }
    }

    private fun updateHints(dayString: String, monthString: String, yearString: String) {
        binding.dayHint.text = dayString
        binding.monthHint.text = monthString
        binding.yearHint.text = yearString
    }

    private fun onTextUpdate() {

        val dayString = binding.day.text.toString()
        val monthString = binding.month.text.toString()
        val yearString = binding.year.text.toString()

        updateHints(dayString, monthString, yearString)

        // Day and month need just one digit, but year needs all four. For example, "5", "3" and
        // "199" reports cleared. This fires on every incomplete edit, not only when a complete
        // date is lost.
        if (dayString.isEmpty() || monthString.isEmpty() || yearString.length < YEAR_CHAR_LENGTH) {
            listener?.onDateCleared()
            return
        }

        // For example, "5", "3" and "1990" becomes "05031990". Padding the year has no effect,
        // because the check above already required four characters. Only emptiness and year length
        // are checked, not the numeric values.
        val cleanedDayString = dayString.padStart(DAY_CHAR_LENGTH, '0')
        val cleanedMonthString = monthString.padStart(MONTH_CHAR_LENGTH, '0')
        val cleanedYearString = yearString.padStart(YEAR_CHAR_LENGTH, '0')


        val dateString = "$cleanedDayString$cleanedMonthString$cleanedYearString"
        listener?.onDateChange(dateString)
    }

    private fun clearDate() {
        // Without detaching, each setText would run a watcher, calling onDateCleared and moving
        // focus three times. Instead, one onDateCleared is sent below.
        detachTextListeners()

        binding.day.setText("")
        binding.month.setText("")
        binding.year.setText("")

        attachTextListeners()
        listener?.onDateCleared()
        binding.day.requestFocus()
        binding.day.showKeyboard()

        // Needed because the watchers were detached, so onTextUpdate never refreshed the hints.
        updateHints("", "", "")
    }

    /**
     * Null clears the fields. Any other string that is not exactly eight digits is ignored, and
     * the fields stay as they are. For example, "05031990" splits into "05", "03" and "1990". No
     * listener callback is made.
     */
    fun setDateFromString(dobString: String?) {
        if (dobString == null) {
            clearDate()
            return
        }

        if (dobString.length == TOTAL_DATE_LENGTH && DIGITS_ONLY.matches(dobString)) {
            val dayString = dobString.substring(0, DAY_CHAR_LENGTH)
            val monthString =
                dobString.substring(DAY_CHAR_LENGTH, DAY_CHAR_LENGTH + MONTH_CHAR_LENGTH)
            val yearString = dobString.substring(DAY_CHAR_LENGTH + MONTH_CHAR_LENGTH)

            detachTextListeners()
            binding.day.setText(dayString)
            binding.month.setText(monthString)
            binding.year.setText(yearString)
            updateHints(dayString, monthString, yearString)
            attachTextListeners()
        }
    }

    fun requestFocusAndShowKeyboard() {
        // Checks year, then month, then day, and focuses the last field that has text. If all
        // three are empty, it falls back to day.
        listOf(binding.year, binding.month, binding.day).firstOrNull { editText ->
            editText.text.isNotEmpty()
        }?.also { editText ->
            editText.requestFocus()
            editText.showKeyboard()
        } ?: run {
            binding.day.requestFocus()
            binding.day.showKeyboard()
        }
    }
}
