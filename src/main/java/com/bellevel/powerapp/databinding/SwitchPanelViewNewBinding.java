/*
 * Wraps the view tree of the switch_panel_view_new layout in one object that holds a final
 * reference to each named child, so callers read fields instead of repeating ID lookups. Both
 * inflate methods build the tree and pass its root to bind, and bind can also be given a tree
 * inflated elsewhere. bind looks the children up one by one in a fixed order and calls the private
 * constructor only when all of them were found, so a binding is either complete or not created.
 * The instance keeps no state besides these references and the root returned by getRoot.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;

/**
 * The fields form a left set and a right set with matching names (title, total, current value, up
 * and down buttons with their containers, text container, gear panel), a linear set, the shared
 * panel buttons and the tab views.
 */
public final class SwitchPanelViewNewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind casts the view it is given to LinearLayout, so
   * the layout's top-level element must be a LinearLayout or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout controlContainer;

  @NonNull
  public final LinearLayout dualContainer;

  @NonNull
  public final TextView leftCurrentValue;

  /**
   * Down buttons on both sides are AppCompatImageView, while the up buttons are plain ImageView.
   * Each field type has to match the class the layout really creates, because bind assigns the
   * found view to a typed local and that cast throws ClassCastException on a mismatch.
   */
  @NonNull
  public final AppCompatImageView leftDownButton;

  @NonNull
  public final FrameLayout leftDownContainer;

  @NonNull
  public final ConstraintLayout leftGearPanel;

  @NonNull
  public final LinearLayout leftText;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView leftTotal;

  @NonNull
  public final ImageView leftUpButton;

  @NonNull
  public final FrameLayout leftUpContainer;

  /**
   * Typed as the custom TextStaticLayoutRenderView, unlike the TextView current-value fields of
   * the left and right sets.
   */
  @NonNull
  public final TextStaticLayoutRenderView linearCurrentValue;

  @NonNull
  public final ConstraintLayout linearPanel;

  @NonNull
  public final TextView linearTitle;

  @NonNull
  public final TextView linearTotal;

  @NonNull
  public final AppCompatImageView panelDownButton;

  @NonNull
  public final AppCompatImageView panelUpButton;

  @NonNull
  public final TextView rightCurrentValue;

  @NonNull
  public final AppCompatImageView rightDownButton;

  @NonNull
  public final FrameLayout rightDownContainer;

  @NonNull
  public final ConstraintLayout rightGearPanel;

  @NonNull
  public final LinearLayout rightText;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView rightTotal;

  @NonNull
  public final ImageView rightUpButton;

  @NonNull
  public final FrameLayout rightUpContainer;

  /**
   * This is the container for the two tab TextViews below it. bind looks up the container and each
   * tab separately, so all three IDs must be present in the layout.
   */
  @NonNull
  public final LinearLayout switchPanelTabs;

  @NonNull
  public final TextView switchTabErgo;

  @NonNull
  public final TextView switchTabGear;

  /**
   * The constructor is private, so the only way to get an instance is through bind, either
   * directly or via inflate, and bind has already checked every argument for null. The references
   * are stored as given, with no further checks and no changes to the views.
   */
  private SwitchPanelViewNewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout controlContainer, @NonNull LinearLayout dualContainer,
      @NonNull TextView leftCurrentValue, @NonNull AppCompatImageView leftDownButton,
      @NonNull FrameLayout leftDownContainer, @NonNull ConstraintLayout leftGearPanel,
      @NonNull LinearLayout leftText, @NonNull TextView leftTitle, @NonNull TextView leftTotal,
      @NonNull ImageView leftUpButton, @NonNull FrameLayout leftUpContainer,
      @NonNull TextStaticLayoutRenderView linearCurrentValue,
      @NonNull ConstraintLayout linearPanel, @NonNull TextView linearTitle,
      @NonNull TextView linearTotal, @NonNull AppCompatImageView panelDownButton,
      @NonNull AppCompatImageView panelUpButton, @NonNull TextView rightCurrentValue,
      @NonNull AppCompatImageView rightDownButton, @NonNull FrameLayout rightDownContainer,
      @NonNull ConstraintLayout rightGearPanel, @NonNull LinearLayout rightText,
      @NonNull TextView rightTitle, @NonNull TextView rightTotal, @NonNull ImageView rightUpButton,
      @NonNull FrameLayout rightUpContainer, @NonNull LinearLayout switchPanelTabs,
      @NonNull TextView switchTabErgo, @NonNull TextView switchTabGear) {
    this.rootView = rootView;
    this.controlContainer = controlContainer;
    this.dualContainer = dualContainer;
    this.leftCurrentValue = leftCurrentValue;
    this.leftDownButton = leftDownButton;
    this.leftDownContainer = leftDownContainer;
    this.leftGearPanel = leftGearPanel;
    this.leftText = leftText;
    this.leftTitle = leftTitle;
    this.leftTotal = leftTotal;
    this.leftUpButton = leftUpButton;
    this.leftUpContainer = leftUpContainer;
    this.linearCurrentValue = linearCurrentValue;
    this.linearPanel = linearPanel;
    this.linearTitle = linearTitle;
    this.linearTotal = linearTotal;
    this.panelDownButton = panelDownButton;
    this.panelUpButton = panelUpButton;
    this.rightCurrentValue = rightCurrentValue;
    this.rightDownButton = rightDownButton;
    this.rightDownContainer = rightDownContainer;
    this.rightGearPanel = rightGearPanel;
    this.rightText = rightText;
    this.rightTitle = rightTitle;
    this.rightTotal = rightTotal;
    this.rightUpButton = rightUpButton;
    this.rightUpContainer = rightUpContainer;
    this.switchPanelTabs = switchPanelTabs;
    this.switchTabErgo = switchTabErgo;
    this.switchTabGear = switchTabGear;
  }

  /**
   * Returns the LinearLayout that bind received. For a binding made by inflate, this is the
   * freshly inflated layout root and not the parent passed in, even when attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, LayoutInflater has no ViewGroup
   * to create LayoutParams from, so the root element's layout_ attributes are not applied until
   * the caller adds the view to a container.
   */
  @NonNull
  public static SwitchPanelViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it only supplies LayoutParams for the root during inflation. Attaching
   * is a separate step controlled by attachToParent.
   */
  @NonNull
  public static SwitchPanelViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root. With true,
    // LayoutInflater would return the parent instead, and bind would then search from the parent
    // and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.switch_panel_view_new, parent, false);
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException, so true must always come with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any attach, on the same inflated tree in either case.
    return bind(root);
  }

  @NonNull
  public static SwitchPanelViewNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break. Each lookup
    // assigns it first, which leaves it holding the ID of whichever view was not found.
    int id;
    // Any failed lookup breaks out of this block straight to the throw below, and getting through
    // every check is the only way to reach the return. Example: if left_title is absent, the
    // lookups from control_container through left_text succeed, id is set to R.id.left_title, the
    // null check breaks, and the exception names that ID.
    missingId: {
      id = R.id.control_container;
      // findChildViewById searches the views under rootView and returns null when none has the ID.
      // The result is cast to the declared type on assignment.
      FrameLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.dual_container;
      LinearLayout dualContainer = ViewBindings.findChildViewById(rootView, id);
      if (dualContainer == null) {
        break missingId;
      }

      id = R.id.left_current_value;
      TextView leftCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (leftCurrentValue == null) {
        break missingId;
      }

      id = R.id.left_down_button;
      AppCompatImageView leftDownButton = ViewBindings.findChildViewById(rootView, id);
      if (leftDownButton == null) {
        break missingId;
      }

      id = R.id.left_down_container;
      FrameLayout leftDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftDownContainer == null) {
        break missingId;
      }

      id = R.id.left_gear_panel;
      ConstraintLayout leftGearPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftGearPanel == null) {
        break missingId;
      }

      id = R.id.left_text;
      LinearLayout leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.left_total;
      TextView leftTotal = ViewBindings.findChildViewById(rootView, id);
      if (leftTotal == null) {
        break missingId;
      }

      id = R.id.left_up_button;
      ImageView leftUpButton = ViewBindings.findChildViewById(rootView, id);
      if (leftUpButton == null) {
        break missingId;
      }

      id = R.id.left_up_container;
      FrameLayout leftUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftUpContainer == null) {
        break missingId;
      }

      id = R.id.linear_current_value;
      TextStaticLayoutRenderView linearCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (linearCurrentValue == null) {
        break missingId;
      }

      id = R.id.linear_panel;
      ConstraintLayout linearPanel = ViewBindings.findChildViewById(rootView, id);
      if (linearPanel == null) {
        break missingId;
      }

      id = R.id.linear_title;
      TextView linearTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearTitle == null) {
        break missingId;
      }

      id = R.id.linear_total;
      TextView linearTotal = ViewBindings.findChildViewById(rootView, id);
      if (linearTotal == null) {
        break missingId;
      }

      id = R.id.panel_down_button;
      AppCompatImageView panelDownButton = ViewBindings.findChildViewById(rootView, id);
      if (panelDownButton == null) {
        break missingId;
      }

      id = R.id.panel_up_button;
      AppCompatImageView panelUpButton = ViewBindings.findChildViewById(rootView, id);
      if (panelUpButton == null) {
        break missingId;
      }

      id = R.id.right_current_value;
      TextView rightCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (rightCurrentValue == null) {
        break missingId;
      }

      id = R.id.right_down_button;
      AppCompatImageView rightDownButton = ViewBindings.findChildViewById(rootView, id);
      if (rightDownButton == null) {
        break missingId;
      }

      id = R.id.right_down_container;
      FrameLayout rightDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightDownContainer == null) {
        break missingId;
      }

      id = R.id.right_gear_panel;
      ConstraintLayout rightGearPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightGearPanel == null) {
        break missingId;
      }

      id = R.id.right_text;
      LinearLayout rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.right_total;
      TextView rightTotal = ViewBindings.findChildViewById(rootView, id);
      if (rightTotal == null) {
        break missingId;
      }

      id = R.id.right_up_button;
      ImageView rightUpButton = ViewBindings.findChildViewById(rootView, id);
      if (rightUpButton == null) {
        break missingId;
      }

      id = R.id.right_up_container;
      FrameLayout rightUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightUpContainer == null) {
        break missingId;
      }

      id = R.id.switch_panel_tabs;
      LinearLayout switchPanelTabs = ViewBindings.findChildViewById(rootView, id);
      if (switchPanelTabs == null) {
        break missingId;
      }

      id = R.id.switch_tab_ergo;
      TextView switchTabErgo = ViewBindings.findChildViewById(rootView, id);
      if (switchTabErgo == null) {
        break missingId;
      }

      id = R.id.switch_tab_gear;
      TextView switchTabGear = ViewBindings.findChildViewById(rootView, id);
      if (switchTabGear == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups succeed, so a missing child is
      // reported before a wrong root type is.
      return new SwitchPanelViewNewBinding((LinearLayout) rootView, controlContainer, dualContainer,
          leftCurrentValue, leftDownButton, leftDownContainer, leftGearPanel, leftText, leftTitle,
          leftTotal, leftUpButton, leftUpContainer, linearCurrentValue, linearPanel, linearTitle,
          linearTotal, panelDownButton, panelUpButton, rightCurrentValue, rightDownButton,
          rightDownContainer, rightGearPanel, rightText, rightTitle, rightTotal, rightUpButton,
          rightUpContainer, switchPanelTabs, switchTabErgo, switchTabGear);
    }
    // getResourceName turns the integer ID into its package:type/entry name for a readable
    // message. When several views are missing, only the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
