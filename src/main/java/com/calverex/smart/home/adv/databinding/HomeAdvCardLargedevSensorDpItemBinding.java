/*
 * Holds the sensor item layout: a LinearLayout root with two ThingTextView children, contentView
 * and iconView. inflate creates the tree from the layout resource and passes it to bind, which
 * finds contentView first and iconView second and returns the holder only when both exist. When
 * one is absent, bind throws a NullPointerException with that id's resource name, so a holder
 * always has both fields set.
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
import com.calverex.smart.widget.ThingTextView;

public final class HomeAdvCardLargedevSensorDpItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingTextView contentView;

  @NonNull
  public final ThingTextView iconView;

  private HomeAdvCardLargedevSensorDpItemBinding(@NonNull LinearLayout rootView,
      @NonNull ThingTextView contentView, @NonNull ThingTextView iconView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardLargedevSensorDpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardLargedevSensorDpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding by hand means the returned binding's root is the
    // inflated item itself, not the parent that inflate would return if it attached.
    View root = inflater.inflate(R.layout.home_adv_card_largedev_sensor_dp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardLargedevSensorDpItemBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // Lookup order decides the reported id: with both views absent, the message names
      // contentView, not iconView.
      id = R.id.contentView;
      ThingTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ThingTextView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new HomeAdvCardLargedevSensorDpItemBinding((LinearLayout) rootView, contentView,
          iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
