/*
 * Holds typed references to the ten views of an execution result row below its RelativeLayout
 * root. bind looks up each view by id in a fixed order, from fl_execute_status to
 * tv_second_caption, and throws a NullPointerException naming the first id it can't find. Once all
 * ten are found, it casts the root and calls the private constructor. inflate creates the row from
 * its layout, adds it to parent on request and hands it to bind, so both paths yield the same
 * fields.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.uispecs.component.IconView;
import com.calverex.smart.uispecs.component.rotateImg.RotateImage;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds R.layout.execute_result_item, a row of the scene execution result: the action's icon, name and description, and its status (done, warning, running, delayed).
 */
public final class ExecuteResultItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flExecuteStatus;

  @NonNull
  public final SimpleDraweeView ivActionIcon;

  /**
   * An IconView, so the layout's iv_execute_status view must be of that type or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final IconView ivExecuteStatus;

  @NonNull
  public final ImageView ivExecuteSuc;

  /**
   * A RotateImage; as with the other fields, bind checks this type at the assignment that finds
   * it.
   */
  @NonNull
  public final RotateImage ivRotate;

  @NonNull
  public final LinearLayout llExecuteStatus;

  @NonNull
  public final ProgressBar pbSceneExecute;

  @NonNull
  public final TextView tvActionDescription;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvSecondCaption;

  private ExecuteResultItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flExecuteStatus, @NonNull SimpleDraweeView ivActionIcon, @NonNull IconView ivExecuteStatus, @NonNull ImageView ivExecuteSuc, @NonNull RotateImage ivRotate, @NonNull LinearLayout llExecuteStatus, @NonNull ProgressBar pbSceneExecute, @NonNull TextView tvActionDescription, @NonNull TextView tvActionName, @NonNull TextView tvSecondCaption) {
    this.rootView = rootView;
    this.flExecuteStatus = flExecuteStatus;
    this.ivActionIcon = ivActionIcon;
    this.ivExecuteStatus = ivExecuteStatus;
    this.ivExecuteSuc = ivExecuteSuc;
    this.ivRotate = ivRotate;
    this.llExecuteStatus = llExecuteStatus;
    this.pbSceneExecute = pbSceneExecute;
    this.tvActionDescription = tvActionDescription;
    this.tvActionName = tvActionName;
    this.tvSecondCaption = tvSecondCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ExecuteResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id in id before searching, and a null result breaks out of this
    // block, so the code after it names exactly the view that was missing. Views later in the
    // order are not searched at all.
    missingId: {
      id = R.id.fl_execute_status;
      FrameLayout flExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (flExecuteStatus == null) {
        break missingId;
      }

      id = R.id.iv_action_icon;
      SimpleDraweeView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.iv_execute_status;
      IconView ivExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivExecuteStatus == null) {
        break missingId;
      }

      id = R.id.iv_execute_suc;
      ImageView ivExecuteSuc = ViewBindings.findChildViewById(rootView, id);
      if (ivExecuteSuc == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      RotateImage ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.ll_execute_status;
      LinearLayout llExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (llExecuteStatus == null) {
        break missingId;
      }

      id = R.id.pb_scene_execute;
      // Typed as the platform ProgressBar, so any ProgressBar subclass under pb_scene_execute is
      // accepted.
      ProgressBar pbSceneExecute = ViewBindings.findChildViewById(rootView, id);
      if (pbSceneExecute == null) {
        break missingId;
      }

      id = R.id.tv_action_description;
      TextView tvActionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDescription == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_second_caption;
      TextView tvSecondCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondCaption == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root of the wrong type
      // throws ClassCastException rather than the missing-id error.
      return new ExecuteResultItemBinding((RelativeLayout) rootView, flExecuteStatus, ivActionIcon, ivExecuteStatus, ivExecuteSuc, ivRotate, llExecuteStatus, pbSceneExecute, tvActionDescription, tvActionName, tvSecondCaption);
    }
    // getResourceName yields the package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExecuteResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the row itself, which bind needs, while parent
    // still supplies the layout parameters.
    View root = inflater.inflate(R.layout.execute_result_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
