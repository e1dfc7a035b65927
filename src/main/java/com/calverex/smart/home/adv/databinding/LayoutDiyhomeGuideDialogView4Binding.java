/*
 * Binds a guide dialog layout with a RelativeLayout root and four required children, three
 * LinearLayouts and one TextView. bind resolves them in order after inflation and throws on the
 * first id it cannot find.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;

public final class LayoutDiyhomeGuideDialogView4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout guide1;

  @NonNull
  public final LinearLayout guide2;

  @NonNull
  public final TextView tvNext;

  /**
   * A LinearLayout in this layout, though R.id.view1 names a ConstraintLayout in another guide
   * dialog binding.
   */
  @NonNull
  public final LinearLayout view1;

  /**
   * Private, so every instance comes from bind with all four views already confirmed present.
   */
  private LayoutDiyhomeGuideDialogView4Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout guide1, @NonNull LinearLayout guide2, @NonNull TextView tvNext,
      @NonNull LinearLayout view1) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.tvNext = tvNext;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false. The addView below runs
    // only when asked and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_diyhome_guide_dialog_view4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogView4Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out keeps id at the failed lookup: if guide1 is found but guide2 is not, id ends as
    // R.id.guide2.
    missingId: {
      id = R.id.guide1;
      LinearLayout guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      LinearLayout guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.view1;
      LinearLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root cast succeeds only for a RelativeLayout.
      return new LayoutDiyhomeGuideDialogView4Binding((RelativeLayout) rootView, guide1, guide2,
          tvNext, view1);
    }
    // getResourceName yields the readable name of id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
