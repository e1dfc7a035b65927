/*
 * Binds the device filter screen, a RelativeLayout root holding a ThingCommonButton, a plain View,
 * two LinearLayouts, a TextView, a RecyclerView and a ThingCommonToolbar. inflate loads
 * fragment_dev_filter and passes the root to bind. bind finds all seven children by id in a fixed
 * order and only then builds the binding, so every public field is non-null once an instance
 * exists. The first missing id ends bind with a NullPointerException that names it.
 */
package com.calverex.smart.home.adv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.ui.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentDevFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingCommonButton btnDone;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final LinearLayout layOut;

  @NonNull
  public final TextView layoutEmpty;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private FragmentDevFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCommonButton btnDone, @NonNull View fakeStatusBar,
      @NonNull LinearLayout layOut, @NonNull TextView layoutEmpty,
      @NonNull RecyclerView mRecyclerView, @NonNull LinearLayout rootLayout,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.fakeStatusBar = fakeStatusBar;
    this.layOut = layOut;
    this.layoutEmpty = layoutEmpty;
    this.mRecyclerView = mRecyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters to the inflated root without adding it. The root is added
    // afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dev_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so after a break id is the first absent view.
    // With btnDone and fake_status_bar present and layOut absent, the message names layOut and the
    // four later lookups are skipped.
    missingId: {
      id = R.id.btnDone;
      ThingCommonButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.fake_status_bar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.layOut;
      LinearLayout layOut = ViewBindings.findChildViewById(rootView, id);
      if (layOut == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      TextView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      // The declared local type fixes the generic result of findChildViewById, so a view with this
      // id that is not a RecyclerView fails with ClassCastException at this assignment instead of
      // yielding null.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast.
      return new FragmentDevFilterBinding((RelativeLayout) rootView, btnDone, fakeStatusBar,
          layOut, layoutEmpty, mRecyclerView, rootLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
