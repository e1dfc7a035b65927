/*
 * Wraps the scene management add item, a LinearLayout with no children bound by id, so the binding
 * only exposes its root; inflate builds the view and passes it to bind, which rejects null and
 * casts.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;

public final class RecyclerItemSceneManagementAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RecyclerItemSceneManagementAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemSceneManagementAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemSceneManagementAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater, so it happens once, via addView, when attachToParent
    // is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_item_scene_management_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemSceneManagementAddBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here, after the null check.
    return new RecyclerItemSceneManagementAddBinding((LinearLayout) rootView);
  }
}
