/*
 * Holds typed references to the seven required child views of an inflated guide dialog page whose
 * root is a RelativeLayout. Both inflate overloads end in bind, which looks up each child by id in
 * a fixed order. It builds the binding only if every child is found, so a caller gets either a
 * fully populated object or an exception naming the first id that is absent.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;

public final class LayoutDiyhomeGuideDialogPage2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FrameLayout iconmore;

  @NonNull
  public final ThingImageView ivArrow;

  @NonNull
  public final LinearLayout llAllRoom;

  @NonNull
  public final LinearLayout rcv;

  /**
   * Found by searching the root's children, so this is a nested layout, not the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private LayoutDiyhomeGuideDialogPage2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull FrameLayout iconmore, @NonNull ThingImageView ivArrow,
      @NonNull LinearLayout llAllRoom, @NonNull LinearLayout rcv,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.iconmore = iconmore;
    this.ivArrow = ivArrow;
    this.llAllRoom = llAllRoom;
    this.rcv = rcv;
    this.rootLayout = rootLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogPage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater gives the root layout params suited to that container, while
    // false keeps the call returning the root itself. Attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_diyhome_guide_dialog_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogPage2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // if arrow and iconmore are found but iv_arrow is not, the block exits with id equal to
    // R.id.iv_arrow.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.iconmore;
      FrameLayout iconmore = ViewBindings.findChildViewById(rootView, id);
      if (iconmore == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ThingImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_all_room;
      LinearLayout llAllRoom = ViewBindings.findChildViewById(rootView, id);
      if (llAllRoom == null) {
        break missingId;
      }

      id = R.id.rcv;
      LinearLayout rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new LayoutDiyhomeGuideDialogPage2Binding((RelativeLayout) rootView, arrow, iconmore,
          ivArrow, llAllRoom, rcv, rootLayout, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
