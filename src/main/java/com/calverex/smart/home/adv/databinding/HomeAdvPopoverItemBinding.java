package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingTextView;

/**
 * Provides static access to retrieve and inflate a view bound to {@link R.layout.home_adv_popover_item}.
 */
public final class HomeAdvPopoverItemBinding implements ViewBinding {
  @NonNull
  private final ThingTextView rootView;

  @NonNull
  public final ThingTextView tvOption;

  private HomeAdvPopoverItemBinding(@NonNull ThingTextView rootView,
      @NonNull ThingTextView tvOption) {
    this.rootView = rootView;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public ThingTextView getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link HomeAdvPopoverItemBinding} by the layoutInflater.
   *
   */
  @NonNull
  public static HomeAdvPopoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link HomeAdvPopoverItemBinding} by the layoutInflater.
   * @param attachToRoot true to attach the inflated view to its parent layout, false otherwise.
   *
   */
  @NonNull
  public static HomeAdvPopoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The view is inflated unattached so bind gets the layout root; the add below then happens at
    // most once.
    View root = inflater.inflate(R.layout.home_adv_popover_item, parent, false);
    if (attachToRoot) {
      // Throws a NullPointerException when attachToRoot is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView view with {@code home_adv_popover_item} layout
   *
   * @return bind {@link HomeAdvPopoverItemBinding} by inflated view.
   */
  @NonNull
  public static HomeAdvPopoverItemBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so a null root is reported directly with a fixed message
    // instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The option text view is the root itself, so the layout has no required children.
    ThingTextView tvOption = (ThingTextView) rootView;

    // The cast fails with ClassCastException if the layout root is not a ThingTextView.
    return new HomeAdvPopoverItemBinding((ThingTextView) rootView, tvOption);
  }
}
