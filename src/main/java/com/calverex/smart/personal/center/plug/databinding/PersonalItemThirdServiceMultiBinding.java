/*
 * Wraps personal_item_third_service_multi, a LinearLayout holding a GridLineaLayout. inflate
 * builds the tree, bind finds the grid by R.id.gridLayout, and the private constructor keeps both
 * views.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.view.GridLineaLayout;

/**
 * The third-party card's grid of services.
 */
public final class PersonalItemThirdServiceMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once built, because bind throws instead of making a binding without it.
   */
  @NonNull
  public final GridLineaLayout gridLayout;

  private PersonalItemThirdServiceMultiBinding(@NonNull LinearLayout rootView, @NonNull GridLineaLayout gridLayout) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the call returns the inflated root rather than the parent.
    // The flag is acted on by addView, which then requires a parent.
    View root = inflater.inflate(R.layout.personal_item_third_service_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemThirdServiceMultiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gridLayout;
      GridLineaLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new PersonalItemThirdServiceMultiBinding((LinearLayout) rootView, gridLayout);
    }
    // Reached only by the break: id still holds R.id.gridLayout, whose resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
