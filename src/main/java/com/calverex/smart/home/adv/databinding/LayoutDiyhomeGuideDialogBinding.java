/*
 * Binds a guide dialog made of a page indicator, a scrolling view pager and a next-button text,
 * under a RelativeLayout root. The inflate overloads create the tree and call bind. bind resolves
 * indicator, scrollviewpager and tv_next in that order; the first null lookup ends the labelled
 * block, and its id is turned into an exception message.
 */
package com.calverex.smart.home.adv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.home.adv.R;
import com.calverex.smart.home.adv.widget.IndicatorView;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class LayoutDiyhomeGuideDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ScrollViewPager scrollviewpager;

  @NonNull
  public final TextView tvNext;

  private LayoutDiyhomeGuideDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull IndicatorView indicator, @NonNull ScrollViewPager scrollviewpager,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.scrollviewpager = scrollviewpager;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only shapes layout parameters; because attachToRoot is false, inflate
    // returns the dialog root that bind casts.
    View root = inflater.inflate(R.layout.layout_diyhome_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.scrollviewpager;
      ScrollViewPager scrollviewpager = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewpager == null) {
        break missingId;
      }

      // The field tvNext is filled from the resource id tv_next, so the layout must keep that
      // exact id.
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // All three views were found, so each field is non-null. bind only stores the indicator and
      // pager and does not connect them to each other.
      return new LayoutDiyhomeGuideDialogBinding((RelativeLayout) rootView, indicator,
          scrollviewpager, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
