/*
 * Binds a SceneHomeLinkageListRootLayout root that contains a room filter sub-layout and a
 * RecyclerView. bind first finds the filter's child view and passes it to
 * LayoutRoomFilterBinding.bind, keeping the resulting nested binding as roomFilter. It then finds
 * the RecyclerView. A missing child of either kind ends in one shared NullPointerException naming
 * that id.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.optimize.SceneHomeLinkageListRootLayout;

public final class OptimizeLinkageListFragmentBinding implements ViewBinding {
  @NonNull
  private final SceneHomeLinkageListRootLayout rootView;

  /**
   * This field is a nested binding, not a view; the filter's own views are reached through this
   * object.
   */
  @NonNull
  public final LayoutRoomFilterBinding roomFilter;

  @NonNull
  public final RecyclerView rvNormalLinkage;

  private OptimizeLinkageListFragmentBinding(
      @NonNull SceneHomeLinkageListRootLayout rootView,
      @NonNull LayoutRoomFilterBinding roomFilter, @NonNull RecyclerView rvNormalLinkage) {
    this.rootView = rootView;
    this.roomFilter = roomFilter;
    this.rvNormalLinkage = rvNormalLinkage;
  }

  @Override
  @NonNull
  public SceneHomeLinkageListRootLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static OptimizeLinkageListFragmentBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.N;
      View viewroomFilter = ViewBindings.findChildViewById(view, id);
      if (viewroomFilter == null) {
        break missingId;
      }
      // This runs only after the filter view is found and before the RecyclerView lookup. Anything
      // the nested bind throws therefore surfaces before rvNormalLinkage is checked.
      LayoutRoomFilterBinding roomFilter = LayoutRoomFilterBinding.bind(viewroomFilter);

      id = R.id.m0;
      RecyclerView rvNormalLinkage = ViewBindings.findChildViewById(view, id);
      if (rvNormalLinkage == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a SceneHomeLinkageListRootLayout fails
      // with ClassCastException only after both children are found.
      return new OptimizeLinkageListFragmentBinding((SceneHomeLinkageListRootLayout) view, roomFilter, rvNormalLinkage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OptimizeLinkageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; with false, parent only supplies layout
    // params to the inflated root.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
