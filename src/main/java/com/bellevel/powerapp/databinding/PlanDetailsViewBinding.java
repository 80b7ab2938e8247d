/*
 * Binds the plan_details_view layout, a FrameLayout root with eight required child views, to typed
 * public fields. inflate builds the tree and passes it to bind. bind resolves each child by ID in
 * a fixed order and either returns a fully populated binding or throws, naming the first ID it
 * could not find. Callers reach the views through the final fields of a binding obtained from
 * inflate or bind.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.FloatingActionButtonView;

public final class PlanDetailsViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View backgroundOverlay;

    @NonNull
    public final ComposeView bannerComposeView;

    @NonNull
    public final FloatingActionButtonView floatingMenu;

    @NonNull
    public final RecyclerView planDetailsList;

    @NonNull
    public final LinearLayout planHeaderSection;

    @NonNull
    public final AppCompatImageButton planHeaderStopPlanImage;

    @NonNull
    public final TextView planTitle;

    @NonNull
    public final ImageView premiumIcon;

    /**
     * The constructor is private, so instances only come from bind, which has already confirmed
     * that every argument was found and is non-null.
     */
    private PlanDetailsViewBinding(@NonNull FrameLayout rootView, @NonNull View backgroundOverlay,
            @NonNull ComposeView bannerComposeView, @NonNull FloatingActionButtonView floatingMenu,
            @NonNull RecyclerView planDetailsList, @NonNull LinearLayout planHeaderSection,
            @NonNull AppCompatImageButton planHeaderStopPlanImage, @NonNull TextView planTitle,
            @NonNull ImageView premiumIcon) {
        this.rootView = rootView;
        this.backgroundOverlay = backgroundOverlay;
        this.bannerComposeView = bannerComposeView;
        this.floatingMenu = floatingMenu;
        this.planDetailsList = planDetailsList;
        this.planHeaderSection = planHeaderSection;
        this.planHeaderStopPlanImage = planHeaderStopPlanImage;
        this.planTitle = planTitle;
        this.premiumIcon = premiumIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlanDetailsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with attachToRoot false and added afterwards only when asked. The
        // parent is still used for layout params. attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.plan_details_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlanDetailsViewBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after any break, it still holds the ID
        // of the lookup that failed.
        int id;
        missingId: {
            // Each step sets id before searching. findChildViewById looks only among the
            // descendants of rootView, never at rootView itself, and returns null when nothing
            // matches, which jumps to the error path.
            id = R.id.background_overlay;
            View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (backgroundOverlay == null) {
                break missingId;
            }

            id = R.id.banner_compose_view;
            ComposeView bannerComposeView = ViewBindings.findChildViewById(rootView, id);
            if (bannerComposeView == null) {
                break missingId;
            }

            id = R.id.floating_menu;
            FloatingActionButtonView floatingMenu = ViewBindings.findChildViewById(rootView, id);
            if (floatingMenu == null) {
                break missingId;
            }

            id = R.id.plan_details_list;
            RecyclerView planDetailsList = ViewBindings.findChildViewById(rootView, id);
            if (planDetailsList == null) {
                break missingId;
            }

            id = R.id.plan_header_section;
            LinearLayout planHeaderSection = ViewBindings.findChildViewById(rootView, id);
            if (planHeaderSection == null) {
                break missingId;
            }

            id = R.id.plan_header_stop_plan_image;
            AppCompatImageButton planHeaderStopPlanImage = ViewBindings.findChildViewById(rootView, id);
            if (planHeaderStopPlanImage == null) {
                break missingId;
            }

            id = R.id.plan_title;
            TextView planTitle = ViewBindings.findChildViewById(rootView, id);
            if (planTitle == null) {
                break missingId;
            }

            id = R.id.premium_icon;
            ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (premiumIcon == null) {
                break missingId;
            }

            // This is reached only when all eight lookups succeeded. The cast requires the root to
            // be a FrameLayout, otherwise it throws ClassCastException.
            return new PlanDetailsViewBinding((FrameLayout) rootView, backgroundOverlay, bannerComposeView,
                    floatingMenu, planDetailsList, planHeaderSection, planHeaderStopPlanImage, planTitle,
                    premiumIcon);
        }
        // The failed ID is turned into its full package:type/entry resource name. For example,
        // when plan_title is the first absent view, the NullPointerException message points to
        // exactly that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
