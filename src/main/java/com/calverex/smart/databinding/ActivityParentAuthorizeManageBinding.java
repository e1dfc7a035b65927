/*
 * Binds the activity_parent_authorize_manage layout to typed, non-null fields for its divider,
 * header, empty state, device list and three text views. Callers either inflate the layout through
 * inflate, which delegates to bind, or pass an already inflated root to bind. bind resolves every
 * child by id up front and fails at once with the first missing id, so once an instance exists,
 * all of its fields are set. The root itself must be a LinearLayout, and it is exposed both
 * through getRoot and as rootLayout.
 */
package com.calverex.smart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.R;

public final class ActivityParentAuthorizeManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tipText;

  private ActivityParentAuthorizeManageBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout emptyLayout, @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView deviceList, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerLayout = headerLayout;
    this.emptyLayout = emptyLayout;
    this.rootLayout = rootLayout;
    this.deviceList = deviceList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentAuthorizeManageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When one returns null, the break leaves the
    // block with id still naming that view, and the code after the block reports it.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // rootLayout is the root itself cast, not a looked-up child; if the root is not a
      // LinearLayout, this cast throws ClassCastException before device_list is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new ActivityParentAuthorizeManageBinding((LinearLayout) rootView, divider, headerLayout,
          emptyLayout, rootLayout, deviceList, titleText, subtitleText, tipText);
    }
    // The resource name has the form package:id/entry. For example, a missing header_layout gives
    // "Missing required view with ID: <package>:id/header_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates {@link ActivityParentAuthorizeManageBinding} by the the layout resource id without attach to root.
   *
   * @param inflater to use
   * @return A rootView of inflated binding
   */
  @NonNull
  public static ActivityParentAuthorizeManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes from the XML get no parent to apply
    // to.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ActivityParentAuthorizeManageBinding} by the the layout resource id with or without attach to root.
   *
   * @param inflater to use
   * @param  root to be the parent, which will determine the LayoutParams of rootView if attachToRoot is set to true
   * @return A rootView of inflated binding
   */
  @NonNull
  public static ActivityParentAuthorizeManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflated with attachToRoot false and then added by hand, so bind receives the layout
    // root and not the parent. Passing attachToRoot true with a null root throws at addView.
    View rootView = inflater.inflate(R.layout.activity_parent_authorize_manage, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }

    return bind(rootView);
  }
}
