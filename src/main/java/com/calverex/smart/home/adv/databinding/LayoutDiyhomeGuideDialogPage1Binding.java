/*
 * Binds the first page of the guide dialog, with eleven child views under a RelativeLayout root.
 * bind walks the ids in a fixed order. Eight of them are required and end the labelled block when
 * absent, while ivArrow, rcv and rootLayout are looked up but kept even when null, which is why
 * their fields are Nullable. Callers must null-check those three fields before use, since a layout
 * lacking them still binds successfully.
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

public final class LayoutDiyhomeGuideDialogPage1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ThingTextView deviceName1;

  @NonNull
  public final ImageView iconView1;

  /**
   * Null when the inflated layout has no iv_arrow view; bind does not fail for it.
   */
  @Nullable
  public final ThingImageView ivArrow;

  @NonNull
  public final RelativeLayout layoutTitle;

  @Nullable
  public final LinearLayout rcv;

  @NonNull
  public final ThingTextView roomName;

  /**
   * This is a child found by id beneath the root, not the root itself, and it may be null.
   */
  @Nullable
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ConstraintLayout view1;

  private LayoutDiyhomeGuideDialogPage1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull ThingTextView deviceName1, @NonNull ImageView iconView1,
      @Nullable ThingImageView ivArrow, @NonNull RelativeLayout layoutTitle,
      @Nullable LinearLayout rcv, @NonNull ThingTextView roomName,
      @Nullable RelativeLayout rootLayout, @NonNull TextView title, @NonNull TextView tvContent,
      @NonNull ConstraintLayout view1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.deviceName1 = deviceName1;
    this.iconView1 = iconView1;
    this.ivArrow = ivArrow;
    this.layoutTitle = layoutTitle;
    this.rcv = rcv;
    this.roomName = roomName;
    this.rootLayout = rootLayout;
    this.title = title;
    this.tvContent = tvContent;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the page's RelativeLayout comes back from inflate and can be handed
    // to bind. The page is added to parent afterwards only on request.
    View root = inflater.inflate(R.layout.layout_diyhome_guide_dialog_page1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogPage1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // ivArrow, rcv and rootLayout are optional.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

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

      // Optional lookup: id is overwritten but no break follows, so a later break always reports
      // the id of a required view. For example, if iv_arrow and layout_title are both absent, the
      // message names layout_title.
      id = R.id.iv_arrow;
      ThingImageView ivArrow = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rcv;
      // rcv may come back null and is passed through unchecked.
      LinearLayout rcv = ViewBindings.findChildViewById(rootView, id);

      id = R.id.roomName;
      ThingTextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      // rootLayout is optional as well. The search covers only descendants of rootView, so the
      // root view cannot satisfy this id.
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view1;
      ConstraintLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Optional fields are stored as found, possibly null, while the eight checked views are
      // guaranteed non-null at this point.
      return new LayoutDiyhomeGuideDialogPage1Binding((RelativeLayout) rootView, arrow, deviceName1,
          iconView1, ivArrow, layoutTitle, rcv, roomName, rootLayout, title, tvContent, view1);
    }
    // id here holds the first required id whose lookup returned null, in the order arrow through
    // view1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
