/*
 * Binds one item of the common popover menu, a LinearLayout holding an image and a ThingTextView,
 * to typed fields. Both inflate methods and direct callers of bind converge on bind, which needs
 * icon1 and tv_option under the root before building the instance.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingTextView;

public final class LayoutMenuCommonPopoverItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up with id icon1, not icon as in the multi popover item binding.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ThingTextView tvOption;

  private LayoutMenuCommonPopoverItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon1, @NonNull ThingTextView tvOption) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuCommonPopoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a container as parent with attachToParent false takes layout parameters from that
   * container and leaves adding the view to the caller.
   */
  @NonNull
  public static LayoutMenuCommonPopoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_menu_common_popover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuCommonPopoverItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // If icon1 is absent, the block exits at once and the message names icon1 even if tv_option is
    // also missing.
    missingId: {
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.tv_option;
      ThingTextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // The cast assumes the root element of layout_menu_common_popover_item is a LinearLayout.
      // Any other type throws ClassCastException.
      return new LayoutMenuCommonPopoverItemBinding((LinearLayout) rootView, icon1, tvOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
