/*
 * Holds typed references to the thirteen views of the execution result dialog below its
 * FrameLayout root. bind searches for each view by id, in the alphabetical order of the id names
 * from cl_content to view_vertical_divider, and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Only when all are found does it pass them, with the cast
 * root, to the private constructor. inflate builds the dialog from its layout, optionally adds it
 * to a parent and then calls bind on the new view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.widget.MaxHeightRecyclerView;

/**
 * Binds R.layout.execute_result_fragment, the scene execution result dialog: the scene's name, the list of its actions with their status, the second-confirm check and the confirm, cancel, OK and retry buttons.
 */
public final class ExecuteResultFragmentBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final LinearLayout llExecuteResultPreviewOperate;

  @NonNull
  public final LinearLayout llExecuteResultRetryOperate;

  @NonNull
  public final LinearLayout llSecondConfirmCheck;

  /**
   * Declared as MaxHeightRecyclerView, so the view under rv_execute_result in the layout must be
   * of that type.
   */
  @NonNull
  public final MaxHeightRecyclerView rvExecuteResult;

  @NonNull
  public final TextView tvExecuteCancel;

  @NonNull
  public final TextView tvExecuteConfirm;

  @NonNull
  public final TextView tvExecuteOk;

  @NonNull
  public final TextView tvExecuteRetry;

  @NonNull
  public final TextView tvSceneName;

  /**
   * A plain View field, so any view type under view_vertical_divider satisfies the lookup.
   */
  @NonNull
  public final View viewVerticalDivider;

  /**
   * Only bind calls this constructor, after every view was found, so no field is null.
   */
  private ExecuteResultFragmentBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContent, @NonNull ImageView ivBack, @NonNull ImageView ivCheckbox, @NonNull LinearLayout llExecuteResultPreviewOperate, @NonNull LinearLayout llExecuteResultRetryOperate, @NonNull LinearLayout llSecondConfirmCheck, @NonNull MaxHeightRecyclerView rvExecuteResult, @NonNull TextView tvExecuteCancel, @NonNull TextView tvExecuteConfirm, @NonNull TextView tvExecuteOk, @NonNull TextView tvExecuteRetry, @NonNull TextView tvSceneName, @NonNull View viewVerticalDivider) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivBack = ivBack;
    this.ivCheckbox = ivCheckbox;
    this.llExecuteResultPreviewOperate = llExecuteResultPreviewOperate;
    this.llExecuteResultRetryOperate = llExecuteResultRetryOperate;
    this.llSecondConfirmCheck = llSecondConfirmCheck;
    this.rvExecuteResult = rvExecuteResult;
    this.tvExecuteCancel = tvExecuteCancel;
    this.tvExecuteConfirm = tvExecuteConfirm;
    this.tvExecuteOk = tvExecuteOk;
    this.tvExecuteRetry = tvExecuteRetry;
    this.tvSceneName = tvSceneName;
    this.viewVerticalDivider = viewVerticalDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ExecuteResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out of it with id set to the id just searched
    // for, so the throw after the block reports that view. Because the lookups run in a fixed
    // order, only the first missing view is named when several are absent.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.ll_execute_result_preview_operate;
      LinearLayout llExecuteResultPreviewOperate = ViewBindings.findChildViewById(rootView, id);
      if (llExecuteResultPreviewOperate == null) {
        break missingId;
      }

      id = R.id.ll_execute_result_retry_operate;
      LinearLayout llExecuteResultRetryOperate = ViewBindings.findChildViewById(rootView, id);
      if (llExecuteResultRetryOperate == null) {
        break missingId;
      }

      id = R.id.ll_second_confirm_check;
      LinearLayout llSecondConfirmCheck = ViewBindings.findChildViewById(rootView, id);
      if (llSecondConfirmCheck == null) {
        break missingId;
      }

      id = R.id.rv_execute_result;
      // findChildViewById returns its generic type, so this assignment checks the view's class and
      // throws ClassCastException if the layout puts another view type under this id.
      MaxHeightRecyclerView rvExecuteResult = ViewBindings.findChildViewById(rootView, id);
      if (rvExecuteResult == null) {
        break missingId;
      }

      id = R.id.tv_execute_cancel;
      TextView tvExecuteCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteCancel == null) {
        break missingId;
      }

      id = R.id.tv_execute_confirm;
      TextView tvExecuteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteConfirm == null) {
        break missingId;
      }

      id = R.id.tv_execute_ok;
      TextView tvExecuteOk = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteOk == null) {
        break missingId;
      }

      id = R.id.tv_execute_retry;
      TextView tvExecuteRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteRetry == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.view_vertical_divider;
      View viewVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalDivider == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null. The root is cast here, so a
      // root other than a FrameLayout throws ClassCastException.
      return new ExecuteResultFragmentBinding((FrameLayout) rootView, clContent, ivBack, ivCheckbox, llExecuteResultPreviewOperate, llExecuteResultRetryOperate, llSecondConfirmCheck, rvExecuteResult, tvExecuteCancel, tvExecuteConfirm, tvExecuteOk, tvExecuteRetry, tvSceneName, viewVerticalDivider);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExecuteResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the dialog's own root rather than parent,
    // while parent still provides the layout parameters.
    View root = inflater.inflate(R.layout.execute_result_fragment, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
