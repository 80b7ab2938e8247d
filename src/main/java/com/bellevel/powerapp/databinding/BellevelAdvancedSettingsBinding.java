/*
 * Connects an advanced-settings layout to code by inflating its views into a caller's container
 * and collecting its required descendants into public final fields. inflate adds the views to the
 * parent and passes that parent to bind. bind looks up each ID in a fixed order. It then either
 * builds the binding through the private constructor or throws, naming the first ID it could not
 * find. After construction nothing changes; callers only read the fields and getRoot.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.BellevelDetailsCommandView;

/**
 * Binding for bellevel_advanced_settings. Unlike the viewholder bindings, its root is the parent
 * the layout is inflated into, typed as plain View. Only the parent-taking inflate exists, since
 * the layout's views are added straight into parent. Eighteen descendants are required, covering
 * shifter pairing, gear configuration, resistance algorithm choice and debug options.
 */
public final class BellevelAdvancedSettingsBinding implements ViewBinding {
    /**
     * Holds whatever view bind received. When built through inflate this is the caller's parent,
     * which may also hold children that do not come from this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView advancedSettingsWarning;

    @NonNull
    public final LinearLayout debugOptionsContainer;

    @NonNull
    public final BellevelDetailsCommandView disconnectShifters;

    @NonNull
    public final TextView leftShifterInfoText;

    @NonNull
    public final TextView leftShifterLabel;

    @NonNull
    public final BellevelDetailsCommandView motorThresholdCalibration;

    @NonNull
    public final TextView pairGuide;

    @NonNull
    public final Button pairLeftShifterButton;

    @NonNull
    public final Button pairRightShifterButton;

    @NonNull
    public final TextView rightShifterInfoText;

    @NonNull
    public final TextView rightShifterLabel;

    @NonNull
    public final BellevelDetailsCommandView setElevenGearsConfig;

    @NonNull
    public final BellevelDetailsCommandView setStandardGearsConfig;

    @NonNull
    public final BellevelDetailsCommandView setZeroState;

    @NonNull
    public final RelativeLayout shifterButtonsContainer;

    /**
     * Declared as plain View, so any view class carrying this ID is accepted; only its absence can
     * make bind fail.
     */
    @NonNull
    public final View shiftersDivider;

    @NonNull
    public final BellevelDetailsCommandView useExperimentalResistanceAlgorithm;

    @NonNull
    public final BellevelDetailsCommandView useStableResistanceAlgorithm;

    /**
     * Private, so bind is the only way to build an instance. Several parameters share a type:
     * seven command views and six TextViews. A swapped argument would still compile but would bind
     * a view to the wrong field, so the order must match the call in bind.
     */
    private BellevelAdvancedSettingsBinding(@NonNull View rootView,
            @NonNull TextView advancedSettingsWarning,
            @NonNull LinearLayout debugOptionsContainer,
            @NonNull BellevelDetailsCommandView disconnectShifters,
            @NonNull TextView leftShifterInfoText, @NonNull TextView leftShifterLabel,
            @NonNull BellevelDetailsCommandView motorThresholdCalibration,
            @NonNull TextView pairGuide, @NonNull Button pairLeftShifterButton,
            @NonNull Button pairRightShifterButton, @NonNull TextView rightShifterInfoText,
            @NonNull TextView rightShifterLabel,
            @NonNull BellevelDetailsCommandView setElevenGearsConfig,
            @NonNull BellevelDetailsCommandView setStandardGearsConfig,
            @NonNull BellevelDetailsCommandView setZeroState,
            @NonNull RelativeLayout shifterButtonsContainer, @NonNull View shiftersDivider,
            @NonNull BellevelDetailsCommandView useExperimentalResistanceAlgorithm,
            @NonNull BellevelDetailsCommandView useStableResistanceAlgorithm) {
        // Only stores references; bind has already rejected a null for every argument before
        // calling here.
        this.rootView = rootView;
        this.advancedSettingsWarning = advancedSettingsWarning;
        this.debugOptionsContainer = debugOptionsContainer;
        this.disconnectShifters = disconnectShifters;
        this.leftShifterInfoText = leftShifterInfoText;
        this.leftShifterLabel = leftShifterLabel;
        this.motorThresholdCalibration = motorThresholdCalibration;
        this.pairGuide = pairGuide;
        this.pairLeftShifterButton = pairLeftShifterButton;
        this.pairRightShifterButton = pairRightShifterButton;
        this.rightShifterInfoText = rightShifterInfoText;
        this.rightShifterLabel = rightShifterLabel;
        this.setElevenGearsConfig = setElevenGearsConfig;
        this.setStandardGearsConfig = setStandardGearsConfig;
        this.setZeroState = setZeroState;
        this.shifterButtonsContainer = shifterButtonsContainer;
        this.shiftersDivider = shiftersDivider;
        this.useExperimentalResistanceAlgorithm = useExperimentalResistanceAlgorithm;
        this.useStableResistanceAlgorithm = useStableResistanceAlgorithm;
    }

    /**
     * Typed as View rather than a layout class because the root is whatever container the caller
     * supplied.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument LayoutInflater.inflate attaches to a non-null root and returns that root,
     * not the new views. That is why its result is ignored and bind is given parent.
     */
    @NonNull
    public static BellevelAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so this check makes a null parent
        // fail here, with the argument name as the message, before any inflation is attempted.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.bellevel_advanced_settings, parent);
        // bind searches every child of parent, not only the ones just added. A view with one of
        // these IDs that sits earlier in parent's child order would be returned instead of the
        // layout's own view.
        return bind(parent);
    }

    /**
     * Can also be called directly on a view that already contains these descendants.
     * findChildViewById searches only the root's children and their subtrees, never the root
     * itself. It returns null when the root is not a ViewGroup, so a non-group root fails on the
     * first ID.
     */
    @NonNull
    public static BellevelAdvancedSettingsBinding bind(@NonNull View rootView) {
        // Assigned only on a path that breaks out of the labelled block, so it is always set when
        // the code after the block runs.
        int id;
        // The labelled block sends every failed lookup to the one error path below. The success
        // path returns from inside the block, so reaching the code after it means a lookup failed
        // and the later lookups were skipped.
        missingId: {
            // Lookups follow alphabetical field order and stop at the first miss. If both
            // pair_guide and set_zero_state are absent, pair_guide is checked first and is the
            // only ID reported.
            TextView advancedSettingsWarning = ViewBindings.findChildViewById(rootView, R.id.advanced_settings_warning);
            if (advancedSettingsWarning == null) {
                id = R.id.advanced_settings_warning;
                break missingId;
            }

            LinearLayout debugOptionsContainer = ViewBindings.findChildViewById(rootView, R.id.debug_options_container);
            if (debugOptionsContainer == null) {
                id = R.id.debug_options_container;
                break missingId;
            }

            // Seven BellevelDetailsCommandView fields come through the generic lookup. A view with
            // the right ID but another class fails with ClassCastException at the assignment, not
            // at the null check.
            BellevelDetailsCommandView disconnectShifters = ViewBindings.findChildViewById(rootView, R.id.disconnect_shifters);
            if (disconnectShifters == null) {
                id = R.id.disconnect_shifters;
                break missingId;
            }

            TextView leftShifterInfoText = ViewBindings.findChildViewById(rootView, R.id.left_shifter_info_text);
            if (leftShifterInfoText == null) {
                id = R.id.left_shifter_info_text;
                break missingId;
            }

            TextView leftShifterLabel = ViewBindings.findChildViewById(rootView, R.id.left_shifter_label);
            if (leftShifterLabel == null) {
                id = R.id.left_shifter_label;
                break missingId;
            }

            BellevelDetailsCommandView motorThresholdCalibration = ViewBindings.findChildViewById(rootView, R.id.motor_threshold_calibration);
            if (motorThresholdCalibration == null) {
                id = R.id.motor_threshold_calibration;
                break missingId;
            }

            TextView pairGuide = ViewBindings.findChildViewById(rootView, R.id.pair_guide);
            if (pairGuide == null) {
                id = R.id.pair_guide;
                break missingId;
            }

            Button pairLeftShifterButton = ViewBindings.findChildViewById(rootView, R.id.pair_left_shifter_button);
            if (pairLeftShifterButton == null) {
                id = R.id.pair_left_shifter_button;
                break missingId;
            }

            Button pairRightShifterButton = ViewBindings.findChildViewById(rootView, R.id.pair_right_shifter_button);
            if (pairRightShifterButton == null) {
                id = R.id.pair_right_shifter_button;
                break missingId;
            }

            TextView rightShifterInfoText = ViewBindings.findChildViewById(rootView, R.id.right_shifter_info_text);
            if (rightShifterInfoText == null) {
                id = R.id.right_shifter_info_text;
                break missingId;
            }

            TextView rightShifterLabel = ViewBindings.findChildViewById(rootView, R.id.right_shifter_label);
            if (rightShifterLabel == null) {
                id = R.id.right_shifter_label;
                break missingId;
            }

            BellevelDetailsCommandView setElevenGearsConfig = ViewBindings.findChildViewById(rootView, R.id.set_eleven_gears_config);
            if (setElevenGearsConfig == null) {
                id = R.id.set_eleven_gears_config;
                break missingId;
            }

            BellevelDetailsCommandView setStandardGearsConfig = ViewBindings.findChildViewById(rootView, R.id.set_standard_gears_config);
            if (setStandardGearsConfig == null) {
                id = R.id.set_standard_gears_config;
                break missingId;
            }

            BellevelDetailsCommandView setZeroState = ViewBindings.findChildViewById(rootView, R.id.set_zero_state);
            if (setZeroState == null) {
                id = R.id.set_zero_state;
                break missingId;
            }

            RelativeLayout shifterButtonsContainer = ViewBindings.findChildViewById(rootView, R.id.shifter_buttons_container);
            if (shifterButtonsContainer == null) {
                id = R.id.shifter_buttons_container;
                break missingId;
            }

            // The local is typed View, so no class mismatch can occur for this lookup.
            View shiftersDivider = ViewBindings.findChildViewById(rootView, R.id.shifters_divider);
            if (shiftersDivider == null) {
                id = R.id.shifters_divider;
                break missingId;
            }

            BellevelDetailsCommandView useExperimentalResistanceAlgorithm = ViewBindings.findChildViewById(rootView, R.id.use_experimental_resistance_algorithm);
            if (useExperimentalResistanceAlgorithm == null) {
                id = R.id.use_experimental_resistance_algorithm;
                break missingId;
            }

            BellevelDetailsCommandView useStableResistanceAlgorithm = ViewBindings.findChildViewById(rootView, R.id.use_stable_resistance_algorithm);
            if (useStableResistanceAlgorithm == null) {
                id = R.id.use_stable_resistance_algorithm;
                break missingId;
            }

            // Reached only when every lookup found its view. The arguments follow the
            // constructor's parameter order exactly.
            return new BellevelAdvancedSettingsBinding(rootView, advancedSettingsWarning,
                    debugOptionsContainer, disconnectShifters, leftShifterInfoText, leftShifterLabel,
                    motorThresholdCalibration, pairGuide, pairLeftShifterButton,
                    pairRightShifterButton, rightShifterInfoText, rightShifterLabel,
                    setElevenGearsConfig, setStandardGearsConfig, setZeroState,
                    shifterButtonsContainer, shiftersDivider, useExperimentalResistanceAlgorithm,
                    useStableResistanceAlgorithm);
        }
        // getResourceName gives the full package:type/entry form of the ID, so the message names
        // the exact layout entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID appears in the message; IDs later in the order were never
        // looked up, so fixing one may reveal the next.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
