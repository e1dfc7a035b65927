/*
 * Binds the recommend_detail_item layout: a FrameLayout root holding one ThingCommonCell with the
 * id cell_recommend_item. bind finds that cell and keeps it as cellRecommendItem. inflate inflates
 * the layout detached, optionally adds it to the parent, then binds it.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

/**
 * Binds R.layout.recommend_detail_item: one condition or action of a recommended scene, as a cell.
 */
public final class RecommendDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThingCommonCell cellRecommendItem;

  private RecommendDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull ThingCommonCell cellRecommendItem) {
    this.rootView = rootView;
    this.cellRecommendItem = cellRecommendItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static RecommendDetailItemBinding bind(@NonNull View view) {
    int id;
    // There is only one required child, so a break always leaves id at cell_recommend_item, and
    // the exception below reports that resource's name.
    missingId: {
      id = R.id.cell_recommend_item;
      ThingCommonCell cellRecommendItem = ViewBindings.findChildViewById(view, id);
      if (cellRecommendItem == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so bind expects a view inflated from this
      // layout.
      return new RecommendDetailItemBinding((FrameLayout) view, cellRecommendItem);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_detail_item, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
