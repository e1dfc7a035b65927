/*
 * Holds typed references to the views of a LinearLayout-rooted page: a TabLayout, a toolbar, a
 * ViewPager2 and a Button. inflate creates the tree from a layout resource, optionally attaches it
 * to a parent, and passes the root to bind. bind resolves the four children in order, throws a
 * NullPointerException naming the first absent id, and otherwise builds an instance whose fields
 * never change.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class AiDeviceChangePageBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout. No other field repeats it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Button button;

  /**
   * Private, so instances exist only after bind has found all four children.
   */
  private AiDeviceChangePageBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ThingCommonToolbar toolbar, @NonNull ViewPager2 viewPager, @NonNull Button button) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Order matters for the error message. If the tab layout is present but the toolbar and pager
   * are both absent, the break happens at the toolbar, and only its id is reported. A root that is
   * not a LinearLayout makes the cast in the return throw ClassCastException.
   */
  @NonNull
  public static AiDeviceChangePageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = com.calverex.smart.ai.aiassistant.R.id.F;
      // Only descendants of rootView are searched. A matching view that is not a TabLayout throws
      // ClassCastException at this assignment.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.calverex.smart.ai.aiassistant.R.id.G;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.calverex.smart.ai.aiassistant.R.id.H;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = com.calverex.smart.ai.aiassistant.R.id.I0;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new AiDeviceChangePageBinding((LinearLayout) rootView, tabLayout, toolbar, viewPager,
          button);
    }
    // Reached only through a break. getResourceName turns the stored id into the readable name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AiDeviceChangePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it never attaches; a given parent only provides
    // layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
