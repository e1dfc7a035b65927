/*
 * Gives typed access to the empty-list layout. bind finds the picture and then the add-scene text
 * below a LinearLayout root, and throws with the resource name of the first id that fails if
 * either is missing. inflate creates the layout and returns bind's result.
 */
package com.calverex.smart.scene.home.databinding;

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

import com.calverex.smart.scene.home.R;

/**
 * Binds R.layout.empty_item: a LinearLayout root with the empty list's picture and its add button.
 */
public final class EmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvAddScene;

  private EmptyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull TextView tvAddScene) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvAddScene = tvAddScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static EmptyItemBinding bind(@NonNull View view) {
    int id;
    // Every break here follows an assignment to id, so the message after the block always names
    // the lookup that returned null.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(view, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_add_scene;
      TextView tvAddScene = ViewBindings.findChildViewById(view, id);
      if (tvAddScene == null) {
        break missingId;
      }

      // Reached only when both children were found; the root is then cast to LinearLayout without
      // a check.
      return new EmptyItemBinding((LinearLayout) view, ivEmpty, tvAddScene);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
