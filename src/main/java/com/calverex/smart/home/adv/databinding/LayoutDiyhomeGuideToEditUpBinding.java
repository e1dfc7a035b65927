/*
 * Binds five views of the edit-up guide layout (an arrow image, three text views and a nested
 * title RelativeLayout) to typed fields. Both inflate methods end in bind, which looks up each id
 * under the given root and fails with NullPointerException naming the first absent id. getRoot
 * then returns the RelativeLayout root the binding was built from.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class LayoutDiyhomeGuideToEditUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView editHome;

  /**
   * A nested RelativeLayout that bind finds by id alone, wherever it sits under the root.
   */
  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  /**
   * Private, so instances come only from bind, which supplies every argument after a successful
   * lookup.
   */
  private LayoutDiyhomeGuideToEditUpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView editHome, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView title, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.editHome = editHome;
    this.layoutTitle = layoutTitle;
    this.title = title;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideToEditUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added as the last child of parent, so parent must then
   * be non-null.
   */
  @NonNull
  public static LayoutDiyhomeGuideToEditUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_diyhome_guide_to_edit_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideToEditUpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups run in field order: arrow, edit_home, layout_title, title, tv_content. Each failure
    // leaves id pointing at that entry when the block is exited.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.edit_home;
      TextView editHome = ViewBindings.findChildViewById(rootView, id);
      if (editHome == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new LayoutDiyhomeGuideToEditUpBinding((RelativeLayout) rootView, arrow, editHome,
          layoutTitle, title, tvContent);
    }
    // Runs only after a break. The message joins the fixed prefix with the resource name, for
    // example one ending in layout_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
