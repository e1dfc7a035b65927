/*
 * Binds a card view that shows an icon with a loading spinner and an error panel with retry text,
 * all under a RelativeLayout root. inflate produces the tree, and bind resolves five children by
 * id in the order errtext, errview, iconView, loadingview, retryEditStyle, throwing for the first
 * one absent. The shellItemChangestyle field is not looked up at all: it is the root view itself,
 * so it and getRoot return the same object.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class HomeDiyCardChangestyleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errtext;

  @NonNull
  public final RelativeLayout errview;

  @NonNull
  public final ThingSimpleDraweeView iconView;

  @NonNull
  public final ProgressBar loadingview;

  @NonNull
  public final TextView retryEditStyle;

  @NonNull
  public final RelativeLayout shellItemChangestyle;

  private HomeDiyCardChangestyleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errtext, @NonNull RelativeLayout errview,
      @NonNull ThingSimpleDraweeView iconView, @NonNull ProgressBar loadingview,
      @NonNull TextView retryEditStyle, @NonNull RelativeLayout shellItemChangestyle) {
    this.rootView = rootView;
    this.errtext = errtext;
    this.errview = errview;
    this.iconView = iconView;
    this.loadingview = loadingview;
    this.retryEditStyle = retryEditStyle;
    this.shellItemChangestyle = shellItemChangestyle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDiyCardChangestyleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDiyCardChangestyleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the card's RelativeLayout root, which
    // bind expects; adding it to parent afterwards is optional.
    View root = inflater.inflate(R.layout.home_diy_card_changestyle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDiyCardChangestyleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.errtext;
      TextView errtext = ViewBindings.findChildViewById(rootView, id);
      if (errtext == null) {
        break missingId;
      }

      id = R.id.errview;
      // errview is itself a RelativeLayout nested inside the root, distinct from the root that
      // getRoot returns.
      RelativeLayout errview = ViewBindings.findChildViewById(rootView, id);
      if (errview == null) {
        break missingId;
      }

      id = R.id.iconView;
      ThingSimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.loadingview;
      ProgressBar loadingview = ViewBindings.findChildViewById(rootView, id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.retryEditStyle;
      TextView retryEditStyle = ViewBindings.findChildViewById(rootView, id);
      if (retryEditStyle == null) {
        break missingId;
      }

      // This field is filled by casting the root rather than by a lookup, since the child search
      // only looks beneath rootView. The cast fails with a ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout shellItemChangestyle = (RelativeLayout) rootView;

      return new HomeDiyCardChangestyleViewBinding((RelativeLayout) rootView, errtext, errview,
          iconView, loadingview, retryEditStyle, shellItemChangestyle);
    }
    // Only reached after a break, when id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
