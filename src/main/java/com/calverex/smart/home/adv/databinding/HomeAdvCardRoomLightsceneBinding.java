/*
 * Binds the light-scene room card layout, whose root is a GradientAnimLayout, to its icon, name
 * and right mark views. inflate creates the layout detached and optionally adds it to parent
 * before calling bind. bind finds the three children by id and reuses the root itself as
 * layoutcontent.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.GradientAnimLayout;
import com.calverex.smart.home.adv.widget.RightMarkView;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardRoomLightsceneBinding implements ViewBinding {
  @NonNull
  private final GradientAnimLayout rootView;

  @NonNull
  public final ThingImageView icon;

  @NonNull
  public final GradientAnimLayout layoutcontent;

  @NonNull
  public final ThingTextView name;

  @NonNull
  public final RightMarkView rightview;

  private HomeAdvCardRoomLightsceneBinding(@NonNull GradientAnimLayout rootView,
      @NonNull ThingImageView icon, @NonNull GradientAnimLayout layoutcontent,
      @NonNull ThingTextView name, @NonNull RightMarkView rightview) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutcontent = layoutcontent;
    this.name = name;
    this.rightview = rightview;
  }

  @Override
  @NonNull
  public GradientAnimLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardRoomLightsceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardRoomLightsceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only provides layout parameters, and the explicit addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_adv_card_room_lightscene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardRoomLightsceneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Lookups run in the order icon, name, rightview, and id keeps the last one tried, so a break
    // reports the first of these that is missing. The root cast comes after the icon lookup, so a
    // missing icon is reported before a root of the wrong type would throw.
    missingId: {
      id = R.id.icon;
      ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // layoutcontent is the root cast rather than a child lookup, so it can never be missing and
      // id is left unchanged. It points to the same object as the root field.
      GradientAnimLayout layoutcontent = (GradientAnimLayout) rootView;

      id = R.id.name;
      ThingTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rightview;
      RightMarkView rightview = ViewBindings.findChildViewById(rootView, id);
      if (rightview == null) {
        break missingId;
      }

      return new HomeAdvCardRoomLightsceneBinding((GradientAnimLayout) rootView, icon,
          layoutcontent, name, rightview);
    }
    // id still holds the id of the failed lookup here, which getResourceName turns into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
