package com.bellevel.powerapp.ui.views;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.utils.AdapterUtils;
import com.bellevel.powerapp.ui.utils.ResourceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Labelled input block that switches between text, spinner, button and read-only modes. The block
 * itself takes focus and, in text mode, passes it on to its EditText.
 */
public class EditBlockView extends RelativeLayout implements View.OnFocusChangeListener {

    public static final int EDIT_TYPE_TEXT = 0;
    public static final int EDIT_TYPE_OPTIONS = 1;
    public static final int EDIT_TYPE_BUTTON = 2;
    public static final int EDIT_TYPE_READ_ONLY = 3;

    @Retention(RetentionPolicy.SOURCE)
    @interface EditType {}

    private TextView labelView;
    private TextView unitsView;
    private TextView errorView;
    private ImageView icon;

    private int editType;
    /**
     * Set while error styling is applied. setError changes styling only on a transition between no
     * error and error.
     */
    private boolean hasError;
    private int errorColor;
    /**
     * Background and tint of the currently visible control, captured on every setEditType call and
     * restored when an error is cleared.
     */
    private Drawable originalBackground;
    private ColorStateList originalTint;

    // input
    private EditText inputText;
    private OnFocusChangeListener inputFocusChangeListener;
    private TextWatcher textWatcher;

    private Spinner spinner;
    private TextView buttonText;

    public EditBlockView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public EditBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public EditBlockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, R.layout.edit_block, this);

        // allow manually setting focus only to catch when it is time to set real focus to 'inputText' (and only then)
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);

        labelView = (TextView) findViewById(R.id.edit_block_label);
        unitsView = (TextView) findViewById(R.id.edit_block_units);
        errorView = (TextView) findViewById(R.id.edit_block_error);
        inputText = (EditText) findViewById(R.id.edit_block_text);
        buttonText = (TextView) findViewById(R.id.edit_block_button);
        spinner = (Spinner) findViewById(R.id.edit_block_options);
        icon = (ImageView) findViewById(R.id.edit_block_icon);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EditBlockView,
                defStyle, 0);
        String label = ta.getString(R.styleable.EditBlockView_editBlockLabel);
        labelView.setText(label);
        int infoBlockLabelAppearance = ta.getResourceId(R.styleable.EditBlockView_editBlockLabelTextAppearance,
                R.style.InfoLabelTextAppearance);
        ResourceUtils.setTextAppearance(labelView, infoBlockLabelAppearance);
        int infoBlockErrorAppearance = ta.getResourceId(R.styleable.EditBlockView_editBlockErrorTextAppearance,
                R.style.InfoLabelTextAppearance);
        ResourceUtils.setTextAppearance(errorView, infoBlockErrorAppearance);
        int infoBlockTextAppearance = ta.getResourceId(R.styleable.EditBlockView_editBlockInputTextAppearance,
                R.style.InfoTextAppearance);
        ResourceUtils.setTextAppearance(inputText, infoBlockTextAppearance);
        ResourceUtils.setTextAppearance(buttonText, infoBlockTextAppearance);
        int infoBlockUnitsAppearance = ta.getResourceId(R.styleable.EditBlockView_editBlockUnitsTextAppearance,
                R.style.InfoLabelTextAppearance);
        ResourceUtils.setTextAppearance(unitsView, infoBlockUnitsAppearance);

        Drawable iconDrawable = ta.getDrawable(R.styleable.EditBlockView_editBlockIcon);
        if (iconDrawable != null) {
            DrawableCompat.setTint(iconDrawable, labelView.getCurrentTextColor());
            icon.setImageDrawable(iconDrawable);
        } else {
            icon.setVisibility(GONE);
        }

        String units = ta.getString(R.styleable.EditBlockView_editBlockUnits);
        unitsView.setText(units);

        // setup input
        String inputStringRepresentation = ta.getString(R.styleable.EditBlockView_editBlockInputValue);
        inputText.setText(inputStringRepresentation);
        String inputHint = ta.getString(R.styleable.EditBlockView_editBlockInputHint);
        inputText.setHint(inputHint);
        int inputType = ta.getInt(R.styleable.EditBlockView_editBlockInputType, inputText.getInputType());
        inputText.setInputType(inputType);
        int imeOptions = ta.getInt(R.styleable.EditBlockView_editBlockImeOptions, inputText.getImeOptions());
        inputText.setImeOptions(imeOptions);

        // -1 means no length limit. When a limit is given, setFilters replaces any filters the
        // EditText already had.
        int maxInputLength = ta.getInt(R.styleable.EditBlockView_editBlockMaxInputLength, -1);
        if(maxInputLength != -1) {
            InputFilter maxLengthFilter = new InputFilter.LengthFilter(maxInputLength);
            inputText.setFilters(new InputFilter[]{maxLengthFilter});
        }

        int editTypeCode = ta.getInt(R.styleable.EditBlockView_editBlockEditType, EDIT_TYPE_TEXT);
        // Every attribute must be read before this point; the TypedArray must not be used after
        // recycle.
        ta.recycle();

        // Sets view as a proper edit type. This method needs to be invoked after initializing all the inner views,
        // such as spinner, inputText, etc.
        setEditType(editTypeCode);

        errorView.setVisibility(GONE);
        // Read after the error text appearance has been applied, so the error tint on the input
        // matches the error text colour.
        errorColor = errorView.getCurrentTextColor();
    }

    /**
     * Changes the view edit type.
     * @param editType new edit type, must be one of EDIT_TYPE_* values.
     */
    public void setEditType(int editType) {
        this.editType = editType;

        LayoutParams errorLayoutParams = (LayoutParams) errorView.getLayoutParams();
        LayoutParams unitsLayoutParams = (LayoutParams) unitsView.getLayoutParams();
        View actualInputView = null;
        switch (this.editType) {
            case EDIT_TYPE_TEXT:
                spinner.setVisibility(GONE);
                buttonText.setVisibility(GONE);
                inputText.setVisibility(View.VISIBLE);
                unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : VISIBLE);
                actualInputView = inputText;

                // In text mode the EditText is the view that actually holds focus, so it takes
                // over the block's next-focus targets and the block's own targets are reset to
                // NO_ID.
                inputText.setOnFocusChangeListener(this);
                inputText.setNextFocusForwardId(getNextFocusForwardId());
                inputText.setNextFocusUpId(getNextFocusUpId());
                inputText.setNextFocusDownId(getNextFocusDownId());
                inputText.setNextFocusLeftId(getNextFocusLeftId());
                inputText.setNextFocusRightId(getNextFocusRightId());
                setNextFocusForwardId(NO_ID);
                setNextFocusUpId(NO_ID);
                setNextFocusDownId(NO_ID);
                setNextFocusLeftId(NO_ID);
                setNextFocusRightId(NO_ID);

                // In text mode the units sit at the parent's end on the text baseline. In the
                // other modes they follow directly to the right of the visible control.
                unitsLayoutParams.removeRule(RelativeLayout.ALIGN_END);
                unitsLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
                unitsLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE, inputText.getId());
                unitsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, TRUE);
                errorLayoutParams.addRule(RelativeLayout.BELOW, inputText.getId());
                break;
            case EDIT_TYPE_OPTIONS:
                buttonText.setVisibility(GONE);
                inputText.setVisibility(GONE);
                unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : VISIBLE);
                spinner.setVisibility(VISIBLE);
                actualInputView = spinner;

                unitsLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                unitsLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE, spinner.getId());
                unitsLayoutParams.addRule(RelativeLayout.RIGHT_OF, spinner.getId());
                errorLayoutParams.addRule(RelativeLayout.BELOW, spinner.getId());
                break;
            case EDIT_TYPE_BUTTON:
            case EDIT_TYPE_READ_ONLY:
                // Read-only is button mode with the button background removed; editType here
                // equals this.editType.
                if (editType == EDIT_TYPE_READ_ONLY) {
                    buttonText.setBackground(null);
                }
                actualInputView = setAsButtonType(unitsLayoutParams, errorLayoutParams);
                break;
        }

        // Captured from the control that is now visible, so setError(null) restores that control's
        // look rather than another mode's.
        if (actualInputView != null) {
            originalBackground = actualInputView.getBackground();
            originalTint = ViewCompat.getBackgroundTintList(actualInputView);
        }
    }

    /**
     * Sets the view as a {@link EditBlockView#EDIT_TYPE_READ_ONLY} or {@link EditBlockView#EDIT_TYPE_BUTTON} version.
     * @param unitsLayoutParams layout params of the units view
     * @param errorLayoutParams layout params of the error view
     * @return the button text view
     */
    private TextView setAsButtonType(LayoutParams unitsLayoutParams, LayoutParams errorLayoutParams) {
        spinner.setVisibility(GONE);
        inputText.setVisibility(GONE);
        unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : VISIBLE);
        buttonText.setVisibility(VISIBLE);

        unitsLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        unitsLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE, buttonText.getId());
        unitsLayoutParams.addRule(RelativeLayout.RIGHT_OF, buttonText.getId());
        errorLayoutParams.addRule(RelativeLayout.BELOW, buttonText.getId());

        return buttonText;
    }

    /**
     * Makes this view display an error message under the view, using the error message
     * text color.
     * @param errorMessageId id of error message to be displayed
     */
    public void setError(int errorMessageId) {
        setError(getResources().getString(errorMessageId));
    }


    /**
     * Makes this view display an error message under the view, using the error message
     * text color.
     * @param errorMessage error message to be displayed
     */
    public void setError(CharSequence errorMessage) {
        // Converting to String drops any styling spans in the message.
        setError(errorMessage != null ? errorMessage.toString() : null);
    }

    /**
     * Makes this view display an error message under the view, using the error message
     * text color.
     * @param errorMessage  error message to be displayed
     */
    public void setError(String errorMessage) {
        errorView.setText(errorMessage);

        // A new non-null message while an error is already shown only replaces the text. null
        // while no error is shown only clears the text.
        if (errorMessage != null && !hasError) {
            errorView.setVisibility(VISIBLE);
            switch (this.editType) {
                case EDIT_TYPE_TEXT:
                    updateComponentBackground(inputText, true);
                    break;
                case EDIT_TYPE_OPTIONS:
                    // A single empty state set matches every view state, so the tint is errorColor
                    // whether pressed, focused or idle.
                    ViewCompat.setBackgroundTintList(spinner, new ColorStateList(
                            new int[][]{new int[0]},
                            new int[]{errorColor}
                    ));
                    break;
                case EDIT_TYPE_BUTTON:
                case EDIT_TYPE_READ_ONLY:
                    ViewCompat.setBackgroundTintList(buttonText, new ColorStateList(
                            new int[][]{new int[0]},
                            new int[]{errorColor}
                    ));
                    break;
            }
            hasError = true;
        } else if (errorMessage == null && hasError) {
            errorView.setVisibility(GONE);

            switch (this.editType) {
                case EDIT_TYPE_TEXT:
                    updateComponentBackground(inputText, false);
                    break;
                case EDIT_TYPE_OPTIONS:
                    ViewCompat.setBackgroundTintList(spinner, originalTint);
                    break;
                case EDIT_TYPE_BUTTON:
                case EDIT_TYPE_READ_ONLY:
                    ViewCompat.setBackgroundTintList(buttonText, originalTint);
                    break;
            }

            hasError = false;
        }
    }

    /**
     * Sets a label for the view.
     * @param label label of this view
     */
    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    /**
     * Sets a label for the view.
     * @param labelResId id of string to be set as label
     */
    public void setLabel(int labelResId) {
        labelView.setText(labelResId);
    }

    /**
     * Retrieves label of this view.
     * @return label of this view
     */
    public CharSequence getLabel() {
        return labelView.getText();
    }

    /**
     * Sets units for the input or manual input.
     * @param units string representation of units to be displayed.
     */
    public void setUnits(CharSequence units) {
        unitsView.setText(units);
        unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : View.VISIBLE);
    }

    /**
     * Sets units for the input or manual input.
     * @param unitsResId id of string representation of units to be set.
     */
    public void setUnits(int unitsResId) {
        unitsView.setText(unitsResId);
        unitsView.setVisibility(TextUtils.isEmpty(unitsView.getText()) ? GONE : View.VISIBLE);
    }


    /**
     * Retrieves units
     * @return units in string representation ready to be displayed.
     */
    public CharSequence getUnits() {
        return unitsView.getText();
    }

    /**
     * Sets text input. Sets cursor at the end of the text.
     * @param inputText string representation of input text to be set
     */
    public void setInputText(CharSequence inputText) {
        this.inputText.setText(inputText);
        // The cursor goes to the end of the stored text, or to 0 when there is none.
        Editable editable = this.inputText.getText();
        this.inputText.setSelection(editable != null ? editable.length() : 0);
    }

    /**
     * Sets text input. Sets cursor at the end of the text.
     * @param inputTextResId id of string representation of input text to be set
     */
    public void setInputText(int inputTextResId) {
        this.inputText.setText(inputTextResId);

        Editable editable = inputText.getText();
        inputText.setSelection(editable != null ? editable.length() : 0);
    }

    /**
     * Retrieves text input.
     * @return string representation of input text
     */
    public CharSequence getInputText() {
        return inputText.getText();
    }

    /**
     * Sets hint on input text.
     * @param inputHint string representation of hint for input text to be set
     */
    public void setInputHint(CharSequence inputHint) {
        this.inputText.setHint(inputHint);
    }

    /**
     * Sets hint on input text.
     * @param inputTextResId id of string representation of input hint to be set
     */
    public void setInputHint(int inputTextResId) {
        this.inputText.setHint(inputTextResId);
    }

    /**
     * Retrieves hint of input text.
     * @return string representation of hint for input text
     */
    public CharSequence getInputHint() {
        return inputText.getHint();
    }

    /**
     * Sets focus change listener for manual input.
     * @param onFocusChangeListener focus change listener
     */
    public void setInputFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        inputFocusChangeListener = onFocusChangeListener;
    }

    /**
     * Sets input options of this input.
     * @param inputOptions input options
     */
    public void setInputImeOptions(int inputOptions) {
        this.inputText.setImeOptions(inputOptions);
    }

    /**
     * Focus change listener.
     * @param view view which focus changed
     * @param hasFocus true if focus has been received, false otherwise
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The label's activated state follows the input focus. The icon tint is re-read from the
        // label, so an activated colour in the label's colour list carries over to the icon.
        labelView.setActivated(hasFocus);

        // update tint of drawable
        if (icon.getVisibility() == VISIBLE) {
            DrawableCompat.setTint(icon.getDrawable(), labelView.getCurrentTextColor());
        }

        // pass the focus change on to the external listener
        if (inputFocusChangeListener != null) {
            inputFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * This RelativeLayout is configured in such way that it is able to receive focus (manually), not its descendants.
     * This is needed to process event of focusing view and perform actual focus on input (editText).
     *
     * @param gainFocus gain or lost
     * @param direction direction of focus
     * @param previouslyFocusedRect previously focused rectangle as {@link Rect}
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Only text mode forwards focus. In the other modes the block keeps focus itself.
        if (gainFocus && this.editType == EDIT_TYPE_TEXT) {
            inputText.requestFocus();
        }
    }

    /**
     * Sets input text listener, removes listener currently set up
     * @param textWatcher text watcher listener
     */
    public void setInputTextListener(TextWatcher textWatcher) {
        // Removes the watcher set by the previous call first, so at most one watcher from this
        // method is attached.
        inputText.removeTextChangedListener(this.textWatcher);
        inputText.addTextChangedListener(textWatcher);
        this.textWatcher = textWatcher;
    }
    /**
     * Sets editor action listener on the input.
     * @param onEditorActionListener listener that will be invoked upon receiving editor action from keyboard
     */
    public void setInputEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        inputText.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Updates background of the component to reflect error status.
     * @param componentView component to update
     * @param hasError true to show the error background, false to restore the original one
     */
    private void updateComponentBackground(View componentView, boolean hasError) {
        if (hasError) {
            // set new, coloured copy of the background
            Drawable bg = componentView.getBackground();
            // A background without constant state cannot be copied and is left untinted. mutate()
            // keeps the tint off other drawables loaded from the same resource.
            if (bg != null && bg.getConstantState() != null) {
                // error
                bg = bg.getConstantState().newDrawable().mutate();
                bg = DrawableCompat.wrap(bg);
                DrawableCompat.setTint(bg, errorColor);
                componentView.setBackground(bg);
            }
        } else {
            // reset to default
            componentView.setBackground(originalBackground);
        }
    }

    // EDIT_TYPE_OPTIONS specific methods

    /**
     * Sets adapter for available options in this view. Used when editType is set to {@link EditBlockView#EDIT_TYPE_OPTIONS}.
     * @param optionsAdapter adapter of options
     */
    public void setOptionsAdapter(SpinnerAdapter optionsAdapter) {
        spinner.setAdapter(optionsAdapter);
        // fix spinner height when there are more than 6 options
        if (optionsAdapter != null && optionsAdapter.getCount() > 6) {
            AdapterUtils.fixSpinnerHeight(spinner);
        }
        // A new adapter can change the block's measured size.
        requestLayout();
    }

    /**
     * @return options adapter
     */
    public SpinnerAdapter getOptionsAdapter() {
        return spinner.getAdapter();
    }

    /**
     * Sets listener for options selection. Used in {@link EditBlockView#EDIT_TYPE_OPTIONS} edit type.
     * @param optionSelectedListener listener of option selected
     */
    public void setOptionSelectedListener(AdapterView.OnItemSelectedListener optionSelectedListener) {
        spinner.setOnItemSelectedListener(optionSelectedListener);
    }

    /**
     * Sets position of selected option.
     * @param position position of the option to select
     */
    public void setSelectedOptionPosition(int position) {
        // The position must lie within the current adapter's range.
        spinner.setSelection(position);
    }

    /**
     * @return position of the selected option
     */
    public int getSelectedOptionPosition() {
        return spinner.getSelectedItemPosition();
    }

    /**
     * Set listener for {@link android.view.MotionEvent} events on spinner.
     * @param onTouchListener listener of touch event on spinner
     */
    public void setOptionsOnTouchListener(OnTouchListener onTouchListener) {
        spinner.setOnTouchListener(onTouchListener);
    }

    /**
     * Retrieves the object with given position.
     * @param position position of the object to retrieve
     * @return object
     */
    public Object getOptionAtPosition(int position) {
        return spinner.getItemAtPosition(position);
    }

    // EDIT_TYPE_BUTTON specific methods

    /**
     * Sets text that will be displayed on the button in {@link EditBlockView#EDIT_TYPE_BUTTON} edit type.
     * @param buttonText text that will be displayed on the button
     */
    public void setButtonText(CharSequence buttonText) {
        this.buttonText.setText(buttonText);
    }

    /**
     * Sets text that will be displayed on the button in {@link EditBlockView#EDIT_TYPE_BUTTON} edit type.
     * @param buttonTextResId id of text that will be displayed on the button
     */
    public void setButtonText(int buttonTextResId) {
        this.buttonText.setText(buttonTextResId);
    }

    /**
     * Retrieves text on the button. Used in {@link EditBlockView#EDIT_TYPE_BUTTON} edit type.
     * @return text on the button
     */
    public CharSequence getButtonText() {
        return buttonText.getText();
    }

    // EDIT_TYPE_READ_ONLY specific methods - aliases to EDIT_TYPE_BUTTON methods

    /**
     * Sets read only text that will be displayed on the button in {@link EditBlockView#EDIT_TYPE_READ_ONLY} edit type.
     * @param buttonText text that will be displayed on the button
     */
    public void setReadOnlyText(CharSequence buttonText) {
        // Read-only text and button text share the same view, so these setters overwrite each
        // other.
        this.buttonText.setText(buttonText);
    }

    /**
     * Sets read only text that will be displayed on the button in {@link EditBlockView#EDIT_TYPE_READ_ONLY} edit type.
     * @param buttonTextResId id of text that will be displayed on the button
     */
    public void setReadOnlyTextonText(int buttonTextResId) {
        this.buttonText.setText(buttonTextResId);
    }

    /**
     * Retrieves read only text on the button. Used in {@link EditBlockView#EDIT_TYPE_READ_ONLY} edit type.
     * @return text on the button
     */
    public CharSequence getReadOnlyText() {
        return buttonText.getText();
    }
}
