/*
 * Binds the guide-to-complete layout's three text views and an inner RelativeLayout to typed
 * fields. The inflate methods create the view tree from layout_diyhome_guide_to_complete and pass
 * it to bind, and bind may also be called on a root the caller already holds. Since bind throws
 * unless all four ids resolve, an instance never holds a null field.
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

public final class LayoutDiyhomeGuideToCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView guideComplete;

  @NonNull
  public final TextView guideDesc;

  @NonNull
  public final TextView guideTitle;

  /**
   * A nested RelativeLayout found by id, distinct from the root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutguide;

  private LayoutDiyhomeGuideToCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView guideComplete, @NonNull TextView guideDesc, @NonNull TextView guideTitle,
      @NonNull RelativeLayout layoutguide) {
    this.rootView = rootView;
    this.guideComplete = guideComplete;
    this.guideDesc = guideDesc;
    this.guideTitle = guideTitle;
    this.layoutguide = layoutguide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the layout attributes on the root element are not turned into layout
   * parameters until the caller adds the view to a container.
   */
  @NonNull
  public static LayoutDiyhomeGuideToCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyhomeGuideToCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // decides the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_diyhome_guide_to_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyhomeGuideToCompleteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.guide_complete;
      TextView guideComplete = ViewBindings.findChildViewById(rootView, id);
      if (guideComplete == null) {
        break missingId;
      }

      id = R.id.guide_desc;
      TextView guideDesc = ViewBindings.findChildViewById(rootView, id);
      if (guideDesc == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.layoutguide;
      RelativeLayout layoutguide = ViewBindings.findChildViewById(rootView, id);
      if (layoutguide == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all four children were found.
      return new LayoutDiyhomeGuideToCompleteBinding((RelativeLayout) rootView, guideComplete,
          guideDesc, guideTitle, layoutguide);
    }
    // getResourceName turns the int id into its full resource name for the message. When
    // guide_desc is the first id absent, that is the name reported even if later ids are absent
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
