/*
 * Binds a guide dialog layout with a RelativeLayout root holding a SwitchButton, the tv_next
 * TextView and a LinearLayout, all required and resolved by bind after inflation.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class LayoutDiyhomeGuideDialogView5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchButton sbSubtitle;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final LinearLayout view1;

  /**
   * Private; bind calls it only once all three views are found.
   */
  private LayoutDiyhomeGuideDialogView5Binding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton sbSubtitle, @NonNull TextView tvNext, @NonNull LinearLayout view1) {
    this.rootView = rootView;
    this.sbSubtitle = sbSubtitle;
    this.tvNext = tvNext;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the return value as the new root.
    // attachToParent set to true then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_diyhome_guide_dialog_view5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView5Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order sb_subtitle, tv_next, view1, so a layout lacking both tv_next and
    // view1 is reported as missing tv_next.
    missingId: {
      id = R.id.sb_subtitle;
      // The assignment casts to SwitchButton, so a view of another class under this id raises
      // ClassCastException instead of a missing-view error.
      SwitchButton sbSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new LayoutDiyhomeGuideDialogView5Binding((RelativeLayout) rootView, sbSubtitle,
          tvNext, view1);
    }
    // Only reached through a break, with id naming the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
