/*
 * Binds the space edit toolbar layout so a page can set the title and handle its two buttons.
 * inflate uses the parent only for layout parameters, adds the root when attachToParent is true,
 * and passes it to bind. bind looks up leftButton, titleBar and rightButton in that order. The
 * first absent one breaks out of the block, and the id then held becomes a resource name in the
 * thrown NullPointerException.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

/**
 * Binding of a space edit page's toolbar (layout viewSpaceEditToolbar): the left button, the title
 * and the right button.
 */
public final class ViewSpaceEditToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView titleBar;

  @NonNull
  public final TextView rightButton;

  /**
   * Private, so bindings come only from inflate or bind, after all three children have been
   * checked.
   */
  private ViewSpaceEditToolbarBinding(@NonNull LinearLayout rootView, @NonNull TextView leftButton,
      @NonNull TextView titleBar, @NonNull TextView rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.titleBar = titleBar;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpaceEditToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewSpaceEditToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpaceEditToolbarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it names the view that was missing; for example,
    // titleBar when only leftButton was found.
    int id;
    missingId: {
      id = R.id.leftButton;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }
      id = R.id.titleBar;
      TextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.rightButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }
      return new ViewSpaceEditToolbarBinding((LinearLayout) rootView, leftButton, titleBar, rightButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
