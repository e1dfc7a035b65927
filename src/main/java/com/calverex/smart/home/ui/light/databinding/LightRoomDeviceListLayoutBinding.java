/*
 * Wraps a layout that holds three RecyclerViews, a title text view with its wrapper, and the same
 * three empty-state ids used by the separate empty layout, exposing each as a typed final field.
 * inflate creates the tree without attaching it, optionally adds it to a parent, and passes the
 * root to bind. bind checks eight ids in a fixed order and stops at the first one that is absent.
 * A successful bind yields a holder whose getRoot returns the LinearLayout that contains all of
 * these views.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightRoomDeviceListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout presetListWrap;

  @NonNull
  public final TextView presetTitle;

  @NonNull
  public final RecyclerView recyclerListLampView;

  @NonNull
  public final RecyclerView recyclerListOrderView;

  @NonNull
  public final RecyclerView recyclerListPresetsView;

  @NonNull
  public final LinearLayout rlEmpty;

  @NonNull
  public final TextView tvNoRoomView;

  /**
   * Takes every view already resolved; the only caller is bind, so a binding never exists with a
   * missing view.
   */
  private LightRoomDeviceListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout presetListWrap,
      @NonNull TextView presetTitle, @NonNull RecyclerView recyclerListLampView,
      @NonNull RecyclerView recyclerListOrderView, @NonNull RecyclerView recyclerListPresetsView,
      @NonNull LinearLayout rlEmpty, @NonNull TextView tvNoRoomView) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.presetListWrap = presetListWrap;
    this.presetTitle = presetTitle;
    this.recyclerListLampView = recyclerListLampView;
    this.recyclerListOrderView = recyclerListOrderView;
    this.recyclerListPresetsView = recyclerListPresetsView;
    this.rlEmpty = rlEmpty;
    this.tvNoRoomView = tvNoRoomView;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout so callers can add it to
   * a parent without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is then added to it directly.
   */
  @NonNull
  public static LightRoomDeviceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_room_device_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomDeviceListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the value that failed. For example, if recycler_list_order_view and rl_empty are
    // both absent, only the order view's name is reported, because lookup stops at the first miss.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.preset_list_wrap;
      LinearLayout presetListWrap = ViewBindings.findChildViewById(rootView, id);
      if (presetListWrap == null) {
        break missingId;
      }

      id = R.id.preset_title;
      TextView presetTitle = ViewBindings.findChildViewById(rootView, id);
      if (presetTitle == null) {
        break missingId;
      }

      id = R.id.recycler_list_lamp_view;
      RecyclerView recyclerListLampView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListLampView == null) {
        break missingId;
      }

      id = R.id.recycler_list_order_view;
      RecyclerView recyclerListOrderView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListOrderView == null) {
        break missingId;
      }

      id = R.id.recycler_list_presets_view;
      RecyclerView recyclerListPresetsView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListPresetsView == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      LinearLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.tv_no_room_view;
      TextView tvNoRoomView = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRoomView == null) {
        break missingId;
      }

      return new LightRoomDeviceListLayoutBinding((LinearLayout) rootView, ivEmpty,
          presetListWrap, presetTitle, recyclerListLampView, recyclerListOrderView,
          recyclerListPresetsView, rlEmpty, tvNoRoomView);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
