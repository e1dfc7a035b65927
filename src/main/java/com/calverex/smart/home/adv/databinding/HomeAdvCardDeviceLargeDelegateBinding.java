/*
 * Holds typed references to the views of the home_adv_card_device_large_delegate layout, so
 * callers can reach them without repeated lookups. A caller either uses inflate, which builds the
 * layout and hands the new tree to bind, or calls bind directly on a tree already inflated from
 * that layout. bind looks up each required child by resource ID and throws at the first one it
 * cannot find. When all are found, bind passes them to the private constructor, which only stores
 * them. The root ConstraintLayout is returned by getRoot and is also exposed as deviceItem.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.IndicatorView;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardDeviceLargeDelegateBinding implements ViewBinding {
  /**
   * The same object as deviceItem; bind casts the root once for each.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorX;

  @NonNull
  public final View anchorY;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and getRoot refer to
   * one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout deviceItem;

  @NonNull
  public final ThingTextView deviceName;

  @NonNull
  public final ThingTextView dividerView;

  @NonNull
  public final IndicatorView funcIndicator;

  @NonNull
  public final ViewPager2 funcPager;

  @NonNull
  public final ThingTextView groupIcon;

  @NonNull
  public final Barrier hb;

  @NonNull
  public final ImageView iconOffline;

  @NonNull
  public final ThingSimpleDraweeView iconView;

  @NonNull
  public final LinearLayout layoutFunction;

  @NonNull
  public final LinearLayout layoutOffline;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final ConstraintLayout normalLayout;

  @NonNull
  public final ConstraintLayout recommendView;

  @NonNull
  public final ThingTextView roomName;

  @NonNull
  public final ThingTextView sceneIconView;

  @NonNull
  public final ThingTextView scenetitleView;

  @NonNull
  public final View secondGuide;

  @NonNull
  public final ThingTextView statusView;

  @NonNull
  public final ThingTextView switchButton;

  @NonNull
  public final ThingImageView switchCompat;

  @NonNull
  public final TextView tvOffline;

  /**
   * Only stores its arguments. It is private, so instances come from bind, which has already
   * checked every view for null.
   */
  private HomeAdvCardDeviceLargeDelegateBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorX, @NonNull View anchorY, @NonNull ConstraintLayout deviceItem,
      @NonNull ThingTextView deviceName, @NonNull ThingTextView dividerView,
      @NonNull IndicatorView funcIndicator, @NonNull ViewPager2 funcPager,
      @NonNull ThingTextView groupIcon, @NonNull Barrier hb, @NonNull ImageView iconOffline,
      @NonNull ThingSimpleDraweeView iconView, @NonNull LinearLayout layoutFunction,
      @NonNull LinearLayout layoutOffline, @NonNull LinearLayout llIndicator,
      @NonNull ConstraintLayout normalLayout, @NonNull ConstraintLayout recommendView,
      @NonNull ThingTextView roomName, @NonNull ThingTextView sceneIconView,
      @NonNull ThingTextView scenetitleView, @NonNull View secondGuide,
      @NonNull ThingTextView statusView, @NonNull ThingTextView switchButton,
      @NonNull ThingImageView switchCompat, @NonNull TextView tvOffline) {
    this.rootView = rootView;
    this.anchorX = anchorX;
    this.anchorY = anchorY;
    this.deviceItem = deviceItem;
    this.deviceName = deviceName;
    this.dividerView = dividerView;
    this.funcIndicator = funcIndicator;
    this.funcPager = funcPager;
    this.groupIcon = groupIcon;
    this.hb = hb;
    this.iconOffline = iconOffline;
    this.iconView = iconView;
    this.layoutFunction = layoutFunction;
    this.layoutOffline = layoutOffline;
    this.llIndicator = llIndicator;
    this.normalLayout = normalLayout;
    this.recommendView = recommendView;
    this.roomName = roomName;
    this.sceneIconView = sceneIconView;
    this.scenetitleView = scenetitleView;
    this.secondGuide = secondGuide;
    this.statusView = statusView;
    this.switchButton = switchButton;
    this.switchCompat = switchCompat;
    this.tvOffline = tvOffline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardDeviceLargeDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build LayoutParams from, so layout_*
    // attributes on the layout's root take effect only once the caller adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardDeviceLargeDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only to build LayoutParams, and
    // root is the layout's own top view rather than the parent. The addView below does the
    // attaching when it is asked for.
    View root = inflater.inflate(R.layout.home_adv_card_device_large_delegate, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardDeviceLargeDelegateBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails and control breaks out of the
    // labeled block, id still holds the ID that was missing.
    int id;
    // Each break leaves the block at the first absent view, and later IDs are never checked, so
    // the error names only one view. For example, if dividerView is missing, deviceName has
    // already been found and func_indicator is never looked up.
    missingId: {
      id = R.id.anchorX;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. That
      // is why the root's own view is cast below instead of being looked up.
      View anchorX = ViewBindings.findChildViewById(rootView, id);
      if (anchorX == null) {
        break missingId;
      }

      id = R.id.anchorY;
      View anchorY = ViewBindings.findChildViewById(rootView, id);
      if (anchorY == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, the call fails here with a ClassCastException,
      // after anchorX and anchorY have been checked but before any later lookup.
      ConstraintLayout deviceItem = (ConstraintLayout) rootView;

      id = R.id.deviceName;
      ThingTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.dividerView;
      ThingTextView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.func_indicator;
      IndicatorView funcIndicator = ViewBindings.findChildViewById(rootView, id);
      if (funcIndicator == null) {
        break missingId;
      }

      id = R.id.func_pager;
      ViewPager2 funcPager = ViewBindings.findChildViewById(rootView, id);
      if (funcPager == null) {
        break missingId;
      }

      id = R.id.groupIcon;
      ThingTextView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      // Constraint helpers such as this Barrier are views in the tree, so they are found the same
      // way as visible widgets.
      id = R.id.hb;
      Barrier hb = ViewBindings.findChildViewById(rootView, id);
      if (hb == null) {
        break missingId;
      }

      id = R.id.icon_offline;
      ImageView iconOffline = ViewBindings.findChildViewById(rootView, id);
      if (iconOffline == null) {
        break missingId;
      }

      id = R.id.iconView;
      ThingSimpleDraweeView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.layout_function;
      LinearLayout layoutFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutFunction == null) {
        break missingId;
      }

      id = R.id.layout_offline;
      LinearLayout layoutOffline = ViewBindings.findChildViewById(rootView, id);
      if (layoutOffline == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.normal_layout;
      ConstraintLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.recommendView;
      ConstraintLayout recommendView = ViewBindings.findChildViewById(rootView, id);
      if (recommendView == null) {
        break missingId;
      }

      id = R.id.roomName;
      ThingTextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.sceneIconView;
      ThingTextView sceneIconView = ViewBindings.findChildViewById(rootView, id);
      if (sceneIconView == null) {
        break missingId;
      }

      id = R.id.scenetitleView;
      ThingTextView scenetitleView = ViewBindings.findChildViewById(rootView, id);
      if (scenetitleView == null) {
        break missingId;
      }

      id = R.id.secondGuide;
      View secondGuide = ViewBindings.findChildViewById(rootView, id);
      if (secondGuide == null) {
        break missingId;
      }

      id = R.id.statusView;
      ThingTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.switchButton;
      ThingTextView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      ThingImageView switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new HomeAdvCardDeviceLargeDelegateBinding((ConstraintLayout) rootView, anchorX, anchorY,
          deviceItem, deviceName, dividerView, funcIndicator, funcPager, groupIcon, hb, iconOffline,
          iconView, layoutFunction, layoutOffline, llIndicator, normalLayout, recommendView,
          roomName, sceneIconView, scenetitleView, secondGuide, statusView, switchButton,
          switchCompat, tvOffline);
    }
    // Turns the numeric ID into its resource name, so the exception names the missing view rather
    // than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
