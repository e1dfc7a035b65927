/*
 * Holds typed references to the edit label row: a FrameLayout root with a ConstraintLayout
 * container and the label's TextView. inflate creates the layout unattached, adds it to the parent
 * on request and passes the root to bind. bind looks up the two children in order and throws with
 * the resource name of the first missing one.
 */
package com.calverex.smart.scene.home.databinding;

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

import com.calverex.smart.scene.home.R;

/**
 * Binds R.layout.scene_ui_item_edit_label, the label that opens the scene editing (sorting) screen.
 */
public final class SceneUiItemEditLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView labelText;

  /**
   * Private, so instances come only from bind, which has already checked every reference for null.
   */
  private SceneUiItemEditLabelBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContainer, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static SceneUiItemEditLabelBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share one error path: id holds cl_container or label_text, whichever failed
    // first.
    missingId: {
      id = R.id.cl_container;
      // The search covers the root's descendants, so the label may sit inside the container
      // instead of directly under the root.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws after both lookups have succeeded.
      return new SceneUiItemEditLabelBinding((FrameLayout) rootView, clContainer, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SceneUiItemEditLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.scene_ui_item_edit_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
