/*
 * Binds the recommend_auto_card layout. bind looks up the horizontal_container LinearLayout and
 * the tv_name TextView under the given root, casts the root to LinearLayout and keeps all three
 * for callers. inflate inflates the layout detached, optionally attaches it, then calls bind.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;

/**
 * Binds R.layout.recommend_auto_card: a recommended automation's card, its name and the row of its
 * condition and action icons.
 */
public final class RecommendAutoCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout horizontalContainer;

  @NonNull
  public final TextView tvName;

  private RecommendAutoCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout horizontalContainer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.horizontalContainer = horizontalContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static RecommendAutoCardBinding bind(@NonNull View view) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the missing
    // child's id, so the exception after the block names that exact view. The lookups run in
    // order, so if both children are missing the message names horizontal_container.
    missingId: {
      id = R.id.horizontal_container;
      LinearLayout horizontalContainer = ViewBindings.findChildViewById(view, id);
      if (horizontalContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(view, id);
      if (tvName == null) {
        break missingId;
      }

      return new RecommendAutoCardBinding((LinearLayout) view, horizontalContainer, tvName);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendAutoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply the layout params without attaching the view.
    // The addView below does the attaching, so the returned root is always this layout's view and
    // never the parent.
    View root = inflater.inflate(R.layout.recommend_auto_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
