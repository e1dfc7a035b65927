/*
 * Builds the binding by inflating LAYOUT without a parent and resolving both children from the new
 * root by id, so one inflate call yields ready final fields.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.uispecs.component.SwitchButton;

/**
 * View binding of the system notification alarm reminder's page: the reminder's title and switch.
 */
public final class ActivityAlarmSystemBinding implements ViewBinding {
  /** The layout of the system notification alarm reminder's page (0x7f0d7702). */
  public static final int LAYOUT = 2131588866;
  /**
   * These id values match those in ActivityAlarmPhoneSmsBinding, so both layouts resolve their
   * title and switch under the same ids.
   */
  private static final int ID_TITLE = 2131392263;
  private static final int ID_SWITCH = 2131392264;

  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchButton switchButton;

  private ActivityAlarmSystemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(ID_TITLE);
    this.switchButton = rootView.findViewById(ID_SWITCH);
  }

  @NonNull
  public static ActivityAlarmSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params. The cast throws
    // ClassCastException unless the inflated root is a ConstraintLayout.
    return new ActivityAlarmSystemBinding((ConstraintLayout) inflater.inflate(LAYOUT, null, false));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
