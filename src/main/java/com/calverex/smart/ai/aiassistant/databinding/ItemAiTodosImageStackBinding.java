/*
 * Holds one stacked avatar's views: inflate builds the layout detached, optionally adds it to
 * parent, and bind looks up imageView, then overlayView, creating the binding only when both
 * exist.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;

/**
 * Binding for an avatar of a reminder's stack: a FrameLayout root with the picture and its delete overlay.
 */
public final class ItemAiTodosImageStackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View overlayView;

  private ItemAiTodosImageStackBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull View overlayView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiTodosImageStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_todos_image_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiTodosImageStackBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a missing imageView is reported by its own name and
    // overlayView is never looked up; with imageView found and overlayView absent, the message
    // names overlayView.
    int id = R.id.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView != null) {
      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView != null) {
        // overlayView is typed only as View, so any view type under that id passes; the root must
        // be a FrameLayout or the cast throws.
        return new ItemAiTodosImageStackBinding((FrameLayout) rootView, imageView, overlayView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
