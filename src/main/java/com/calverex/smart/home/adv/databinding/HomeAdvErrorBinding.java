package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

/**
 * Provides static access to retrieve and inflate a view bound to {@link R.layout.home_adv_error}.
 */
public final class HomeAdvErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView status;

  private HomeAdvErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.action = action;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link HomeAdvErrorBinding} by the layoutInflater.
   *
   */
  @NonNull
  public static HomeAdvErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link HomeAdvErrorBinding} by the layoutInflater.
   * @param attachToRoot true to attach the inflated view to its parent layout, false otherwise.
   *
   */
  @NonNull
  public static HomeAdvErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The view is inflated unattached so bind gets the layout root; the add below then happens at
    // most once.
    View root = inflater.inflate(R.layout.home_adv_error, parent, false);
    if (attachToRoot) {
      // Throws a NullPointerException when attachToRoot is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView view with {@code home_adv_error} layout
   *
   * @return bind {@link HomeAdvErrorBinding} by inflated view.
   */
  @NonNull
  public static HomeAdvErrorBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was looked up last.
    int id;
    missingId: {
      // The action child is checked before status, so if both are absent only action is reported.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new HomeAdvErrorBinding((LinearLayout) rootView, action, status);
    }
    // The message names the first required child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
