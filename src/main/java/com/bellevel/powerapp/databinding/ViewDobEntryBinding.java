/*
 * Binds the view_dob_entry layout to its eleven child views: day, month and year EditTexts with
 * matching hint TextViews, two dash TextViews, a clear button, an underline view and a wrapper
 * ConstraintLayout. Unlike a binding that owns its own root, inflate adds the layout's views into
 * a parent supplied by the caller and then binds that parent, so the parent becomes the root. bind
 * looks each child up by ID and builds the binding only when every one is present.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;

public final class ViewDobEntryBinding implements ViewBinding {
  /**
   * Typed as plain View, and bind applies no cast to it, so any view can serve as the root. When
   * the binding is created through inflate, this is the parent that received the inflated views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView clearBtn;

  @NonNull
  public final TextView dash1;

  @NonNull
  public final TextView dash2;

  @NonNull
  public final EditText day;

  @NonNull
  public final TextView dayHint;

  @NonNull
  public final EditText month;

  @NonNull
  public final TextView monthHint;

  @NonNull
  public final View underline;

  @NonNull
  public final ConstraintLayout wrapper;

  @NonNull
  public final EditText year;

  @NonNull
  public final TextView yearHint;

  private ViewDobEntryBinding(@NonNull View rootView, @NonNull AppCompatImageView clearBtn,
      @NonNull TextView dash1, @NonNull TextView dash2, @NonNull EditText day,
      @NonNull TextView dayHint, @NonNull EditText month, @NonNull TextView monthHint,
      @NonNull View underline, @NonNull ConstraintLayout wrapper, @NonNull EditText year,
      @NonNull TextView yearHint) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.dash1 = dash1;
    this.dash2 = dash2;
    this.day = day;
    this.dayHint = dayHint;
    this.month = month;
    this.monthHint = monthHint;
    this.underline = underline;
    this.wrapper = wrapper;
    this.year = year;
    this.yearHint = yearHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, so the layout is always inflated into an existing
   * ViewGroup.
   */
  @NonNull
  public static ViewDobEntryBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at runtime. This explicit check fails
    // fast with a message naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attachToRoot argument, LayoutInflater attaches the inflated
    // views to parent. The return value is not used, because bind is given the parent and its
    // lookups then search everything under it, including views that were already in parent.
    inflater.inflate(R.layout.view_dob_entry, parent);
    // Binding the parent, rather than the inflated result, makes getRoot return the caller's
    // ViewGroup.
    return ViewDobEntryBinding.bind(parent);
  }

  @NonNull
  public static ViewDobEntryBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.clearBtn;
      AppCompatImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.dash1;
      TextView dash1 = ViewBindings.findChildViewById(rootView, id);
      if (dash1 == null) {
        break missingId;
      }

      id = R.id.dash2;
      TextView dash2 = ViewBindings.findChildViewById(rootView, id);
      if (dash2 == null) {
        break missingId;
      }

      id = R.id.day;
      EditText day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dayHint;
      TextView dayHint = ViewBindings.findChildViewById(rootView, id);
      if (dayHint == null) {
        break missingId;
      }

      id = R.id.month;
      EditText month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.monthHint;
      TextView monthHint = ViewBindings.findChildViewById(rootView, id);
      if (monthHint == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.year;
      EditText year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.yearHint;
      TextView yearHint = ViewBindings.findChildViewById(rootView, id);
      if (yearHint == null) {
        break missingId;
      }

      // The root is passed on without a cast. The only type requirements fall on the children, and
      // each child is cast to its declared type when it is assigned.
      return new ViewDobEntryBinding(rootView, clearBtn, dash1, dash2, day, dayHint, month,
          monthHint, underline, wrapper, year, yearHint);
    }
    // Lookup order decides which ID is named when several are missing, and clearBtn is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
