package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

/**
 * Provides static access to retrieve and inflate a view bound to {@link R.layout.home_adv_edit_pad_container_item}.
 */
public final class HomeAdvEditPadContainerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerCard;

  @NonNull
  public final ImageView staggeredItemDelete;

  @NonNull
  public final ImageView staggeredItemEnlarge;

  @NonNull
  public final ImageView staggeredItemReduce;

  private HomeAdvEditPadContainerItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerCard, @NonNull ImageView staggeredItemDelete,
      @NonNull ImageView staggeredItemEnlarge, @NonNull ImageView staggeredItemReduce) {
    this.rootView = rootView;
    this.containerCard = containerCard;
    this.staggeredItemDelete = staggeredItemDelete;
    this.staggeredItemEnlarge = staggeredItemEnlarge;
    this.staggeredItemReduce = staggeredItemReduce;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link HomeAdvEditPadContainerItemBinding} by the layoutInflater.
   *
   */
  @NonNull
  public static HomeAdvEditPadContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link HomeAdvEditPadContainerItemBinding} by the layoutInflater.
   * @param attachToRoot true to attach the inflated view to its parent layout, false otherwise.
   *
   */
  @NonNull
  public static HomeAdvEditPadContainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The view is inflated unattached so that bind always receives the inflated layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.home_adv_edit_pad_container_item, parent, false);
    if (attachToRoot) {
      // Throws a NullPointerException when attachToRoot is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView view with {@code home_adv_edit_pad_container_item} layout
   *
   * @return bind {@link HomeAdvEditPadContainerItemBinding} by inflated view.
   */
  @NonNull
  public static HomeAdvEditPadContainerItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was looked up last.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so only one missing id is reported
      // even if several are absent.
      id = R.id.container_card;
      FrameLayout containerCard = ViewBindings.findChildViewById(rootView, id);
      if (containerCard == null) {
        break missingId;
      }

      id = R.id.staggered_item_delete;
      ImageView staggeredItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (staggeredItemDelete == null) {
        break missingId;
      }

      id = R.id.staggered_item_enlarge;
      ImageView staggeredItemEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (staggeredItemEnlarge == null) {
        break missingId;
      }

      id = R.id.staggered_item_reduce;
      ImageView staggeredItemReduce = ViewBindings.findChildViewById(rootView, id);
      if (staggeredItemReduce == null) {
        break missingId;
      }

      // All four children were found at this point; the root cast fails with ClassCastException if
      // the layout root is not a FrameLayout.
      return new HomeAdvEditPadContainerItemBinding((FrameLayout) rootView, containerCard,
          staggeredItemDelete, staggeredItemEnlarge, staggeredItemReduce);
    }
    // Reports the resource name of the id that failed, in the form package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
