/*
 * Wraps an inflated status_condition_dialog_fragment view in a typed holder for its condition list
 * and inner container. inflate creates the root unattached, adds it to parent only when
 * attachToParent is true, and passes it to bind. bind checks both children before it builds the
 * holder.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

/**
 * Typed view holder for layout status_condition_dialog_fragment: a container holding the condition
 * list; bind throws unless both exist.
 */
public final class StatusConditionDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView conditionList;

  @NonNull
  public final FrameLayout container;

  private StatusConditionDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView conditionList,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.conditionList = conditionList;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusConditionDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.status_condition_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusConditionDialogFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view currently being looked up, so a failed lookup reports the right
    // name. A missing list reports condition_list, and a list without a container reports
    // container.
    int id = R.id.condition_list;
    RecyclerView conditionList = ViewBindings.findChildViewById(rootView, id);
    if (conditionList != null) {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container != null) {
        // Both lookups succeeded. The root cast throws ClassCastException if the layout's root is
        // not a FrameLayout.
        return new StatusConditionDialogFragmentBinding((FrameLayout) rootView, conditionList, container);
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the numeric id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
