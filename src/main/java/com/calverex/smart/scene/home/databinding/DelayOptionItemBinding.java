/*
 * Wraps a preset delay option row. bind checks that the root is a ConstraintLayout, finds the unit
 * and value text views below it, and throws, naming the missing id, if either is absent. inflate
 * builds the row from its layout and passes it to bind.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

/**
 * Binds R.layout.delay_option_item, a preset delay option: its root (clOption) holds the value and
 * its unit.
 */
public final class DelayOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOption;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private DelayOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOption, @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.clOption = clOption;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DelayOptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, since the root is clOption itself and findChildViewById never
      // returns the root; a different root type fails here with ClassCastException.
      ConstraintLayout clOption = (ConstraintLayout) rootView;

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Looked up after tv_unit, so a row lacking both views reports tv_unit.
      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new DelayOptionItemBinding((ConstraintLayout) rootView, clOption, tvUnit, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DelayOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the row is added to it below when
    // attachToParent is true, so bind always receives the row itself.
    View root = inflater.inflate(R.layout.delay_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
