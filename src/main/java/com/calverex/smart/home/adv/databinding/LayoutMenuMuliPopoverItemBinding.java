/*
 * Binds one item of the multi popover menu: a LinearLayout root with an ImageView under id icon
 * and a ThingTextView under id tv_option. Inflation through either inflate method ends in bind, so
 * the same presence checks apply whether the caller inflates a new view or binds an existing one.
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

public final class LayoutMenuMuliPopoverItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Apart from the layout resource, this binding differs from the common popover item binding only
   * in this field's id, icon rather than icon1.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ThingTextView tvOption;

  private LayoutMenuMuliPopoverItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ThingTextView tvOption) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static LayoutMenuMuliPopoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuMuliPopoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_menu_muli_popover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuMuliPopoverItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // icon is checked before tv_option, so at exit id names the first one absent.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_option;
      ThingTextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      return new LayoutMenuMuliPopoverItemBinding((LinearLayout) rootView, icon, tvOption);
    }
    // Reached only after a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
