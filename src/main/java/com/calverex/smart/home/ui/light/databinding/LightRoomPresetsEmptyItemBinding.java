/*
 * Binds the empty-state layout for the presets list: a ConstraintLayout root with a Button, an
 * ImageView, a LinearLayout and a TextView as required children. inflate builds the view tree from
 * the layout resource and delegates to bind, while bind resolves the four children in a fixed
 * order. The first child it cannot find ends the lookup and raises an exception naming that id, so
 * callers either get all four views or no binding at all.
 */
package com.calverex.smart.home.ui.light.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.ui.light.R;

public final class LightRoomPresetsEmptyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNoPresetView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout rlEmpty;

  @NonNull
  public final TextView tvNoPresetView;

  private LightRoomPresetsEmptyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNoPresetView, @NonNull ImageView ivEmpty, @NonNull LinearLayout rlEmpty,
      @NonNull TextView tvNoPresetView) {
    this.rootView = rootView;
    this.btnNoPresetView = btnNoPresetView;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.tvNoPresetView = tvNoPresetView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightRoomPresetsEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightRoomPresetsEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached so the call returns the layout root instead of the
    // parent; when attachToParent is true the parent must be non-null, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.light_room_presets_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightRoomPresetsEmptyItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button, image, wrapper layout, text; the labeled block lets any failed lookup
    // jump straight to the error path with id still set to the failing view.
    missingId: {
      id = R.id.btn_no_preset_view;
      Button btnNoPresetView = ViewBindings.findChildViewById(rootView, id);
      if (btnNoPresetView == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      LinearLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.tv_no_preset_view;
      TextView tvNoPresetView = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPresetView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast fails with ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new LightRoomPresetsEmptyItemBinding((ConstraintLayout) rootView, btnNoPresetView,
          ivEmpty, rlEmpty, tvNoPresetView);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies the
    // exact id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
