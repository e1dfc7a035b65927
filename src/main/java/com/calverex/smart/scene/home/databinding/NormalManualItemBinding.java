/*
 * Binds a LinearLayout item root to its one required OneClickGoItemViewWrapper child. inflate
 * builds the item unattached, optionally adds it to parent, and returns whatever bind produces.
 * bind throws a NullPointerException carrying the child's resource name if the child is absent.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uibizcomponents.oneClickGo.wrapper.OneClickGoItemViewWrapper;

public final class NormalManualItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OneClickGoItemViewWrapper itemView;

  private NormalManualItemBinding(@NonNull LinearLayout rootView,
      @NonNull OneClickGoItemViewWrapper itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static NormalManualItemBinding bind(@NonNull View view) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id left holding the
    // id of the child that was not found.
    missingId: {
      id = R.id.g;
      OneClickGoItemViewWrapper itemView = ViewBindings.findChildViewById(view, id);
      if (itemView == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs after the lookup succeeds, so a wrong root
      // type throws ClassCastException.
      return new NormalManualItemBinding((LinearLayout) view, itemView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NormalManualItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
