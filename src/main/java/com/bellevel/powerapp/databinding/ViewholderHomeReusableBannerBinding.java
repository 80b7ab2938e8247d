/*
 * Binds a banner layout rooted in a ConstraintLayout that holds a background image, a title, and a
 * call-to-action row made of text and a chevron. inflate creates the views, optionally adds the
 * root to a parent, and passes that root to bind. bind resolves five required descendants by ID
 * and stores them. If any lookup fails, it throws with the resource name of the first absent ID.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewholderHomeReusableBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final LinearLayout ctaContainer;

    @NonNull
    public final TextView ctaText;

    @NonNull
    public final ImageView rightChevron;

    @NonNull
    public final TextView title;

    /**
     * Two ImageView parameters and two TextView parameters appear here, so a swapped pair such as
     * backgroundImage and rightChevron would compile but bind the wrong views.
     */
    private ViewholderHomeReusableBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backgroundImage, @NonNull LinearLayout ctaContainer,
            @NonNull TextView ctaText, @NonNull ImageView rightChevron, @NonNull TextView title) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.ctaContainer = ctaContainer;
        this.ctaText = ctaText;
        this.rightChevron = rightChevron;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderHomeReusableBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the root is returned detached and
        // without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderHomeReusableBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the banner root; the parent, when present,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.viewholder_home_reusable_banner, parent, false);
        if (attachToParent) {
            // addView is called on parent without a null check, so a true flag needs a real
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderHomeReusableBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.background_image);
            if (backgroundImage == null) {
                id = R.id.background_image;
                break missingId;
            }

            LinearLayout ctaContainer = ViewBindings.findChildViewById(rootView, R.id.cta_container);
            if (ctaContainer == null) {
                id = R.id.cta_container;
                break missingId;
            }

            // The resource names ctaText and rightChevron are camel case, unlike the others here.
            // The lookup only matches an ID written exactly that way in the layout.
            TextView ctaText = ViewBindings.findChildViewById(rootView, R.id.ctaText);
            if (ctaText == null) {
                id = R.id.ctaText;
                break missingId;
            }

            ImageView rightChevron = ViewBindings.findChildViewById(rootView, R.id.rightChevron);
            if (rightChevron == null) {
                id = R.id.rightChevron;
                break missingId;
            }

            // The title ID is also used by the notification layout. That does not clash, because
            // each lookup searches only the descendants of the root it is given.
            TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            // The root must be a ConstraintLayout; any other class throws ClassCastException at
            // this cast after all five lookups have already succeeded.
            return new ViewholderHomeReusableBannerBinding((ConstraintLayout) rootView,
                    backgroundImage, ctaContainer, ctaText, rightChevron, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
