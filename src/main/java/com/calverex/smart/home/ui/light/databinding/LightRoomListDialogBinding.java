/*
 * Binds a dialog layout rooted in a RelativeLayout that holds a toolbar, an edit text view, a
 * RecyclerView and two layout containers, one of them an adaptive linear layout from the light
 * scene package. inflate builds the tree detached, adds it to a parent only on request, and passes
 * the root to bind. bind looks up five ids in order and builds the binding only when all are
 * present; otherwise it throws, naming the first missing one.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.light.scene.ui.dpc.view.LightAdaptiveLinearLayout;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class LightRoomListDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layOut;

  @NonNull
  public final LightAdaptiveLinearLayout layoutContent;

  @NonNull
  public final RecyclerView mRvc;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvEdit;

  /**
   * Receives views already checked by bind; the root is stored privately and exposed only through
   * getRoot.
   */
  private LightRoomListDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layOut, @NonNull LightAdaptiveLinearLayout layoutContent,
      @NonNull RecyclerView mRvc, @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.layOut = layOut;
    this.layoutContent = layoutContent;
    this.mRvc = mRvc;
    this.toolbar = toolbar;
    this.tvEdit = tvEdit;
  }

  /**
   * Typed as RelativeLayout so callers that need RelativeLayout methods can use the root without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightRoomListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.light_room_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomListDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Each view must exist below the root with the exact type declared. For instance, a layOut id
    // found on a view that is not a LinearLayout fails with ClassCastException at the assignment
    // rather than with the missing-view error.
    missingId: {
      id = R.id.layOut;
      LinearLayout layOut = ViewBindings.findChildViewById(rootView, id);
      if (layOut == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LightAdaptiveLinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root is cast to the RelativeLayout that
      // getRoot returns.
      return new LightRoomListDialogBinding((RelativeLayout) rootView, layOut, layoutContent, mRvc,
          toolbar, tvEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
