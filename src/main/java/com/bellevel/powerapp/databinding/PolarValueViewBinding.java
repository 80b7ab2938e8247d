/*
 * Binds a LinearLayout-rooted layout to six children: an actual container, label and value text,
 * and a target container, label and value text. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id in a fixed order and stops at the first one that is absent.
 * The exception names only that first missing id, even when later ones are also missing. The
 * binding only holds references and sets no text or state on the views.
 */
package com.bellevel.powerapp.databinding;

import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * ViewBinding for polar_value_view.xml layout.
 */
public final class PolarValueViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Each public field is final and set once by the constructor, which is called only from bind.
     * The fields are non-null only because bind throws instead of building a binding when a lookup
     * fails.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout valueViewActualContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView valueViewActualLabel;

    /**
     * The lookup is generic, so the found view is cast to this custom type on assignment; a view
     * of another type under this id throws ClassCastException inside bind.
     */
    @androidx.annotation.NonNull
    public final com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView valueViewActualValueText;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout valueViewTargetContainer;

    @androidx.annotation.NonNull
    public final android.widget.TextView valueViewTargetLabel;

    @androidx.annotation.NonNull
    public final android.widget.TextView valueViewTargetValueText;

    private PolarValueViewBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.LinearLayout valueViewActualContainer, @androidx.annotation.NonNull android.widget.TextView valueViewActualLabel, @androidx.annotation.NonNull com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView valueViewActualValueText, @androidx.annotation.NonNull android.widget.LinearLayout valueViewTargetContainer, @androidx.annotation.NonNull android.widget.TextView valueViewTargetLabel, @androidx.annotation.NonNull android.widget.TextView valueViewTargetValueText) {
        this.rootView = rootView;
        this.valueViewActualContainer = valueViewActualContainer;
        this.valueViewActualLabel = valueViewActualLabel;
        this.valueViewActualValueText = valueViewActualValueText;
        this.valueViewTargetContainer = valueViewTargetContainer;
        this.valueViewTargetLabel = valueViewTargetLabel;
        this.valueViewTargetValueText = valueViewTargetValueText;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent container, so the root is detached and gets no parent-derived layout
     * params.
     */
    public static PolarValueViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PolarValueViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can create matching layout params; attaching
        // happens separately below, and attachToParent true with a null parent fails at addView.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.polar_value_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PolarValueViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child breaks out with its id for the error message.
        int id;
        // Control leaves this block either through the return or through a break after a null
        // lookup. On a break, id still holds the id that failed. For example, if
        // value_view_target_label is absent, the first four lookups succeed, id is set to
        // R.id.value_view_target_label, and the message names that resource.
        missingId: {
            id = R.id.value_view_actual_container;
            // findChildViewById returns null when no view below rootView has this id, which sends
            // control to the error path.
            android.widget.LinearLayout valueViewActualContainer = ViewBindings.findChildViewById(rootView, id);
            if (valueViewActualContainer == null) {
                break missingId;
            }

            id = R.id.value_view_actual_label;
            android.widget.TextView valueViewActualLabel = ViewBindings.findChildViewById(rootView, id);
            if (valueViewActualLabel == null) {
                break missingId;
            }

            id = R.id.value_view_actual_value_text;
            com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView valueViewActualValueText = ViewBindings.findChildViewById(rootView, id);
            if (valueViewActualValueText == null) {
                break missingId;
            }

            id = R.id.value_view_target_container;
            android.widget.LinearLayout valueViewTargetContainer = ViewBindings.findChildViewById(rootView, id);
            if (valueViewTargetContainer == null) {
                break missingId;
            }

            id = R.id.value_view_target_label;
            android.widget.TextView valueViewTargetLabel = ViewBindings.findChildViewById(rootView, id);
            if (valueViewTargetLabel == null) {
                break missingId;
            }

            id = R.id.value_view_target_value_text;
            android.widget.TextView valueViewTargetValueText = ViewBindings.findChildViewById(rootView, id);
            if (valueViewTargetValueText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all six children are found, so a root of
            // another type surfaces here as ClassCastException, not as a missing-id error.
            return new PolarValueViewBinding((android.widget.LinearLayout) rootView, valueViewActualContainer, valueViewActualLabel, valueViewActualValueText, valueViewTargetContainer, valueViewTargetLabel, valueViewTargetValueText);
        }
        // getResourceName turns the numeric id into its full resource name for the message; it
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
