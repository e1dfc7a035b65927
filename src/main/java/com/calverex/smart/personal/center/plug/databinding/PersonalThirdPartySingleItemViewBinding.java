/*
 * Binds the personal_third_party_single_item_view layout, whose root is a RelativeLayout, to its
 * icon, name, arrow and badge. inflate builds the tree, and bind finds the four children in that
 * order. A missing child ends binding with an exception naming it, and a root of another type
 * fails the cast.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The third-party card's one service: its icon, name, arrow (an icon font glyph) and corner badge.
 */
public final class PersonalThirdPartySingleItemViewBinding implements ViewBinding {
  /**
   * A RelativeLayout, unlike the LinearLayout roots of the grid items, so bind's cast fails on a
   * view of any other type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * A TextView bound from tv_arrow, not an image view.
   */
  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final ThingBadge badge;

  private PersonalThirdPartySingleItemViewBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView ivIcon, @NonNull TextView tvName, @NonNull TextView tvArrow, @NonNull ThingBadge badge) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvArrow = tvArrow;
    this.badge = badge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalThirdPartySingleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartySingleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; addView below attaches, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_third_party_single_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalThirdPartySingleItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      // The badge is checked after the arrow, so a layout missing both reports tv_arrow.
      id = R.id.badge;
      ThingBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new PersonalThirdPartySingleItemViewBinding((RelativeLayout) rootView, ivIcon, tvName, tvArrow, badge);
    }
    // Reached only through a break, never after the constructor call, so a complete layout cannot
    // throw here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
