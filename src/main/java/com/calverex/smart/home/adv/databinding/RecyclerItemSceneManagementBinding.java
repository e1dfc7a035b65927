/*
 * Binds the scene management item, a FrameLayout holding a check frame, a right icon, a
 * ConstraintLayout background, an animated check box and a text view, to typed fields. Either
 * inflate overload builds the view and ends in bind. bind resolves the five children in a fixed
 * order and returns a holder only when all are present. The first missing child stops the lookups
 * and is named in the thrown exception, so dropping or renaming any of these ids in the layout
 * fails at bind time rather than when a field is later used.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

public final class RecyclerItemSceneManagementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final ThingSimpleDraweeView ivRightIcon;

  @NonNull
  public final ConstraintLayout sceneBg;

  @NonNull
  public final CheckBoxWithAnim status;

  @NonNull
  public final ThingTextView text;

  private RecyclerItemSceneManagementBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCheck, @NonNull ThingSimpleDraweeView ivRightIcon,
      @NonNull ConstraintLayout sceneBg, @NonNull CheckBoxWithAnim status,
      @NonNull ThingTextView text) {
    this.rootView = rootView;
    this.flCheck = flCheck;
    this.ivRightIcon = ivRightIcon;
    this.sceneBg = sceneBg;
    this.status = status;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemSceneManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemSceneManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent set layout params without attaching; attachment is left
    // to addView below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.recycler_item_scene_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemSceneManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run flCheck, iv_right_icon, scene_bg, status, text; if scene_bg and text are both
    // absent, id is R.id.scene_bg at the break and the message ends in id/scene_bg.
    missingId: {
      id = R.id.flCheck;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ThingSimpleDraweeView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.scene_bg;
      // The same scene_bg id is typed ConstraintLayout here but LinearLayout in the small room
      // scene card, so its view type depends on which layout is bound.
      ConstraintLayout sceneBg = ViewBindings.findChildViewById(rootView, id);
      if (sceneBg == null) {
        break missingId;
      }

      id = R.id.status;
      CheckBoxWithAnim status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text;
      ThingTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new RecyclerItemSceneManagementBinding((FrameLayout) rootView, flCheck, ivRightIcon,
          sceneBg, status, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
