/*
 * A view binding for a layout rooted in a LinearLayout. inflate inflates the layout, optionally
 * attaches it to a parent, then calls bind. bind looks up the frame, icon, inner LinearLayout,
 * list, two texts and the included title row by id, and throws NullPointerException naming the
 * first id not found. The included row gets its own SceneUiItemInvalidTitleBinding.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.home.R;

public final class NormalManualListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SceneUiItemInvalidTitleBinding invalidTitleBinding;

  private NormalManualListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView icon,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull SceneUiItemInvalidTitleBinding invalidTitleBinding) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.invalidTitleBinding = invalidTitleBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalManualListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalManualListFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path can report which id was missing.
    int id;
    // A missing view jumps out of the block to the exception below; the only normal exit is the
    // return at its end.
    missingId: {
      id = R.id.n;
      FrameLayout frameContainer = rootView.findViewById(id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.s;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.B;
      // Unlike the automation binding, this LinearLayout is a child found by id, not the root.
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.K;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.X;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.l0;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.s0;
      View invalidTitleBinding = rootView.findViewById(id);
      if (invalidTitleBinding == null) {
        break missingId;
      }
      // Delegates to the included layout's binding, which validates that layout's own children.
      SceneUiItemInvalidTitleBinding binding_invalidTitleBinding = SceneUiItemInvalidTitleBinding.bind(invalidTitleBinding);

      // The cast requires the root to be a LinearLayout.
      return new NormalManualListFragmentBinding((LinearLayout) rootView, frameContainer, icon,
          linearLayout, recyclerView, titleText, subtitleText, binding_invalidTitleBinding);
    }
    // For example, when R.id.K is missing, the message ends with R.id.K's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
