/*
 * Exposes a list screen made of a RecyclerView, a hint layout, a hint text view and an icon, all
 * under a LinearLayout root. inflate builds the view tree without attaching it, optionally adds it
 * to the given parent, then calls bind, which resolves four ids one after another. The returned
 * binding keeps those views in final fields for its lifetime. If any id is absent, bind throws
 * before a binding object is made, so callers never see a partly filled one.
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
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class LightRoomExecutionListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingTextView hint;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final ThingImageView icon;

  @NonNull
  public final RecyclerView recyclerListView;

  /**
   * Fields are assigned once here and never reassigned, so a binding always refers to the views of
   * the tree it was bound to.
   */
  private LightRoomExecutionListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ThingTextView hint, @NonNull LinearLayout hintLayout, @NonNull ThingImageView icon,
      @NonNull RecyclerView recyclerListView) {
    this.rootView = rootView;
    this.hint = hint;
    this.hintLayout = hintLayout;
    this.icon = icon;
    this.recyclerListView = recyclerListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomExecutionListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightRoomExecutionListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_room_execution_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomExecutionListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Lookup order is hint, hint_layout, icon, recycler_list_view. The first null ends the block,
    // and the error path uses that id.
    missingId: {
      id = R.id.hint;
      ThingTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler_list_view;
      RecyclerView recyclerListView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListView == null) {
        break missingId;
      }

      return new LightRoomExecutionListLayoutBinding((LinearLayout) rootView, hint, hintLayout,
          icon, recyclerListView);
    }
    // The thrown message is the fixed prefix followed by the resource name; for example, it ends
    // in id/icon when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
