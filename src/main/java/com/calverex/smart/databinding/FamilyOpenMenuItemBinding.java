package com.calverex.smart.databinding;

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

import com.calverex.smart.R;

/**
 * View binding for family_open_menu_item, with an icon and a title under a LinearLayout root.
 */
public final class FamilyOpenMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  private FamilyOpenMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuIcon,
      @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Fails with the resource name of the first missing child, checking menu_icon before menu_title.
   * The root must be a LinearLayout or the cast throws.
   */
  @NonNull
  public static FamilyOpenMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      return new FamilyOpenMenuItemBinding((LinearLayout) rootView, menuIcon, menuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates {@link FamilyOpenMenuItemBinding} by the the layout resource id with or without attach to root.
   *
   * @param inflater to use
   * @param  root to be the parent, which will determine the LayoutParams of rootView if attachToRoot is set to true
   * @return A rootView of inflated binding
   */
  @NonNull
  public static FamilyOpenMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching so that bind runs on the item root. With attachToRoot true, root
    // must not be null.
    View rootView = inflater.inflate(R.layout.family_open_menu_item, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }

    return bind(rootView);
  }
}
