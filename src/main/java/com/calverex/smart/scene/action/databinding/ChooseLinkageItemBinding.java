/*
 * Looks up the four child views of a scene row once and keeps them as typed fields. inflate builds
 * the row unattached, adds it to the parent only when asked, then hands it to bind. bind checks
 * each id in turn and, at the first one not found, reports that id's resource name.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.uispecs.component.CheckBox;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed view holder for layout choose_linkage_item: a scene row's check box, cover, hint and name;
 * bind throws unless each exists.
 */
public final class ChooseLinkageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLinkage;

  @NonNull
  public final SimpleDraweeView imgSdvIcon;

  @NonNull
  public final TextView tvLinkageHint;

  @NonNull
  public final TextView tvLinkageName;

  private ChooseLinkageItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbLinkage,
      @NonNull SimpleDraweeView imgSdvIcon, @NonNull TextView tvLinkageHint, @NonNull TextView tvLinkageName) {
    this.rootView = rootView;
    this.cbLinkage = cbLinkage;
    this.imgSdvIcon = imgSdvIcon;
    this.tvLinkageHint = tvLinkageHint;
    this.tvLinkageName = tvLinkageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLinkageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false, so bind receives the row itself as its root; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.choose_linkage_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLinkageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each check stores its id first, so after a break, id holds the view that was missing.
    missingId: {
      id = R.id.cb_linkage;
      CheckBox cbLinkage = ViewBindings.findChildViewById(rootView, id);
      if (cbLinkage == null) {
        break missingId;
      }
      id = R.id.img_sdv_icon;
      SimpleDraweeView imgSdvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSdvIcon == null) {
        break missingId;
      }
      id = R.id.tv_linkage_hint;
      TextView tvLinkageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkageHint == null) {
        break missingId;
      }
      id = R.id.tv_linkage_name;
      TextView tvLinkageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkageName == null) {
        break missingId;
      }
      // The cast assumes the row's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ChooseLinkageItemBinding((LinearLayout) rootView, cbLinkage, imgSdvIcon, tvLinkageHint,
          tvLinkageName);
    }
    // getResourceName gives the id's full name in the form package:type/entry, which makes the
    // message say which view is absent.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
