/*
 * Inflates or binds the homepage_item_device_tab layout and keeps typed references to its
 * LinearLayout root and twelve id-bearing children. The children form three parallel tab groups,
 * light, other and ungrouped, each with a LinearLayout, a TextView and a plain View. They also
 * include an ImageView and TextView pair under manager ids and an outer tabs LinearLayout. Both
 * inflate overloads end in bind, which must find every child before the private constructor runs
 * and otherwise throws a NullPointerException naming the first missing id.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

/**
 * All fields are final and non-null after construction, and the constructor is private, so
 * instances come only from bind.
 */
public final class HomepageItemDeviceTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView managerIcon;

  @NonNull
  public final TextView managerTitle;

  @NonNull
  public final TextView tabLight;

  @NonNull
  public final LinearLayout tabLightLayout;

  /**
   * Typed as plain View, so any view class with this id binds, and only View methods are available
   * without a cast.
   */
  @NonNull
  public final View tabLightLine;

  @NonNull
  public final TextView tabOther;

  @NonNull
  public final LinearLayout tabOtherLayout;

  @NonNull
  public final View tabOtherLine;

  @NonNull
  public final TextView tabUngrouped;

  @NonNull
  public final LinearLayout tabUngroupedLayout;

  @NonNull
  public final View tabUngroupedLine;

  @NonNull
  public final LinearLayout tabsLayout;

  private HomepageItemDeviceTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView managerIcon, @NonNull TextView managerTitle, @NonNull TextView tabLight,
      @NonNull LinearLayout tabLightLayout, @NonNull View tabLightLine, @NonNull TextView tabOther,
      @NonNull LinearLayout tabOtherLayout, @NonNull View tabOtherLine,
      @NonNull TextView tabUngrouped, @NonNull LinearLayout tabUngroupedLayout,
      @NonNull View tabUngroupedLine, @NonNull LinearLayout tabsLayout) {
    this.rootView = rootView;
    this.managerIcon = managerIcon;
    this.managerTitle = managerTitle;
    this.tabLight = tabLight;
    this.tabLightLayout = tabLightLayout;
    this.tabLightLine = tabLightLine;
    this.tabOther = tabOther;
    this.tabOtherLayout = tabOtherLayout;
    this.tabOtherLine = tabOtherLine;
    this.tabUngrouped = tabUngrouped;
    this.tabUngroupedLayout = tabUngroupedLayout;
    this.tabUngroupedLine = tabUngroupedLine;
    this.tabsLayout = tabsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageItemDeviceTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams and attaching
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageItemDeviceTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted: the parent only supplies LayoutParams,
    // and the attach step below is explicit.
    View root = inflater.inflate(R.layout.homepage_item_device_tab, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageItemDeviceTabBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    // Each break jumps past the return to the error path below; control cannot fall off the end of
    // the block, because its last statement returns.
    missingId: {
      id = R.id.manager_icon;
      // Searches only descendants of rootView and returns null if none carries this id; a child of
      // a different class fails with ClassCastException at this assignment.
      ImageView managerIcon = ViewBindings.findChildViewById(rootView, id);
      if (managerIcon == null) {
        break missingId;
      }

      id = R.id.manager_title;
      TextView managerTitle = ViewBindings.findChildViewById(rootView, id);
      if (managerTitle == null) {
        break missingId;
      }

      id = R.id.tab_light;
      TextView tabLight = ViewBindings.findChildViewById(rootView, id);
      if (tabLight == null) {
        break missingId;
      }

      id = R.id.tab_light_layout;
      LinearLayout tabLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLightLayout == null) {
        break missingId;
      }

      id = R.id.tab_light_line;
      // View-typed lookups accept any subclass, so only the presence of the id is checked here.
      View tabLightLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLightLine == null) {
        break missingId;
      }

      id = R.id.tab_other;
      TextView tabOther = ViewBindings.findChildViewById(rootView, id);
      if (tabOther == null) {
        break missingId;
      }

      id = R.id.tab_other_layout;
      LinearLayout tabOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabOtherLayout == null) {
        break missingId;
      }

      id = R.id.tab_other_line;
      View tabOtherLine = ViewBindings.findChildViewById(rootView, id);
      if (tabOtherLine == null) {
        break missingId;
      }

      // Ids are checked alphabetically, so if tab_other_line and tab_ungrouped are both missing,
      // the message names tab_other_line, since its check runs first.
      id = R.id.tab_ungrouped;
      TextView tabUngrouped = ViewBindings.findChildViewById(rootView, id);
      if (tabUngrouped == null) {
        break missingId;
      }

      id = R.id.tab_ungrouped_layout;
      LinearLayout tabUngroupedLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabUngroupedLayout == null) {
        break missingId;
      }

      id = R.id.tab_ungrouped_line;
      View tabUngroupedLine = ViewBindings.findChildViewById(rootView, id);
      if (tabUngroupedLine == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new HomepageItemDeviceTabBinding((LinearLayout) rootView, managerIcon, managerTitle,
          tabLight, tabLightLayout, tabLightLine, tabOther, tabOtherLayout, tabOtherLine,
          tabUngrouped, tabUngroupedLayout, tabUngroupedLine, tabsLayout);
    }
    // getResourceName gives the package:type/name form, for example ending in id/tabs_layout,
    // which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
