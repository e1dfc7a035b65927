/*
 * Wraps the root of room_tag_manager_more_room_desc with no child views bound. inflate inflates
 * the layout and hands the root to bind, which only casts it to LinearLayout.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calverex.smart.family.main.view.R;

/**
 * The title above the rooms outside the shown tag.
 */
public final class RoomTagManagerMoreRoomDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RoomTagManagerMoreRoomDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTagManagerMoreRoomDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagManagerMoreRoomDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the layout root is returned for bind; the parent gets it below only
    // when asked.
    View root = inflater.inflate(R.layout.room_tag_manager_more_room_desc, parent, false);
    // A null parent makes addView throw when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagManagerMoreRoomDescBinding bind(@NonNull View rootView) {
    // No lookup is done, so nothing can be missing; the cast alone throws ClassCastException for a
    // root that is not a LinearLayout.
    return new RoomTagManagerMoreRoomDescBinding((LinearLayout) rootView);
  }
}
