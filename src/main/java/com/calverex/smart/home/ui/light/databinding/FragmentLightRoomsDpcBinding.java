/*
 * Inflates or binds the fragment_light_rooms_dpc layout and holds typed references to its
 * LinearLayout root and nine id-bearing child views. Both inflate overloads end in bind. bind
 * resolves every child by id in one pass before the private constructor stores them, so a returned
 * object always has all fields set. A missing child stops binding with a NullPointerException
 * naming that id, and a root that is not a LinearLayout fails on the cast.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.ui.light.R;

/**
 * Every field is final and set once by the private constructor, so bind is the only way to get an
 * instance.
 */
public final class FragmentLightRoomsDpcBinding implements ViewBinding {
  /**
   * Private, so callers reach the root through getRoot, which returns it already typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHomeFragment;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final TextView roomNameView;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final Toolbar toolbarTopView;

  /**
   * Typed as SimpleDraweeView rather than ImageView, so the view with this id must be that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final SimpleDraweeView weatherIcon;

  @NonNull
  public final LinearLayout weatherLayout;

  @NonNull
  public final TextView weatherSetting;

  @NonNull
  public final TextView weatherView;

  private FragmentLightRoomsDpcBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flHomeFragment, @NonNull FrameLayout header,
      @NonNull TextView roomNameView, @NonNull LinearLayout tabsContainer,
      @NonNull Toolbar toolbarTopView, @NonNull SimpleDraweeView weatherIcon,
      @NonNull LinearLayout weatherLayout, @NonNull TextView weatherSetting,
      @NonNull TextView weatherView) {
    this.rootView = rootView;
    this.flHomeFragment = flHomeFragment;
    this.header = header;
    this.roomNameView = roomNameView;
    this.tabsContainer = tabsContainer;
    this.toolbarTopView = toolbarTopView;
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
  public static FragmentLightRoomsDpcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not turned into LayoutParams;
    // callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightRoomsDpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build LayoutParams and never attaches;
    // attaching is done below, once, and only when asked.
    View root = inflater.inflate(R.layout.fragment_light_rooms_dpc, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLightRoomsDpcBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    // Labelled block: each failed lookup breaks out to the throw below and skips construction;
    // reaching the return means all nine lookups succeeded.
    missingId: {
      id = R.id.fl_home_fragment;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has this id.
      FrameLayout flHomeFragment = ViewBindings.findChildViewById(rootView, id);
      if (flHomeFragment == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.room_name_view;
      TextView roomNameView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameView == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      // Checks run in alphabetical id order, so if both weather_icon and weather_view are missing,
      // the error names weather_icon, the first one reached.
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

      // The cast throws ClassCastException if the layout root is not a LinearLayout; the other
      // arguments need no null checks, since each was tested above.
      return new FragmentLightRoomsDpcBinding((LinearLayout) rootView, flHomeFragment, header,
          roomNameView, tabsContainer, toolbarTopView, weatherIcon, weatherLayout, weatherSetting,
          weatherView);
    }
    // Turns the int id back into its full resource name, in the form package:id/header, so the
    // message names the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
