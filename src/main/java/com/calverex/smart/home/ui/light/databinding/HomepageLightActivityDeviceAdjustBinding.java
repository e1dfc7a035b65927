/*
 * Inflates or binds the homepage_light_activity_device_adjust layout, a LinearLayout root, and
 * keeps typed references to a ShadowButton, a RecyclerView and a ThingCommonToolbar found by id.
 * Both inflate overloads end in bind, which looks the three ids up in alphabetical order and
 * builds the holder only when all are present. Otherwise it throws a NullPointerException whose
 * message names the first missing id.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.uispecs.component.button.ShadowButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * Holds only view references and does no setup of its own; any adapter, click handling or toolbar
 * configuration is left to whoever calls inflate or bind.
 */
public final class HomepageLightActivityDeviceAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowButton btnDone;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private HomepageLightActivityDeviceAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowButton btnDone, @NonNull RecyclerView rvRoomList,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.rvRoomList = rvRoomList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLightActivityDeviceAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root's layout_ attributes
    // yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLightActivityDeviceAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams; the branch below attaches, and a true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.homepage_light_activity_device_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLightActivityDeviceAdjustBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.btn_done;
      // Lookups cover only descendants of rootView; a view with this id whose class is not
      // ShadowButton throws ClassCastException at this assignment.
      ShadowButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Checked last: if btn_done and toolbar were both missing, the message would name btn_done,
      // since the first failure breaks out.
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new HomepageLightActivityDeviceAdjustBinding((LinearLayout) rootView, btnDone,
          rvRoomList, toolbar);
    }
    // Maps the int id to a package:id/name string so the error says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
