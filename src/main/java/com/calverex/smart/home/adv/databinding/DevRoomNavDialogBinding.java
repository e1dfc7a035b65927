/*
 * Binds the views of the dev_room_nav_dialog layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads lead into bind. The one-argument form passes a
 * null parent and no attach. The three-argument form inflates detached and then adds the root
 * itself when asked. bind looks up six required children in a fixed order. It either builds the
 * binding, casting the root to RelativeLayout, or throws with the first absent ID.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.rooms.widget.AdaptiveLinearLayout;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class DevRoomNavDialogBinding implements ViewBinding {
  /**
   * Held privately and handed out only through getRoot, typed as the layout's root container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layOut;

  @NonNull
  public final AdaptiveLinearLayout layoutContent;

  @NonNull
  public final RecyclerView mRvc;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView tvEdit;

  private DevRoomNavDialogBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layOut,
      @NonNull AdaptiveLinearLayout layoutContent, @NonNull RecyclerView mRvc,
      @NonNull ThingCommonToolbar toolbar, @NonNull FrameLayout toolbarLayout,
      @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.layOut = layOut;
    this.layoutContent = layoutContent;
    this.mRvc = mRvc;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevRoomNavDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevRoomNavDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout params and the single
    // attach happens below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dev_room_nav_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevRoomNavDialogBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the missing ID is reported.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID being searched. If layOut and layout_content are found but mRvc is not, id
    // equals R.id.mRvc at the break, and toolbar, toolbarLayout and tvEdit are never looked up.
    missingId: {
      id = R.id.layOut;
      LinearLayout layOut = ViewBindings.findChildViewById(rootView, id);
      if (layOut == null) {
        break missingId;
      }

      id = R.id.layout_content;
      AdaptiveLinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.mRvc;
      RecyclerView mRvc = ViewBindings.findChildViewById(rootView, id);
      if (mRvc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      return new DevRoomNavDialogBinding((RelativeLayout) rootView, layOut, layoutContent, mRvc,
          toolbar, toolbarLayout, tvEdit);
    }
    // getResourceName turns the numeric ID into its full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
