/*
 * Binds the conditions group title item: inflate loads its layout, and bind finds the
 * TextTagLayout mTagLayout and the TextView tvName under the LinearLayout root and stores them.
 * Lookups go in that order, and the first one that finds nothing ends bind with a
 * NullPointerException naming that id.
 */
package com.calverex.smart.home.adv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.ui.R;
import com.calverex.smart.home.adv.widget.TextTagLayout;

public final class HomeadvConditionsGroupTitleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextTagLayout mTagLayout;

  @NonNull
  public final TextView tvName;

  private HomeadvConditionsGroupTitleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextTagLayout mTagLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.mTagLayout = mTagLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeadvConditionsGroupTitleListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeadvConditionsGroupTitleListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters, but the inflater does not attach the root. It is added
    // below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.homeadv_conditions_group_title_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeadvConditionsGroupTitleListItemBinding bind(@NonNull View rootView) {
    int id;
    // If mTagLayout is absent, id stays at that value and tvName is never searched, so the error
    // reports mTagLayout even when both are missing.
    missingId: {
      id = R.id.mTagLayout;
      TextTagLayout mTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTagLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new HomeadvConditionsGroupTitleListItemBinding((LinearLayout) rootView, mTagLayout,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
