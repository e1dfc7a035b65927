/*
 * Inflates personal_info_card_view and hands out its five child views as final fields. inflate
 * builds the tree, and bind looks up each child by id before calling the private constructor, so a
 * binding never holds a null view. The root is the card's LinearLayout, returned by getRoot.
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
 * The personal info card: its icon (an image or an icon font glyph), title, red badge and arrow (a glyph).
 */
public final class PersonalInfoCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView itemPersonalInfoIcon;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView itemPersonalInfoTitle;

  @NonNull
  public final ThingBadge itemPersonalInfoBadge;

  /**
   * Found under R.id.iv_arrow and typed as a TextView, not an image view.
   */
  @NonNull
  public final TextView ivArrow;

  private PersonalInfoCardViewBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView itemPersonalInfoIcon, @NonNull TextView tvIcon, @NonNull TextView itemPersonalInfoTitle, @NonNull ThingBadge itemPersonalInfoBadge, @NonNull TextView ivArrow) {
    this.rootView = rootView;
    this.itemPersonalInfoIcon = itemPersonalInfoIcon;
    this.tvIcon = tvIcon;
    this.itemPersonalInfoTitle = itemPersonalInfoTitle;
    this.itemPersonalInfoBadge = itemPersonalInfoBadge;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the inflated root rather than the
    // parent, so bind receives the card itself. The flag is applied afterwards by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_info_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoCardViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the break leaves it at the view that was not found and the
    // message below can name it.
    missingId: {
      id = R.id.item_personal_info_icon;
      SimpleDraweeView itemPersonalInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPersonalInfoIcon == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.item_personal_info_title;
      TextView itemPersonalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPersonalInfoTitle == null) {
        break missingId;
      }

      id = R.id.item_personal_info_badge;
      ThingBadge itemPersonalInfoBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemPersonalInfoBadge == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new PersonalInfoCardViewBinding((LinearLayout) rootView, itemPersonalInfoIcon, tvIcon, itemPersonalInfoTitle, itemPersonalInfoBadge, ivArrow);
    }
    // getResourceName gives the id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
