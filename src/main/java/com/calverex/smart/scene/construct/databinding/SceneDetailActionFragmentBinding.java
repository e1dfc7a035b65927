/*
 * Binds layout scene_detail_action_fragment to typed fields for its add button, action list, empty
 * and tip texts, and divider. inflate builds the layout unattached, adds it to the parent when
 * asked, and passes it to bind. bind looks up each view in turn and builds the binding only when
 * all six are found.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

/**
 * Typed view holder for layout scene_detail_action_fragment: the actions' title row (tips and the
 * add button), the update tip, the empty tip, a divider and the swipe list of actions; bind throws
 * unless each exists.
 */
public final class SceneDetailActionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final SwipeMenuRecyclerView rvSceneDetailAction;

  @NonNull
  public final TextView tvEmptyAction;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUpdateTips;

  @NonNull
  public final View viewDivider;

  private SceneDetailActionFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAdd,
      @NonNull SwipeMenuRecyclerView rvSceneDetailAction, @NonNull TextView tvEmptyAction,
      @NonNull TextView tvTips, @NonNull TextView tvUpdateTips, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.rvSceneDetailAction = rvSceneDetailAction;
    this.tvEmptyAction = tvEmptyAction;
    this.tvTips = tvTips;
    this.tvUpdateTips = tvUpdateTips;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDetailActionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Unattached inflation lets bind see the layout root itself. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.scene_detail_action_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDetailActionFragmentBinding bind(@NonNull View rootView) {
    // Holds the id looked up last, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block and skips the rest. For example, if tv_tips is
    // absent, tv_update_tips and view_divider are never searched, and the error names tv_tips even
    // if they are also absent.
    missingId: {
      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }
      id = R.id.rv_scene_detail_action;
      SwipeMenuRecyclerView rvSceneDetailAction = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneDetailAction == null) {
        break missingId;
      }
      id = R.id.tv_empty_action;
      TextView tvEmptyAction = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAction == null) {
        break missingId;
      }
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      id = R.id.tv_update_tips;
      TextView tvUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTips == null) {
        break missingId;
      }
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws.
      return new SceneDetailActionFragmentBinding((LinearLayout) rootView, btnAdd, rvSceneDetailAction,
          tvEmptyAction, tvTips, tvUpdateTips, viewDivider);
    }
    // Reached only by a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
