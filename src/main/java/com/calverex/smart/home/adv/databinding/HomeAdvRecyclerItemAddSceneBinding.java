/*
 * Binds the scene row of the add list, which has the same icon, name and status children and
 * LinearLayout root as the normal row but is inflated from its own layout. inflate builds the row,
 * optionally adds it to the parent, then calls bind. bind fetches the children in order and either
 * builds the binding or throws a NullPointerException carrying the resource name of the first one
 * it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class HomeAdvRecyclerItemAddSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingSimpleDraweeView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView status;

  private HomeAdvRecyclerItemAddSceneBinding(@NonNull LinearLayout rootView,
      @NonNull ThingSimpleDraweeView icon, @NonNull TextView name, @NonNull ImageView status) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvRecyclerItemAddSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvRecyclerItemAddSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row comes from the scene layout; that layout must keep icon, name and status present
    // with these view types, or bind fails.
    View root = inflater.inflate(R.layout.home_adv_recycler_item_add_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvRecyclerItemAddSceneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ThingSimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded, so every value passed to the
      // constructor is non-null, matching the NonNull annotations.
      return new HomeAdvRecyclerItemAddSceneBinding((LinearLayout) rootView, icon, name, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
