/*
 * Styling helpers for views and paints that read colors and styles from the current theme. Several
 * helpers tint drawables: the layers of a progress bar, a TextView's compound drawables, menu
 * icons and image views. The three setTextAppearance overloads read a style's size, color and
 * custom fontPath attribute and load the font through FontUtils, whose cache keeps repeated calls
 * from reloading the asset. The class also maps ride notification types to raw tone resources and
 * picks a plural form for a number range.
 */
package com.bellevel.powerapp.ui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonResourceUtil;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

/**
 * Utility class for resources, so when resource loading from xml the style also can be applied.
 * See {@link #setTextAppearance(TextView, int)}.
 */
public final class ResourceUtils {

    /**
     * Tints a progress bar with the theme accent color, and either clears or grays out its track
     * depending on the flag.
     */
    public static void adjustProgressIndicatorColors(ProgressBar bar, boolean usePowerAppSpecialBackground) {
        int accentColor = CommonResourceUtil.getColorForAttribute(bar.getContext(), R.attr.colorAccent);
        int fontGray = CommonResourceUtil.getColorForAttribute(bar.getContext(), R.attr.colorButtonNormal);
        // SRC_IN keeps the drawable's shape and alpha but replaces its color with the accent.
        PorterDuffColorFilter accentColorFilter = new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

        // An indeterminate bar draws only its indeterminate drawable, so only that drawable is
        // tinted.
        if (bar.isIndeterminate()) {
            bar.getIndeterminateDrawable().setColorFilter(accentColorFilter);
        } else {
            Drawable progressDrawable = bar.getProgressDrawable();

            // A layered drawable lets the track and the fill be colored separately; a layer that
            // is missing is skipped.
            if (progressDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;

                Drawable background = layerDrawable.findDrawableByLayerId(android.R.id.background);

                if (background != null) {
                    if (usePowerAppSpecialBackground) {
                        // clear the background instead of tinting it
                        background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    } else {
                        // Without the special flag, the track takes the theme's colorButtonNormal
                        // color.
                        background.setColorFilter(fontGray, PorterDuff.Mode.SRC_IN);
                    }
                }

                Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                if (progress != null) {
                    progress.setColorFilter(accentColorFilter);
                }

            } else {
                // A drawable with no layers has no separate track, so the whole drawable takes the
                // accent color.
                bar.getProgressDrawable().setColorFilter(accentColorFilter);
            }
        }
    }

    /**
     * Segment change tones share one resource; any other type throws IllegalStateException, and a
     * null type throws NullPointerException in the switch.
     */
    public static int getRawResource(RideManager.RideNotificationType notificationType) {
        switch (notificationType) {
            case ON_SEGMENT_CHANGE_HIGH:
            case ON_SEGMENT_CHANGE_LOW:
                return R.raw.khz980_500ms_tone;
            case BEFORE_SEGMENT_CHANGE:
                return R.raw.hz440_250ms_tone;
            default:
                throw new IllegalStateException("Undefined notification resource.");
        }
    }

    /**
     * Get plural string for number range, taking into account single value.
     */
    public static String getQuantityStringForNumberRange(Resources res,
                                                         int valueStart,
                                                         int valueEnd,
                                                         int pluralStringResId) {

        // A start of 3 and an end of 3 give quantity 1, which selects the single-value form; 2 to
        // 5 gives quantity 2. Both ends are always passed as format arguments.
        int pluralCount = (valueStart == valueEnd) ? 1 : 2;
        return res.getQuantityString(pluralStringResId, pluralCount, valueStart, valueEnd);
    }

    public static void setTextAppearance(TextView textView, int style) {
        // The compat call applies the standard appearance attributes; the app's fontPath attribute
        // is then read separately.
        TextViewCompat.setTextAppearance(textView, style);
        int[] fontPathAttribute = new int[]{R.attr.fontPath};
        TypedArray fontPathAttributeArray = textView.getContext().obtainStyledAttributes(style, fontPathAttribute);
        String fontPath = fontPathAttributeArray.getString(0);
        // Each TypedArray is recycled before the next obtainStyledAttributes call.
        fontPathAttributeArray.recycle();

        // Take the font from the base text appearance, if not defined.
        if (fontPath == null) {
            // The lookup continues through the chain of textAppearance references until a style
            // defines fontPath or has no such reference. In that case the typeface is left
            // unchanged.
            int refStyle = style;
            // Follows textAppearance references: if style A has no fontPath but references B, and
            // B defines one, B's font is used. The loop stops when a style has no reference, which
            // is reported as -1.
            while (fontPath == null) {
                fontPathAttributeArray = textView.getContext().obtainStyledAttributes(refStyle, new int[]{android.R.attr.textAppearance});
                int textAppearanceRefId = fontPathAttributeArray.getResourceId(0, -1);
                fontPathAttributeArray.recycle();
                if (textAppearanceRefId == -1) {
                    break;
                }
                fontPathAttributeArray = textView.getContext().obtainStyledAttributes(textAppearanceRefId, fontPathAttribute);
                fontPath = fontPathAttributeArray.getString(0);
                fontPathAttributeArray.recycle();
                refStyle = textAppearanceRefId;
            }
        }

        // When no style in the chain defines a font path, the current typeface is left as it is.
        if (fontPath != null) {
            Typeface typeface = FontUtils.load(textView.getContext().getAssets(), fontPath);
            textView.setTypeface(typeface);
        }
    }

    /**
     * Sets text appearance from given style ref id. Supported options:
     * - textSize and textColor: the base ones.
     * - fontPath: path to typeface to be loaded from the assets.
     *
     * @param view    where to apply style to
     * @param styleId text appearance style to apply
     */
    public static void setTextAppearance(TextStaticLayoutRenderView view, int styleId) {
        // The indices passed to the getters below follow this order: 0 is size, 1 is color, 2 is
        // font path.
        int[] typefaceAttrs = new int[]{ android.R.attr.textSize, android.R.attr.textColor, R.attr.fontPath };
        TypedArray typefaceAttributesArray = view.getContext().obtainStyledAttributes(styleId, typefaceAttrs);

        // -1 marks a missing textSize, so the view's current target size is kept.
        int selectedSize       = typefaceAttributesArray.getDimensionPixelSize(0, -1);
        // When the style defines no color, the theme's textColorPrimary is used, so a color is
        // always applied.
        int selectedColor      = typefaceAttributesArray.getColor(1, CommonResourceUtil.getColorForAttribute(view.getContext(), R.attr.textColorPrimary));
        String selectedFontPath = typefaceAttributesArray.getString(2);
        typefaceAttributesArray.recycle();

        // other attributes:
        if (selectedFontPath != null) {
            Typeface typeface = FontUtils.load(view.getContext().getAssets(), selectedFontPath);
            view.setTypeface(typeface);
        }
        if (selectedSize != -1) {
            view.setTargetTextSize(selectedSize);
        }
        // The color is set even when the style defines none, using the theme fallback.
        view.setTextColor(selectedColor);
    }

    /**
     * Same attribute reading as the TextStaticLayoutRenderView overload, applied to a Paint; the
     * size is set in pixels.
     */
    public static void setTextAppearance(Paint p, int styleId, Context ctx) {
        int[] typefaceAttrs = new int[]{ android.R.attr.textSize, android.R.attr.textColor, R.attr.fontPath };
        TypedArray typefaceAttributesArray = ctx.obtainStyledAttributes(styleId, typefaceAttrs);

        int selectedSize       = typefaceAttributesArray.getDimensionPixelSize(0, -1);
        int selectedColor      = typefaceAttributesArray.getColor(1, CommonResourceUtil.getColorForAttribute(ctx, R.attr.textColorPrimary));
        String selectedFontPath = typefaceAttributesArray.getString(2);
        typefaceAttributesArray.recycle();

        // other attributes:
        if (selectedFontPath != null) {
            Typeface typeface = FontUtils.load(ctx.getAssets(), selectedFontPath);
            p.setTypeface(typeface);
        }
        if (selectedSize != -1) {
            // Only a size found in the style changes the paint; otherwise the paint keeps its
            // current size.
            p.setTextSize(selectedSize);
        }
        p.setColor(selectedColor);
    }

    public static void applyAccentIconTint(TextView textView) {
        applyIconTintFromAttribute(textView, R.attr.colorAccent);
    }

    public static void applyButtonTint(TextView textView) {
        applyIconTintFromAttribute(textView, R.attr.actionIconColor);
    }

    /**
     * Resolves the attribute to a color in the text view's theme before tinting.
     */
    public static void applyIconTintFromAttribute(TextView textView, int attribute) {
        int color = CommonResourceUtil.getColorForAttribute(textView.getContext(), attribute);
        applyIconTint(textView, color);
    }

    public static void applyIconTint(TextView textView, int color) {
        // The relative array holds start, top, end and bottom drawables, in that order.
        Drawable[] drawables = textView.getCompoundDrawablesRelative();

        // tint with DrawableCompat instead of color filters
        int i = 0;
        for (Drawable d : drawables) {
            if (d != null) {
                // mutate() keeps the tint from reaching other drawables that share this resource's
                // state; the wrapped result is stored back because wrap may return a different
                // object.
                Drawable wrapped = DrawableCompat.wrap(d.mutate());
                DrawableCompat.setTint(wrapped, color);
                drawables[i] = wrapped;
            }
            i++;
        }
        // The drawables are set again so the view uses the wrapped, tinted versions; null slots
        // stay empty.
        textView.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void tintMenuIcons(Context context, Menu menu) {
        // A null context or menu is logged as a nonfatal exception and the method does nothing
        // more.
        if (context == null || menu == null) {
            TLog.w(new NonfatalBellevelException("Context or menu objects are null when trying to apply menu tint."), "Context or menu objects are null when trying to apply menu tint.");
            return;
        }
        int color = CommonResourceUtil.getColorForAttribute(context, R.attr.actionIconColor);

        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            // Menu items without an icon are skipped.
            if (drawable != null) {
                Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTint(wrapped, color);
            }
        }
    }

    /**
     * The color is unboxed, so a null color throws NullPointerException; SRC_ATOP draws the tint
     * only over the image's opaque pixels.
     */
    public static void tintImageView(ImageView imageView, Integer color) {
        ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.SRC_ATOP);
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color));
    }
}
