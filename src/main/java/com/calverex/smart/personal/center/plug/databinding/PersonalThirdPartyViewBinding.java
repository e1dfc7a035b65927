/*
 * Binds the personal_third_party_view layout: its LinearLayout root, background image, item name,
 * more-service text and arrow. bind finds the four children in order after either inflate overload
 * builds the tree. The arrow comes from iv_arrow and is a TextView, so code shared with the
 * style-6 card cannot treat the two ivArrow fields alike.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The third-party card: its background, title, "more" text and arrow (an icon font glyph).
 */
public final class PersonalThirdPartyViewBinding implements ViewBinding {
  /**
   * Cast from bind's argument; a root of another type fails only after all four children were
   * found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBackground;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvMoreService;

  /**
   * Though named like an image, this is a TextView found under R.id.iv_arrow.
   */
  @NonNull
  public final TextView ivArrow;

  private PersonalThirdPartyViewBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView ivBackground, @NonNull TextView tvItemName, @NonNull TextView tvMoreService, @NonNull TextView ivArrow) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvItemName = tvItemName;
    this.tvMoreService = tvMoreService;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_third_party_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so breaking out of the block leaves the id of the first absent view
   * for the message.
   */
  @NonNull
  public static PersonalThirdPartyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_background;
      SimpleDraweeView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_more_service;
      TextView tvMoreService = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreService == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      return new PersonalThirdPartyViewBinding((LinearLayout) rootView, ivBackground, tvItemName, tvMoreService, ivArrow);
    }
    // The message names only that first absent view, for example one ending in id/iv_arrow when
    // only the arrow is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
