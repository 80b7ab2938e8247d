/*
 * Binds the session list item, a ConstraintLayout root holding eight InfoBlockView children: seven
 * numbered info blocks and a title block. inflate creates the view tree and hands it to bind,
 * which resolves every child once in a fixed order and passes all eight to the private
 * constructor. Construction only happens after every lookup succeeds, so each public field is
 * non-null for the binding's lifetime. Callers update the blocks through these fields instead of
 * searching the hierarchy.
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

/**
 * This class implements {@link ViewBinding} for the {@code list_item_session_list.xml} layout file.
 */
public final class ListItemSessionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven numbered fields map one to one onto the ids info_block_1 to info_block_7.
   */
  @NonNull
  public final InfoBlockView infoBlock1;

  @NonNull
  public final InfoBlockView infoBlock2;

  @NonNull
  public final InfoBlockView infoBlock3;

  @NonNull
  public final InfoBlockView infoBlock4;

  @NonNull
  public final InfoBlockView infoBlock5;

  @NonNull
  public final InfoBlockView infoBlock6;

  @NonNull
  public final InfoBlockView infoBlock7;

  @NonNull
  public final InfoBlockView titleBlock;

  /**
   * The argument order matches the field order, with the numbered blocks first and titleBlock
   * last, and bind passes them in that same order.
   */
  private ListItemSessionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoBlockView infoBlock1, @NonNull InfoBlockView infoBlock2,
      @NonNull InfoBlockView infoBlock3, @NonNull InfoBlockView infoBlock4,
      @NonNull InfoBlockView infoBlock5, @NonNull InfoBlockView infoBlock6,
      @NonNull InfoBlockView infoBlock7, @NonNull InfoBlockView titleBlock) {
    this.rootView = rootView;
    this.infoBlock1 = infoBlock1;
    this.infoBlock2 = infoBlock2;
    this.infoBlock3 = infoBlock3;
    this.infoBlock4 = infoBlock4;
    this.infoBlock5 = infoBlock5;
    this.infoBlock6 = infoBlock6;
    this.infoBlock7 = infoBlock7;
    this.titleBlock = titleBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSessionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but never attaches, and the addView below does that,
    // so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.list_item_session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSessionListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from info_block_1 up to info_block_7 and then title_block. The first null sets
    // id and breaks out, so later ids are not checked.
    missingId: {
      InfoBlockView infoBlock1 = ViewBindings.findChildViewById(rootView, R.id.info_block_1);
      if (infoBlock1 == null) {
        id = R.id.info_block_1;
        break missingId;
      }

      InfoBlockView infoBlock2 = ViewBindings.findChildViewById(rootView, R.id.info_block_2);
      if (infoBlock2 == null) {
        id = R.id.info_block_2;
        break missingId;
      }

      InfoBlockView infoBlock3 = ViewBindings.findChildViewById(rootView, R.id.info_block_3);
      if (infoBlock3 == null) {
        id = R.id.info_block_3;
        break missingId;
      }

      InfoBlockView infoBlock4 = ViewBindings.findChildViewById(rootView, R.id.info_block_4);
      if (infoBlock4 == null) {
        id = R.id.info_block_4;
        break missingId;
      }

      InfoBlockView infoBlock5 = ViewBindings.findChildViewById(rootView, R.id.info_block_5);
      if (infoBlock5 == null) {
        id = R.id.info_block_5;
        break missingId;
      }

      InfoBlockView infoBlock6 = ViewBindings.findChildViewById(rootView, R.id.info_block_6);
      if (infoBlock6 == null) {
        id = R.id.info_block_6;
        break missingId;
      }

      InfoBlockView infoBlock7 = ViewBindings.findChildViewById(rootView, R.id.info_block_7);
      if (infoBlock7 == null) {
        id = R.id.info_block_7;
        break missingId;
      }

      // A child found under this id that is not an InfoBlockView fails the assignment with a
      // ClassCastException rather than returning null.
      InfoBlockView titleBlock = ViewBindings.findChildViewById(rootView, R.id.title_block);
      if (titleBlock == null) {
        id = R.id.title_block;
        break missingId;
      }

      return new ListItemSessionListBinding((ConstraintLayout) rootView, infoBlock1, infoBlock2,
          infoBlock3, infoBlock4, infoBlock5, infoBlock6, infoBlock7, titleBlock);
    }
    // For example, if info_block_4 is absent, blocks 1 to 3 resolve, id becomes R.id.info_block_4,
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
