package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

/**
 * Provides static access to retrieve and inflate a view bound to {@link R.layout.home_adv_common_placeholder}.
 */
public final class HomeAdvCommonPlaceholderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout layoutLoading;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final ProgressBar progressDialogBar;

  private HomeAdvCommonPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout layoutLoading, @NonNull FrameLayout progress,
      @NonNull ProgressBar progressDialogBar) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.progress = progress;
    this.progressDialogBar = progressDialogBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link HomeAdvCommonPlaceholderBinding} by the layoutInflater.
   *
   */
  @NonNull
  public static HomeAdvCommonPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link HomeAdvCommonPlaceholderBinding} by the layoutInflater.
   * @param attachToRoot true to attach the inflated view to its parent layout, false otherwise.
   *
   */
  @NonNull
  public static HomeAdvCommonPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attachToRoot false keeps the root's layout params from the parent without
    // adding it, so the add below happens at most once.
    View root = inflater.inflate(R.layout.home_adv_common_placeholder, parent, false);
    if (attachToRoot) {
      // Throws a NullPointerException when attachToRoot is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView view with {@code home_adv_common_placeholder} layout
   *
   * @return bind {@link HomeAdvCommonPlaceholderBinding} by inflated view.
   */
  @NonNull
  public static HomeAdvCommonPlaceholderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.layoutLoading;
      RelativeLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The progress field is the root itself, so no lookup is made and no missing id can come
      // from it.
      FrameLayout progress = (FrameLayout) rootView;

      id = R.id.progress_dialog_bar;
      ProgressBar progressDialogBar = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new HomeAdvCommonPlaceholderBinding((FrameLayout) rootView, layoutLoading, progress,
          progressDialogBar);
    }
    // The message names the first required child not found, in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
