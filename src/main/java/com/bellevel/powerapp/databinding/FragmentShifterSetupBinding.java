/*
 * Holds typed references to the views of the shifter setup layout. The layout's root is a
 * ScrollView holding a control image, a disabled overlay, several call-to-action frames, and two
 * mirrored left and right columns, each with a plotter and labelled up, down and action texts. The
 * inflate overloads build the view tree from the layout resource and pass its root to bind, which
 * finds each required child by id and creates the instance through the private constructor. All
 * fields are final, so a binding keeps pointing at the one tree it was bound to, and getRoot hands
 * out that tree's ScrollView.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.ControlDiagramPlotterView;

/**
 * Diagram and call-to-action views for shifter input setup.
 */
public final class FragmentShifterSetupBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is private and exposed through getRoot, and it is typed ScrollView
   * because bind casts the root it is given to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView controlImage;

  @NonNull
  public final FrameLayout cycleViewCta;

  @NonNull
  public final ConstraintLayout diagramContainer;

  /**
   * Declared as a plain View, so bind accepts any view class under the disabled_overlay id, and
   * only View methods are available on it without a cast.
   */
  @NonNull
  public final View disabledOverlay;

  @NonNull
  public final FrameLayout dualCta;

  @NonNull
  public final TextView flipCta;

  @NonNull
  public final Space imageInset;

  @NonNull
  public final TextView leftAction;

  @NonNull
  public final TextView leftActionTitle;

  @NonNull
  public final TextView leftDown;

  @NonNull
  public final TextView leftDownTitle;

  /**
   * bind only checks that a view with the left_plotter id exists. If a different view class sits
   * at that id, the assignment in bind fails with ClassCastException instead of returning null.
   */
  @NonNull
  public final ControlDiagramPlotterView leftPlotter;

  @NonNull
  public final LinearLayout leftTextContainer;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView leftUp;

  @NonNull
  public final TextView leftUpTitle;

  @NonNull
  public final FrameLayout newLapCta;

  @NonNull
  public final TextView rightAction;

  @NonNull
  public final TextView rightActionTitle;

  @NonNull
  public final TextView rightDown;

  @NonNull
  public final TextView rightDownTitle;

  /**
   * Each left-side field has a right-side twin of the same view type, so code that fills one
   * column can be reused for the other.
   */
  @NonNull
  public final ControlDiagramPlotterView rightPlotter;

  @NonNull
  public final LinearLayout rightTextContainer;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView rightUp;

  @NonNull
  public final TextView rightUpTitle;

  @NonNull
  public final FrameLayout standardCta;

  /**
   * Private, so instances come only from bind. It receives views that bind has already found and
   * null-checked, and it stores them without further checks.
   */
  private FragmentShifterSetupBinding(@NonNull ScrollView rootView, @NonNull ImageView controlImage,
      @NonNull FrameLayout cycleViewCta, @NonNull ConstraintLayout diagramContainer,
      @NonNull View disabledOverlay, @NonNull FrameLayout dualCta, @NonNull TextView flipCta,
      @NonNull Space imageInset, @NonNull TextView leftAction, @NonNull TextView leftActionTitle,
      @NonNull TextView leftDown, @NonNull TextView leftDownTitle,
      @NonNull ControlDiagramPlotterView leftPlotter, @NonNull LinearLayout leftTextContainer,
      @NonNull TextView leftTitle, @NonNull TextView leftUp, @NonNull TextView leftUpTitle,
      @NonNull FrameLayout newLapCta, @NonNull TextView rightAction,
      @NonNull TextView rightActionTitle, @NonNull TextView rightDown,
      @NonNull TextView rightDownTitle, @NonNull ControlDiagramPlotterView rightPlotter,
      @NonNull LinearLayout rightTextContainer, @NonNull TextView rightTitle,
      @NonNull TextView rightUp, @NonNull TextView rightUpTitle, @NonNull FrameLayout standardCta) {
    this.rootView = rootView;
    this.controlImage = controlImage;
    this.cycleViewCta = cycleViewCta;
    this.diagramContainer = diagramContainer;
    this.disabledOverlay = disabledOverlay;
    this.dualCta = dualCta;
    this.flipCta = flipCta;
    this.imageInset = imageInset;
    this.leftAction = leftAction;
    this.leftActionTitle = leftActionTitle;
    this.leftDown = leftDown;
    this.leftDownTitle = leftDownTitle;
    this.leftPlotter = leftPlotter;
    this.leftTextContainer = leftTextContainer;
    this.leftTitle = leftTitle;
    this.leftUp = leftUp;
    this.leftUpTitle = leftUpTitle;
    this.newLapCta = newLapCta;
    this.rightAction = rightAction;
    this.rightActionTitle = rightActionTitle;
    this.rightDown = rightDown;
    this.rightDownTitle = rightDownTitle;
    this.rightPlotter = rightPlotter;
    this.rightTextContainer = rightTextContainer;
    this.rightTitle = rightTitle;
    this.rightUp = rightUp;
    this.rightUpTitle = rightUpTitle;
    this.standardCta = standardCta;
  }

  /**
   * Returns the same ScrollView on every call. The narrower return type spares callers a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater builds layout params for the root
   * only when a parent is given, so the root's layout attributes from the XML are not applied
   * here.
   */
  @NonNull
  public static FragmentShifterSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from the XML. parent must be
   * non-null when attachToParent is true, because it is then used to add the view.
   */
  @NonNull
  public static FragmentShifterSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent.
    // Attachment is done by hand below, so bind still receives the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_shifter_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every required child under rootView by id, in field order, and stops at the first one
   * missing. rootView must be the layout's ScrollView root, or the final cast throws
   * ClassCastException. Example: if flip_cta is absent, control_image through dual_cta are found,
   * the sixth lookup returns null, and the method throws NullPointerException naming flip_cta's
   * resource name.
   */
  @NonNull
  public static FragmentShifterSetupBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id that failed. The error
    // message after the block depends on this order.
    int id;
    // Labelled block used as a forward jump. Every null result breaks out to the throw after the
    // block, and only a complete set of 27 views reaches the return inside it.
    missingId: {
      id = R.id.control_image;
      ImageView controlImage = ViewBindings.findChildViewById(rootView, id);
      if (controlImage == null) {
        break missingId;
      }

      id = R.id.cycle_view_cta;
      FrameLayout cycleViewCta = ViewBindings.findChildViewById(rootView, id);
      if (cycleViewCta == null) {
        break missingId;
      }

      id = R.id.diagram_container;
      ConstraintLayout diagramContainer = ViewBindings.findChildViewById(rootView, id);
      if (diagramContainer == null) {
        break missingId;
      }

      id = R.id.disabled_overlay;
      View disabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledOverlay == null) {
        break missingId;
      }

      id = R.id.dual_cta;
      FrameLayout dualCta = ViewBindings.findChildViewById(rootView, id);
      if (dualCta == null) {
        break missingId;
      }

      id = R.id.flip_cta;
      TextView flipCta = ViewBindings.findChildViewById(rootView, id);
      if (flipCta == null) {
        break missingId;
      }

      id = R.id.image_inset;
      Space imageInset = ViewBindings.findChildViewById(rootView, id);
      if (imageInset == null) {
        break missingId;
      }

      id = R.id.left_action;
      TextView leftAction = ViewBindings.findChildViewById(rootView, id);
      if (leftAction == null) {
        break missingId;
      }

      id = R.id.left_action_title;
      TextView leftActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftActionTitle == null) {
        break missingId;
      }

      id = R.id.left_down;
      TextView leftDown = ViewBindings.findChildViewById(rootView, id);
      if (leftDown == null) {
        break missingId;
      }

      id = R.id.left_down_title;
      TextView leftDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftDownTitle == null) {
        break missingId;
      }

      id = R.id.left_plotter;
      ControlDiagramPlotterView leftPlotter = ViewBindings.findChildViewById(rootView, id);
      if (leftPlotter == null) {
        break missingId;
      }

      id = R.id.left_text_container;
      LinearLayout leftTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftTextContainer == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.left_up;
      TextView leftUp = ViewBindings.findChildViewById(rootView, id);
      if (leftUp == null) {
        break missingId;
      }

      id = R.id.left_up_title;
      TextView leftUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftUpTitle == null) {
        break missingId;
      }

      id = R.id.new_lap_cta;
      FrameLayout newLapCta = ViewBindings.findChildViewById(rootView, id);
      if (newLapCta == null) {
        break missingId;
      }

      id = R.id.right_action;
      TextView rightAction = ViewBindings.findChildViewById(rootView, id);
      if (rightAction == null) {
        break missingId;
      }

      id = R.id.right_action_title;
      TextView rightActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightActionTitle == null) {
        break missingId;
      }

      id = R.id.right_down;
      TextView rightDown = ViewBindings.findChildViewById(rootView, id);
      if (rightDown == null) {
        break missingId;
      }

      id = R.id.right_down_title;
      TextView rightDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightDownTitle == null) {
        break missingId;
      }

      id = R.id.right_plotter;
      ControlDiagramPlotterView rightPlotter = ViewBindings.findChildViewById(rootView, id);
      if (rightPlotter == null) {
        break missingId;
      }

      id = R.id.right_text_container;
      LinearLayout rightTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightTextContainer == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.right_up;
      TextView rightUp = ViewBindings.findChildViewById(rootView, id);
      if (rightUp == null) {
        break missingId;
      }

      id = R.id.right_up_title;
      TextView rightUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightUpTitle == null) {
        break missingId;
      }

      id = R.id.standard_cta;
      FrameLayout standardCta = ViewBindings.findChildViewById(rootView, id);
      if (standardCta == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument passed to the constructor is
      // non-null.
      return new FragmentShifterSetupBinding((ScrollView) rootView, controlImage, cycleViewCta,
          diagramContainer, disabledOverlay, dualCta, flipCta, imageInset, leftAction,
          leftActionTitle, leftDown, leftDownTitle, leftPlotter, leftTextContainer, leftTitle,
          leftUp, leftUpTitle, newLapCta, rightAction, rightActionTitle, rightDown, rightDownTitle,
          rightPlotter, rightTextContainer, rightTitle, rightUp, rightUpTitle, standardCta);
    }
    // Turns the failed id into its full resource name so the message names the view.
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
