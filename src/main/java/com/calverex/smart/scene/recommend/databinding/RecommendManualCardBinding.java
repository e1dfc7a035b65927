/*
 * Binds the recommend_manual_card layout. bind finds the iv_icon SimpleDraweeView (Fresco's image
 * view) and the tv_name TextView under a LinearLayout root and keeps them for callers. inflate
 * inflates the layout detached, optionally attaches it to the parent, then binds it.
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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds R.layout.recommend_manual_card: a recommended tap-to-run scene's card, its icon on the
 * scene's colour and its name.
 */
public final class RecommendManualCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  private RecommendManualCardBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static RecommendManualCardBinding bind(@NonNull View view) {
    int id;
    // Each lookup sets id before it runs, so a break leaves id on the first missing child. For
    // example, with iv_icon present and tv_name absent, the message names tv_name.
    missingId: {
      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(view, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(view, id);
      if (tvName == null) {
        break missingId;
      }

      return new RecommendManualCardBinding((LinearLayout) view, ivIcon, tvName);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecommendManualCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets the method return this binding
    // whether or not it attaches; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recommend_manual_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
