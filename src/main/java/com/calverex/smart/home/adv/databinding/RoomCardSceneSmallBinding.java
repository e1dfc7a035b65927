/*
 * Binds the small scene card for a room, a FrameLayout holding an icon, a LinearLayout background
 * and a text view, to typed fields. inflate creates the card and calls bind. bind finds
 * iv_right_icon, scene_bg and text in that order and returns the holder, or throws naming the
 * first absent id.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class RoomCardSceneSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingSimpleDraweeView ivRightIcon;

  @NonNull
  public final LinearLayout sceneBg;

  @NonNull
  public final ThingTextView text;

  private RoomCardSceneSmallBinding(@NonNull FrameLayout rootView,
      @NonNull ThingSimpleDraweeView ivRightIcon, @NonNull LinearLayout sceneBg,
      @NonNull ThingTextView text) {
    this.rootView = rootView;
    this.ivRightIcon = ivRightIcon;
    this.sceneBg = sceneBg;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomCardSceneSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomCardSceneSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while a non-null parent still sets layout params;
    // attachment is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.room_card_scene_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomCardSceneSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_right_icon;
      ThingSimpleDraweeView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.scene_bg;
      // If a view with this id exists but is not a LinearLayout, the assignment throws
      // ClassCastException instead of the missing-view message below.
      LinearLayout sceneBg = ViewBindings.findChildViewById(rootView, id);
      if (sceneBg == null) {
        break missingId;
      }

      id = R.id.text;
      ThingTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root itself must be a FrameLayout for
      // the cast.
      return new RoomCardSceneSmallBinding((FrameLayout) rootView, ivRightIcon, sceneBg, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name; for example, it ends in id/text
    // when only the text view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
