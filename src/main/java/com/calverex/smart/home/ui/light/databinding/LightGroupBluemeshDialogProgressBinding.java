/*
 * Inflates the light_group_bluemesh_dialog_progress layout and exposes its RelativeLayout root
 * plus two TextViews found under it by id. The inflate overloads pass the inflated root to bind,
 * which looks up the views in order. It returns a binding only if both exist, and otherwise throws
 * a NullPointerException naming the first one missing.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightGroupBluemeshDialogProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView progressDialogMessage;

  @NonNull
  public final TextView tvProgressTitle;

  /**
   * The two TextView parameters sit side by side, so swapping them here or in the call in bind
   * would still compile while wiring each field to the other view.
   */
  private LightGroupBluemeshDialogProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView progressDialogMessage, @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.progressDialogMessage = progressDialogMessage;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightGroupBluemeshDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightGroupBluemeshDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_group_bluemesh_dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightGroupBluemeshDialogProgressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.progress_dialog_message;
      TextView progressDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogMessage == null) {
        break missingId;
      }

      // This id is looked up after progress_dialog_message, so if both views are missing the error
      // names progress_dialog_message only.
      id = R.id.tvProgressTitle;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      return new LightGroupBluemeshDialogProgressBinding((RelativeLayout) rootView,
          progressDialogMessage, tvProgressTitle);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
