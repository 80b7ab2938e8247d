/*
 * Shows a label, a description and a button inflated from one layout, fills their texts from
 * styled attributes, and reports button clicks as a command. Every constructor funnels into init,
 * which inflates the children before reading attributes into them. The command id is the view's
 * own id captured at construction, and a click on the button forwards that id to the registered
 * CommandExecuteListener, if one is set.
 */
package com.bellevel.powerapp.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bellevel.powerapp.R;

public class BellevelDetailsCommandView extends RelativeLayout implements View.OnClickListener {

    private TextView label;
    private TextView description;
    private Button button;

    /**
     * Null until setCommandExecuteListener is called; until then clicks are dropped.
     */
    private CommandExecuteListener commandExecuteListener;

    /**
     * Captured once from getId() during construction, so a later setId does not change the id
     * passed to the listener.
     */
    private int commandId;

    /**
     * Callback for the button; it receives the id this view had when it was built.
     */
    public interface CommandExecuteListener {
        void onExecuteCommand(int commandId);
    }

    public BellevelDetailsCommandView(Context context) {
        super(context);
        init(null, 0);
    }

    public BellevelDetailsCommandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BellevelDetailsCommandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BellevelDetailsCommandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Must run first: initStyle writes into label, description and button, which stay null
        // until initContent has found them.
        initContent();
        initStyle(attrs, defStyle);
    }

    private void initContent() {
        // Attaches the inflated children directly to this RelativeLayout.
        inflate(getContext(), R.layout.bellevel_advanced_settings_command, this);

        label = (TextView) findViewById(R.id.command_label);
        description = (TextView) findViewById(R.id.command_description);
        button = (Button) findViewById(R.id.command_button);
        button.setOnClickListener(this);

        // The View constructor has already read android:id from the attributes; with the
        // one-argument constructor this is View.NO_ID.
        commandId = getId();
    }

    private void initStyle(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
            attrs, R.styleable.BellevelDetailsCommandView, defStyle, 0);

        String labelTextValue = a.getString(R.styleable.BellevelDetailsCommandView_labelText);
        // An unset attribute keeps whatever text the inflated layout defines.
        if (labelTextValue != null) {
            label.setText(labelTextValue);
        }

        String descriptionTextValue = a.getString(R.styleable.BellevelDetailsCommandView_descriptionText);
        if (descriptionTextValue != null) {
            description.setText(descriptionTextValue);
        }

        String buttonTextValue = a.getString(R.styleable.BellevelDetailsCommandView_buttonText);
        if (buttonTextValue != null) {
            button.setText(buttonTextValue);
        }

        a.recycle();
    }

    public void setCommandExecuteListener(CommandExecuteListener commandExecuteListener) {
        this.commandExecuteListener = commandExecuteListener;
    }

    @Override
    public void onClick(View v) {
        // The id check makes any other view that is wired to this listener do nothing.
        if (v.getId() == R.id.command_button) {
            if (this.commandExecuteListener != null) {
                this.commandExecuteListener.onExecuteCommand(this.commandId);
            }
        }
    }
}
