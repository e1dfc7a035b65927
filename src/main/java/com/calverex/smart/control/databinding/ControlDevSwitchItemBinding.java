/*
 * Binds a list item layout rooted at a CardView. The static bind method looks up eight required
 * child views by id and stops at the first one not found, throwing a NullPointerException that
 * names that id's resource. Otherwise it passes all eight to the private constructor, which keeps
 * them in public final fields next to the root that getRoot returns.
 */
package com.calverex.smart.control.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.control.R;

public final class ControlDevSwitchItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final LinearLayoutCompat switchContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView devIdText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView roomText;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ControlDevSwitchItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat container, @NonNull SimpleDraweeView icon,
      @NonNull LinearLayoutCompat switchContainer, @NonNull TextView nameText,
      @NonNull TextView devIdText, @NonNull TextView statusText, @NonNull TextView roomText,
      @NonNull AppCompatTextView actionText) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.switchContainer = switchContainer;
    this.nameText = nameText;
    this.devIdText = devIdText;
    this.statusText = statusText;
    this.roomText = roomText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Checks run in a fixed order, so when the views for R.id.h and R.id.K are both absent the
   * message names only R.id.h's resource. rootView must itself be a CardView, since the final cast
   * throws ClassCastException otherwise, and that cast happens only after all eight lookups
   * succeed.
   */
  @NonNull
  public static ControlDevSwitchItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.d;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.h;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.m;
      LinearLayoutCompat switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.K;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.M;
      TextView devIdText = ViewBindings.findChildViewById(rootView, id);
      if (devIdText == null) {
        break missingId;
      }

      id = R.id.N;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.F;
      TextView roomText = ViewBindings.findChildViewById(rootView, id);
      if (roomText == null) {
        break missingId;
      }

      id = R.id.Q;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ControlDevSwitchItemBinding((CardView) rootView, container, icon, switchContainer,
          nameText, devIdText, statusText, roomText, actionText);
    }
    // getResourceName gives the full package:type/entry name, which makes the message readable
    // where the raw int would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
