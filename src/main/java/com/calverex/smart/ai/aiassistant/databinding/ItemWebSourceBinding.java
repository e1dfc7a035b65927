/*
 * Binds a ConstraintLayout-rooted layout to five children: an AppCompatImageView and four
 * TextViews. inflate builds the tree, optionally adds it to the parent, then hands it to bind,
 * which looks each child up by ID in order. Lookups stop at the first child that is absent, and
 * the thrown NullPointerException names that ID. Every field of a returned binding therefore
 * refers to a real view.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;

public final class ItemWebSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView urlView;

  @NonNull
  public final TextView timeView;

  private ItemWebSourceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull AppCompatImageView iconView, @NonNull TextView nameView, @NonNull TextView urlView,
      @NonNull TextView timeView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.urlView = urlView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets the parent build the root's layout params; attachToParent true then adds
    // the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.s0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebSourceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The five lookups run in field order. If, say, nameView is absent, titleView and iconView
      // were already found, id holds the nameView ID, and urlView and timeView are never searched.
      id = R.id.j1;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.k1;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.l1;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.m1;
      TextView urlView = ViewBindings.findChildViewById(rootView, id);
      if (urlView == null) {
        break missingId;
      }

      id = R.id.n1;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemWebSourceBinding((ConstraintLayout) rootView, titleView, iconView, nameView,
          urlView, timeView);
    }
    // Converts the failed ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
