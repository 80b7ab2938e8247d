/*
 * Binds the dial_sub_view layout: a LinearLayout root holding an actual-value column, a zone
 * column and a target container, with their labels and value texts. bind first takes the root
 * itself as the caption layout, then finds ten children by id in a fixed order and builds the
 * holder; both inflate overloads end in bind. The actual value is held by a
 * TextStaticLayoutRenderView rather than a TextView, so the view under that id must have that
 * type. A missing child stops binding with an exception naming the first id not found.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

public final class DialSubViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is not a separate child; it is the same object as the root. Changes to its padding,
     * background or children therefore affect the whole dial.
     */
    @NonNull
    public final LinearLayout dialCaptionLinearLayoutId;

    @NonNull
    public final LinearLayout dialSubViewActualColumnId;

    @NonNull
    public final LinearLayout dialSubViewZoneColumnId;

    @NonNull
    public final TextView dialSubViewZoneColumnTextViewId;

    @NonNull
    public final TextView valueViewActualMetric;

    /**
     * Declared as TextStaticLayoutRenderView, so bind throws ClassCastException if the view under
     * this id has a different type.
     */
    @NonNull
    public final TextStaticLayoutRenderView valueViewActualValueText;

    @NonNull
    public final TextView valueViewLabel;

    @NonNull
    public final LinearLayout valueViewTargetContainer;

    @NonNull
    public final TextView valueViewTargetMetric;

    @NonNull
    public final TextView valueViewTargetValueText;

    @NonNull
    public final TextView valueViewZone;

    /**
     * The constructor is private, so instances come only from bind; every field is either the root
     * or a view whose lookup returned non-null.
     */
    private DialSubViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout dialCaptionLinearLayoutId,
            @NonNull LinearLayout dialSubViewActualColumnId,
            @NonNull LinearLayout dialSubViewZoneColumnId,
            @NonNull TextView dialSubViewZoneColumnTextViewId,
            @NonNull TextView valueViewActualMetric,
            @NonNull TextStaticLayoutRenderView valueViewActualValueText,
            @NonNull TextView valueViewLabel,
            @NonNull LinearLayout valueViewTargetContainer,
            @NonNull TextView valueViewTargetMetric, @NonNull TextView valueViewTargetValueText,
            @NonNull TextView valueViewZone) {
        this.rootView = rootView;
        this.dialCaptionLinearLayoutId = dialCaptionLinearLayoutId;
        this.dialSubViewActualColumnId = dialSubViewActualColumnId;
        this.dialSubViewZoneColumnId = dialSubViewZoneColumnId;
        this.dialSubViewZoneColumnTextViewId = dialSubViewZoneColumnTextViewId;
        this.valueViewActualMetric = valueViewActualMetric;
        this.valueViewActualValueText = valueViewActualValueText;
        this.valueViewLabel = valueViewLabel;
        this.valueViewTargetContainer = valueViewTargetContainer;
        this.valueViewTargetMetric = valueViewTargetMetric;
        this.valueViewTargetValueText = valueViewTargetValueText;
        this.valueViewZone = valueViewZone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialSubViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialSubViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params for the root; attachment is done by addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dial_sub_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialSubViewBinding bind(@NonNull View rootView) {
        // The root layout itself serves as the caption container.
        LinearLayout dialCaptionLinearLayoutId = (LinearLayout) rootView;

        // The root cast above runs before the labeled block. A root that is not a LinearLayout
        // throws ClassCastException before any child is looked up, unlike the other holders, where
        // the root cast comes last.
        int id;
        missingId: {
            // findChildViewById searches only the root's descendants and would not return the root
            // itself. The caption layout is therefore taken from the cast above rather than by id.
            id = R.id.dialSubViewActualColumnId;
            LinearLayout dialSubViewActualColumnId = ViewBindings.findChildViewById(rootView, id);
            if (dialSubViewActualColumnId == null) {
                break missingId;
            }

            id = R.id.dialSubViewZoneColumnId;
            LinearLayout dialSubViewZoneColumnId = ViewBindings.findChildViewById(rootView, id);
            if (dialSubViewZoneColumnId == null) {
                break missingId;
            }

            id = R.id.dialSubViewZoneColumnTextViewId;
            TextView dialSubViewZoneColumnTextViewId = ViewBindings.findChildViewById(rootView, id);
            if (dialSubViewZoneColumnTextViewId == null) {
                break missingId;
            }

            id = R.id.value_view_actual_metric;
            TextView valueViewActualMetric = ViewBindings.findChildViewById(rootView, id);
            if (valueViewActualMetric == null) {
                break missingId;
            }

            id = R.id.value_view_actual_value_text;
            // There are ten lookups in this fixed order, and id always holds the current one. For
            // example, if the zone column and the label are both absent, the zone column is
            // checked earlier and is the one named.
            TextStaticLayoutRenderView valueViewActualValueText = ViewBindings.findChildViewById(rootView, id);
            if (valueViewActualValueText == null) {
                break missingId;
            }

            id = R.id.value_view_label;
            TextView valueViewLabel = ViewBindings.findChildViewById(rootView, id);
            if (valueViewLabel == null) {
                break missingId;
            }

            id = R.id.value_view_target_container;
            LinearLayout valueViewTargetContainer = ViewBindings.findChildViewById(rootView, id);
            if (valueViewTargetContainer == null) {
                break missingId;
            }

            id = R.id.value_view_target_metric;
            TextView valueViewTargetMetric = ViewBindings.findChildViewById(rootView, id);
            if (valueViewTargetMetric == null) {
                break missingId;
            }

            id = R.id.value_view_target_value_text;
            TextView valueViewTargetValueText = ViewBindings.findChildViewById(rootView, id);
            if (valueViewTargetValueText == null) {
                break missingId;
            }

            id = R.id.value_view_zone;
            TextView valueViewZone = ViewBindings.findChildViewById(rootView, id);
            if (valueViewZone == null) {
                break missingId;
            }

            // rootView and dialCaptionLinearLayoutId receive the same LinearLayout. This second
            // cast cannot fail, because the first cast of the same object already succeeded.
            return new DialSubViewBinding((LinearLayout) rootView, dialCaptionLinearLayoutId,
                    dialSubViewActualColumnId, dialSubViewZoneColumnId, dialSubViewZoneColumnTextViewId,
                    valueViewActualMetric, valueViewActualValueText, valueViewLabel,
                    valueViewTargetContainer, valueViewTargetMetric, valueViewTargetValueText,
                    valueViewZone);
        }
        // This is reached only through a break. getResourceName turns the failed int id into its
        // package:type/entry name, e.g. one ending in id/value_view_zone when only the zone text
        // is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
