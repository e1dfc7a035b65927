/*
 * Wraps an inflated delay option row and exposes its views as typed fields. bind looks up each
 * child by id, in the order of the id names, and either builds the binding or throws with the name
 * of the first id it can't find. inflate creates the row from its layout, optionally adds it to a
 * parent and then calls bind.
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
 * Binds R.layout.delay_last_seletion_option_item, the last-used delay option: its root (clOption)
 * holds a one-line hours-and-minutes group and a two-line value-and-unit group.
 */
public final class DelayLastSeletionOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOneLine;

  /**
   * The same object as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout clOption;

  @NonNull
  public final ConstraintLayout clTwoLines;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private DelayLastSeletionOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOneLine, @NonNull ConstraintLayout clOption,
      @NonNull ConstraintLayout clTwoLines, @NonNull TextView tvHour, @NonNull TextView tvMinute,
      @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.clOneLine = clOneLine;
    this.clOption = clOption;
    this.clTwoLines = clTwoLines;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DelayLastSeletionOptionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, and a failed one breaks out of this block, so the
    // throw after it names the view not found; when several are absent, only the first is
    // reported.
    missingId: {
      id = R.id.cl_one_line;
      ConstraintLayout clOneLine = ViewBindings.findChildViewById(rootView, id);
      if (clOneLine == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root's own id is
      // bound by casting; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clOption = (ConstraintLayout) rootView;

      id = R.id.cl_two_lines;
      ConstraintLayout clTwoLines = ViewBindings.findChildViewById(rootView, id);
      if (clTwoLines == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new DelayLastSeletionOptionItemBinding((ConstraintLayout) rootView, clOneLine,
          clOption, clTwoLines, tvHour, tvMinute, tvUnit, tvValue);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DelayLastSeletionOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row rather than parent, which bind
    // needs, while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.delay_last_seletion_option_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
