/*
 * Inflates itemAbilityMoreEditView and binds five views under its FrameLayout root: an inner
 * ConstraintLayout, a ClearEditText input and three TextViews. inflate produces the tree without
 * attaching it, adds it to the parent only on request, and passes it to bind. bind searches the
 * ids itemRoot, itemInput, itemTitle, itemSubtitle and itemHint in that order. It throws a
 * NullPointerException naming the first absent id, so a binding is never created with a null
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.ClearEditText;

public final class ItemAbilityMoreEditViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the inner container below the FrameLayout root, and it is a different view from the
   * one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ClearEditText inputText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  private ItemAbilityMoreEditViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ClearEditText inputText,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.inputText = inputText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbilityMoreEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. With attachToParent true and a null parent,
    // addView fails.
    View root = inflater.inflate(R.layout.itemAbilityMoreEditView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbilityMoreEditViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if itemTitle is absent, id holds itemTitle when the block is left, and
    // itemSubtitle and itemHint are never searched.
    missingId: {
      id = R.id.itemRoot;
      ConstraintLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.itemInput;
      ClearEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.itemSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.itemHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemAbilityMoreEditViewBinding((FrameLayout) rootView, itemRoot, inputText,
          titleText, subtitleText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
