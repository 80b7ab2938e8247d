/*
 * A compound widget pairs a strip of ride-mode tabs with a panel that shows the selected mode's
 * title, maximum, current value and up/down buttons. Per-mode state lives in parallel arrays
 * indexed by RideMode ordinal, and activateTab is the one place that redraws the panel for a mode.
 * Tapping the strip cycles to the next visible tab, while setSelectedMode jumps straight to a
 * mode, and both notify OnPanelSwitchListener. Up/down touches only report to PanelButtonListener
 * through RepeatActionHandler, which turns a held press into accelerating repeats; displayed
 * values change only through setModeCurrentValue.
 */
package com.bellevel.powerapp.training.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.RideMode;
import com.bellevel.powerapp.views.TextStaticLayoutRenderView;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Arrays;

public class SwitchPanelView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Mode the panel currently shows; null until the first activateTab call in initTabs.
     */
    private RideMode rideMode;

    private TextView modeLabel;
    private TextView modeMaxValueLabel;
    private TextStaticLayoutRenderView modeCurrentValue;

    private Drawable dividerDrawable;
    /**
     * NaN marks the share not yet captured; it is taken once from the layout weights so each size
     * change rescales from the original share and never from an already rescaled one.
     */
    private float baseTabWeightRatio = Float.NaN;
    /**
     * Index of the active tab child, which equals the shown mode's ordinal because tabs are added
     * in ordinal order.
     */
    private int currentTab;
    private LinearLayout tabs;
    private ViewGroup panel;
    private View upButton;
    private View downButton;

    /**
     * Each array has one slot per mode kept by init and is indexed by RideMode ordinal.
     */
    private boolean[] modeEnabledStates;
    private boolean[] modeVisibleStates;
    private Number[] modeCurrentValues;
    /**
     * A null slot means the label shows the mode's own maximum.
     */
    private Number[] modeOverrideMaxValues;

    private RepeatActionHandler repeatActionHandler;

    private OnPanelSwitchListener onPanelSwitchListener;
    private PanelButtonListener panelButtonListener;

    public SwitchPanelView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SwitchPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SwitchPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * All three constructors share this setup, which must find the child views before initTabs
     * writes labels into them.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        repeatActionHandler = new RepeatActionHandler();

        // Because intensitySupported is fixed to false, the arrays get one slot fewer than
        // RideMode has values, matching the INTENSITY tab that initTabs skips.
        int modesCount = RideMode.values().length;
        boolean intensitySupported = false;
        if (!Boolean.TRUE.equals(intensitySupported)) {
            modesCount--;
        }
        modeEnabledStates = new boolean[modesCount];
        modeVisibleStates = new boolean[modesCount];
        modeCurrentValues = new Number[modesCount];
        modeOverrideMaxValues = new Number[modesCount];
        // Every mode starts enabled and visible; current values are seeded later by initTabs.
        Arrays.fill(modeEnabledStates, true);
        Arrays.fill(modeVisibleStates, true);

        inflate(context, R.layout.switch_panel_view, this);
        tabs = (LinearLayout) findViewById(R.id.switch_panel_tabs);
        panel = (ViewGroup) findViewById(R.id.panel);

        modeLabel = (TextView) findViewById(R.id.panel_title);
        modeMaxValueLabel = (TextView) findViewById(R.id.panel_total);
        modeCurrentValue = (TextStaticLayoutRenderView) findViewById(R.id.panel_current_value);

        upButton = findViewById(R.id.panel_up_button);
        downButton = findViewById(R.id.panel_down_button);
        // Touch listeners rather than click listeners so that press and release can be told apart
        // for long-press repeating.
        upButton.setOnTouchListener(this);
        downButton.setOnTouchListener(this);

        initTabs();

        // The empty drawable acts as a spacer between the tab strip and the panel, and its
        // intrinsic width feeds the weight rescale in onSizeChanged.
        dividerDrawable = getResources().getDrawable(R.drawable.empty_space_10, getContext().getTheme());
        setDividerDrawable(dividerDrawable);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    private void initTabs() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        boolean intensitySupported = false;
        for (RideMode mode : RideMode.values()) {
            // Every mode except INTENSITY gets a tab, so the tab index of each mode matches its
            // ordinal only as long as INTENSITY comes after the others.
            if (Boolean.TRUE.equals(intensitySupported) || !RideMode.INTENSITY.equals(mode)) {
                TextView tab = (TextView) inflater.inflate(R.layout.switch_panel_tab, tabs, false);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                // Height 0 with weight 1 splits the strip's height evenly among the tabs.
                if (params == null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            0, 1.0f);
                } else {
                    params.weight = 1.0f;
                    params.height = 0;
                }
                tab.setText(mode.getName());
                tab.setLayoutParams(params);
                tabs.addView(tab);
                // Seeds each mode with its default so setCurrentValue never formats a null for a
                // tab that exists.
                modeCurrentValues[mode.ordinal()] = mode.getDefaultValue();
            }
        }
        // The listener sits on the strip container, so a tap on the strip advances to the next
        // visible tab instead of picking a specific one.
        tabs.setOnClickListener(this);
        // Shows the first mode without notifying, since this is setup and not a user switch.
        activateTab(0, false);
    }

    public void setPanelButtonListener(PanelButtonListener panelButtonListener) {
        this.panelButtonListener = panelButtonListener;
        // The handler keeps its own weak copy so queued repeat messages can reach the listener.
        this.repeatActionHandler.setPanelButtonListener(panelButtonListener);
    }

    public void setOnPanelSwitchListener(OnPanelSwitchListener onPanelSwitchListener) {
        this.onPanelSwitchListener = onPanelSwitchListener;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        LinearLayout.LayoutParams tabsParams = (LayoutParams) tabs.getLayoutParams();
        LinearLayout.LayoutParams panelParams = (LayoutParams) panel.getLayoutParams();
        // The tab strip's share of the total weight, e.g. tabs 1 and panel 3 give 0.25.
        float weights = tabsParams.weight + panelParams.weight;
        if (Float.isNaN(baseTabWeightRatio)) {
            baseTabWeightRatio = tabsParams.weight / weights;
        }
                float tabWeightRatio = baseTabWeightRatio;
         /* Rescale the tab weight to account for the divider widths */
        final float drawableWidth = dividerDrawable.getIntrinsicWidth();
        final float realWidth = width;
        // Scales the share so the divider width is taken from the tab side: with share 0.25, width
        // 400 and divider 10 this is 0.25 * 380 / 390 ≈ 0.2436, leaving the panel ≈ 0.7564.
        float newTabWeightRatio = tabWeightRatio * (realWidth - 2 * drawableWidth) / (realWidth - drawableWidth);
        tabsParams.weight = newTabWeightRatio;
        panelParams.weight = 1.0f - tabsParams.weight;

        // The weights change while a size change is being handled, so the relayout is posted to
        // run in a later pass that applies them.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
                invalidate();
            }
        });
    }

    /**
     * Stores the override and refreshes the label if this mode is shown; activateTab on the same
     * mode takes its branch that only rewrites the maximum label.
     */
    public void updateModeMaxValue(RideMode rideMode, Number value) {
        modeOverrideMaxValues[rideMode.ordinal()] = value;
        if (rideMode.equals(getCurrentRideMode())) {
            activateTab(rideMode.ordinal(), false);
        }
    }

    /**
     * Disabling hides the buttons as INVISIBLE so the panel keeps its space; other modes only
     * store the flag until activateTab applies it.
     */
    public void setModeEnabled(RideMode rideMode, boolean enabled) {
        modeEnabledStates[rideMode.ordinal()] = enabled;
        if (this.rideMode == rideMode) {
            if (!enabled) {
                upButton.setVisibility(View.INVISIBLE);
                downButton.setVisibility(View.INVISIBLE);
            } else {
                upButton.setVisibility(View.VISIBLE);
                downButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isModeVisible(RideMode rideMode) {
        return modeVisibleStates[rideMode.ordinal()];
    }

    public void setModeVisible(RideMode rideMode, boolean visible) {
        modeVisibleStates[rideMode.ordinal()] = visible;
        // Hidden tabs stay INVISIBLE rather than GONE, so the strip keeps its slots and child
        // index still equals ordinal.
        tabs.getChildAt(rideMode.ordinal()).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        // The tab list is hidden when only one mode is visible, as there is nothing to switch to
        int visibleModeCount = 0;
        for (boolean modeVisibleState : modeVisibleStates) {
            if (modeVisibleState) {
                visibleModeCount++;
            }
        }

        // Hiding the shown mode moves the panel to the lowest-ordinal other visible mode without
        // notifying; if none is visible the panel stays on the hidden mode.
        if (this.rideMode == rideMode && !visible) {
            for (int i = 0; i < modeVisibleStates.length; i++) {
                if (modeVisibleStates[i]) {
                    if (rideMode.ordinal() != i) {
                        activateTab(i, false);
                        break;
                    }
                }
            }
        }

        // With exactly one mode visible the strip is removed; with zero visible it stays shown.
        tabs.setVisibility(visibleModeCount == 1 ? View.GONE : View.VISIBLE);
    }

    public void setSelectedMode(RideMode rideMode) {
        activateTab(rideMode.ordinal(), true);
    }

    public Number getModeCurrentValue(RideMode rideMode) {
        return modeCurrentValues[rideMode.ordinal()];
    }

    public void setModeCurrentValue(RideMode rideMode, Number value) {
        setModeCurrentValue(rideMode, value, true);
    }

    /**
     * Clamping at a bound also drops pending repeats in that direction for this mode, so a held
     * button stops firing at the limit, e.g. min 0 and value -0.5 becomes 0 and queued
     * MSG_REPEAT_DOWN messages are removed.
     */
    public void setModeCurrentValue(RideMode rideMode, Number value, boolean limitInRange) {
        if (limitInRange) {
            if (CommonUtils.compareFloat(value.floatValue(), rideMode.getMinValue()) <= 0) {
                repeatActionHandler.removeMessages(RepeatActionHandler.MSG_REPEAT_DOWN, rideMode);
                value = rideMode.getMinValue();
            }
            if (CommonUtils.compareFloat(value.floatValue(), rideMode.getMaxValue()) >= 0) {
                repeatActionHandler.removeMessages(RepeatActionHandler.MSG_REPEAT_UP, rideMode);
                value = rideMode.getMaxValue();
            }
        }
        modeCurrentValues[rideMode.ordinal()] = value;
        // Other modes only store the value; it is shown when their tab is activated.
        if (this.rideMode == rideMode) {
            setCurrentValue(value, rideMode.isFloatingPointValue());
        }
    }

    private void setCurrentValue(Number value, boolean isFloatingPoint) {
        final float floatingValue = value.floatValue();
        // Each button is enabled only while the value lies strictly inside the range, so at the
        // minimum the down button is disabled.
        downButton.setEnabled(CommonUtils.compareFloat(floatingValue, rideMode.getMinValue()) > 0);
        upButton.setEnabled(CommonUtils.compareFloat(floatingValue, rideMode.getMaxValue()) < 0);

        // Small negatives like -0.03 would format as "-0.0" with one decimal, so they are shown as
        // zero.
        if (isFloatingPoint && floatingValue < 0.0d && floatingValue > -0.05d) {
            value = 0.0f;
        }
        modeCurrentValue.setText(MessageFormat.format(isFloatingPoint ? "{0,number,0.0}" : "{0,number,0}", value));
    }

    @Override
    public void onClick(View v) {
        // Advances with wrap-around past invisible tabs, e.g. with three tabs, current 2 and tab 0
        // hidden, the index goes 3, wraps to 0, skips it and stops at 1.
        if (v.equals(tabs)) {
            currentTab++;
            while (true) {
                if (currentTab >= tabs.getChildCount()) {
                    currentTab = 0;
                }
                if (tabs.getChildAt(currentTab).getVisibility() == View.VISIBLE) {
                    break;
                }
                currentTab++;
            }
            activateTab(currentTab, true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a listener the touch is not consumed and presses do nothing.
        if (panelButtonListener == null) return false;

        boolean isUpClicked = v.getId() == R.id.panel_up_button;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int msg = isUpClicked ? RepeatActionHandler.MSG_LONG_PRESS_UP :
                        RepeatActionHandler.MSG_LONG_PRESS_DOWN;
                // The long-press message fires after the system long-press timeout; its arg1
                // carries that delay but the handler starts repeats at its own start delay.
                int delay = ViewConfiguration.getLongPressTimeout();
                Message message = repeatActionHandler.obtainMessage(msg, delay, 0, rideMode);
                repeatActionHandler.sendMessageDelayed(message, delay);
                break;
            case MotionEvent.ACTION_UP:
                /* This is special case, if there wasn't any long press we send single click event */
                if (repeatActionHandler.hasMessages(RepeatActionHandler.MSG_LONG_PRESS_UP)) {
                    panelButtonListener.onUpClicked(rideMode);
                }
                if (repeatActionHandler.hasMessages(RepeatActionHandler.MSG_LONG_PRESS_DOWN)) {
                    panelButtonListener.onDownClicked(rideMode);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                repeatActionHandler.removeMessages(RepeatActionHandler.MSG_LONG_PRESS_UP);
                repeatActionHandler.removeMessages(RepeatActionHandler.MSG_LONG_PRESS_DOWN);
                repeatActionHandler.removeMessages(RepeatActionHandler.MSG_REPEAT_UP);
                repeatActionHandler.removeMessages(RepeatActionHandler.MSG_REPEAT_DOWN);
                break;
        }
        // Touches are consumed whenever a listener is set, so the buttons get no normal click
        // handling.
        return true;
    }

    /**
     * Index is both the tab child index and the RideMode ordinal; notify is true only for
     * user-driven switches.
     */
    private void activateTab(int index, boolean notify) {
        currentTab = index;
        RideMode rideMode = RideMode.values()[index];
        // Switching modes moves the activated highlight, rewrites both labels, redraws the value
        // and reapplies the enabled state of the button pair.
        if (this.rideMode != rideMode) {
            if (this.rideMode != null) {
                tabs.getChildAt(this.rideMode.ordinal()).setActivated(false);
            }
            tabs.getChildAt(index).setActivated(true);
            this.rideMode = rideMode;
            modeLabel.setText(this.rideMode.getAdditionalInfo());
            modeMaxValueLabel.setText(getResources().getString(R.string.panel_total_template,
                    modeOverrideMaxValues[index] != null ? modeOverrideMaxValues[index].intValue() : this.rideMode.getMaxValue()));
            setCurrentValue(modeCurrentValues[index], this.rideMode.isFloatingPointValue());
            setModeEnabled(this.rideMode, modeEnabledStates[index]);
            if (notify && onPanelSwitchListener != null) {
                onPanelSwitchListener.onPanelSwitched(this.rideMode);
            }
        } else {
            // Re-activating the shown mode only refreshes the maximum label, and only when an
            // override exists.
            if (modeOverrideMaxValues[index] != null)
                modeMaxValueLabel.setText(getResources().getString(R.string.panel_total_template,
                        modeOverrideMaxValues[index] != null ? modeOverrideMaxValues[index].intValue() : this.rideMode.getMaxValue()));
        }
    }

    public RideMode getCurrentRideMode() {
        return rideMode;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Override maxima are not saved, so they keep their current values across a restore.
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState)state;
            modeEnabledStates = savedState.modeEnabledStates;
            modeVisibleStates = savedState.modeVisibleStates;
            modeCurrentValues = savedState.modeCurrentValues;
            // The saved tab is activated first; setModeVisible may then move away from it if it is
            // hidden, and the value and buttons are refreshed afterwards for whichever mode ended
            // up shown, because activateTab skips redrawing when the mode is unchanged.
            activateTab(savedState.selectedTab, false);
            for (int i = 0; i < modeVisibleStates.length; i++) {
                setModeVisible(RideMode.values()[i], modeVisibleStates[i]);
            }
            setCurrentValue(modeCurrentValues[rideMode.ordinal()], rideMode.isFloatingPointValue());
            setModeEnabled(rideMode, modeEnabledStates[rideMode.ordinal()]);
            super.onRestoreInstanceState(savedState.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState savedState = new SavedState(superState);

        // The ordinal is saved; rideMode is set during init, so it is not null here.
        savedState.selectedTab = rideMode.ordinal();
        // The same array objects are stored, not copies.
        savedState.modeEnabledStates = modeEnabledStates;
        savedState.modeVisibleStates = modeVisibleStates;
        savedState.modeCurrentValues = modeCurrentValues;

        return savedState;
    }

    /**
     * Runs a message chain per pressed button: a long-press message reports one click and starts
     * repeats that each report a click and requeue themselves until onTouch or a clamp removes
     * them.
     */
    private static class RepeatActionHandler extends Handler {

        static final int MSG_LONG_PRESS_UP = 101;
        static final int MSG_LONG_PRESS_DOWN = 102;
        static final int MSG_REPEAT_UP = 201;
        static final int MSG_REPEAT_DOWN = 202;

        /**
         * The reference is weak and re-read for each message, so a collected listener ends the
         * chain silently.
         */
        private WeakReference<PanelButtonListener> listenerRef;

        /**
         * Repeat delays in milliseconds: the first repeat waits 300, each later one 25 less, down
         * to 100, e.g. 300, 275, 250 and so on, reaching the floor after eight repeats.
         */
        private final int startDelay = 300;
        private final int minDelay = 100;
        private final int step = 25;

        void setPanelButtonListener(PanelButtonListener panelButtonListener) {
            listenerRef = panelButtonListener != null ? new WeakReference<>(panelButtonListener) : null;
        }

        @Override
        public void handleMessage(Message msg) {
            int nextDelay = 0;
            if (listenerRef != null) {
                PanelButtonListener panelButtonListener = listenerRef.get();
                if (panelButtonListener != null) {
                    // The mode captured at press time travels in obj, so clicks keep targeting it
                    // even if the panel switches meanwhile.
                    RideMode rideMode = (RideMode) msg.obj;
                    switch (msg.what) {
                        case MSG_LONG_PRESS_UP:
                            panelButtonListener.onUpClicked(rideMode);
                            nextDelay = startDelay;
                            sendMessageDelayed(Message.obtain(this, MSG_REPEAT_UP, nextDelay, 0, rideMode), nextDelay);
                            break;
                        case MSG_LONG_PRESS_DOWN:
                            panelButtonListener.onDownClicked(rideMode);
                            nextDelay = startDelay;
                            sendMessageDelayed(Message.obtain(this, MSG_REPEAT_DOWN, nextDelay, 0, rideMode), nextDelay);
                            break;
                        case MSG_REPEAT_UP:
                        case MSG_REPEAT_DOWN:
                            if (msg.what == MSG_REPEAT_UP) {
                                panelButtonListener.onUpClicked(rideMode);
                            } else {
                                panelButtonListener.onDownClicked(rideMode);
                            }
                            // arg1 holds the delay used for this message, so the speed-up state
                            // travels with the message instead of in a field.
                            nextDelay = Math.max(msg.arg1 - step, minDelay);
                            sendMessageDelayed(Message.obtain(this, msg.what, nextDelay, 0, rideMode), nextDelay);
                            break;
                    }
                }
            }
        }
    }

    private static class SavedState extends BaseSavedState  {

        private int selectedTab;
        private boolean[] modeEnabledStates;
        private boolean[] modeVisibleStates;
        private Number[] modeCurrentValues;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in the same order writeToParcel writes them.
         */
        SavedState(Parcel in) {
            super(in);
            this.selectedTab = in.readInt();
            this.modeEnabledStates = in.createBooleanArray();
            this.modeVisibleStates = in.createBooleanArray();
            // The values come back as a generic array and are copied element by element into a
            // Number array; a null array leaves the field null.
            Object[] modeCurrentValuesO = in.readArray(getClass().getClassLoader());
            if (modeCurrentValuesO != null) {
                this.modeCurrentValues = new Number[modeCurrentValuesO.length];
                int i = 0;
                for (Object mCV : modeCurrentValuesO) {
                    this.modeCurrentValues[i] = (Number) mCV;
                    i++;
                }
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.selectedTab);
            out.writeBooleanArray(this.modeEnabledStates);
            out.writeBooleanArray(this.modeVisibleStates);
            out.writeArray(this.modeCurrentValues);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

    /**
     * Receives single clicks and auto-repeated clicks for the mode that was shown when the press
     * began.
     */
    public interface PanelButtonListener {
        void onUpClicked(RideMode mode);

        void onDownClicked(RideMode mode);
    }

    /**
     * Called when the user switches modes by tapping the strip or through setSelectedMode, not on
     * setup, restore or automatic switches.
     */
    public interface OnPanelSwitchListener {
        void onPanelSwitched(RideMode mode);
    }

}
