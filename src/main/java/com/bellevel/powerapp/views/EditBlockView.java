/*
 * Builds one labeled form row from an inflated layout with an icon, label, units, error text and
 * three editors: an EditText, a Spinner, and a TextView that serves both the button and read-only
 * modes. init applies the XML attributes, then setEditType shows only the chosen editor, moves the
 * units and error views around it, and stores that editor's background and tint. setError uses the
 * stored values and errorColor to tint the editor while an error is shown and to restore it when
 * the error clears. In text mode, focus that lands on the row is passed to the EditText, and the
 * EditText's focus changes highlight the label and icon.
 */
package com.bellevel.powerapp.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.utils.AdapterUtils;
import com.bellevel.powerapp.utils.ResourceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * View for editable block item. Can be used for text input, options selection, a button or read-only text.
 */
public class EditBlockView extends RelativeLayout implements View.OnFocusChangeListener {

    /**
     * init passes the int read from editBlockEditType straight to setEditType and uses
     * EDIT_TYPE_TEXT when the attribute is absent.
     */
    public static final int EDIT_TYPE_TEXT = 0;
    public static final int EDIT_TYPE_OPTIONS = 1;
    public static final int EDIT_TYPE_BUTTON = 2;
    public static final int EDIT_TYPE_READ_ONLY = 3;

    /**
     * Kept at source level only, so lint can check the ints passed to setEditType without any
     * runtime cost.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EDIT_TYPE_TEXT, EDIT_TYPE_OPTIONS, EDIT_TYPE_BUTTON, EDIT_TYPE_READ_ONLY})
    @interface EditType {}

    // header components
    private ImageView icon;
    private TextView labelView;
    private TextView unitsView;

    // error components
    private TextView errorView;
    /**
     * True while an error is shown. setError changes visibility and tint only when this flips, so
     * repeated non-null calls just replace the message text.
     */
    private boolean hasError;

    // edit components: input text
    private EditText inputText;
    /**
     * The watcher added by the last setInputTextListener call, stored so the next call can remove
     * it before adding its replacement.
     */
    private TextWatcher textWatcher;
    /**
     * Extra listener that onFocusChange calls after updating the label and icon, because this view
     * is itself the EditText's focus listener.
     */
    private OnFocusChangeListener inputFocusChangeListener;
    /**
     * Background of the current editor, stored by setEditType; setError puts it back on the
     * EditText when a text-mode error clears.
     */
    private Drawable originalBackground;
    /**
     * Background tint of the current editor, stored by setEditType and restored by setError for
     * the button, read-only and options modes; it may be null.
     */
    private ColorStateList originalTint;
    /**
     * Text color of the error view after its text appearance is applied in init; setError tints
     * the current editor with it.
     */
    private int errorColor;

    // edit components: options
    private Spinner spinner;

    // button
    private TextView buttonText;

    /**
     * setError and onFocusChanged branch on this value.
     */
    private @EditType int editType;

    public EditBlockView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public EditBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public EditBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The attributes, including the units text, are applied before setEditType runs, because
     * setEditType hides the units view when that text is empty.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.edit_block, this);

        // The row takes focus before its children can. In text mode onFocusChanged then hands
        // focus to the EditText, so the row and its input act as one focus stop.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // find components
        labelView = (TextView) findViewById(R.id.edit_block_label);
        unitsView = (TextView) findViewById(R.id.edit_block_units);
        errorView = (TextView) findViewById(R.id.edit_block_error);
        inputText = (EditText) findViewById(R.id.edit_block_text);
        buttonText = (TextView) findViewById(R.id.edit_block_button);
        spinner = (Spinner) findViewById(R.id.edit_block_options);
        icon = (ImageView) findViewById(R.id.edit_block_icon);

        // read attributes
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.EditBlockView, defStyleAttr, 0);
        // read text label
        String label = attributes.getString(R.styleable.EditBlockView_editBlockLabel);
        // A missing label attribute gives null, which leaves the label empty.
        labelView.setText(label);
        // apply style to label, error, options and buttons
        ResourceUtils.setTextAppearance(labelView, attributes.getResourceId(R.styleable.EditBlockView_editBlockLabelTextAppearance, R.style.InfoLabelTextAppearance));
        ResourceUtils.setTextAppearance(errorView, attributes.getResourceId(R.styleable.EditBlockView_editBlockErrorTextAppearance, R.style.InfoLabelTextAppearance));
        int inputValueStyle = attributes.getResourceId(R.styleable.EditBlockView_editBlockInputTextAppearance, R.style.InfoTextAppearance);
        ResourceUtils.setTextAppearance(inputText, inputValueStyle);
        // The button TextView shares the input appearance, so a value looks the same in text,
        // button and read-only modes.
        ResourceUtils.setTextAppearance(buttonText, inputValueStyle);
        ResourceUtils.setTextAppearance(unitsView, attributes.getResourceId(R.styleable.EditBlockView_editBlockUnitsTextAppearance, R.style.InfoLabelTextAppearance));
        // read icon drawable
        Drawable drawable = attributes.getDrawable(R.styleable.EditBlockView_editBlockIcon);
        if (drawable != null) {
            // The icon is tinted after the label's appearance is applied, so it matches the
            // label's color; onFocusChange re-tints it when the label's state changes.
            DrawableCompat.setTint(drawable, labelView.getCurrentTextColor());
            icon.setImageDrawable(drawable);
        } else {
            // onFocusChange tests this visibility before re-tinting, so a row without a drawable
            // is never tinted.
            icon.setVisibility(GONE); // hide if no drawable
        }
        // read units text
        String units = attributes.getString(R.styleable.EditBlockView_editBlockUnits);
        unitsView.setText(units);
        // read input value and apply
        String value = attributes.getString(R.styleable.EditBlockView_editBlockInputValue);
        inputText.setText(value);
        // read and apply hint
        String hint = attributes.getString(R.styleable.EditBlockView_editBlockInputHint);
        inputText.setHint(hint);
        // type
        int inputType = attributes.getInt(R.styleable.EditBlockView_editBlockInputType, inputText.getInputType());
        inputText.setInputType(inputType);
        // action
        int action = attributes.getInt(R.styleable.EditBlockView_editBlockImeOptions, inputText.getImeOptions());
        inputText.setImeOptions(action);
        // read and apply max length
        int maxLength = attributes.getInt(R.styleable.EditBlockView_editBlockMaxInputLength, -1 /* Defaults to unlimited */);
        if (maxLength != -1) {
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
            inputText.setFilters(new InputFilter[]{lengthFilter});
        }

        // determine edit type
        int editType = attributes.getInt(R.styleable.EditBlockView_editBlockEditType, EDIT_TYPE_TEXT);

        // we need to recycle attributes
        attributes.recycle();

        // Runs after the units text is set, because the units view's visibility here depends on
        // that text.
        setEditType(editType);
        // init error
        errorView.setVisibility(GONE);
        // Read after the error appearance is applied above, so this is that style's text color.
        errorColor = errorView.getCurrentTextColor();
    }

    /**
     * Sets edit type of the view.
     *
     * @param editType view type
     */
    public void setEditType(@EditType int editType) {
        // Shows only the editor for the given type, hides the others, re-anchors the units and
        // error views to it, and then stores its background and tint. A value outside the four
        // constants changes no visibility or rule and stores nothing.
        this.editType = editType;

        // Both params objects are changed in place by the rules below.
        RelativeLayout.LayoutParams errorParams = (RelativeLayout.LayoutParams) errorView.getLayoutParams();
        RelativeLayout.LayoutParams unitsParams = (RelativeLayout.LayoutParams) unitsView.getLayoutParams();

        View targetView = null;

        switch (this.editType) {
            case EDIT_TYPE_TEXT:
                spinner.setVisibility(GONE);
                buttonText.setVisibility(GONE);
                inputText.setVisibility(VISIBLE);
                // Units are shown only when their text is not empty; the other two modes repeat
                // this check.
                unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : VISIBLE);
                inputText.setOnFocusChangeListener(this);
                // The row's next-focus targets move onto the EditText and are cleared on the row,
                // so keyboard navigation from the input follows the targets the layout gave the
                // row.
                inputText.setNextFocusForwardId(getNextFocusForwardId());
                inputText.setNextFocusUpId(getNextFocusUpId());
                inputText.setNextFocusDownId(getNextFocusDownId());
                inputText.setNextFocusLeftId(getNextFocusLeftId());
                inputText.setNextFocusRightId(getNextFocusRightId());
                setNextFocusForwardId(View.NO_ID);
                setNextFocusUpId(View.NO_ID);
                setNextFocusDownId(View.NO_ID);
                setNextFocusLeftId(View.NO_ID);
                setNextFocusRightId(View.NO_ID);

                // Rules that the button or options modes add are removed first; then the units sit
                // at the parent's end, on the EditText's baseline.
                unitsParams.removeRule(RelativeLayout.ALIGN_END);
                unitsParams.removeRule(RelativeLayout.RIGHT_OF);
                unitsParams.addRule(RelativeLayout.ALIGN_BASELINE, inputText.getId());
                unitsParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);

                // RelativeLayout keeps one anchor per rule, so this BELOW replaces any anchor set
                // by an earlier type.
                errorParams.addRule(RelativeLayout.BELOW, inputText.getId());

                targetView = inputText;

                break;
            case EDIT_TYPE_READ_ONLY:
                // With no background the button reads as plain text. That null is also what gets
                // stored as originalBackground below.
                buttonText.setBackground(null);
                // fall through: read-only text is laid out like a button
            case EDIT_TYPE_BUTTON:
                spinner.setVisibility(GONE);
                inputText.setVisibility(GONE);
                unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : VISIBLE);
                buttonText.setVisibility(VISIBLE);

                // Units follow directly to the right of the button text instead of sitting at the
                // parent's end.
                unitsParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                unitsParams.addRule(RelativeLayout.ALIGN_BASELINE, buttonText.getId());
                unitsParams.addRule(RelativeLayout.RIGHT_OF, buttonText.getId());

                errorParams.addRule(RelativeLayout.BELOW, buttonText.getId());

                targetView = buttonText;

                break;
            case EDIT_TYPE_OPTIONS:
                buttonText.setVisibility(GONE);
                inputText.setVisibility(GONE);
                unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : VISIBLE);
                spinner.setVisibility(VISIBLE);

                // As with the button, units sit right after the spinner, on its baseline.
                unitsParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                unitsParams.addRule(RelativeLayout.ALIGN_BASELINE, spinner.getId());
                unitsParams.addRule(RelativeLayout.RIGHT_OF, spinner.getId());

                errorParams.addRule(RelativeLayout.BELOW, spinner.getId());

                targetView = spinner;

                break;
        }

        // targetView is null only for a type that no case matched.
        if (targetView != null) {
            // Stored on every type change, so setError always restores the look of the editor that
            // is currently shown.
            originalBackground = targetView.getBackground();
            originalTint = ViewCompat.getBackgroundTintList(targetView);
        }
    }

    /**
     * Sets error text
     *
     * @param resId string resource id
     */
    public void setError(@StringRes int resId) {
        // Resolves the resource and continues through the String overload.
        setError(getResources().getString(resId));
    }

    /**
     * Sets error text
     *
     * @param error error string
     */
    public void setError(@Nullable CharSequence error) {
        // Converting to String lets both nullable overloads share one path; toString drops any
        // spans in the text.
        String errorStr = error != null ? error.toString() : null;
        setError(errorStr);
    }

    /**
     * The text is always replaced. Visibility and tint change only on a switch between no error
     * and error; null clears, and an empty string counts as an error and shows the view.
     */
    public void setError(@Nullable String error) {
        errorView.setText(error);

        if (error != null && !hasError) {
            // we have error while there was no error
            errorView.setVisibility(VISIBLE);

            switch (editType) {
                case EDIT_TYPE_TEXT:
                    // Text mode swaps in a tinted copy of the background; the other modes set a
                    // background tint list instead.
                    updateComponentBackground(inputText, true);
                    break;
                case EDIT_TYPE_BUTTON:
                case EDIT_TYPE_READ_ONLY:
                    // A one-entry list keyed on the empty state set matches every state, so
                    // errorColor applies whether the view is pressed, focused or idle.
                    ViewCompat.setBackgroundTintList(buttonText, new ColorStateList(new int[][] { View.EMPTY_STATE_SET }, new int[] { errorColor }));
                    break;
                case EDIT_TYPE_OPTIONS:
                    ViewCompat.setBackgroundTintList(spinner, new ColorStateList(new int[][] { View.EMPTY_STATE_SET }, new int[] { errorColor }));
                    break;
            }

            hasError = true;
        } else if (error == null && hasError) {
            // we have no error but previously it was an error
            errorView.setVisibility(GONE);

            switch (editType) {
                case EDIT_TYPE_TEXT:
                    // Puts back the background stored by setEditType.
                    updateComponentBackground(inputText, false);
                    break;
                case EDIT_TYPE_BUTTON:
                case EDIT_TYPE_READ_ONLY:
                    // Restores the tint stored by setEditType, which may be null.
                    ViewCompat.setBackgroundTintList(buttonText, originalTint);
                    break;
                case EDIT_TYPE_OPTIONS:
                    ViewCompat.setBackgroundTintList(spinner, originalTint);
                    break;
            }

            hasError = false;
        }
    }

    /**
     * Sets label title of the view
     *
     * @param label label text
     */
    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    /**
     * Sets label title of the view
     *
     * @param resId string resource id
     */
    public void setLabel(@StringRes int resId) {
        labelView.setText(resId);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    /**
     * Sets units of the view
     *
     * @param units units text
     */
    public void setUnits(CharSequence units) {
        unitsView.setText(units);
        // Hidden when empty so the units take no space.
        unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : VISIBLE);
    }

    /**
     * Sets units of the view
     *
     * @param resId string resource id
     */
    public void setUnits(@StringRes int resId) {
        unitsView.setText(resId);
        unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : VISIBLE);
    }

    public CharSequence getUnits() {
        return unitsView.getText();
    }

    /**
     * Sets input text
     *
     * @param text text to display
     */
    public void setInputText(CharSequence text) {
        inputText.setText(text);
        // Moves the cursor to the end of the new text; for example, setting "120" puts it at
        // position 3, and null text gives 0.
        inputText.setSelection(inputText.getText() != null ? inputText.getText().length() : 0);
    }

    /**
     * Sets input text
     *
     * @param resId string resource id
     */
    public void setInputText(@StringRes int resId) {
        inputText.setText(resId);
        Editable text = inputText.getText();
        inputText.setSelection(text != null ? text.length() : 0);
    }

    public CharSequence getInputText() {
        return inputText.getText();
    }

    /**
     * Sets hint for the edit text
     *
     * @param hint hint message
     */
    public void setInputHint(CharSequence hint) {
        inputText.setHint(hint);
    }

    /**
     * Sets hint for the edit text
     *
     * @param resId string resource id
     */
    public void setInputHint(@StringRes int resId) {
        inputText.setHint(resId);
    }

    public CharSequence getInputHint() {
        return inputText.getHint();
    }

    public void setInputFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        // Called from onFocusChange after the label and icon are updated, with the EditText as the
        // view argument.
        this.inputFocusChangeListener = focusChangeListener;
    }

    public void setInputImeOptions(int options) {
        inputText.setImeOptions(options);
    }

    // highlights icon and label when the input text gains focus
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Activation lets the label's color state list pick a different color. The icon is
        // re-tinted below with the label's current color so both change together.
        labelView.setActivated(hasFocus);

        // we need to re-tint icon if it is visible
        if (icon.getVisibility() == VISIBLE) {
            // The icon is visible only when init found a drawable, so this never tints a null
            // drawable.
            DrawableCompat.setTint(icon.getDrawable(), labelView.getCurrentTextColor());
        }

        if (inputFocusChangeListener != null) {
            inputFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * Focus that reaches the row is passed to the EditText in text mode, which then fires
     * onFocusChange above; other modes keep focus on the row.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        if (gainFocus) {
            // automatically give focus to edit text
            if (editType == EDIT_TYPE_TEXT) {
                inputText.requestFocus();
            }
        }
    }

    /**
     * Sets standard Android text watcher without re-implementing another watcher callback
     *
     * @param watcher standard Android's text watcher
     */
    public void setInputTextListener(TextWatcher watcher) {
        // Removing the previous watcher first keeps at most one watcher from this method attached
        // at any time.
        inputText.removeTextChangedListener(textWatcher);
        inputText.addTextChangedListener(watcher);
        textWatcher = watcher;
    }

    public void setInputEditorActionListener(TextView.OnEditorActionListener listener) {
        inputText.setOnEditorActionListener(listener);
    }

    // Views tinting routines
    private void updateComponentBackground(View view, boolean tintOnError) {
        // On error, tints a mutated copy made from the drawable's constant state, so other views
        // sharing that resource stay untinted; a background with no constant state is left as it
        // is. On clear, restores originalBackground.
        if (tintOnError) {
            Drawable originalDrawable = view.getBackground();

            if (originalDrawable != null && originalDrawable.getConstantState() != null) {
                // mutate gives the copy its own state, and wrap lets DrawableCompat tint it on
                // older platform versions.
                Drawable newDrawable = DrawableCompat.wrap(originalDrawable.getConstantState().newDrawable().mutate());
                DrawableCompat.setTint(newDrawable, errorColor);
                view.setBackground(newDrawable);
            }
        } else {
            view.setBackground(originalBackground);
        }
    }

    // options
    public void setOptionsAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);

        // fix height
        if (adapter != null) {
            int itemCount = adapter.getCount();
            // More than six items calls fixSpinnerHeight; for example, 7 items calls it, while 6
            // or fewer items, or a null adapter, leave the spinner's height as it is.
            if (itemCount > 6) {
                AdapterUtils.fixSpinnerHeight(spinner);
            }
        }
        // Requested for every adapter, including null.
        requestLayout();
    }

    public SpinnerAdapter getOptionsAdapter() {
        return spinner.getAdapter();
    }

    public void setOptionSelectedListener(AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    public void setSelectedOptionPosition(int position) {
        spinner.setSelection(position);
    }

    public int getSelectedOptionPosition() {
        // Follows AdapterView, which returns INVALID_POSITION (-1) when nothing is selected.
        return spinner.getSelectedItemPosition();
    }

    public void setOptionsOnTouchListener(OnTouchListener touchListener) {
        spinner.setOnTouchListener(touchListener);
    }

    public Object getOptionAtPosition(int position) {
        return spinner.getItemAtPosition(position);
    }

    /**
     * Sets button text
     * @param text text
     */
    public void setButtonText(CharSequence text) {
        buttonText.setText(text);
    }

    /**
     * Sets button text
     * @param resId resource value
     */
    public void setButtonText(@StringRes int resId) {
        buttonText.setText(resId);
    }

    public CharSequence getButtonText() {
        return buttonText.getText();
    }

    /**
     * Set only the readonly text
     * @param text readonly text
     */
    public void setReadOnlyText(CharSequence text) {
        // Button and read-only modes share buttonText, so this writes the same view as
        // setButtonText.
        buttonText.setText(text);
    }

    /**
     * Set only the readonly text for resources
     * @param resId readonly text resource value
     */
    public void setReadOnlyTextonText(@StringRes int resId) {
        buttonText.setText(resId);
    }

    public CharSequence getReadOnlyText() {
        return buttonText.getText();
    }
}
