/*
 * Inflates the spacePageEnumListSingle layout without attaching it, attaches it to the parent
 * itself when asked, and passes the root to bind. bind looks up the circle and icon children by id
 * and wraps them together with the root, which must be a FrameLayout. A missing child ends in a
 * NullPointerException naming that child's resource name.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

/**
 * Binding of one choice of an enum list row (layout spacePageEnumListSingle): the circle a tap
 * flashes and the choice's icon.
 */
public final class SpacePageEnumListSingleViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewCircle;

  @NonNull
  public final IconFontView ivIcon;

  private SpacePageEnumListSingleViewBinding(@NonNull FrameLayout rootView, @NonNull View viewCircle,
      @NonNull IconFontView ivIcon) {
    this.rootView = rootView;
    this.viewCircle = viewCircle;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacePageEnumListSingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent; with
    // attachToParent true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.spacePageEnumListSingle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacePageEnumListSingleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id at the view not found, which the
    // message after the block reports.
    missingId: {
      id = R.id.viewCircle;
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }
      id = R.id.ivIcon;
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      // A root that is not a FrameLayout throws ClassCastException here.
      return new SpacePageEnumListSingleViewBinding((FrameLayout) rootView, viewCircle, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
