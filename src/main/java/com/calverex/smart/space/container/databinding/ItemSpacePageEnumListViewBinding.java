/*
 * Binds a list item whose ConstraintLayout root also serves as body and holds a frame, a
 * FlowContainer and a label. inflate inflates and optionally attaches the layout, then calls bind.
 * bind reuses the root for body without a lookup and resolves the other three children in order,
 * stopping at the first absent one. That view is reported by a NullPointerException naming its
 * resource, so every field is set once bind returns.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.FlowContainer;

public final class ItemSpacePageEnumListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, assigned from a cast in bind.
   */
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final FrameLayout frame;

  /**
   * findChildViewById casts the found view to this type, so a view of another class at this ID
   * throws ClassCastException.
   */
  @NonNull
  public final FlowContainer flowContainer;

  @NonNull
  public final TextView label;

  private ItemSpacePageEnumListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body, @NonNull FrameLayout frame,
      @NonNull FlowContainer flowContainer, @NonNull TextView label) {
    this.rootView = rootView;
    this.body = body;
    this.frame = frame;
    this.flowContainer = flowContainer;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEnumListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEnumListViewBinding bind(@NonNull View rootView) {
    // Carries the ID of the lookup in progress to the error message after the block.
    int id;
    // Leaving this block means a required view was not found.
    missingId: {
      // Cast before any lookup: a root of another type fails here with ClassCastException, before
      // the missing-view path can run.
      ConstraintLayout body = (ConstraintLayout) rootView;

      id = R.id.l;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.m;
      FlowContainer flowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowContainer == null) {
        break missingId;
      }

      id = R.id.Y;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ItemSpacePageEnumListViewBinding((ConstraintLayout) rootView, body, frame,
          flowContainer, label);
    }
    // Resource name of the first ID that resolved to null, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
