/*
 * Wraps the inflated switcher layout so callers reach its views as typed fields. inflate creates
 * the view tree and hands its root to bind. bind looks up the background, the icon container and
 * the icon by id. The first view not found ends the lookup, and the call throws a
 * NullPointerException naming that id. The root is exposed twice, as getRoot and as flSwitcher.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

/**
 * Binding of the room switch row's round switcher (layout spacePageViewSwitcher): the frame, its
 * tinted background and the icon on it.
 */
public final class SpacePageViewSwitcherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSwitcher;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ConstraintLayout clIcon;

  @NonNull
  public final IconFontView ivIcon;

  private SpacePageViewSwitcherBinding(@NonNull FrameLayout rootView, @NonNull View viewBg,
      @NonNull ConstraintLayout clIcon, @NonNull IconFontView ivIcon) {
    this.rootView = rootView;
    // flSwitcher is the root frame itself, not a child of it, so changes made through either field
    // act on the same view.
    this.flSwitcher = rootView;
    this.viewBg = viewBg;
    this.clIcon = clIcon;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacePageViewSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root here, and adding it is deferred.
    // Attaching during inflation would make inflate return the parent rather than the root.
    View root = inflater.inflate(R.layout.spacePageViewSwitcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacePageViewSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the block so that, after a break, it still names the lookup that
    // failed.
    missingId: {
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }
      id = R.id.clIcon;
      ConstraintLayout clIcon = ViewBindings.findChildViewById(rootView, id);
      if (clIcon == null) {
        break missingId;
      }
      id = R.id.ivIcon;
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }
      return new SpacePageViewSwitcherBinding((FrameLayout) rootView, viewBg, clIcon, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
