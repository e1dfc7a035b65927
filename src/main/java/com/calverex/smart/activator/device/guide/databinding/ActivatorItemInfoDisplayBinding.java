/*
 * Binds the info display item layout. inflate builds the views, and bind finds the two text views
 * by id, throwing a NullPointerException that names the first one missing.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorItemInfoDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ActivatorItemInfoDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutView, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.layoutView = layoutView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemInfoDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching is done below so that bind gets
    // the item root itself.
    View root = inflater.inflate(R.layout.activator_item_info_display, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemInfoDisplayBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress, so the exception after the block can report which
    // view was absent.
    int id;
    missingId: {
      // layoutView is the root view itself, not a child, so layoutView and getRoot() return the
      // same object. The cast requires a LinearLayout root.
      LinearLayout layoutView = (LinearLayout) rootView;

      id = R.id.tv_info_subtitle;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_info_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivatorItemInfoDisplayBinding((LinearLayout) rootView, layoutView, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
