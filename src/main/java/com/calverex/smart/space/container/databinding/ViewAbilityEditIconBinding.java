/*
 * Binds the ability edit icon layout. inflate builds it detached, adds it to the parent only on
 * request, and bind then fetches the container and the glyph by id, in that order. A missing view
 * stops the lookup at once, and the call throws a NullPointerException with that view's resource
 * name, so a returned binding never holds a null field.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

/**
 * Binding of the ability edit icon's toolbar (included in the icon row): the tappable container and
 * the icon font's glyph in it, both required.
 */
public final class ViewAbilityEditIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final IconFontView iconFont;

  private ViewAbilityEditIconBinding(@NonNull FrameLayout rootView, @NonNull View container,
      @NonNull IconFontView iconFont) {
    this.rootView = rootView;
    this.container = container;
    this.iconFont = iconFont;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAbilityEditIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewAbilityEditIcon, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAbilityEditIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iconFont;
      IconFontView iconFont = ViewBindings.findChildViewById(rootView, id);
      if (iconFont == null) {
        break missingId;
      }

      // Both children are non-null here. The root is cast without a check, so a layout whose root
      // is not a FrameLayout makes this throw ClassCastException.
      return new ViewAbilityEditIconBinding((FrameLayout) rootView, container, iconFont);
    }
    // Resolves the id recorded before the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
