/*
 * Gives typed access to a drop-down menu row. bind finds the icon and then the text below a
 * LinearLayout root, and throws a NullPointerException with the resource name of whichever lookup
 * fails first. inflate builds the row from its layout before delegating to bind.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/**
 * Binds R.layout.dropdown_menu_item, a row of the scene list's drop-down menu: an icon and its text.
 */
public final class DropdownMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView menuItemText;

  private DropdownMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageIcon, @NonNull TextView menuItemText) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.menuItemText = menuItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DropdownMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and reaches the throw with id still
    // holding the id that failed.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_text;
      TextView menuItemText = ViewBindings.findChildViewById(rootView, id);
      if (menuItemText == null) {
        break missingId;
      }

      // The root is cast only after the lookups, so a root that is not a LinearLayout throws
      // ClassCastException once both children were found.
      return new DropdownMenuItemBinding((LinearLayout) rootView, imageIcon, menuItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DropdownMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_menu_item, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
