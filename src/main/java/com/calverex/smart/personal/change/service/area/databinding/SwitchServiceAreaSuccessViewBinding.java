/*
 * Holds the views of an inflated success layout, found under a given root by the static bind, with
 * getRoot returning that root. bind looks up three children by id and throws a
 * NullPointerException naming the first one it cannot find. The container field is the root
 * itself, not a child, so container and getRoot yield the same LinearLayout. Only bind is offered,
 * so the caller inflates the layout itself and passes its root in.
 */
package com.calverex.smart.personal.change.service.area.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.change.service.area.R;
import com.calverex.smart.personal.change.service.area.ui.LoadingButton;

public final class SwitchServiceAreaSuccessViewBinding implements ViewBinding {
  @NonNull
  public final LoadingButton actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  private final LinearLayout rootView;

  private SwitchServiceAreaSuccessViewBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton actionButton, @NonNull ImageView successIcon,
      @NonNull LinearLayout container, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.successIcon = successIcon;
    this.container = container;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchServiceAreaSuccessViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.d;
      LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      // No lookup here: the root view doubles as the container, so this step cannot fail and
      // leaves id unchanged.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.F;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new SwitchServiceAreaSuccessViewBinding((LinearLayout) rootView, actionButton,
          successIcon, container, messageText);
    }
    // Resolved to its package:type/name form so the message names the layout entry rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
