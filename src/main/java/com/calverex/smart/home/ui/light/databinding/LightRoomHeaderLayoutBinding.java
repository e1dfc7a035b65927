/*
 * Binds a header layout whose LinearLayout root carries a room-name text view and a group of
 * weather views: an icon shown through SimpleDraweeView, a wrapper layout and two text views.
 * inflate creates the tree and hands it to bind. bind resolves five ids and, unlike the other
 * lookups, takes the tabs container from the root itself. A missing id makes bind throw with that
 * id's resource name instead of returning a binding.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;

public final class LightRoomHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomNameView;

  /**
   * Always the same object as the root, so changes made through tabsContainer affect the whole
   * header layout.
   */
  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final SimpleDraweeView weatherIcon;

  @NonNull
  public final LinearLayout weatherLayout;

  @NonNull
  public final TextView weatherSetting;

  @NonNull
  public final TextView weatherView;

  private LightRoomHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView roomNameView, @NonNull LinearLayout tabsContainer,
      @NonNull SimpleDraweeView weatherIcon, @NonNull LinearLayout weatherLayout,
      @NonNull TextView weatherSetting, @NonNull TextView weatherView) {
    this.rootView = rootView;
    this.roomNameView = roomNameView;
    this.tabsContainer = tabsContainer;
    this.weatherIcon = weatherIcon;
    this.weatherLayout = weatherLayout;
    this.weatherSetting = weatherSetting;
    this.weatherView = weatherView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightRoomHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_room_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomHeaderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    missingId: {
      id = R.id.room_name_view;
      TextView roomNameView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameView == null) {
        break missingId;
      }

      // The root view itself serves as the tabs container.
      LinearLayout tabsContainer = (LinearLayout) rootView;

      // Because the tabs container needs no lookup, id still holds room_name_view's value until it
      // is overwritten here. A later miss therefore reports its own id, never a stale one.
      id = R.id.weather_icon;
      SimpleDraweeView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weather_layout;
      LinearLayout weatherLayout = ViewBindings.findChildViewById(rootView, id);
      if (weatherLayout == null) {
        break missingId;
      }

      id = R.id.weather_setting;
      TextView weatherSetting = ViewBindings.findChildViewById(rootView, id);
      if (weatherSetting == null) {
        break missingId;
      }

      id = R.id.weather_view;
      TextView weatherView = ViewBindings.findChildViewById(rootView, id);
      if (weatherView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout twice, once for tabsContainer and once for the root
      // field, so both refer to one view. A root of any other type throws ClassCastException at
      // the earlier cast.
      return new LightRoomHeaderLayoutBinding((LinearLayout) rootView, roomNameView, tabsContainer,
          weatherIcon, weatherLayout, weatherSetting, weatherView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
