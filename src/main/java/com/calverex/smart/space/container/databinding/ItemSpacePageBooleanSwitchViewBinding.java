/*
 * Binds a layout containing a label text view and a nested switcher sub-layout under a
 * ConstraintLayout root. inflate inflates the layout, optionally attaches it, then calls bind.
 * bind looks up each required child by ID in a fixed order and delegates the nested switcher to
 * SpacePageViewSwitcherBinding.bind, so that sub-binding's own checks also apply. The first
 * missing child stops the lookup and becomes a NullPointerException naming its resource.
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

public final class ItemSpacePageBooleanSwitchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root; bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label;

  /**
   * Binding of an included sub-layout rather than a single view; its children are reached through
   * its own fields.
   */
  @NonNull
  public final SpacePageViewSwitcherBinding switcher;

  private ItemSpacePageBooleanSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView label,
      @NonNull SpacePageViewSwitcherBinding switcher) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageBooleanSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached here; the attach step below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageBooleanSwitchViewBinding bind(@NonNull View rootView) {
    // Holds the ID most recently looked up, so after a break it names exactly the view that was
    // not found.
    int id;
    // Leaving this block means a required view was not found.
    missingId: {
      // The root itself serves as container, so it needs no lookup and cannot trigger the
      // missing-view path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.Y;
      // findChildViewById searches the descendants of rootView, not rootView itself. It returns
      // null when nothing has this ID or rootView is not a ViewGroup.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.f0;
      View switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }
      // Binding the nested view can throw its own exception if its required children are absent.
      SpacePageViewSwitcherBinding binding_switcher = SpacePageViewSwitcherBinding.bind(switcher);

      return new ItemSpacePageBooleanSwitchViewBinding((ConstraintLayout) rootView, container, label,
          binding_switcher);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // this is reached only via break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
