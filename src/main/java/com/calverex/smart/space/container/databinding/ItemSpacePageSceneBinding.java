/*
 * Binds a scene item under a ConstraintLayout root. inflate inflates the layout, optionally
 * attaches it to parent, then calls bind, which looks up the children in the order image, title,
 * timer. The first absent one ends the lookup and causes a NullPointerException naming its
 * resource. When all are present, the root is cast and the binding is built.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

/**
 * Binding for a scene item: a drawee image, a title and the timer button are all required.
 */
public final class ItemSpacePageSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID and cast by findChildViewById; a different view class at this ID causes
   * ClassCastException.
   */
  @NonNull
  public final ThingSimpleDraweeView image;

  @NonNull
  public final TextView title;

  /**
   * Same view class as image, but bound to a distinct ID.
   */
  @NonNull
  public final ThingSimpleDraweeView timer;

  private ItemSpacePageSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingSimpleDraweeView image, @NonNull TextView title,
      @NonNull ThingSimpleDraweeView timer) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but does not attach; addView below does, and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageSceneBinding bind(@NonNull View rootView) {
    // Set before each lookup so the message after the block names the view that was not found.
    int id;
    // Leaving this block means a required view was not found.
    missingId: {
      // Lookup order decides which view gets reported when several are absent.
      id = R.id.q;
      ThingSimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.F;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.timer;
      ThingSimpleDraweeView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root type surfaces only once every child
      // was found.
      return new ItemSpacePageSceneBinding((ConstraintLayout) rootView, image, title, timer);
    }
    // Reached only by break; builds the message from the resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
