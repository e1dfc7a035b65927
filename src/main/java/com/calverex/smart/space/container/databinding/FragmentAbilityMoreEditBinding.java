/*
 * Inflates the fragmentAbilityMoreEdit layout and gathers a frame, a RecyclerView, an included
 * toolbar and a hint TextView into one binding rooted at a ConstraintLayout. inflate creates the
 * tree detached, adds it to the parent on request, and then hands it to bind. bind looks the views
 * up by id in a fixed order and throws a NullPointerException naming the first id it does not
 * find. The included toolbar view is wrapped by ViewSpaceEditToolbarBinding.bind rather than
 * stored as a plain View.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class FragmentAbilityMoreEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout moreEditFrame;

  @NonNull
  public final RecyclerView moreEditList;

  /**
   * This nested binding is built from the view found under toolbarInclude, so callers reach the
   * toolbar through it rather than through a raw View.
   */
  @NonNull
  public final ViewSpaceEditToolbarBinding toolbarBinding;

  @NonNull
  public final TextView hintText;

  private FragmentAbilityMoreEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout moreEditFrame, @NonNull RecyclerView moreEditList,
      @NonNull ViewSpaceEditToolbarBinding toolbarBinding, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.moreEditFrame = moreEditFrame;
    this.moreEditList = moreEditList;
    this.toolbarBinding = toolbarBinding;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbilityMoreEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragmentAbilityMoreEdit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbilityMoreEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.moreEditFrame;
      FrameLayout moreEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (moreEditFrame == null) {
        break missingId;
      }

      id = R.id.moreEditList;
      RecyclerView moreEditList = ViewBindings.findChildViewById(rootView, id);
      if (moreEditList == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // This call runs before the hint lookup, so any exception from the nested bind surfaces
      // before a missing moreEditHint could be reported.
      ViewSpaceEditToolbarBinding toolbarBinding = ViewSpaceEditToolbarBinding.bind(toolbarInclude);

      id = R.id.moreEditHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast requires the inflated layout's top view to be a ConstraintLayout.
      return new FragmentAbilityMoreEditBinding((ConstraintLayout) rootView, moreEditFrame,
          moreEditList, toolbarBinding, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
