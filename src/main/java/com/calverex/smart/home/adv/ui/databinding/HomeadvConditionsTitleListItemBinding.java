/*
 * Binds the conditions title item: inflate loads its layout, and bind finds the ImageView imvArrow
 * and the TextView tvTitle inside a RelativeLayout root. Lookups run in that order and stop at the
 * first miss, which bind reports as a NullPointerException with that view's resource name.
 */
package com.calverex.smart.home.adv.ui.databinding;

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

import com.calverex.smart.home.adv.ui.R;

public final class HomeadvConditionsTitleListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvArrow;

  @NonNull
  public final TextView tvTitle;

  private HomeadvConditionsTitleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imvArrow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imvArrow = imvArrow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeadvConditionsTitleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeadvConditionsTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout parameters. The root is added to it below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.homeadv_conditions_title_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeadvConditionsTitleListItemBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id is the lookup that failed: with imvArrow present and tvTitle absent, the
    // message names tvTitle.
    missingId: {
      id = R.id.imvArrow;
      ImageView imvArrow = ViewBindings.findChildViewById(rootView, id);
      if (imvArrow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of a type other than RelativeLayout fails this cast with ClassCastException.
      return new HomeadvConditionsTitleListItemBinding((RelativeLayout) rootView, imvArrow,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
