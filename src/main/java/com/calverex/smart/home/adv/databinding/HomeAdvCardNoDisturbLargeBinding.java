/*
 * Binds the home_adv_card_no_disturb_large layout, a ConstraintLayout root with seven required
 * children, to typed fields. The inflate overloads inflate the layout and pass its root to bind.
 * bind checks the children in the order the fields are declared, then either returns a holder or
 * throws NullPointerException naming the first absent id. The root has no public field of its own
 * and is reached through getRoot.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.IndicatorView;
import com.calverex.smart.home.adv.widget.LoadMoreViewPager;

public final class HomeAdvCardNoDisturbLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout layoutDisturb;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LoadMoreViewPager pager;

  @NonNull
  public final TextView tvName;

  /**
   * Private: instances come only from bind, which passes only non-null children.
   */
  private HomeAdvCardNoDisturbLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorView indicator, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout layoutDisturb, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout llTitle, @NonNull LoadMoreViewPager pager, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivIcon = ivIcon;
    this.layoutDisturb = layoutDisturb;
    this.layoutEmpty = layoutEmpty;
    this.llTitle = llTitle;
    this.pager = pager;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), giving a detached root whose XML layout params
   * are not applied against any parent.
   */
  @NonNull
  public static HomeAdvCardNoDisturbLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardNoDisturbLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root is attached at most once, through
    // addView, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.home_adv_card_no_disturb_large, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, but it is only cast at construction, after all seven
   * lookups.
   */
  @NonNull
  public static HomeAdvCardNoDisturbLargeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_disturb;
      ConstraintLayout layoutDisturb = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisturb == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pager;
      LoadMoreViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast comes after the lookups. A root of another type that also lacks a child reports
      // the missing id, not a cast failure.
      return new HomeAdvCardNoDisturbLargeBinding((ConstraintLayout) rootView, indicator, ivIcon,
          layoutDisturb, layoutEmpty, llTitle, pager, tvName);
    }
    // id holds the value set just before the failed lookup. For example, it is R.id.ll_title when
    // ll_title is the only child absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
