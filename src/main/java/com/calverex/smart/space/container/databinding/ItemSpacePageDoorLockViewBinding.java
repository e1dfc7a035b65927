/*
 * Binds a lock card layout whose ConstraintLayout root holds two nested ConstraintLayouts, a
 * frame, an image, an icon-font view and title and status text views. inflate inflates and
 * optionally attaches the layout, then calls bind. bind looks up seven children in a fixed order
 * and stops at the first absent one, throwing a NullPointerException with that view's resource
 * name. The root is reused as rootLayout, so every public field is non-null once bind returns.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

public final class ItemSpacePageDoorLockViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout lockLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Same object as the root; no separate view is looked up for it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final IconFontView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView status;

  private ItemSpacePageDoorLockViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout lockLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frame, @NonNull ImageView image,
      @NonNull IconFontView icon, @NonNull TextView title, @NonNull TextView status) {
    this.rootView = rootView;
    this.lockLayout = lockLayout;
    this.contentLayout = contentLayout;
    this.rootLayout = rootLayout;
    this.frame = frame;
    this.image = image;
    this.icon = icon;
    this.title = title;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageDoorLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent for layout parameters but not attached; the addView step
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageDoorLockViewBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error after the block names the view that failed.
    int id;
    // Leaving this block means a required view was not found.
    missingId: {
      // Lookups run in this order; when several views are absent, only the first one in this
      // sequence is reported.
      id = R.id.b;
      // The generic findChildViewById casts the result to the declared type, so a view of another
      // class at this ID fails with ClassCastException rather than returning null.
      ConstraintLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.e;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it is never a cause of the
      // missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.l;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.r;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.t;
      IconFontView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.X;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ItemSpacePageDoorLockViewBinding((ConstraintLayout) rootView, lockLayout,
          contentLayout, rootLayout, frame, image, icon, title, status);
    }
    // Only reached by a break; the message is the fixed prefix followed by the resource name of
    // the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
