/*
 * Holds typed references to the views of the diyhome_config_setmenu layout, whose root is a
 * LinearLayout. It exposes six descendants, three with ids ending in set_default and three ending
 * in set_personal. inflate creates the layout and hands its root to bind, which finds the six
 * views by id in a fixed order. If one is absent, bind throws a NullPointerException naming the
 * first one, so a returned instance has every field non-null.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class DiyhomeConfigSetmenuBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout so callers can use layout methods without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingTextView diyhomeConfigSetDefault;

  @NonNull
  public final ThingTextView diyhomeConfigSetPersonal;

  @NonNull
  public final ThingImageView ivConfigSetDefault;

  @NonNull
  public final ThingImageView ivConfigSetPersonal;

  @NonNull
  public final LinearLayout llConfigSetDefault;

  @NonNull
  public final LinearLayout llConfigSetPersonal;

  /**
   * Private, so bind is the only path to an instance and its presence checks cannot be skipped.
   */
  private DiyhomeConfigSetmenuBinding(@NonNull LinearLayout rootView,
      @NonNull ThingTextView diyhomeConfigSetDefault,
      @NonNull ThingTextView diyhomeConfigSetPersonal, @NonNull ThingImageView ivConfigSetDefault,
      @NonNull ThingImageView ivConfigSetPersonal, @NonNull LinearLayout llConfigSetDefault,
      @NonNull LinearLayout llConfigSetPersonal) {
    this.rootView = rootView;
    this.diyhomeConfigSetDefault = diyhomeConfigSetDefault;
    this.diyhomeConfigSetPersonal = diyhomeConfigSetPersonal;
    this.ivConfigSetDefault = ivConfigSetDefault;
    this.ivConfigSetPersonal = ivConfigSetPersonal;
    this.llConfigSetDefault = llConfigSetDefault;
    this.llConfigSetPersonal = llConfigSetPersonal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyhomeConfigSetmenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and no ViewGroup resolves the root's layout
    // attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyhomeConfigSetmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build layout params for the root
    // without adding it. Adding is done only by the addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.diyhome_config_setmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyhomeConfigSetmenuBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and falls through to the throw, with id
    // still set to the view that failed. For example, if both text views are found but
    // iv_config_set_default is not, id is R.id.iv_config_set_default.
    missingId: {
      id = R.id.diyhome_config_set_default;
      // The search covers all views beneath the root, however deeply nested, but not the root
      // itself.
      ThingTextView diyhomeConfigSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (diyhomeConfigSetDefault == null) {
        break missingId;
      }

      id = R.id.diyhome_config_set_personal;
      ThingTextView diyhomeConfigSetPersonal = ViewBindings.findChildViewById(rootView, id);
      if (diyhomeConfigSetPersonal == null) {
        break missingId;
      }

      id = R.id.iv_config_set_default;
      ThingImageView ivConfigSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigSetDefault == null) {
        break missingId;
      }

      id = R.id.iv_config_set_personal;
      ThingImageView ivConfigSetPersonal = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigSetPersonal == null) {
        break missingId;
      }

      id = R.id.ll_config_set_default;
      LinearLayout llConfigSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (llConfigSetDefault == null) {
        break missingId;
      }

      id = R.id.ll_config_set_personal;
      LinearLayout llConfigSetPersonal = ViewBindings.findChildViewById(rootView, id);
      if (llConfigSetPersonal == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // six lookups have passed.
      return new DiyhomeConfigSetmenuBinding((LinearLayout) rootView, diyhomeConfigSetDefault,
          diyhomeConfigSetPersonal, ivConfigSetDefault, ivConfigSetPersonal, llConfigSetDefault,
          llConfigSetPersonal);
    }
    // The message names the id in package:id/name form, for example ending in
    // id/ll_config_set_personal when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
