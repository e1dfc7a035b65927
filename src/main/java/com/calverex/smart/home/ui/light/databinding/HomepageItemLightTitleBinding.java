/*
 * Inflates or binds the homepage_item_light_title layout: a LinearLayout root with an ImageView
 * under iv_expand and a TextView under tvTitle. Both inflate overloads end in bind. bind checks
 * the two ids in that order and throws a NullPointerException naming the first one missing, so a
 * layout lacking both reports iv_expand.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class HomepageItemLightTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and does no checks of its own; bind makes sure both views are non-null before calling
   * it.
   */
  private HomepageItemLightTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExpand,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageItemLightTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so there are no LayoutParams from the root's layout_ attributes and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageItemLightTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView below does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.homepage_item_light_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageItemLightTitleBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike iv_expand, so the layout must use exactly tvTitle
      // for the lookup to succeed.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new HomepageItemLightTitleBinding((LinearLayout) rootView, ivExpand, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
