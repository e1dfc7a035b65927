/*
 * Holds the large reminder card layout: a LinearLayout root with two ThingImageView children, a
 * RecyclerView and two TextView children. The inflate overloads create the view tree from the
 * layout resource, optionally add it to a parent, and pass it to bind. bind resolves the five
 * children by id in a fixed order. Only when every lookup succeeds is the holder built; otherwise
 * bind throws a NullPointerException naming the first id not found. No adapter or layout manager
 * is set on the RecyclerView here, so callers configure it after binding.
 */
package com.calverex.smart.home.adv.databinding;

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

import com.calverex.smart.home.adv.R;
import com.calverex.smart.widget.ThingImageView;

public final class HomeAdvCardMiniprogramAiRemindLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingImageView icAiRemindMore;

  @NonNull
  public final ThingImageView ivAiRemind;

  @NonNull
  public final RecyclerView rvAiRemind;

  @NonNull
  public final TextView tvAiRemindEmpty;

  @NonNull
  public final TextView tvAiRemindName;

  private HomeAdvCardMiniprogramAiRemindLargeBinding(@NonNull LinearLayout rootView,
      @NonNull ThingImageView icAiRemindMore, @NonNull ThingImageView ivAiRemind,
      @NonNull RecyclerView rvAiRemind, @NonNull TextView tvAiRemindEmpty,
      @NonNull TextView tvAiRemindName) {
    this.rootView = rootView;
    this.icAiRemindMore = icAiRemindMore;
    this.ivAiRemind = ivAiRemind;
    this.rvAiRemind = rvAiRemind;
    this.tvAiRemindEmpty = tvAiRemindEmpty;
    this.tvAiRemindName = tvAiRemindName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvCardMiniprogramAiRemindLargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached and has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvCardMiniprogramAiRemindLargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; the conditional addView below does it
    // instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_adv_card_miniprogram_ai_remind_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvCardMiniprogramAiRemindLargeBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, with id holding its resource id.
    int id;
    missingId: {
      // Lookups follow this order; for example, if only tv_ai_remind_empty and tv_ai_remind_name
      // are absent, the first three lookups succeed and the message names tv_ai_remind_empty.
      id = R.id.ic_ai_remind_more;
      ThingImageView icAiRemindMore = ViewBindings.findChildViewById(rootView, id);
      if (icAiRemindMore == null) {
        break missingId;
      }

      id = R.id.iv_ai_remind;
      ThingImageView ivAiRemind = ViewBindings.findChildViewById(rootView, id);
      if (ivAiRemind == null) {
        break missingId;
      }

      id = R.id.rv_ai_remind;
      // The assignment casts to RecyclerView, so a view of another type under rv_ai_remind throws
      // ClassCastException rather than reaching the missing-id branch.
      RecyclerView rvAiRemind = ViewBindings.findChildViewById(rootView, id);
      if (rvAiRemind == null) {
        break missingId;
      }

      id = R.id.tv_ai_remind_empty;
      TextView tvAiRemindEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAiRemindEmpty == null) {
        break missingId;
      }

      id = R.id.tv_ai_remind_name;
      TextView tvAiRemindName = ViewBindings.findChildViewById(rootView, id);
      if (tvAiRemindName == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout, and the children are all non-null here since each
      // null result left the block.
      return new HomeAdvCardMiniprogramAiRemindLargeBinding((LinearLayout) rootView,
          icAiRemindMore, ivAiRemind, rvAiRemind, tvAiRemindEmpty, tvAiRemindName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
