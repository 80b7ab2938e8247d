/*
 * Binds the five child views of a height-entry layout that is inflated straight into a
 * caller-supplied parent rather than under a root of its own. inflate adds the layout's contents
 * to parent and then binds against parent itself, so getRoot returns that parent. bind checks each
 * required id in order and throws, naming the first one that is absent.
 */
package com.bellevel.powerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.ui.onboarding.aboutyou.EditTextWithSuffix;

public final class ViewHeightEdittextBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever view bind received, which after inflate is the
   * parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView clearBtn;

  @NonNull
  public final EditTextWithSuffix editHeightMajor;

  @NonNull
  public final EditTextWithSuffix editHeightMinor;

  @NonNull
  public final LinearLayout editWrapper;

  @NonNull
  public final View underline;

  private ViewHeightEdittextBinding(@NonNull View rootView, @NonNull AppCompatImageView clearBtn,
      @NonNull EditTextWithSuffix editHeightMajor, @NonNull EditTextWithSuffix editHeightMinor,
      @NonNull LinearLayout editWrapper, @NonNull View underline) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.editHeightMajor = editHeightMajor;
    this.editHeightMinor = editHeightMinor;
    this.editWrapper = editWrapper;
    this.underline = underline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeightEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null passed from Java, so this check fails early with a
    // message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so no addView is needed and bind
    // must search parent for the ids.
    inflater.inflate(R.layout.view_height_edittext, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHeightEdittextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup, id holds the id of the missing view. For example, a layout without
    // underline passes the first four lookups and the message names underline.
    missingId: {
      id = R.id.clearBtn;
      AppCompatImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.edit_height_major;
      EditTextWithSuffix editHeightMajor = ViewBindings.findChildViewById(rootView, id);
      if (editHeightMajor == null) {
        break missingId;
      }

      id = R.id.edit_height_minor;
      EditTextWithSuffix editHeightMinor = ViewBindings.findChildViewById(rootView, id);
      if (editHeightMinor == null) {
        break missingId;
      }

      id = R.id.editWrapper;
      LinearLayout editWrapper = ViewBindings.findChildViewById(rootView, id);
      if (editWrapper == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view that contains all five ids is accepted as the
      // root.
      return new ViewHeightEdittextBinding(rootView, clearBtn, editHeightMajor, editHeightMinor,
          editWrapper, underline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
