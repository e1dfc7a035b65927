/*
 * Binds the fragment_mix_home_adv layout, whose root view is itself the SnapBetterRecyclerView, so
 * there are no child ids to look up. rootView and recyclerView refer to the same object: bind only
 * null-checks and casts the given view, while inflate builds the tree, optionally attaches it, and
 * then calls bind.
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

public final class FragmentMixHomeAdvBinding implements ViewBinding {
  @NonNull
  private final SnapBetterRecyclerView rootView;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final SnapBetterRecyclerView recyclerView;

  private FragmentMixHomeAdvBinding(@NonNull SnapBetterRecyclerView rootView,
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
  public static FragmentMixHomeAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixHomeAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mix_home_adv, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixHomeAdvBinding bind(@NonNull View rootView) {
    // No id lookup runs here that could fail first, so a null root is rejected explicitly with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    SnapBetterRecyclerView recyclerView = (SnapBetterRecyclerView) rootView;

    return new FragmentMixHomeAdvBinding((SnapBetterRecyclerView) rootView, recyclerView);
  }
}
