/*
 * Gives typed access to the homepage_light_item_adjust_title layout, a ConstraintLayout root with
 * three required children. inflate creates the tree and forwards its root to bind. bind resolves
 * the children by id in a fixed order and only then calls the private constructor; the first id it
 * cannot find is named in a NullPointerException.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class HomepageLightItemAdjustTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIvOperate;

  @NonNull
  public final TextView itemTvTitle;

  @NonNull
  public final View vLine;

  private HomepageLightItemAdjustTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemIvOperate, @NonNull TextView itemTvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.itemIvOperate = itemIvOperate;
    this.itemTvTitle = itemTvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLightItemAdjustTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLightItemAdjustTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params based on parent while
    // still returning the inflated root itself.
    View root = inflater.inflate(R.layout.homepage_light_item_adjust_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLightItemAdjustTitleBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Checks run in this order, so with both item_tv_title and v_line absent the error names
    // item_tv_title.
    missingId: {
      id = R.id.item_iv_operate;
      ImageView itemIvOperate = ViewBindings.findChildViewById(rootView, id);
      if (itemIvOperate == null) {
        break missingId;
      }

      id = R.id.item_tv_title;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      // vLine is typed as plain View, so any view class carrying this id is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new HomepageLightItemAdjustTitleBinding((ConstraintLayout) rootView, itemIvOperate,
          itemTvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
