/*
 * Wraps the inflated error item of the add list so callers reach its hint and reset text views
 * through typed fields instead of repeated id lookups. Both inflate overloads build the view tree
 * and hand it to bind. bind resolves each required child by id and either returns the binding or
 * throws, naming the absent view. bind can also be called on a tree inflated elsewhere.
 */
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

public final class HomeAdvRecyclerItemAddEntryErrorBinding implements ViewBinding {
  @NonNull
  private final EmptyViewContainer rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView reset;

  private HomeAdvRecyclerItemAddEntryErrorBinding(@NonNull EmptyViewContainer rootView,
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

  @NonNull
  public static HomeAdvRecyclerItemAddEntryErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvRecyclerItemAddEntryErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters. Attaching,
    // when asked, is done separately, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.home_adv_recycler_item_add_entry_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvRecyclerItemAddEntryErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      // The cast assumes the layout root is an EmptyViewContainer; any other root type fails here
      // with a ClassCastException.
      return new HomeAdvRecyclerItemAddEntryErrorBinding((EmptyViewContainer) rootView, hint,
          reset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
