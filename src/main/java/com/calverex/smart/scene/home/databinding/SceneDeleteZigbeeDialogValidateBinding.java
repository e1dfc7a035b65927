/*
 * Binds a FrameLayout dialog root to two ImageViews and two TextViews, all of them required. bind
 * searches for them in field order, stops at the first absent one and reports its id in a
 * NullPointerException. inflate creates the layout unattached to parent, adds it only when asked,
 * and returns bind's result.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class SceneDeleteZigbeeDialogValidateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private SceneDeleteZigbeeDialogValidateBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView titleText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SceneDeleteZigbeeDialogValidateBinding bind(@NonNull View view) {
    int id;
    // Only the first missing view is reported. For example, if secondImage and messageText are
    // both absent, the break at the second lookup ends the search, so the message names only the
    // second image's id.
    missingId: {
      id = R.id.L;
      // The search covers the descendants of view but not view itself, so these ids must sit below
      // the FrameLayout root.
      ImageView firstImage = ViewBindings.findChildViewById(view, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.M;
      ImageView secondImage = ViewBindings.findChildViewById(view, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.b1;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.l1;
      TextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all four lookups, so a wrong root type shows up as
      // ClassCastException only when every child is present.
      return new SceneDeleteZigbeeDialogValidateBinding((FrameLayout) view, firstImage, secondImage,
          titleText, messageText);
    }
    // getResourceName converts the id into its package:type/name string for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SceneDeleteZigbeeDialogValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; with false, parent is used only for the
    // root's layout params.
    View root = inflater.inflate(R.layout.C, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
