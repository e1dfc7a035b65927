/*
 * Holds typed references to the views of the dialog_device_dp_data_edit layout, whose root is a
 * LinearLayout. The inflate overloads create that layout and pass its root to bind. bind looks up
 * six descendants by id in a fixed order and builds the instance through the private constructor.
 * The root is also exposed as rootLayout, and a missing id makes bind throw a NullPointerException
 * naming it.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class DialogDeviceDpDataEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdaptiveItemView aivName;

  @NonNull
  public final LinearLayout container;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDevname;

  private DialogDeviceDpDataEditBinding(@NonNull LinearLayout rootView,
      @NonNull AdaptiveItemView aivName, @NonNull LinearLayout container,
      @NonNull LinearLayout rootLayout, @NonNull ThingCommonToolbar toolbar, @NonNull TextView tv,
      @NonNull TextView tvDelete, @NonNull TextView tvDevname) {
    this.rootView = rootView;
    this.aivName = aivName;
    this.container = container;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.tv = tv;
    this.tvDelete = tvDelete;
    this.tvDevname = tvDevname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceDpDataEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceDpDataEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, and attaching happens in the addView
    // below. That addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_device_dp_data_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceDpDataEditBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it naming the first view not found.
    // If aiv_name and container exist but toolbar does not, the exception names toolbar and tv is
    // never searched.
    missingId: {
      id = R.id.aiv_name;
      AdaptiveItemView aivName = ViewBindings.findChildViewById(rootView, id);
      if (aivName == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // findChildViewById only searches beneath the root, so the root is cast directly instead.
      // This cast runs before the toolbar lookup, so a root of another type throws
      // ClassCastException here whether or not the later ids are present.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_devname;
      TextView tvDevname = ViewBindings.findChildViewById(rootView, id);
      if (tvDevname == null) {
        break missingId;
      }

      return new DialogDeviceDpDataEditBinding((LinearLayout) rootView, aivName, container,
          rootLayout, toolbar, tv, tvDelete, tvDevname);
    }
    // The message carries the full resource name, for example one ending in id/tv_devname when
    // only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
