/*
 * Holds typed references to the views of the home_adv_card_device_large_delegate_room layout. It
 * has the same field names as HomeAdvCardDeviceLargeDelegateBinding except deviceItem, and adds
 * offline and hide-state labels, two constraint Groups and top and bottom Space views. Callers
 * obtain an instance through inflate, which builds the layout and delegates to bind, or through
 * bind on a tree already inflated from this layout. bind resolves each required child by ID,
 * aborts with an exception naming the first one absent, and otherwise hands all of them to a
 * constructor that only stores them. The root ConstraintLayout is available both from getRoot and
 * as parentLayout.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.IndicatorView;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardDeviceLargeDelegateRoomBinding implements ViewBinding {
  /**
   * Refers to the same view as parentLayout, because bind casts the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorX;

  @NonNull
  public final View anchorY;

  @NonNull
  public final ThingTextView bleOfflineView;

  /**
   * A Space takes up room in the layout without drawing anything, so it is looked up like any
   * other view and required like them.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ThingTextView deviceName;

  @NonNull
  public final ThingTextView dividerView;

  @NonNull
  public final ThingTextView dividerViewHide;

  @NonNull
  public final ThingTextView dividerViewOffline;

  @NonNull
  public final IndicatorView funcIndicator;

  @NonNull
  public final ViewPager2 funcPager;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of the views it
   * references in the layout, so those views do not need to be toggled one by one.
   */
  @NonNull
  public final Group groupHideState;

  @NonNull
  public final ThingTextView groupIcon;

  /**
   * Also a Group; what it controls depends on the view IDs that the layout lists for it.
   */
  @NonNull
  public final Group groupSpace;

  @NonNull
  public final Barrier hb;

  @NonNull
  public final ImageView iconOffline;

  @NonNull
  public final ThingSimpleDraweeView iconView;

  @NonNull
  public final ThingImageView imvIsHide;

  @NonNull
  public final LinearLayout layoutFunction;

  @NonNull
  public final LinearLayout layoutOffline;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final ConstraintLayout normalLayout;

  @NonNull
  public final ThingTextView offlineTextView;

  /**
   * Not looked up by ID: bind sets it to the root view, so it equals getRoot.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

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
  public final Space topSpace;

  @NonNull
  public final TextView tvOffline;

  /**
   * Only assigns fields. It is private, so every instance passes through bind, where each argument
   * has been checked for null.
   */
  private HomeAdvCardDeviceLargeDelegateRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorX, @NonNull View anchorY, @NonNull ThingTextView bleOfflineView,
      @NonNull Space bottomSpace, @NonNull ThingTextView deviceName,
      @NonNull ThingTextView dividerView, @NonNull ThingTextView dividerViewHide,
      @NonNull ThingTextView dividerViewOffline, @NonNull IndicatorView funcIndicator,
      @NonNull ViewPager2 funcPager, @NonNull Group groupHideState, @NonNull ThingTextView groupIcon,
      @NonNull Group groupSpace, @NonNull Barrier hb, @NonNull ImageView iconOffline,
      @NonNull ThingSimpleDraweeView iconView, @NonNull ThingImageView imvIsHide,
      @NonNull LinearLayout layoutFunction, @NonNull LinearLayout layoutOffline,
      @NonNull LinearLayout llIndicator, @NonNull ConstraintLayout normalLayout,
      @NonNull ThingTextView offlineTextView, @NonNull ConstraintLayout parentLayout,
      @NonNull ConstraintLayout recommendView, @NonNull ThingTextView roomName,
      @NonNull ThingTextView sceneIconView, @NonNull ThingTextView scenetitleView,
      @NonNull View secondGuide, @NonNull ThingTextView statusView,
      @NonNull ThingTextView switchButton, @NonNull ThingImageView switchCompat,
      @NonNull Space topSpace, @NonNull TextView tvOffline) {
    this.rootView = rootView;
    this.anchorX = anchorX;
    this.anchorY = anchorY;
    this.bleOfflineView = bleOfflineView;
    this.bottomSpace = bottomSpace;
    this.deviceName = deviceName;
    this.dividerView = dividerView;
    this.dividerViewHide = dividerViewHide;
    this.dividerViewOffline = dividerViewOffline;
    this.funcIndicator = funcIndicator;
    this.funcPager = funcPager;
    this.groupHideState = groupHideState;
    this.groupIcon = groupIcon;
    this.groupSpace = groupSpace;
    this.hb = hb;
    this.iconOffline = iconOffline;
    this.iconView = iconView;
    this.imvIsHide = imvIsHide;
    this.layoutFunction = layoutFunction;
    this.layoutOffline = layoutOffline;
    this.llIndicator = llIndicator;
    this.normalLayout = normalLayout;
    this.offlineTextView = offlineTextView;
    this.parentLayout = parentLayout;
    this.recommendView = recommendView;
    this.roomName = roomName;
    this.sceneIconView = sceneIconView;
    this.scenetitleView = scenetitleView;
    this.secondGuide = secondGuide;
    this.statusView = statusView;
    this.switchButton = switchButton;
    this.switchCompat = switchCompat;
    this.topSpace = topSpace;
    this.tvOffline = tvOffline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardDeviceLargeDelegateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the inflater cannot create LayoutParams for the root, and the
    // root's layout_* attributes wait until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardDeviceLargeDelegateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false returns the layout's own root rather than the
    // parent, while the parent, when given, still supplies LayoutParams. Attaching is then done
    // explicitly below.
    View root = inflater.inflate(R.layout.home_adv_card_device_large_delegate_room, parent, false);
    // attachToParent set to true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardDeviceLargeDelegateRoomBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after a break it identifies the view that could not
    // be found.
    int id;
    // The lookups run in a fixed order, and the first absent view breaks out, leaving later ones
    // unchecked. For example, if bleOfflineView is missing, anchorX and anchorY have been found,
    // and bottom_space is never looked up.
    missingId: {
      id = R.id.anchorX;
      // findChildViewById searches only below the root, not the root itself. This is why
      // parentLayout comes from a cast rather than from a lookup.
      View anchorX = ViewBindings.findChildViewById(rootView, id);
      if (anchorX == null) {
        break missingId;
      }

      id = R.id.anchorY;
      View anchorY = ViewBindings.findChildViewById(rootView, id);
      if (anchorY == null) {
        break missingId;
      }

      id = R.id.bleOfflineView;
      ThingTextView bleOfflineView = ViewBindings.findChildViewById(rootView, id);
      if (bleOfflineView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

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

      id = R.id.dividerViewHide;
      ThingTextView dividerViewHide = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewHide == null) {
        break missingId;
      }

      id = R.id.dividerViewOffline;
      ThingTextView dividerViewOffline = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewOffline == null) {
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

      // Groups and Barriers are helper views inside the ConstraintLayout, so the same child search
      // finds them.
      id = R.id.group_hide_state;
      Group groupHideState = ViewBindings.findChildViewById(rootView, id);
      if (groupHideState == null) {
        break missingId;
      }

      id = R.id.groupIcon;
      ThingTextView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.group_space;
      Group groupSpace = ViewBindings.findChildViewById(rootView, id);
      if (groupSpace == null) {
        break missingId;
      }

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

      id = R.id.imvIsHide;
      ThingImageView imvIsHide = ViewBindings.findChildViewById(rootView, id);
      if (imvIsHide == null) {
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

      id = R.id.offlineTextView;
      ThingTextView offlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (offlineTextView == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root that is not a ConstraintLayout
      // throws a ClassCastException only after anchorX through offlineTextView have been found. A
      // missing view among those is therefore reported first.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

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

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every constructor argument is non-null.
      return new HomeAdvCardDeviceLargeDelegateRoomBinding((ConstraintLayout) rootView, anchorX,
          anchorY, bleOfflineView, bottomSpace, deviceName, dividerView, dividerViewHide,
          dividerViewOffline, funcIndicator, funcPager, groupHideState, groupIcon, groupSpace, hb,
          iconOffline, iconView, imvIsHide, layoutFunction, layoutOffline, llIndicator, normalLayout,
          offlineTextView, parentLayout, recommendView, roomName, sceneIconView, scenetitleView,
          secondGuide, statusView, switchButton, switchCompat, topSpace, tvOffline);
    }
    // Resolves the integer ID into its resource name, so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
