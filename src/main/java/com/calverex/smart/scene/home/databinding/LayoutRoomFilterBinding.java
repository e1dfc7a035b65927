/*
 * Holds typed references to the room filter bar's views so callers need no repeated lookups.
 * inflate builds the layout without attaching it, adds it to the parent only when asked, and then
 * passes the root to bind. bind looks up each required child by id and throws, naming the first
 * one that is missing. The root is not looked up: it serves as both rootView and filterContainer,
 * so both fields point at the same LinearLayout.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/**
 * Binds R.layout.layout_room_filter: the LinearLayout root is the filter bar's container, with the
 * room list and the device filter button under it.
 */
public final class LayoutRoomFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final RecyclerView rvRoomFilter;

  @NonNull
  public final ImageView ivDeviceFilter;

  private LayoutRoomFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterContainer, @NonNull RecyclerView rvRoomFilter,
      @NonNull ImageView ivDeviceFilter) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.rvRoomFilter = rvRoomFilter;
    this.ivDeviceFilter = ivDeviceFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static LayoutRoomFilterBinding bind(@NonNull View view) {
    int id;
    // The labeled block sends every failed lookup to one shared error path below it; id always
    // holds the id of the lookup that failed, because each step assigns it before searching.
    missingId: {
      // The root itself is the container, so the cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      LinearLayout filterContainer = (LinearLayout) view;

      id = R.id.rv_room_filter;
      RecyclerView rvRoomFilter = ViewBindings.findChildViewById(view, id);
      if (rvRoomFilter == null) {
        break missingId;
      }

      id = R.id.iv_device_filter;
      ImageView ivDeviceFilter = ViewBindings.findChildViewById(view, id);
      if (ivDeviceFilter == null) {
        break missingId;
      }

      return new LayoutRoomFilterBinding((LinearLayout) view, filterContainer, rvRoomFilter, ivDeviceFilter);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // missing view rather than a bare number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutRoomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view yet; when attachToParent is true, parent must be non-null despite
    // @Nullable, or addView throws.
    View root = inflater.inflate(R.layout.layout_room_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
