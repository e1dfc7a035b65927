/*
 * Binds the views of the guide-to-add layout into typed fields, so callers reach them without
 * doing their own lookups. A caller either inflates the layout through one of the inflate methods,
 * which hand the new root to bind, or passes an existing root to bind directly. bind checks that
 * all four child ids are present before the constructor runs, so every public field is non-null
 * once an instance exists.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class LayoutDiyhomeGuideToAddBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. bind casts the root to RelativeLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout add;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final TextView tvContent;

  private LayoutDiyhomeGuideToAddBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout add, @NonNull ImageView arrow, @NonNull ImageView imvClose,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.add = add;
    this.arrow = arrow;
    this.imvClose = imvClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideToAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with false, so parent only supplies layout parameters.
   * Attachment, when asked for, happens through addView, and then parent must not be null.
   */
  @NonNull
  public static LayoutDiyhomeGuideToAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_diyhome_guide_to_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideToAddBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.add;
      LinearLayout add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = ViewBindings.findChildViewById(rootView, id);
      if (imvClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new LayoutDiyhomeGuideToAddBinding((RelativeLayout) rootView, add, arrow, imvClose,
          tvContent);
    }
    // id still holds the value set just before the failing lookup. For example, when imv_close is
    // absent the message names that id rather than add or arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
