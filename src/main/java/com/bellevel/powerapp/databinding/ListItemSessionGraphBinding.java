/*
 * Binds the session graph list item, a RelativeLayout root containing a graph ImageView with label
 * and units TextViews. inflate builds the view tree and passes it to bind, which resolves the
 * three children. The private constructor stores them in final fields that stay fixed for the
 * binding's life.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

/**
 * This class implements {@link ViewBinding} for the {@code list_item_session_graph.xml} layout file.
 */
public final class ListItemSessionGraphBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView graphView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView unitsView;

  private ListItemSessionGraphBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView graphView, @NonNull TextView labelView, @NonNull TextView unitsView) {
    this.rootView = rootView;
    this.graphView = graphView;
    this.labelView = labelView;
    this.unitsView = unitsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSessionGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSessionGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be derived, and attaching happens just below.
    // Calling this with attachToParent true and no parent fails in addView.
    View root = inflater.inflate(R.layout.list_item_session_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSessionGraphBinding bind(@NonNull View rootView) {
    int id;
    // The checks run graph, label, units, and a null lookup stores its id and exits the block,
    // skipping the return.
    missingId: {
      ImageView graphView = ViewBindings.findChildViewById(rootView, R.id.graph_view);
      if (graphView == null) {
        id = R.id.graph_view;
        break missingId;
      }

      TextView labelView = ViewBindings.findChildViewById(rootView, R.id.label_view);
      if (labelView == null) {
        id = R.id.label_view;
        break missingId;
      }

      TextView unitsView = ViewBindings.findChildViewById(rootView, R.id.units_view);
      if (unitsView == null) {
        id = R.id.units_view;
        break missingId;
      }

      return new ListItemSessionGraphBinding((RelativeLayout) rootView, graphView, labelView,
          unitsView);
    }
    // This line is reached only through a break, so id is always assigned here. For example, an
    // absent units_view yields a message naming the full resource name of R.id.units_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
