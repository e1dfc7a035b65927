/*
 * Binds a page layout holding a RecyclerView, a custom toolbar and a Button under a
 * ConstraintLayout root. inflate hands the new tree to bind, which checks the three IDs in that
 * order and throws on the first one missing.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class AiScenePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final Button actionButton;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private AiScenePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ThingCommonToolbar toolbar,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiScenePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the page root, not the parent; addView below attaches it
    // only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.V, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiScenePageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report its name.
    int id;
    // If the RecyclerView is found but the toolbar is not, the break leaves id at R.id.B0 and the
    // Button is never looked up.
    missingId: {
      id = R.id.A0;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.B0;
      // Assignment casts to the custom toolbar class, so a different view type under this ID
      // throws ClassCastException rather than counting as missing.
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.I0;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException.
      return new AiScenePageBinding((ConstraintLayout) rootView, recyclerView, toolbar,
          actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
