/*
 * Binds one grid service of the style-6 third-party card. inflate builds
 * personal_third_party_multi_item_view, and bind requires the icon, the name and the badge under
 * their ids before the private constructor stores them with the LinearLayout root. Any missing
 * view ends bind with a NullPointerException that names it.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A service of the style-6 third-party card's grid: its icon, name and corner badge (the same layout).
 */
public final class PersonalThirdPartyMultiItemView6Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Fresco SimpleDraweeView found under R.id.iv_icon.
   */
  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvItemName;

  /**
   * Found under R.id.badge, the last of the three lookups.
   */
  @NonNull
  public final ThingBadge badge;

  private PersonalThirdPartyMultiItemView6Binding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView ivIcon, @NonNull TextView tvItemName, @NonNull ThingBadge badge) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvItemName = tvItemName;
    this.badge = badge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalThirdPartyMultiItemView6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartyMultiItemView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item's own root. Attaching is
    // done by addView below, which throws with a null parent.
    View root = inflater.inflate(R.layout.personal_third_party_multi_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalThirdPartyMultiItemView6Binding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before looking, so a break leaves id at the first absent view. For
    // example, a layout lacking badge passes the first two lookups and reports badge.
    missingId: {
      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.badge;
      ThingBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Reached with all three views; the cast needs a LinearLayout root.
      return new PersonalThirdPartyMultiItemView6Binding((LinearLayout) rootView, ivIcon, tvItemName, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
