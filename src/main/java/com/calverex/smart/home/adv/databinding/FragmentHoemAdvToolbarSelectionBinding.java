/*
 * Binds the fragment_hoem_adv_toolbar_selection layout, whose LinearLayout root must hold one
 * TextView under R.id.name. bind looks up only that child. The root itself is stored twice, as
 * rootView and as selectRoot.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class FragmentHoemAdvToolbarSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout selectRoot;

  private FragmentHoemAdvToolbarSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView name, @NonNull LinearLayout selectRoot) {
    this.rootView = rootView;
    this.name = name;
    this.selectRoot = selectRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHoemAdvToolbarSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHoemAdvToolbarSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hoem_adv_toolbar_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHoemAdvToolbarSelectionBinding bind(@NonNull View rootView) {
    // Only one view is looked up, so no labeled block is needed; a miss throws right here with the
    // resource name of R.id.name.
    int id = R.id.name;
    TextView name = ViewBindings.findChildViewById(rootView, id);
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // selectRoot is the root itself, taken by a cast rather than a lookup, so selectRoot and
    // getRoot() return the same object; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout selectRoot = (LinearLayout) rootView;

    return new FragmentHoemAdvToolbarSelectionBinding((LinearLayout) rootView, name, selectRoot);
  }
}
