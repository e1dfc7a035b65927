/*
 * Binds a small guide dialog layout with a RelativeLayout root and two required text views, which
 * bind resolves after either inflate overload builds the tree.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class LayoutDiyhomeGuideDialogView2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editHome;

  @NonNull
  public final TextView tvNext;

  /**
   * Reachable only from bind, after both views have been found.
   */
  private LayoutDiyhomeGuideDialogView2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView editHome, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.editHome = editHome;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout params fitted to it while still
    // returning the root. The addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_diyhome_guide_dialog_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView2Binding bind(@NonNull View rootView) {
    int id;
    // If edit_home is missing, the block exits with id still equal to R.id.edit_home, so tv_next
    // is never searched and the message names edit_home's resource.
    missingId: {
      id = R.id.edit_home;
      TextView editHome = ViewBindings.findChildViewById(rootView, id);
      if (editHome == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, or ClassCastException is thrown.
      return new LayoutDiyhomeGuideDialogView2Binding((RelativeLayout) rootView, editHome, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
