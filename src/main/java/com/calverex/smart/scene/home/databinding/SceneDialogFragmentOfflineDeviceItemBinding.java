/*
 * Binds a RelativeLayout list item to its one required ThingCommonCell child. inflate creates the
 * item without attaching it, adds it to parent only when attachToParent is true, and then calls
 * bind. bind looks the cell up below the root and either returns the binding or throws a
 * NullPointerException carrying the cell's resource name.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class SceneDialogFragmentOfflineDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingCommonCell deviceCell;

  private SceneDialogFragmentOfflineDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonCell deviceCell) {
    this.rootView = rootView;
    this.deviceCell = deviceCell;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding bind(@NonNull View view) {
    int id;
    // A null lookup breaks out to the throw after the block, with id still set to the cell's id so
    // the message can name it.
    missingId: {
      id = R.id.z0;
      ThingCommonCell deviceCell = ViewBindings.findChildViewById(view, id);
      if (deviceCell == null) {
        break missingId;
      }

      // The root is cast only after the cell is found; a root of another type throws
      // ClassCastException here.
      return new SceneDialogFragmentOfflineDeviceItemBinding((RelativeLayout) view, deviceCell);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SceneDialogFragmentOfflineDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself. Attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
