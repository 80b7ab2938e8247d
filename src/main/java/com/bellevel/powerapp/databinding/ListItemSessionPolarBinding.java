/*
 * Binds the session polar list item, a ConstraintLayout root holding a PolarView and two
 * InfoBlockView averages, left and right. inflate produces the view tree and forwards it to bind,
 * which resolves the three children in order and hands them to the private constructor. The
 * binding therefore exists only when all three are present. getRoot exposes the root typed as
 * ConstraintLayout.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.views.InfoBlockView;
import com.bellevel.powerapp.ui.views.PolarView;

/**
 * This class implements {@link ViewBinding} for the {@code list_item_session_polar.xml} layout file.
 */
public final class ListItemSessionPolarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PolarView sessionPolar;

  /**
   * The left and right averages are distinct views looked up by session_polar_avg_left and
   * session_polar_avg_right respectively.
   */
  @NonNull
  public final InfoBlockView sessionPolarAvgLeft;

  @NonNull
  public final InfoBlockView sessionPolarAvgRight;

  private ListItemSessionPolarBinding(@NonNull ConstraintLayout rootView,
      @NonNull PolarView sessionPolar, @NonNull InfoBlockView sessionPolarAvgLeft,
      @NonNull InfoBlockView sessionPolarAvgRight) {
    this.rootView = rootView;
    this.sessionPolar = sessionPolar;
    this.sessionPolarAvgLeft = sessionPolarAvgLeft;
    this.sessionPolarAvgRight = sessionPolarAvgRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSessionPolarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSessionPolarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only, and attachment is the addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_session_polar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSessionPolarBinding bind(@NonNull View rootView) {
    int id;
    // The order is polar, left average, right average, and a null lookup stores that id and jumps
    // to the throw after the block.
    missingId: {
      PolarView sessionPolar = ViewBindings.findChildViewById(rootView, R.id.session_polar);
      if (sessionPolar == null) {
        id = R.id.session_polar;
        break missingId;
      }

      InfoBlockView sessionPolarAvgLeft = ViewBindings.findChildViewById(rootView, R.id.session_polar_avg_left);
      if (sessionPolarAvgLeft == null) {
        id = R.id.session_polar_avg_left;
        break missingId;
      }

      InfoBlockView sessionPolarAvgRight = ViewBindings.findChildViewById(rootView, R.id.session_polar_avg_right);
      if (sessionPolarAvgRight == null) {
        id = R.id.session_polar_avg_right;
        break missingId;
      }

      return new ListItemSessionPolarBinding((ConstraintLayout) rootView, sessionPolar,
          sessionPolarAvgLeft, sessionPolarAvgRight);
    }
    // id is set on every path that reaches here. For example, an absent session_polar stops at the
    // first check, and the message names the resource name of R.id.session_polar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
