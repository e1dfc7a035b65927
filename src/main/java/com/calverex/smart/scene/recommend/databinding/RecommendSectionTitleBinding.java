/*
 * Binds the recommend_section_title layout. bind finds the section_info and title TextViews under
 * a LinearLayout root, in that order, and keeps them for callers. inflate inflates the layout,
 * optionally attaches it, and then binds it.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;

/**
 * Binds R.layout.recommend_section_title: a section's title row with its "show all" entry.
 */
public final class RecommendSectionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionInfo;

  @NonNull
  public final TextView title;

  private RecommendSectionTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.sectionInfo = sectionInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static RecommendSectionTitleBinding bind(@NonNull View view) {
    int id;
    // The first null lookup breaks out with id on that child. A root without section_info is
    // therefore reported as missing section_info, even if title is also absent.
    missingId: {
      id = R.id.section_info;
      TextView sectionInfo = ViewBindings.findChildViewById(view, id);
      if (sectionInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      return new RecommendSectionTitleBinding((LinearLayout) view, sectionInfo, title);
    }
    // getResourceName resolves the id through the view's resources, and the name goes into a
    // NullPointerException rather than into a half-built binding.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_section_title, parent, false);
    // addView is called on parent directly, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
