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
 * Provides static access to retrieve and inflate a view bound to {@link R.layout.home_adv_recycler_item_add_entry_empty}.
 */
public final class HomeAdvRecyclerItemAddEntryEmptyBinding implements ViewBinding {
  @NonNull
  private final EmptyViewContainer rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView reset;

  private HomeAdvRecyclerItemAddEntryEmptyBinding(@NonNull EmptyViewContainer rootView,
      @NonNull TextView hint, @NonNull TextView reset) {
    this.rootView = rootView;
    this.hint = hint;
    this.reset = reset;
  }

  @Override
  @NonNull
  public EmptyViewContainer getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link HomeAdvRecyclerItemAddEntryEmptyBinding} by the layoutInflater.
   *
   */
  @NonNull
  public static HomeAdvRecyclerItemAddEntryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link HomeAdvRecyclerItemAddEntryEmptyBinding} by the layoutInflater.
   * @param attachToRoot true to attach the inflated view to its parent layout, false otherwise.
   *
   */
  @NonNull
  public static HomeAdvRecyclerItemAddEntryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The view is inflated unattached so bind gets the layout root; the add below then happens at
    // most once.
    View root = inflater.inflate(R.layout.home_adv_recycler_item_add_entry_empty, parent, false);
    if (attachToRoot) {
      // Throws a NullPointerException when attachToRoot is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView view with {@code home_adv_recycler_item_add_entry_empty} layout
   *
   * @return bind {@link HomeAdvRecyclerItemAddEntryEmptyBinding} by inflated view.
   */
  @NonNull
  public static HomeAdvRecyclerItemAddEntryEmptyBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was looked up last.
    int id;
    missingId: {
      // The hint child is checked before reset, so if both are absent only hint is reported.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not an EmptyViewContainer.
      return new HomeAdvRecyclerItemAddEntryEmptyBinding((EmptyViewContainer) rootView, hint, reset);
    }
    // The message names the first required child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
