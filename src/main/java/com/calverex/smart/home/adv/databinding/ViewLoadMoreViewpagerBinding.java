/*
 * Binds the view-pager load-more layout: inflate loads it and passes the root to bind, which finds
 * load_more_container and mvp_pager2 and keeps them with the root. The mergeMoreViewpager field is
 * the root itself rather than a found child, so getRoot and that field return the same
 * LinearLayout. A missing child stops bind with a NullPointerException carrying its resource name.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.home.adv.R;

public final class ViewLoadMoreViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout loadMoreContainer;

  @NonNull
  public final LinearLayout mergeMoreViewpager;

  @NonNull
  public final ViewPager2 mvpPager2;

  private ViewLoadMoreViewpagerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout loadMoreContainer, @NonNull LinearLayout mergeMoreViewpager,
      @NonNull ViewPager2 mvpPager2) {
    this.rootView = rootView;
    this.loadMoreContainer = loadMoreContainer;
    this.mergeMoreViewpager = mergeMoreViewpager;
    this.mvpPager2 = mvpPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadMoreViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters. Attaching
    // happens below only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_load_more_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadMoreViewpagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.load_more_container;
      RelativeLayout loadMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreContainer == null) {
        break missingId;
      }

      // No lookup is made for this field: it is the root cast to LinearLayout, so it cannot be
      // missing and id is left unchanged before the next step.
      LinearLayout mergeMoreViewpager = (LinearLayout) rootView;

      id = R.id.mvp_pager2;
      ViewPager2 mvpPager2 = ViewBindings.findChildViewById(rootView, id);
      // Reaching here means load_more_container was found, so a break now leaves id at mvp_pager2
      // for the message.
      if (mvpPager2 == null) {
        break missingId;
      }

      return new ViewLoadMoreViewpagerBinding((LinearLayout) rootView, loadMoreContainer,
          mergeMoreViewpager, mvpPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
