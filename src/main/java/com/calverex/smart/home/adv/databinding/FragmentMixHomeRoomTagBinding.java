/*
 * Binds the fragment_mix_home_room_tag layout to a holder for its root LinearLayout and two
 * required children, a ViewPager2 and a ThingTabs. inflate builds the tree, optionally attaches
 * it, and passes it to bind. bind looks up pager first and then tabs, throwing with the first
 * missing id's resource name, so both fields are non-null in every holder.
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
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingTabs;

public final class FragmentMixHomeRoomTagBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view passed to bind, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ThingTabs tabs;

  /**
   * Private, so instances are created only by bind once both children are found.
   */
  private FragmentMixHomeRoomTagBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 pager, @NonNull ThingTabs tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixHomeRoomTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixHomeRoomTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params without adding the view; the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_mix_home_room_tag, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixHomeRoomTagBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // pager is checked before tabs, so if both are missing the message names pager.
    missingId: {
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

      return new FragmentMixHomeRoomTagBinding((LinearLayout) rootView, pager, tabs);
    }
    // Turns the int id from the failed lookup into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
