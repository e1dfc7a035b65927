/*
 * Holds the message card layout: a RelativeLayout root with two ThingTextView children, tip and
 * tvNoTip. inflate turns the layout resource into views and hands the root to bind. bind resolves
 * tip, then tvNoTip, and constructs the holder only after both succeed. The fields are final and
 * set once, so callers read them directly after inflate or bind returns.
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
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingTextView tip;

  @NonNull
  public final ThingTextView tvNoTip;

  private HomeAdvCardMessageBinding(@NonNull RelativeLayout rootView, @NonNull ThingTextView tip,
      @NonNull ThingTextView tvNoTip) {
    this.rootView = rootView;
    this.tip = tip;
    this.tvNoTip = tvNoTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, sets the root's layout parameters without attaching it; when
    // attachToParent is true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.home_adv_card_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardMessageBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.tip;
      ThingTextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tvNoTip;
      ThingTextView tvNoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; binding a view of another class throws
      // ClassCastException even when both children are found.
      return new HomeAdvCardMessageBinding((RelativeLayout) rootView, tip, tvNoTip);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource, in
    // which case that exception replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
