package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;

/**
 * Provides static access to retrieve and inflate a view bound to {@link R.layout.home_adv_popover}.
 */
public final class HomeAdvPopoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingImageView ivArrow;

  @NonNull
  public final ThingImageView ivArrowDown;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final LinearLayout rootLayout;

  private HomeAdvPopoverBinding(@NonNull LinearLayout rootView, @NonNull ThingImageView ivArrow,
      @NonNull ThingImageView ivArrowDown, @NonNull RecyclerView rcv,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivArrowDown = ivArrowDown;
    this.rcv = rcv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link HomeAdvPopoverBinding} by the layoutInflater.
   *
   */
  @NonNull
  public static HomeAdvPopoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link HomeAdvPopoverBinding} by the layoutInflater.
   * @param attachToRoot true to attach the inflated view to its parent layout, false otherwise.
   *
   */
  @NonNull
  public static HomeAdvPopoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The view is inflated unattached so bind gets the layout root; the add below then happens at
    // most once.
    View root = inflater.inflate(R.layout.home_adv_popover, parent, false);
    if (attachToRoot) {
      // Throws a NullPointerException when attachToRoot is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView view with {@code home_adv_popover} layout
   *
   * @return bind {@link HomeAdvPopoverBinding} by inflated view.
   */
  @NonNull
  public static HomeAdvPopoverBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was looked up last.
    int id;
    missingId: {
      // The three lookups run in field order and stop at the first miss, which is the one
      // reported.
      id = R.id.iv_arrow;
      ThingImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ThingImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      // The rootLayout field is the root view itself, so it needs no lookup and can never be the
      // missing id.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The rootView and rootLayout fields refer to the same object.
      return new HomeAdvPopoverBinding((LinearLayout) rootView, ivArrow, ivArrowDown, rcv,
          rootLayout);
    }
    // The message names the first of iv_arrow, iv_arrow_down and rcv that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
