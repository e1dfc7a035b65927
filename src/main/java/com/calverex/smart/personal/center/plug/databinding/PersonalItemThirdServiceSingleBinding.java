/*
 * Wraps personal_item_third_service_single. inflate builds the tree, and bind finds the container
 * and the single-item stub by id before the private constructor stores them, so a binding exists
 * only with all three views. The root and the container are both LinearLayouts, held in separate
 * fields.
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
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartySingleItemViewStub;

/**
 * The third-party card's one service: its container and the item's place.
 */
public final class PersonalItemThirdServiceSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.container, below the root.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Found under R.id.singleStub, looked up after the container.
   */
  @NonNull
  public final PersonalThirdPartySingleItemViewStub singleStub;

  private PersonalItemThirdServiceSingleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull PersonalThirdPartySingleItemViewStub singleStub) {
    this.rootView = rootView;
    this.container = container;
    this.singleStub = singleStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemThirdServiceSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemThirdServiceSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so bind gets the inflated LinearLayout, then added to the parent only when
    // asked, which needs a parent.
    View root = inflater.inflate(R.layout.personal_item_third_service_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemThirdServiceSingleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order and stop at the first gap: with no container, singleStub is never
    // searched and the message names container.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.singleStub;
      PersonalThirdPartySingleItemViewStub singleStub = ViewBindings.findChildViewById(rootView, id);
      if (singleStub == null) {
        break missingId;
      }

      return new PersonalItemThirdServiceSingleBinding((LinearLayout) rootView, container, singleStub);
    }
    // id holds whichever of the two ids broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
