package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.EmptyViewContainer;

/**
 * Provides static access to retrieve and inflate a view bound to {@link R.layout.home_adv_empty}.
 */
public final class HomeAdvEmptyBinding implements ViewBinding {
  @NonNull
  private final EmptyViewContainer rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView status;

  private HomeAdvEmptyBinding(@NonNull EmptyViewContainer rootView, @NonNull TextView action,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.action = action;
    this.status = status;
  }

  @Override
  @NonNull
  public EmptyViewContainer getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link HomeAdvEmptyBinding} by the layoutInflater.
   *
   */
  @NonNull
  public static HomeAdvEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link HomeAdvEmptyBinding} by the layoutInflater.
   * @param attachToRoot true to attach the inflated view to its parent layout, false otherwise.
   *
   */
  @NonNull
  public static HomeAdvEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The view is inflated unattached so bind gets the layout root; the add below then happens at
    // most once.
    View root = inflater.inflate(R.layout.home_adv_empty, parent, false);
    if (attachToRoot) {
      // Throws a NullPointerException when attachToRoot is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView view with {@code home_adv_empty} layout
   *
   * @return bind {@link HomeAdvEmptyBinding} by inflated view.
   */
  @NonNull
  public static HomeAdvEmptyBinding bind(@NonNull View rootView) {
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

      // The cast fails with ClassCastException if the layout root is not an EmptyViewContainer.
      return new HomeAdvEmptyBinding((EmptyViewContainer) rootView, action, status);
    }
    // The message names the first required child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
