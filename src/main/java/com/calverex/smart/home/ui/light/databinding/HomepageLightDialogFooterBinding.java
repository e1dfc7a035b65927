/*
 * Binds the homepage_light_dialog_footer layout: a LinearLayout root containing a View with id
 * divider and TextViews with ids edit_action and more_action. inflate builds the view tree and
 * passes its root to bind. bind checks the three ids in the order divider, edit_action,
 * more_action and stops at the first absent one, so a returned binding always has all three fields
 * set.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class HomepageLightDialogFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView editAction;

  @NonNull
  public final TextView moreAction;

  private HomepageLightDialogFooterBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView editAction, @NonNull TextView moreAction) {
    this.rootView = rootView;
    this.divider = divider;
    this.editAction = editAction;
    this.moreAction = moreAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageLightDialogFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageLightDialogFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root. Attaching happens
    // afterwards, and only with a non-null parent.
    View root = inflater.inflate(R.layout.homepage_light_dialog_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageLightDialogFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.divider;
      // The lookup searches the root's children, and the order of the three steps fixes which id
      // is reported first.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_action;
      TextView editAction = ViewBindings.findChildViewById(rootView, id);
      if (editAction == null) {
        break missingId;
      }

      id = R.id.more_action;
      TextView moreAction = ViewBindings.findChildViewById(rootView, id);
      if (moreAction == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException unless it is a LinearLayout.
      return new HomepageLightDialogFooterBinding((LinearLayout) rootView, divider, editAction,
          moreAction);
    }
    // Example: with divider and edit_action present but more_action missing, the block is left
    // with id equal to R.id.more_action. The exception text is then the fixed prefix followed by
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
