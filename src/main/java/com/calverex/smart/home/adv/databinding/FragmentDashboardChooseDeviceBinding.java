/*
 * Holds typed references to the views of the fragment_dashboard_choose_device layout, a
 * RelativeLayout root with thirteen descendants looked up by id. The inflate overloads create the
 * layout, optionally add it to a parent, then pass the root to bind. bind checks each id in a
 * fixed order and stops at the first one not found, throwing a NullPointerException that names it;
 * otherwise it builds the instance through the private constructor. Callers reach the root through
 * getRoot and the descendants through the public final fields.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * The views an instance refers to cannot change: every field is final and set once in the
 * constructor.
 */
public final class FragmentDashboardChooseDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower RelativeLayout type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvEmpty;

  @NonNull
  public final TextView imvFilterCount;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final RelativeLayout layoutLoading;

  @NonNull
  public final TextView noResultTip;

  @NonNull
  public final ProgressBar progressDialogBar;

  @NonNull
  public final TextView progressDialogMessage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvDeviceSize;

  @NonNull
  public final TextView tvRetryDevice;

  @NonNull
  public final TextView tvfilter;

  /**
   * Private, so every instance comes from bind after all thirteen views were found.
   */
  private FragmentDashboardChooseDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imvEmpty, @NonNull TextView imvFilterCount,
      @NonNull LinearLayout layoutFilter, @NonNull RelativeLayout layoutLoading,
      @NonNull TextView noResultTip, @NonNull ProgressBar progressDialogBar,
      @NonNull TextView progressDialogMessage, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlEmptyView, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvDeviceSize, @NonNull TextView tvRetryDevice, @NonNull TextView tvfilter) {
    this.rootView = rootView;
    this.imvEmpty = imvEmpty;
    this.imvFilterCount = imvFilterCount;
    this.layoutFilter = layoutFilter;
    this.layoutLoading = layoutLoading;
    this.noResultTip = noResultTip;
    this.progressDialogBar = progressDialogBar;
    this.progressDialogMessage = progressDialogMessage;
    this.recyclerView = recyclerView;
    this.rlEmptyView = rlEmptyView;
    this.toolbar = toolbar;
    this.tvDeviceSize = tvDeviceSize;
    this.tvRetryDevice = tvRetryDevice;
    this.tvfilter = tvfilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout params for the root
    // while inflate still returns the root itself. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_dashboard_choose_device, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardChooseDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the failing id. For
    // example, if imvEmpty and imvFilterCount are found but layout_filter is not, id is
    // R.id.layout_filter and none of the later ten lookups run.
    missingId: {
      id = R.id.imvEmpty;
      // Only views beneath the root are searched, including ones nested inside other containers,
      // but never the root itself.
      ImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.imvFilterCount;
      TextView imvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (imvFilterCount == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      RelativeLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.noResultTip;
      TextView noResultTip = ViewBindings.findChildViewById(rootView, id);
      if (noResultTip == null) {
        break missingId;
      }

      id = R.id.progress_dialog_bar;
      ProgressBar progressDialogBar = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogBar == null) {
        break missingId;
      }

      id = R.id.progress_dialog_message;
      TextView progressDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogMessage == null) {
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

      // R.id.toolbar is also looked up by the dialog binding. Because the search is confined to
      // this root's descendants, a toolbar with that id in another view tree is not picked up.
      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDeviceSize;
      TextView tvDeviceSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSize == null) {
        break missingId;
      }

      id = R.id.tv_retry_device;
      TextView tvRetryDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryDevice == null) {
        break missingId;
      }

      id = R.id.tvfilter;
      TextView tvfilter = ViewBindings.findChildViewById(rootView, id);
      if (tvfilter == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here after every lookup has succeeded.
      return new FragmentDashboardChooseDeviceBinding((RelativeLayout) rootView, imvEmpty,
          imvFilterCount, layoutFilter, layoutLoading, noResultTip, progressDialogBar,
          progressDialogMessage, recyclerView, rlEmptyView, toolbar, tvDeviceSize, tvRetryDevice,
          tvfilter);
    }
    // The exception text carries the full package:id/name form, for example ending in id/tvfilter
    // when only the final lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
