/*
 * Binds the room tabs layout, whose root is kept as a plain View, exposing a LinearLayout and a
 * TabLayout found beneath it. inflate produces the view tree and hands its root to bind, which
 * checks for both children in order. A binding is returned only when both exist; otherwise bind
 * throws with the first missing id.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.calverex.smart.home.ui.light.R;

public final class LightRoomTabsLayoutBinding implements ViewBinding {
  /**
   * Typed as View, so bind accepts any root without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout managerLayout;

  @NonNull
  public final TabLayout tabLayout;

  private LightRoomTabsLayoutBinding(@NonNull View rootView, @NonNull LinearLayout managerLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.managerLayout = managerLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomTabsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightRoomTabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching keeps the returned view as the layout root;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.light_room_tabs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomTabsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches beneath a ViewGroup root, so a root that is not a ViewGroup fails
    // here with manager_layout reported as missing.
    missingId: {
      id = R.id.manager_layout;
      LinearLayout managerLayout = ViewBindings.findChildViewById(rootView, id);
      if (managerLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // No cast is applied to the root, unlike bindings whose root has a concrete layout type.
      return new LightRoomTabsLayoutBinding(rootView, managerLayout, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
