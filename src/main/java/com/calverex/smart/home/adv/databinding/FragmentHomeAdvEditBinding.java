/*
 * Binds the fragment_home_adv_edit layout to a holder for its root RelativeLayout and nine
 * required child views. inflate builds the tree, attaches it to the parent only when asked, and
 * then calls bind, which also serves callers that already hold an inflated tree. bind resolves the
 * children one id at a time in declaration order and throws at the first missing one, naming it by
 * resource name, so no holder exists with a null field. All child fields are public and final; the
 * root is reached only through getRoot.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingTextView;

public final class FragmentHomeAdvEditBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a RelativeLayout; it is the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout add;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ThingTextView diyhomeConfig;

  @NonNull
  public final ThingTextView diyhomeConfigTip;

  @NonNull
  public final LinearLayout homeAdd;

  @NonNull
  public final RelativeLayout layoutTopbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout topbar;

  @NonNull
  public final TextView tvLimitTip;

  /**
   * Private, so the only way to obtain an instance is through inflate or bind.
   */
  private FragmentHomeAdvEditBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout add,
      @NonNull TextView complete, @NonNull ThingTextView diyhomeConfig,
      @NonNull ThingTextView diyhomeConfigTip, @NonNull LinearLayout homeAdd,
      @NonNull RelativeLayout layoutTopbar, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout topbar, @NonNull TextView tvLimitTip) {
    this.rootView = rootView;
    this.add = add;
    this.complete = complete;
    this.diyhomeConfig = diyhomeConfig;
    this.diyhomeConfigTip = diyhomeConfigTip;
    this.homeAdd = homeAdd;
    this.layoutTopbar = layoutTopbar;
    this.recyclerView = recyclerView;
    this.topbar = topbar;
    this.tvLimitTip = tvLimitTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAdvEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAdvEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; the view is added by the
    // check below, if at all.
    View root = inflater.inflate(R.layout.fragment_home_adv_edit, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAdvEditBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so the first missing id wins; with both complete and topbar
    // absent, the message names complete.
    missingId: {
      id = R.id.add;
      LinearLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.diyhome_config;
      ThingTextView diyhomeConfig = ViewBindings.findChildViewById(rootView, id);
      if (diyhomeConfig == null) {
        break missingId;
      }

      id = R.id.diyhome_config_tip;
      ThingTextView diyhomeConfigTip = ViewBindings.findChildViewById(rootView, id);
      if (diyhomeConfigTip == null) {
        break missingId;
      }

      id = R.id.home_add;
      LinearLayout homeAdd = ViewBindings.findChildViewById(rootView, id);
      if (homeAdd == null) {
        break missingId;
      }

      id = R.id.layout_topbar;
      RelativeLayout layoutTopbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topbar;
      LinearLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_limit_tip;
      TextView tvLimitTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTip == null) {
        break missingId;
      }

      // Reached only after all nine lookups have returned non-null views.
      return new FragmentHomeAdvEditBinding((RelativeLayout) rootView, add, complete, diyhomeConfig,
          diyhomeConfigTip, homeAdd, layoutTopbar, recyclerView, topbar, tvLimitTip);
    }
    // The int id left from the failed lookup is turned into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
