/*
 * Holds typed references to the scene toolbar's views: the name navigation, the avatar and the
 * menu row with its three icons and the scene log's badge container. inflate builds the layout
 * unattached, adds it to the parent on request and hands the root to bind. bind resolves seven
 * children in a fixed order. The first id that is missing stops the search and is reported in a
 * NullPointerException. SceneViewPagerFragmentBinding also calls bind directly on the toolbar view
 * it finds inside its own layout.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds R.layout.scene_home_toolbar, the scene tab's toolbar: the home's name bar or the user's
 * avatar, and the menu with the assistant entry, the scene log (in its badge container) and add.
 */
public final class SceneHomeToolbarBinding implements ViewBinding {
  /**
   * The toolbar's outer FrameLayout, returned by getRoot; it is not one of the looked-up children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView aiMenu;

  @NonNull
  public final FrameLayout badgeContainerSceneLog;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivMenuAddSmart;

  @NonNull
  public final ImageView ivMenuSceneLog;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final SceneNavWrapper navHomeName;

  private SceneHomeToolbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView aiMenu,
      @NonNull FrameLayout badgeContainerSceneLog, @NonNull SimpleDraweeView ivAvatar,
      @NonNull ImageView ivMenuAddSmart, @NonNull ImageView ivMenuSceneLog,
      @NonNull LinearLayout llMenu, @NonNull SceneNavWrapper navHomeName) {
    this.rootView = rootView;
    this.aiMenu = aiMenu;
    this.badgeContainerSceneLog = badgeContainerSceneLog;
    this.ivAvatar = ivAvatar;
    this.ivMenuAddSmart = ivMenuAddSmart;
    this.ivMenuSceneLog = ivMenuSceneLog;
    this.llMenu = llMenu;
    this.navHomeName = navHomeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SceneHomeToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before it searches, so on a break the shared error path reports
    // exactly the view that failed; a layout missing both ai_menu and ll_menu reports only
    // ai_menu.
    missingId: {
      id = R.id.ai_menu;
      ImageView aiMenu = ViewBindings.findChildViewById(rootView, id);
      if (aiMenu == null) {
        break missingId;
      }

      id = R.id.badge_container_scene_log;
      FrameLayout badgeContainerSceneLog = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainerSceneLog == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // findChildViewById is generic, so the declared type sets the cast; a view of another class
      // under this id throws ClassCastException here instead of returning null.
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_menu_add_smart;
      ImageView ivMenuAddSmart = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAddSmart == null) {
        break missingId;
      }

      id = R.id.iv_menu_scene_log;
      ImageView ivMenuSceneLog = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSceneLog == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.nav_home_name;
      // The nav wrapper is a custom view class; the layout must declare that exact type (or a
      // subclass) under nav_home_name for the cast to succeed.
      SceneNavWrapper navHomeName = ViewBindings.findChildViewById(rootView, id);
      if (navHomeName == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a wrong root type surfaces only
      // for a layout whose children are all present.
      return new SceneHomeToolbarBinding((FrameLayout) rootView, aiMenu, badgeContainerSceneLog,
          ivAvatar, ivMenuAddSmart, ivMenuSceneLog, llMenu, navHomeName);
    }
    // The resource name gives the readable id in the thrown message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SceneHomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, even though parent is marked
    // @Nullable.
    View root = inflater.inflate(R.layout.scene_home_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
