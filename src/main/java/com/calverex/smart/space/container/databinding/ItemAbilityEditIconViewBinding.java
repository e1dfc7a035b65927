/*
 * Inflates the itemAbilityEditIconView layout and binds an ImageView plus an included toolbar into
 * one object rooted at a ConstraintLayout. inflate creates the view detached, adds it to the
 * parent when asked, and delegates to bind. bind searches for iconImage first and then
 * iconEditToolbar, throwing a NullPointerException with the resource name of whichever is missing
 * first. The toolbar view is then wrapped by ViewAbilityEditIconBinding.bind.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemAbilityEditIconViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * This nested binding for the included toolbar is constructed inside bind from the found view,
   * rather than being looked up directly.
   */
  @NonNull
  public final ViewAbilityEditIconBinding toolbarBinding;

  private ItemAbilityEditIconViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull ViewAbilityEditIconBinding toolbarBinding) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbilityEditIconViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemAbilityEditIconView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbilityEditIconViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iconEditToolbar;
      View iconEditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (iconEditToolbar == null) {
        break missingId;
      }
      // This is reached only once both views exist. The nested bind receives only the toolbar
      // view, not the item root.
      ViewAbilityEditIconBinding toolbarBinding = ViewAbilityEditIconBinding.bind(iconEditToolbar);

      return new ItemAbilityEditIconViewBinding((ConstraintLayout) rootView, iconView,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
