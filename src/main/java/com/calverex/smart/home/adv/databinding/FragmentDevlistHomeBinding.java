/*
 * Holds typed, non-null references to the twenty-one children with IDs in the
 * fragment_devlist_home layout, plus its RelativeLayout root. Both inflate overloads end in bind.
 * bind finds every child by ID before the private constructor stores them, so an instance either
 * has all fields set or is never built. The fields are final and never change afterwards.
 * getRoot() returns the same view that was inflated or passed to bind.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
 * Instances come only from the static inflate and bind methods, since the constructor is private;
 * implementing ViewBinding lets generic code reach the root through getRoot().
 */
public final class FragmentDevlistHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), whose return type narrows View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvEmpty;

  /**
   * Declared as a TextView, so the view carrying R.id.imvFilterCount must be a TextView or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final TextView imvFilterCount;

  @NonNull
  public final HorizontalScrollView layoutAction;

  /**
   * Found under R.id.layout_filter; the field camel-cases that ID, as progressDialogBar,
   * progressDialogMessage and tvRetryDevice do for theirs.
   */
  @NonNull
  public final RelativeLayout layoutFilter;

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

  /**
   * Typed as ThingCommonToolbar, so the view under R.id.toolbar must be that class or a subclass.
   */
  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvAddHome;

  @NonNull
  public final TextView tvDeviceSize;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvHideDev;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvMoveTop;

  @NonNull
  public final TextView tvRemoveDevices;

  @NonNull
  public final TextView tvRetryDevice;

  /**
   * Held as a LinearLayout, so it can only be used through container and View methods.
   */
  @NonNull
  public final LinearLayout tvTip;

  @NonNull
  public final TextView tvUpdateRoom;

  /**
   * Only bind calls this, after every lookup succeeded, so no argument arrives null. The parameter
   * order must match the call at the end of bind: most parameters share the type TextView, and a
   * swap would still compile while binding the wrong views.
   */
  private FragmentDevlistHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvEmpty,
      @NonNull TextView imvFilterCount, @NonNull HorizontalScrollView layoutAction,
      @NonNull RelativeLayout layoutFilter, @NonNull RelativeLayout layoutLoading,
      @NonNull TextView noResultTip, @NonNull ProgressBar progressDialogBar,
      @NonNull TextView progressDialogMessage, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlEmptyView, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvAddHome, @NonNull TextView tvDeviceSize, @NonNull TextView tvFilter,
      @NonNull TextView tvHideDev, @NonNull TextView tvManage, @NonNull TextView tvMoveTop,
      @NonNull TextView tvRemoveDevices, @NonNull TextView tvRetryDevice, @NonNull LinearLayout tvTip,
      @NonNull TextView tvUpdateRoom) {
    this.rootView = rootView;
    this.imvEmpty = imvEmpty;
    this.imvFilterCount = imvFilterCount;
    this.layoutAction = layoutAction;
    this.layoutFilter = layoutFilter;
    this.layoutLoading = layoutLoading;
    this.noResultTip = noResultTip;
    this.progressDialogBar = progressDialogBar;
    this.progressDialogMessage = progressDialogMessage;
    this.recyclerView = recyclerView;
    this.rlEmptyView = rlEmptyView;
    this.toolbar = toolbar;
    this.tvAddHome = tvAddHome;
    this.tvDeviceSize = tvDeviceSize;
    this.tvFilter = tvFilter;
    this.tvHideDev = tvHideDev;
    this.tvManage = tvManage;
    this.tvMoveTop = tvMoveTop;
    this.tvRemoveDevices = tvRemoveDevices;
    this.tvRetryDevice = tvRetryDevice;
    this.tvTip = tvTip;
    this.tvUpdateRoom = tvUpdateRoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevlistHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevlistHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it. attachToRoot
    // stays false so that inflate returns the layout's own root rather than the parent, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_devlist_home, parent, false);
    // Attaching is done here by hand instead; parent must be non-null whenever attachToParent is
    // true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view. The view must be a RelativeLayout holding all twenty-one
   * IDs with matching types, or the call throws.
   */
  @NonNull
  public static FragmentDevlistHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // throw below, with id still holding the ID that was not found.
    missingId: {
      // id is set before each lookup rather than after, which keeps the error message pointing at
      // the view that failed.
      id = R.id.imvEmpty;
      // findChildViewById's generic return is cast to the declared type at this assignment. A view
      // of the wrong class therefore fails with ClassCastException rather than being reported as
      // missing.
      ImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.imvFilterCount;
      TextView imvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (imvFilterCount == null) {
        break missingId;
      }

      id = R.id.layoutAction;
      HorizontalScrollView layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      RelativeLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvDeviceSize;
      TextView tvDeviceSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSize == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvHideDev;
      TextView tvHideDev = ViewBindings.findChildViewById(rootView, id);
      if (tvHideDev == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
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

      id = R.id.tv_retry_device;
      TextView tvRetryDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryDevice == null) {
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

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException only after all twenty-one lookups have passed.
      return new FragmentDevlistHomeBinding((RelativeLayout) rootView, imvEmpty, imvFilterCount,
          layoutAction, layoutFilter, layoutLoading, noResultTip, progressDialogBar,
          progressDialogMessage, recyclerView, rlEmptyView, toolbar, tvAddHome, tvDeviceSize,
          tvFilter, tvHideDev, tvManage, tvMoveTop, tvRemoveDevices, tvRetryDevice, tvTip,
          tvUpdateRoom);
    }
    // getResourceName turns the int into its package:type/entry form. For example, if imvEmpty is
    // found but imvFilterCount is not, id is R.id.imvFilterCount and the message ends in
    // :id/imvFilterCount.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; once a lookup fails, this exception is the only
    // outcome.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
