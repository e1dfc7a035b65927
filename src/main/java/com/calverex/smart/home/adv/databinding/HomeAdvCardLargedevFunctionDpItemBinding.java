/*
 * Holds the function item layout: a LinearLayout root with three ThingTextView children named
 * iconView, statusView and titleView. Inflating reads the item layout resource, optionally
 * attaches the result, and hands the root to bind. bind resolves the three children by id in that
 * order. It returns a holder only when every lookup succeeds, and on the first failure it throws
 * with the resource name of that id.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardLargedevFunctionDpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingTextView iconView;

  @NonNull
  public final ThingTextView statusView;

  @NonNull
  public final ThingTextView titleView;

  private HomeAdvCardLargedevFunctionDpItemBinding(@NonNull LinearLayout rootView,
      @NonNull ThingTextView iconView, @NonNull ThingTextView statusView,
      @NonNull ThingTextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.statusView = statusView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardLargedevFunctionDpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout parameters from one; the three-argument
    // overload lets a parent supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardLargedevFunctionDpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_adv_card_largedev_function_dp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardLargedevFunctionDpItemBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // iconView is assigned as a ThingTextView, so the layout must declare it as that type or the
      // assignment throws ClassCastException.
      id = R.id.iconView;
      ThingTextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.statusView;
      ThingTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.titleView;
      ThingTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Each local is non-null at this point because every null result exited the block above.
      return new HomeAdvCardLargedevFunctionDpItemBinding((LinearLayout) rootView, iconView,
          statusView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
