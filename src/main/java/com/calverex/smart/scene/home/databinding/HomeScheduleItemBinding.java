/*
 * Holds typed references to a schedule row's two timeline lines, icon, title and time, found below
 * a ConstraintLayout root. bind searches for them in the order bottom_vertical_line, iv_icon,
 * top_vertical_line, tv_time, tv_title, and throws a NullPointerException naming the first one
 * missing. inflate builds the row from its layout and returns bind's result.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds R.layout.home_schedule_item, a row of the home's schedule card: the timeline lines, the scene's icon, its name and its time.
 */
public final class HomeScheduleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View field, as is topVerticalLine, so any view type under the two line ids passes;
   * only ivIcon and the text views are type-checked.
   */
  @NonNull
  public final View bottomVerticalLine;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final View topVerticalLine;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private HomeScheduleItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomVerticalLine, @NonNull SimpleDraweeView ivIcon, @NonNull View topVerticalLine, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomVerticalLine = bottomVerticalLine;
    this.ivIcon = ivIcon;
    this.topVerticalLine = topVerticalLine;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static HomeScheduleItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id just searched, which the throw after
    // the block turns into a name.
    missingId: {
      id = R.id.bottom_vertical_line;
      View bottomVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomVerticalLine == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.top_vertical_line;
      View topVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (topVerticalLine == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so it must be a ConstraintLayout.
      return new HomeScheduleItemBinding((ConstraintLayout) rootView, bottomVerticalLine, ivIcon, topVerticalLine, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomeScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the row, not parent; parent only lends
    // its layout parameters until the row is added below.
    View root = inflater.inflate(R.layout.home_schedule_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
