/*
 * Binds the load-more view: inflate loads its layout and hands the root to bind, which looks up
 * the two image views iv_pull and tv_tips and stores them with the RelativeLayout root. The
 * lookups run in that order and stop at the first miss, which is reported as a
 * NullPointerException with its resource name.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;

public final class ViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingImageView ivPull;

  @NonNull
  public final ThingImageView tvTips;

  private ViewLoadMoreBinding(@NonNull RelativeLayout rootView, @NonNull ThingImageView ivPull,
      @NonNull ThingImageView tvTips) {
    this.rootView = rootView;
    this.ivPull = ivPull;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation, while adding the root to it happens
    // only below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id names the view that failed. If iv_pull is missing, tv_tips is not searched.
    missingId: {
      id = R.id.iv_pull;
      ThingImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      ThingImageView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ViewLoadMoreBinding((RelativeLayout) rootView, ivPull, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
