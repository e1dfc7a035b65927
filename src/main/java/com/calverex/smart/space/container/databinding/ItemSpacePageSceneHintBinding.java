/*
 * Binds a hint row whose LinearLayout root holds a text view and an icon view. inflate inflates
 * the layout, attaches it if asked and calls bind. bind finds the text and then the icon by ID,
 * raising a NullPointerException with the resource name of the first one absent.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class ItemSpacePageSceneHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingTextView text;

  @NonNull
  public final ThingImageView icon;

  private ItemSpacePageSceneHintBinding(@NonNull LinearLayout rootView,
      @NonNull ThingTextView text, @NonNull ThingImageView icon) {
    this.rootView = rootView;
    this.text = text;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageSceneHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageSceneHintBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the error path knows which view failed.
    int id;
    // Leaving this block means a required view was not found.
    missingId: {
      id = R.id.n;
      // Returns null if no descendant of rootView has this ID, which leads to the break.
      ThingTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.o;
      ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new ItemSpacePageSceneHintBinding((LinearLayout) rootView, text, icon);
    }
    // Reached only through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
