/*
 * Inflates the light_group_bluemesh_dialog_loading layout and exposes its ConstraintLayout root
 * together with a ProgressBar and a TextView found under it by id. Both inflate overloads funnel
 * into bind, the only caller of the private constructor, which checks each lookup before building
 * the binding. A missing view ends in a NullPointerException naming that view's resource, and a
 * root of another type fails the ConstraintLayout cast.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightGroupBluemeshDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressDialogBar;

  @NonNull
  public final TextView progressDialogMessage;

  private LightGroupBluemeshDialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressDialogBar, @NonNull TextView progressDialogMessage) {
    this.rootView = rootView;
    this.progressDialogBar = progressDialogBar;
    this.progressDialogMessage = progressDialogMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightGroupBluemeshDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightGroupBluemeshDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies the root's layout parameters here. The root is added to it
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.light_group_bluemesh_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightGroupBluemeshDialogLoadingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Example: if progress_dialog_bar is found but progress_dialog_message is not, id already
    // holds R.id.progress_dialog_message when the break runs, so the thrown message names that
    // entry.
    missingId: {
      id = R.id.progress_dialog_bar;
      ProgressBar progressDialogBar = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogBar == null) {
        break missingId;
      }

      id = R.id.progress_dialog_message;
      TextView progressDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogMessage == null) {
        break missingId;
      }

      return new LightGroupBluemeshDialogLoadingBinding((ConstraintLayout) rootView, progressDialogBar, progressDialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
