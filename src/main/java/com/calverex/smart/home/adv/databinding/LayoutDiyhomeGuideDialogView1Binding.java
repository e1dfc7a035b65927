/*
 * Binds a guide dialog layout whose RelativeLayout root contains seventeen required views, many of
 * them in numbered pairs such as data1 and data2, deviceName1 and deviceName2, icon1 and icon2,
 * and iconView1 and iconView2. bind resolves them one by one in declaration order, stops at the
 * first id that cannot be found and reports it, and passes only a complete set to the private
 * constructor. The inflate overloads create the view tree and then delegate to bind, so all three
 * entry points share the same checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class LayoutDiyhomeGuideDialogView1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThingTextView data1;

  @NonNull
  public final ThingTextView data2;

  @NonNull
  public final ThingTextView deviceName1;

  @NonNull
  public final ThingTextView deviceName2;

  @NonNull
  public final LinearLayout guide1;

  /**
   * Typed as plain View, so any widget with the id guide_1 is accepted here without a narrower
   * cast.
   */
  @NonNull
  public final View guide11;

  @NonNull
  public final LinearLayout guide2;

  @NonNull
  public final View guide21;

  @NonNull
  public final ThingImageView icon;

  @NonNull
  public final ThingSimpleDraweeView icon1;

  @NonNull
  public final ThingSimpleDraweeView icon2;

  @NonNull
  public final ImageView iconView1;

  @NonNull
  public final ImageView iconView2;

  @NonNull
  public final TextView mTvcontent;

  @NonNull
  public final ThingTextView roomName;

  @NonNull
  public final ThingTextView temp;

  @NonNull
  public final TextView tvNext;

  /**
   * Takes the views in the same order bind finds them. Keeping that order matters because
   * neighbouring parameters share types, and swapping two ThingTextView arguments would compile
   * but bind the wrong views.
   */
  private LayoutDiyhomeGuideDialogView1Binding(@NonNull RelativeLayout rootView,
      @NonNull ThingTextView data1, @NonNull ThingTextView data2,
      @NonNull ThingTextView deviceName1, @NonNull ThingTextView deviceName2,
      @NonNull LinearLayout guide1, @NonNull View guide11, @NonNull LinearLayout guide2,
      @NonNull View guide21, @NonNull ThingImageView icon, @NonNull ThingSimpleDraweeView icon1,
      @NonNull ThingSimpleDraweeView icon2, @NonNull ImageView iconView1,
      @NonNull ImageView iconView2, @NonNull TextView mTvcontent, @NonNull ThingTextView roomName,
      @NonNull ThingTextView temp, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.data1 = data1;
    this.data2 = data2;
    this.deviceName1 = deviceName1;
    this.deviceName2 = deviceName2;
    this.guide1 = guide1;
    this.guide11 = guide11;
    this.guide2 = guide2;
    this.guide21 = guide21;
    this.icon = icon;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.iconView1 = iconView1;
    this.iconView2 = iconView2;
    this.mTvcontent = mTvcontent;
    this.roomName = roomName;
    this.temp = temp;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root rather than parent. When
    // attachToParent is true the root is then added by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_diyhome_guide_dialog_view1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView1Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup leave through one shared error path. id is updated
    // before each lookup, so on exit it still holds the id that failed, for example
    // R.id.deviceName1 if data1 and data2 were found first.
    missingId: {
      id = R.id.data1;
      // The generic result is cast to ThingTextView on assignment, so a view with this id but of
      // another class fails with ClassCastException rather than returning null.
      ThingTextView data1 = ViewBindings.findChildViewById(rootView, id);
      if (data1 == null) {
        break missingId;
      }

      id = R.id.data2;
      ThingTextView data2 = ViewBindings.findChildViewById(rootView, id);
      if (data2 == null) {
        break missingId;
      }

      id = R.id.deviceName1;
      ThingTextView deviceName1 = ViewBindings.findChildViewById(rootView, id);
      if (deviceName1 == null) {
        break missingId;
      }

      id = R.id.deviceName2;
      ThingTextView deviceName2 = ViewBindings.findChildViewById(rootView, id);
      if (deviceName2 == null) {
        break missingId;
      }

      id = R.id.guide1;
      LinearLayout guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      // R.id.guide_1 is a different id from R.id.guide1 above; its field is named guide11 so the
      // two do not collide.
      id = R.id.guide_1;
      View guide11 = ViewBindings.findChildViewById(rootView, id);
      if (guide11 == null) {
        break missingId;
      }

      id = R.id.guide2;
      LinearLayout guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      // Likewise, R.id.guide_2 is separate from R.id.guide2 and is stored in guide21.
      id = R.id.guide_2;
      View guide21 = ViewBindings.findChildViewById(rootView, id);
      if (guide21 == null) {
        break missingId;
      }

      id = R.id.icon;
      ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon1;
      ThingSimpleDraweeView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ThingSimpleDraweeView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.iconView1;
      ImageView iconView1 = ViewBindings.findChildViewById(rootView, id);
      if (iconView1 == null) {
        break missingId;
      }

      id = R.id.iconView2;
      ImageView iconView2 = ViewBindings.findChildViewById(rootView, id);
      if (iconView2 == null) {
        break missingId;
      }

      id = R.id.mTvcontent;
      TextView mTvcontent = ViewBindings.findChildViewById(rootView, id);
      if (mTvcontent == null) {
        break missingId;
      }

      id = R.id.roomName;
      ThingTextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.temp;
      ThingTextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      // R.id.tv_next is the same id the sibling guide dialog bindings look up, but each search is
      // limited to the root passed in here.
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      return new LayoutDiyhomeGuideDialogView1Binding((RelativeLayout) rootView, data1, data2,
          deviceName1, deviceName2, guide1, guide11, guide2, guide21, icon, icon1, icon2, iconView1,
          iconView2, mTvcontent, roomName, temp, tvNext);
    }
    // Reached only through a break; getResourceName expands id into its full resource name so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
