/*
 * Binds the room scene layout, whose root is a LinearLayout, to its right icon drawee view and its
 * scene text view. inflate builds the layout without attaching it, adds it to parent only when
 * asked, and passes the root to bind. bind finds both children by id, then casts the root and
 * calls the private constructor.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardRoomSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingSimpleDraweeView ivRightIcon;

  @NonNull
  public final ThingTextView scene;

  private HomeAdvCardRoomSceneBinding(@NonNull LinearLayout rootView,
      @NonNull ThingSimpleDraweeView ivRightIcon, @NonNull ThingTextView scene) {
    this.rootView = rootView;
    this.ivRightIcon = ivRightIcon;
    this.scene = scene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardRoomSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardRoomSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent without
    // adding it. A true attachToParent therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.home_adv_card_room_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardRoomSceneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is set before each lookup. If iv_right_icon is found but scene is not, id holds
    // R.id.scene and the exception below names it.
    missingId: {
      id = R.id.iv_right_icon;
      ThingSimpleDraweeView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.scene;
      ThingTextView scene = ViewBindings.findChildViewById(rootView, id);
      if (scene == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new HomeAdvCardRoomSceneBinding((LinearLayout) rootView, ivRightIcon, scene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
