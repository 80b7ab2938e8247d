/*
 * Collects theme and resource helpers for views: resolving colors from resources or theme
 * attributes, tinting progress bars, compound drawables, menu icons and image views, and applying
 * text appearances. Text appearances are read with obtainStyledAttributes, and any custom fontPath
 * attribute is turned into a typeface through the FontUtils cache. It also maps category icon keys
 * and ride notification types to drawable and raw resource ids.
 */
package com.bellevel.powerapp.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StyleRes;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.model.Category;
import com.bellevel.powerapp.views.TextStaticLayoutRenderView;

public final class ResourceUtils {

    public static int loadColor(final Resources resources, @ColorRes final int colorRes, final Context context) {
        // From API 23 the color is resolved against the context's theme, so theme-dependent colors
        // work; older versions use the theme-less overload.
        if (Build.VERSION.SDK_INT >= 23) {
            return resources.getColor(colorRes, context.getTheme());
        } else {
            return resources.getColor(colorRes);
        }
    }

    public static int getColorForAttribute(final Context context, @AttrRes final int attr) {
        final TypedValue typedValue = new TypedValue();
        // The true flag follows resource references to the final value; data is returned without
        // checking the returned boolean or the resolved type, so the attribute is expected to
        // resolve to a color.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static void adjustProgressIndicatorColors(final ProgressBar bar, boolean transparentBg) {
        // Only applied up to API 21
        if (Build.VERSION.SDK_INT > 21) {
            return;
        }

        // Both theme colors are read before branching, though the second is only used for a
        // visible track background.
        final int accentColor = ResourceUtils.getColorForAttribute(bar.getContext(), R.attr.colorAccent);
        final int primaryDarkColor = ResourceUtils.getColorForAttribute(bar.getContext(), R.attr.colorButtonNormal);

        // SRC_IN keeps the drawable's alpha shape and replaces its color with the accent.
        final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

        // Indeterminate mode
        if (bar.isIndeterminate()) {
            // An indeterminate bar tints only its indeterminate drawable; the progress drawable is
            // left untouched.
            bar.getIndeterminateDrawable().setColorFilter(colorFilter);
        } else {
            // Layered progress drawable
            Drawable progressDrawable = bar.getProgressDrawable();

            if (progressDrawable instanceof LayerDrawable) {
                LayerDrawable d = (LayerDrawable) progressDrawable;

                // Layers are looked up by the standard framework ids; a layer that is absent is
                // simply skipped.
                Drawable background = d.findDrawableByLayerId(android.R.id.background);
                if (background != null) {
                    if (transparentBg) {
                        // CLEAR with transparent removes the track entirely instead of recoloring
                        // it.
                        background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    } else {
                        background.setColorFilter(primaryDarkColor, PorterDuff.Mode.SRC_IN);
                    }
                }

                Drawable progress = d.findDrawableByLayerId(android.R.id.progress);
                if (progress != null) {
                    progress.setColorFilter(colorFilter);
                }

            } else {
                // A non-layered drawable gets the accent over the whole drawable, with no separate
                // background.
                bar.getProgressDrawable().setColorFilter(colorFilter);
            }
        }
    }

    public static String getQuantityStringForNumberRange(Resources resources, final int firstValue, final int lastValue, final int resId) {
        // Equal bounds select the singular plural form and anything else the plural, with both
        // values passed as format arguments: 3 and 3 gives quantity 1, 3 and 5 gives quantity 2.
        final int quantity = (firstValue == lastValue) ? 1 : 2;
        return resources.getQuantityString(resId, quantity, firstValue, lastValue);
    }

    public static void setTextAppearance(final TextView textView, @StyleRes int appearanceResId) {
        // The compat call applies size, color and style first; the fontPath lookup below only
        // changes the typeface afterwards.
        TextViewCompat.setTextAppearance(textView, appearanceResId);
        @SuppressWarnings("all") TypedArray typedArray = textView.getContext().obtainStyledAttributes(
                appearanceResId, new int[]{R.attr.fontPath});
        // Index 0 matches the single attribute requested; the array is recycled right after
        // reading, as TypedArray requires.
        String fontPath = typedArray.getString(0);
        typedArray.recycle();

        // When there is no font path, the chain of nested textAppearance styles is followed for
        // the font only, so their size and colour do not replace this style's. The lookup stops
        // at the first font path or when no nested appearance is declared, reported as -1.
        int childAppearanceResId = appearanceResId;
        while (fontPath == null) {
            typedArray = textView.getContext().obtainStyledAttributes(childAppearanceResId,
                    new int[]{android.R.attr.textAppearance});
            childAppearanceResId = typedArray.getResourceId(0, -1);
            typedArray.recycle();

            if (childAppearanceResId == -1) {
                break;
            }

            typedArray = textView.getContext().obtainStyledAttributes(childAppearanceResId,
                    new int[]{R.attr.fontPath});
            fontPath = typedArray.getString(0);
            typedArray.recycle();
        }

        // With no font path anywhere in the chain, the typeface set by the appearance stays.
        if (fontPath != null) {
            textView.setTypeface(FontUtils.load(textView.getContext().getAssets(), fontPath));
        }
    }

    public static void setTextAppearance(final TextStaticLayoutRenderView textView, @StyleRes int appearanceResId) {
        // Reads size, color and font path from the style in one pass; indices 0 to 2 follow the
        // order of the requested array.
        final TypedArray typedArray = textView.getContext().obtainStyledAttributes(appearanceResId,
                new int[]{android.R.attr.textSize, android.R.attr.textColor, R.attr.fontPath});

        // -1 marks a missing size, so the view keeps its current target size.
        final int textSize = typedArray.getDimensionPixelSize(0, -1);
        // A style without a color falls back to the theme's primary text color, so the color is
        // always set.
        final int textColor = typedArray.getColor(1, getColorForAttribute(textView.getContext(), R.attr.textColorPrimary));
        final String fontPath = typedArray.getString(2);

        typedArray.recycle();

        if (fontPath != null) {
            textView.setTypeface(FontUtils.load(textView.getContext().getAssets(), fontPath));
        }

        if (textSize != -1) {
            textView.setTargetTextSize(textSize);
        }

        textView.setTextColor(textColor);
    }

    public static void setTextAppearance(final Paint paint, @StyleRes int appearanceResId, Context context) {
        // Same reads as the view variant, applied to a Paint; nested text appearances are not
        // followed here, unlike the TextView variant.
        final TypedArray typedArray = context.obtainStyledAttributes(appearanceResId,
                new int[]{android.R.attr.textSize, android.R.attr.textColor, R.attr.fontPath});

        final int textSize = typedArray.getDimensionPixelSize(0, -1);
        final int textColor = typedArray.getColor(1, getColorForAttribute(context, R.attr.textColorPrimary));
        final String fontPath = typedArray.getString(2);

        typedArray.recycle();

        if (fontPath != null) {
            paint.setTypeface(FontUtils.load(context.getAssets(), fontPath));
        }

        if (textSize != -1) {
            paint.setTextSize(textSize);
        }

        paint.setColor(textColor);
    }

    public static void applyAccentIconTint(TextView textView) {
        applyIconTintFromAttribute(textView, R.attr.colorAccent);
    }

    public static void applyButtonTint(TextView textView) {
        applyIconTintFromAttribute(textView, R.attr.actionIconColor);
    }

    public static void applyIconTintFromAttribute(TextView textView, int colorAttr) {
        applyIconTint(textView, getColorForAttribute(textView.getContext(), colorAttr));
    }

    public static void applyIconTint(TextView textView, int color) {
        // The array always has four slots in start, top, end, bottom order, with null for empty
        // slots.
        final Drawable[] drawables = textView.getCompoundDrawablesRelative();
        int i = 0;
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // mutate keeps the tint from reaching other users of the same drawable, and the
                // wrapped result replaces the original slot so the view receives the tinted copy.
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTint(drawable, color);
                drawables[i] = drawable;
            }
            i++;
        }
        // The relative setter keeps start/end placement for right-to-left layouts and keeps each
        // drawable's existing bounds.
        textView.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void tintMenuIcons(Context context, Menu menu) {
        // A null context or menu is logged as a nonfatal exception and no icon is tinted.
        if (context == null || menu == null) {
            TLog.w(new NonfatalBellevelException("Context or menu objects are null when trying to apply menu tint."),
                    "Context or menu objects are null when trying to apply menu tint.");
            return;
        }
        int iconTint = ResourceUtils.getColorForAttribute(context, R.attr.actionIconColor);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // Icons are tinted in place after mutate, so shared drawable state is not changed;
                // items without icons are skipped.
                DrawableCompat.setTint(DrawableCompat.wrap(icon.mutate()), iconTint);
            }
        }
    }

    public static void tintImageView(ImageView imageView, Integer color) {
        // SRC_ATOP draws the color over the image's opaque pixels, and the single-color list
        // applies it to every state.
        ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }

    @SuppressWarnings("ConstantConditions")
    @DrawableRes
    public static Integer getDrawableResource(Category category) {
        // The category's icon key goes through the same lookup as the string overload.
        ValidationUtils.notNull(category);
        return getDrawableResource(category.getIcon());
    }

    @DrawableRes
    public static Integer getDrawableResource(String iconSet) {
        // Empty or missing keys, like unknown ones, give null, which is why the return type is a
        // boxed Integer.
        if (CommonUtils.isNullOrEmpty(iconSet)) {
            return null;
        }
        // Keys are matched exactly and case-sensitively; each known key maps to one category
        // drawable.
        switch (iconSet) {
            case "account":
                return R.drawable.ic_wb_category_account;
            case "army":
                return R.drawable.ic_wb_category_army;
            case "calendar":
                return R.drawable.ic_wb_category_calendar;
            case "climb":
                return R.drawable.ic_wb_category_climb;
            case "cooldown":
                return R.drawable.ic_wb_category_cooldown;
            case "cross":
                return R.drawable.ic_wb_category_cross;
            case "endurance":
                return R.drawable.ic_wb_category_endurance;
            case "event":
                return R.drawable.ic_wb_category_event;
            case "edit":
                return R.drawable.ic_wb_category_edit;
            case "hiit":
                return R.drawable.ic_wb_category_hiit;
            case "power":
                return R.drawable.ic_wb_category_power;
            case "rider":
                return R.drawable.ic_wb_category_rider;
            case "speed":
                return R.drawable.ic_wb_category_speed;
            case "sportive":
                return R.drawable.ic_wb_category_sportive;
            case "stength":
                return R.drawable.ic_wb_category_strength;
            case "technique":
                return R.drawable.ic_wb_category_technique;
            case "test":
                return R.drawable.ic_wb_category_test;
            case "video":
                return R.drawable.ic_wb_category_video;
            case "warmup":
                return R.drawable.ic_wb_category_warmup;
            case "weight":
                return R.drawable.ic_wb_category_weight;
            case "workout":
                return R.drawable.ic_wb_category_workout;
            default:
                return null;
        }
    }

    @RawRes
    public static int getRawResource(RideManager.RideNotificationType notificationType) {
        // Both segment-change types share the longer tone; any other type throws
        // IllegalStateException, and a null type throws NullPointerException at the switch.
        switch (notificationType) {
            case BEFORE_SEGMENT_CHANGE:
                return R.raw.hz440_250ms_tone;
            case ON_SEGMENT_CHANGE_HIGH:
            case ON_SEGMENT_CHANGE_LOW:
                return R.raw.khz980_500ms_tone;
            default:
                throw new IllegalStateException("Undefined notification resource.");
        }

    }
}
