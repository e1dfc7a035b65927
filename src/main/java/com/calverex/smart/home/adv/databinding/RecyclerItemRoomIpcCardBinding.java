/*
 * Binds the room camera card layout, whose root is a RecyclerView, and exposes that same
 * RecyclerView a second time as ipcContent; inflate builds the view and bind checks it for null
 * before casting.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class RecyclerItemRoomIpcCardBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView ipcContent;

  private RecyclerItemRoomIpcCardBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView ipcContent) {
    this.rootView = rootView;
    this.ipcContent = ipcContent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRoomIpcCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRoomIpcCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_room_ipc_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRoomIpcCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ipcContent is the root itself, not a child found by id, so getRoot and ipcContent return the
    // same object; a root that is not a RecyclerView throws ClassCastException here.
    RecyclerView ipcContent = (RecyclerView) rootView;

    return new RecyclerItemRoomIpcCardBinding((RecyclerView) rootView, ipcContent);
  }
}
