/*
 * Binds the fragment_mix_home_room layout, whose root is itself a SnapBetterRecyclerView, so no
 * child views are looked up. rootView and recyclerView hold the same object; bind null-checks and
 * casts the given view, and inflate builds the tree, attaches it only when asked, and then calls
 * bind.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.SnapBetterRecyclerView;

public final class FragmentMixHomeRoomBinding implements ViewBinding {
  @NonNull
  private final SnapBetterRecyclerView rootView;

  /**
   * The same reference as rootView, exposed publicly under this name.
   */
  @NonNull
  public final SnapBetterRecyclerView recyclerView;

  private FragmentMixHomeRoomBinding(@NonNull SnapBetterRecyclerView rootView,
      @NonNull SnapBetterRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SnapBetterRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixHomeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixHomeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mix_home_room, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixHomeRoomBinding bind(@NonNull View rootView) {
    // With no id lookups to fail first, a null root is rejected explicitly with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a SnapBetterRecyclerView throws ClassCastException here.
    SnapBetterRecyclerView recyclerView = (SnapBetterRecyclerView) rootView;

    return new FragmentMixHomeRoomBinding((SnapBetterRecyclerView) rootView, recyclerView);
  }
}
