/*
 * Binds one mall item of a discover list: a ConstraintLayout root exposed also as clRoot, plus an
 * ImageView, a LinearLayout and a name TextView found beneath it. inflate builds the tree and
 * calls bind, which checks the three children in order. Only when all three resolve is a binding
 * created; the first absent child ends binding with an exception naming its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class RecyclerDiscoverItemMallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llEnter;

  @NonNull
  public final TextView tvName;

  private RecyclerDiscoverItemMallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivPic, @NonNull LinearLayout llEnter,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivPic = ivPic;
    this.llEnter = llEnter;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDiscoverItemMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDiscoverItemMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned; attaching by hand needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_discover_item_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDiscoverItemMallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clRoot is the root cast directly rather than searched for, because the child search covers
      // only views beneath the root; the cast fails with ClassCastException before any lookup if
      // the root type differs.
      final ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Lookups run ivPic, llEnter, tvName; a break at any step leaves id on that view for the
      // error message.
      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.llEnter;
      LinearLayout llEnter = ViewBindings.findChildViewById(rootView, id);
      if (llEnter == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView and clRoot refer to the same ConstraintLayout instance.
      return new RecyclerDiscoverItemMallBinding((ConstraintLayout) rootView, clRoot, ivPic,
          llEnter, tvName);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
