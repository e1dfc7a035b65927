/*
 * Binds the presets section layout: a LinearLayout root holding a LinearLayout wrapper, a title
 * TextView and a RecyclerView. inflate turns the layout resource into views and passes the root to
 * bind, which resolves the three children by id. Any absent child stops binding with a
 * NullPointerException that names it, so every field of a returned binding refers to a live view
 * in this tree.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightRoomPresetsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listWrap;

  @NonNull
  public final TextView presetTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private LightRoomPresetsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listWrap, @NonNull TextView presetTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.listWrap = listWrap;
    this.presetTitle = presetTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomPresetsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightRoomPresetsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root, not the parent; with attachToParent true
    // the root is added by hand, so parent must not be null then.
    View root = inflater.inflate(R.layout.light_room_presets_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomPresetsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookup is list_wrap, preset_title, recycler_view; if list_wrap and recycler_view
    // are both absent, only list_wrap is reported because the first failure breaks out.
    missingId: {
      id = R.id.list_wrap;
      LinearLayout listWrap = ViewBindings.findChildViewById(rootView, id);
      if (listWrap == null) {
        break missingId;
      }

      id = R.id.preset_title;
      TextView presetTitle = ViewBindings.findChildViewById(rootView, id);
      if (presetTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Built only once all three children resolved; throws ClassCastException if the root is not
      // a LinearLayout.
      return new LightRoomPresetsLayoutBinding((LinearLayout) rootView, listWrap, presetTitle,
          recyclerView);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
