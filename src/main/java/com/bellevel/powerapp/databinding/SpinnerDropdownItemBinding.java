/*
 * Binds a layout that is a single TextView and exposes it as both the root and spinnerItemText.
 * bind does no lookups: it rejects null, casts the view and wraps it.
 */
package com.bellevel.powerapp.databinding;

/**
 * ViewBinding for spinner_dropdown_item.xml layout.
 */
public final class SpinnerDropdownItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.TextView rootView;

    /**
     * Holds the same TextView object as rootView.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView spinnerItemText;

    private SpinnerDropdownItemBinding(@androidx.annotation.NonNull android.widget.TextView rootView, @androidx.annotation.NonNull android.widget.TextView spinnerItemText) {
        this.rootView = rootView;
        this.spinnerItemText = spinnerItemText;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.TextView getRoot() {
        return rootView;
    }

    public static SpinnerDropdownItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since addView is called on it.
     */
    public static SpinnerDropdownItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here; the view is not attached by the inflater
        // itself.
        android.view.View root = inflater.inflate(com.bellevel.powerapp.R.layout.spinner_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerDropdownItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // With no child lookup to fail, a null view is caught here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a TextView; the constructor then gets this
        // same object as both arguments.
        android.widget.TextView spinnerItemText = (android.widget.TextView) rootView;
        return new SpinnerDropdownItemBinding((android.widget.TextView) rootView, spinnerItemText);
    }
}
