/*
 * Binds a CardView item layout to three typed children: a circle-clip avatar image, an icon and a
 * name text. inflate passes the parent only for layout params, attaches on request, and then calls
 * bind. bind finds each child by id and throws a NullPointerException naming the first missing
 * one, so a returned binding always has all three children.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.ai.aiassistant.ui.AICircleClipImageView;

public final class AiHomeCardItemV2Binding implements ViewBinding {
  @NonNull
  private final CardView rootCard;

  @NonNull
  public final AICircleClipImageView avatarImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView nameText;

  private AiHomeCardItemV2Binding(@NonNull CardView rootCard,
      @NonNull AICircleClipImageView avatarImage, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView nameText) {
    this.rootCard = rootCard;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it.
   * Otherwise the parent only shapes the layout params of the inflated root.
   */
  @NonNull
  public static AiHomeCardItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiHomeCardItemV2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run in the order avatar, icon, name. When several are missing, only the first in
    // that order is reported.
    missingId: {
      id = R.id.u1;
      AICircleClipImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.v1;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.I2;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three lookups pass; a root of another class
      // throws ClassCastException here.
      return new AiHomeCardItemV2Binding((CardView) rootView, avatarImage, iconImage, nameText);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
