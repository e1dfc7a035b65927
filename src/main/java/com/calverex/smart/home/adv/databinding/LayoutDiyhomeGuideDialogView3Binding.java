/*
 * Binds a guide dialog layout whose RelativeLayout root holds eight required views, among them a
 * nested RelativeLayout, a LinearLayout and a ConstraintLayout. Inflation goes through bind, which
 * checks each id in order and either returns a complete binding or throws with the name of the
 * first missing one. The constructor is private, so no partial binding can exist.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class LayoutDiyhomeGuideDialogView3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingTextView deviceName1;

  @NonNull
  public final ImageView iconView1;

  @NonNull
  public final ThingImageView ivArrow;

  @NonNull
  public final LinearLayout rcv;

  @NonNull
  public final ThingTextView roomName;

  /**
   * Searched for among the root's children, so it is a layout inside rootView rather than the root
   * itself.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvNext;

  /**
   * Typed ConstraintLayout here, while the binding of another guide dialog layout reads the same
   * R.id.view1 as a LinearLayout; the type follows each layout file.
   */
  @NonNull
  public final ConstraintLayout view1;

  private LayoutDiyhomeGuideDialogView3Binding(@NonNull RelativeLayout rootView,
      @NonNull ThingTextView deviceName1, @NonNull ImageView iconView1,
      @NonNull ThingImageView ivArrow, @NonNull LinearLayout rcv, @NonNull ThingTextView roomName,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvNext,
      @NonNull ConstraintLayout view1) {
    this.rootView = rootView;
    this.deviceName1 = deviceName1;
    this.iconView1 = iconView1;
    this.ivArrow = ivArrow;
    this.rcv = rcv;
    this.roomName = roomName;
    this.rootLayout = rootLayout;
    this.tvNext = tvNext;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root. Attachment happens below only when requested,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_diyhome_guide_dialog_view3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView3Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first. If deviceName1, iconView1 and iv_arrow resolve but rcv does not,
    // the break leaves id as R.id.rcv and the later lookups are skipped.
    missingId: {
      id = R.id.deviceName1;
      ThingTextView deviceName1 = ViewBindings.findChildViewById(rootView, id);
      if (deviceName1 == null) {
        break missingId;
      }

      id = R.id.iconView1;
      ImageView iconView1 = ViewBindings.findChildViewById(rootView, id);
      if (iconView1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ThingImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rcv;
      LinearLayout rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.roomName;
      ThingTextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.view1;
      // The assignment casts the found view to ConstraintLayout, so a view1 of another class
      // throws ClassCastException rather than breaking out.
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new LayoutDiyhomeGuideDialogView3Binding((RelativeLayout) rootView, deviceName1,
          iconView1, ivArrow, rcv, roomName, rootLayout, tvNext, view1);
    }
    // Runs only after a break and turns the failed id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
