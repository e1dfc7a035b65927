/*
 * Binds layout m: a ConstraintLayout root with a content view, a nested empty layout and a
 * RecyclerView. inflate builds the root without attaching, adds it to parent when asked and calls
 * bind. bind looks up each child by id in turn and stops at the first one absent, throwing a
 * NullPointerException with that id's resource name. The empty layout view is handed to
 * FamilyPmsEmptyLayoutBinding.bind and kept as that binding.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityFamilyPermissionManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final FamilyPmsEmptyLayoutBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FamilyActivityFamilyPermissionManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contentView, @NonNull FamilyPmsEmptyLayoutBinding emptyLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the screen detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyPermissionManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.a;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Views are checked in the order a, t0, R0, so the exception names the first missing one; if
      // t0 is absent, R0 is never looked up.
      id = R.id.t0;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Runs before R0 is looked up, so any exception from this bind surfaces before a missing
      // RecyclerView would be reported.
      FamilyPmsEmptyLayoutBinding binding_emptyLayout = FamilyPmsEmptyLayoutBinding.bind(emptyLayout);

      id = R.id.R0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FamilyActivityFamilyPermissionManageBinding((ConstraintLayout) rootView,
          contentView, binding_emptyLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
