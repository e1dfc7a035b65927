/*
 * Binds the refresh-header layout, whose root is a CustomRefreshHeadLayout, to a Lottie animation
 * view and a text view. inflate builds the tree from layout_dpc_refresh_header_layout and
 * delegates to bind, which checks both ids before the private constructor stores the views.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.home.adv.R;
import com.calverex.smart.uispecs.component.CustomRefreshHeadLayout;

public final class LayoutDpcRefreshHeaderLayoutBinding implements ViewBinding {
  /**
   * Typed as CustomRefreshHeadLayout rather than a plain layout, so getRoot hands callers that
   * type without a cast.
   */
  @NonNull
  private final CustomRefreshHeadLayout rootView;

  /**
   * Found by id iv_load. The field holds a LottieAnimationView, so animation calls go straight to
   * it.
   */
  @NonNull
  public final LottieAnimationView ivLoad;

  @NonNull
  public final TextView tvRefresh;

  private LayoutDpcRefreshHeaderLayoutBinding(@NonNull CustomRefreshHeadLayout rootView,
      @NonNull LottieAnimationView ivLoad, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivLoad = ivLoad;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public CustomRefreshHeadLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDpcRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDpcRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dpc_refresh_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Two lookups run, iv_load and then tvRefresh. If both are absent, the message names iv_load.
   */
  @NonNull
  public static LayoutDpcRefreshHeaderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_load;
      LottieAnimationView ivLoad = ViewBindings.findChildViewById(rootView, id);
      if (ivLoad == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a CustomRefreshHeadLayout.
      return new LayoutDpcRefreshHeaderLayoutBinding((CustomRefreshHeadLayout) rootView, ivLoad,
          tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
