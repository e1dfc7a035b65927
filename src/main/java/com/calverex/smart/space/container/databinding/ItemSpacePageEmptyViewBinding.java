/*
 * Binds an empty-state item made of a title, an image and a description under a ConstraintLayout
 * root. inflate produces the hierarchy and hands its root to bind. bind resolves the three
 * children in order and builds the binding only when all are present. An absent child ends the
 * lookup early and is reported through a NullPointerException carrying its resource name.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpacePageEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView description;

  private ItemSpacePageEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull ImageView image, @NonNull TextView description) {
    this.rootView = rootView;
    this.title = title;
    this.image = image;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below does the attaching and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies which view was absent.
    int id;
    // Leaving this block means a required view was not found.
    missingId: {
      // Searches the children of rootView; the root's own ID is not matched.
      id = R.id.a;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.s;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.T;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Reached only when title, image and description were all found; the root cast comes last.
      return new ItemSpacePageEmptyViewBinding((ConstraintLayout) rootView, title, image,
          description);
    }
    // Converting the ID to its resource name gives a readable message; the name is resolved
    // through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
