/*
 * Binds the fragment_home_adv_devices_in_rooms layout to a typed holder for its root LinearLayout
 * and eleven required child views. Callers either use inflate, which builds the view tree and
 * passes it to bind, or call bind directly on a tree they already have. bind looks up each child
 * by id in a fixed order and stops at the first one that is absent, throwing with that id's
 * resource name, so a holder is built only when every child was found. The child with id empty is
 * stored as a nested HomeAdvEmptyBinding rather than as a plain view.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTabs;
import com.calverex.smart.widget.ThingTextView;

public final class FragmentHomeAdvDevicesInRoomsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same object that was passed to bind, narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingImageView backButton;

  /**
   * Holds the HomeAdvEmptyBinding that bind built from the view with id empty, not that view
   * itself.
   */
  @NonNull
  public final HomeAdvEmptyBinding empty;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout layoutMenu;

  @NonNull
  public final ThingImageView menus;

  @NonNull
  public final ThingTextView menusTag;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ThingTabs tabs;

  @NonNull
  public final ConstraintLayout tabsContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbarTopView;

  /**
   * Private, so instances come only from bind, after each argument has been checked to be
   * non-null.
   */
  private FragmentHomeAdvDevicesInRoomsBinding(@NonNull LinearLayout rootView,
      @NonNull ThingImageView backButton, @NonNull HomeAdvEmptyBinding empty,
      @NonNull FrameLayout header, @NonNull FrameLayout layoutMenu, @NonNull ThingImageView menus,
      @NonNull ThingTextView menusTag, @NonNull ViewPager2 pager, @NonNull ThingTabs tabs,
      @NonNull ConstraintLayout tabsContainer, @NonNull TextView title,
      @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.empty = empty;
    this.header = header;
    this.layoutMenu = layoutMenu;
    this.menus = menus;
    this.menusTag = menusTag;
    this.pager = pager;
    this.tabs = tabs;
    this.tabsContainer = tabsContainer;
    this.title = title;
    this.toolbarTopView = toolbarTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeAdvDevicesInRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeAdvDevicesInRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; attaching is done separately below, so both paths end in bind.
    View root = inflater.inflate(R.layout.fragment_home_adv_devices_in_rooms, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree already inflated from this layout; the root must be a LinearLayout, or the
   * cast in the final constructor call throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static FragmentHomeAdvDevicesInRoomsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id always holds the id currently being looked up, so after a break it names the missing
    // view; if both header and pager are absent, header is reported because it is checked first.
    missingId: {
      id = R.id.back_button;
      ThingImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Runs before header is looked up, so an exception thrown while binding empty surfaces
      // before any later id is checked.
      HomeAdvEmptyBinding binding_empty = HomeAdvEmptyBinding.bind(empty);

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      FrameLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.menus;
      ThingImageView menus = ViewBindings.findChildViewById(rootView, id);
      if (menus == null) {
        break missingId;
      }

      id = R.id.menusTag;
      ThingTextView menusTag = ViewBindings.findChildViewById(rootView, id);
      if (menusTag == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      ThingTabs tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      ConstraintLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new FragmentHomeAdvDevicesInRoomsBinding((LinearLayout) rootView, backButton,
          binding_empty, header, layoutMenu, menus, menusTag, pager, tabs, tabsContainer, title,
          toolbarTopView);
    }
    // getResourceName turns the int id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
