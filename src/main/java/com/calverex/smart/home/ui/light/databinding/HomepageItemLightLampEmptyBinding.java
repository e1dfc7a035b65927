/*
 * Inflates or binds the homepage_item_light_lamp_empty layout, a FrameLayout root with one
 * required LinearLayout child, and keeps typed references to both. Both inflate overloads end in
 * bind, which finds that child before the private constructor runs and otherwise throws a
 * NullPointerException naming the id.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class HomepageItemLightLampEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout homepageLightBgEmpty;

  private HomepageItemLightLampEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout homepageLightBgEmpty) {
    this.rootView = rootView;
    this.homepageLightBgEmpty = homepageLightBgEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageItemLightLampEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageItemLightLampEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams; attaching, when requested, is done below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.homepage_item_light_lamp_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageItemLightLampEmptyBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.homepage_light_bg_empty;
      // Searches only below rootView, so the root itself cannot match this id; null here means the
      // child is absent.
      LinearLayout homepageLightBgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (homepageLightBgEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new HomepageItemLightLampEmptyBinding((FrameLayout) rootView, homepageLightBgEmpty);
    }
    // Converts the int id to its package:id/homepage_light_bg_empty name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
