/*
 * Gives typed, non-null references to ten children of the fragment_devlist_management layout and
 * to its RelativeLayout root. The ten IDs and types match ten of the devlist home binding's
 * lookups, but each binding reads only its own layout. inflate hands the new view to bind, which
 * finds every child before building the instance. That instance never changes afterwards.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentDevlistManagementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView layoutAction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvAddHome;

  @NonNull
  public final TextView tvHideDev;

  @NonNull
  public final TextView tvMoveTop;

  @NonNull
  public final TextView tvRemoveDevices;

  @NonNull
  public final LinearLayout tvTip;

  @NonNull
  public final TextView tvUpdateRoom;

  /**
   * Parameters follow the same order as the lookups in bind. Five of them are TextView, so
   * swapping two would compile and bind the wrong views.
   */
  private FragmentDevlistManagementBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView layoutAction, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlEmptyView, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvAddHome, @NonNull TextView tvHideDev, @NonNull TextView tvMoveTop,
      @NonNull TextView tvRemoveDevices, @NonNull LinearLayout tvTip, @NonNull TextView tvUpdateRoom) {
    this.rootView = rootView;
    this.layoutAction = layoutAction;
    this.recyclerView = recyclerView;
    this.rlEmptyView = rlEmptyView;
    this.toolbar = toolbar;
    this.tvAddHome = tvAddHome;
    this.tvHideDev = tvHideDev;
    this.tvMoveTop = tvMoveTop;
    this.tvRemoveDevices = tvRemoveDevices;
    this.tvTip = tvTip;
    this.tvUpdateRoom = tvUpdateRoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevlistManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevlistManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so inflate hands back the layout's own root; with true it
    // would return parent, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.fragment_devlist_management, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevlistManagementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the return and leaves id at the last ID tried, for the
    // error below.
    missingId: {
      id = R.id.layoutAction;
      HorizontalScrollView layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlEmptyView;
      RelativeLayout rlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddHome;
      TextView tvAddHome = ViewBindings.findChildViewById(rootView, id);
      if (tvAddHome == null) {
        break missingId;
      }

      id = R.id.tvHideDev;
      TextView tvHideDev = ViewBindings.findChildViewById(rootView, id);
      if (tvHideDev == null) {
        break missingId;
      }

      id = R.id.tvMoveTop;
      TextView tvMoveTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveTop == null) {
        break missingId;
      }

      id = R.id.tvRemoveDevices;
      TextView tvRemoveDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveDevices == null) {
        break missingId;
      }

      id = R.id.tvTip;
      LinearLayout tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvUpdateRoom;
      TextView tvUpdateRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateRoom == null) {
        break missingId;
      }

      // rootView is cast unchecked, so a root of another ViewGroup type throws ClassCastException
      // after every child was found.
      return new FragmentDevlistManagementBinding((RelativeLayout) rootView, layoutAction,
          recyclerView, rlEmptyView, toolbar, tvAddHome, tvHideDev, tvMoveTop, tvRemoveDevices,
          tvTip, tvUpdateRoom);
    }
    // For example, with all children present except R.id.tvTip, id ends as R.id.tvTip and the
    // message is the fixed prefix followed by its package:id/tvTip name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
