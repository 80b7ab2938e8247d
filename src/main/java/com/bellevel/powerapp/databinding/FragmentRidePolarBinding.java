/*
 * Binds the views of the fragment_ride_polar layout, whose root must be a MotionLayout, to typed
 * fields so callers reach the balance values, the pedal effectiveness gauges, the average view and
 * the polar view without their own lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind finds each child by id, throws at the first required one that is absent,
 * and otherwise passes them all to the private constructor. The three guideline fields may be null
 * in the result, so code that touches them has to check first.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.main.ride.training.view.AverageView;
import com.bellevel.powerapp.ui.main.ride.training.view.PolarValueView;
import com.bellevel.powerapp.ui.views.PedalEffectivenessMeterView;
import com.bellevel.powerapp.ui.views.PolarView;

public final class FragmentRidePolarBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final PolarValueView avgBalanceValueView;

  @NonNull
  public final PolarValueView balanceValueView;

  /**
   * Null when the inflated layout has no view with this id, because bind looks it up without a
   * null check; the same holds for the two guideline fields below.
   */
  @Nullable
  public final Guideline guideLineLeft;

  @Nullable
  public final Guideline guideLineRight;

  @Nullable
  public final Guideline guideline2;

  @NonNull
  public final AverageView pesAvgView;

  @NonNull
  public final PedalEffectivenessMeterView pesLeftGauge;

  @NonNull
  public final PedalEffectivenessMeterView pesRightGauge;

  @NonNull
  public final PolarView polarView;

  private FragmentRidePolarBinding(@NonNull MotionLayout rootView,
      @NonNull PolarValueView avgBalanceValueView, @NonNull PolarValueView balanceValueView,
      @Nullable Guideline guideLineLeft, @Nullable Guideline guideLineRight,
      @Nullable Guideline guideline2, @NonNull AverageView pesAvgView,
      @NonNull PedalEffectivenessMeterView pesLeftGauge,
      @NonNull PedalEffectivenessMeterView pesRightGauge, @NonNull PolarView polarView) {
    this.rootView = rootView;
    this.avgBalanceValueView = avgBalanceValueView;
    this.balanceValueView = balanceValueView;
    this.guideLineLeft = guideLineLeft;
    this.guideLineRight = guideLineRight;
    this.guideline2 = guideline2;
    this.pesAvgView = pesAvgView;
    this.pesLeftGauge = pesLeftGauge;
    this.pesRightGauge = pesRightGauge;
    this.polarView = polarView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRidePolarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no layout params from a
    // parent and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRidePolarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params; the addView below does the attaching, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_ride_polar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRidePolarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below; the guidelines are optional.
    int id;
    missingId: {
      id = R.id.avg_balance_value_view;
      PolarValueView avgBalanceValueView = ViewBindings.findChildViewById(rootView, id);
      if (avgBalanceValueView == null) {
        break missingId;
      }

      id = R.id.balance_value_view;
      PolarValueView balanceValueView = ViewBindings.findChildViewById(rootView, id);
      if (balanceValueView == null) {
        break missingId;
      }

      Guideline guideLineLeft = ViewBindings.findChildViewById(rootView, R.id.guide_line_left);

      Guideline guideLineRight = ViewBindings.findChildViewById(rootView, R.id.guide_line_right);

      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);

      id = R.id.pes_avg_view;
      AverageView pesAvgView = ViewBindings.findChildViewById(rootView, id);
      if (pesAvgView == null) {
        break missingId;
      }

      id = R.id.pes_left_gauge;
      PedalEffectivenessMeterView pesLeftGauge = ViewBindings.findChildViewById(rootView, id);
      if (pesLeftGauge == null) {
        break missingId;
      }

      id = R.id.pes_right_gauge;
      PedalEffectivenessMeterView pesRightGauge = ViewBindings.findChildViewById(rootView, id);
      if (pesRightGauge == null) {
        break missingId;
      }

      id = R.id.polar_view;
      PolarView polarView = ViewBindings.findChildViewById(rootView, id);
      if (polarView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MotionLayout, even when every
      // required child was found.
      return new FragmentRidePolarBinding((MotionLayout) rootView, avgBalanceValueView,
          balanceValueView, guideLineLeft, guideLineRight, guideline2, pesAvgView, pesLeftGauge,
          pesRightGauge, polarView);
    }
    // id still holds the last id tried, which is the first required view found missing, so the
    // message names it; for example, with pes_avg_view absent, both value views were found and the
    // text ends with pes_avg_view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
