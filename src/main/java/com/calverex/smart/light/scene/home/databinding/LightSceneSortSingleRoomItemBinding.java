package com.calverex.smart.light.scene.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.light.scene.home.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed view holder for layout s (a scene's row on a room's scene sort screen), under the short
 * names its adapter uses: b the select area, c its mark, d the type badge, e the name, f the icon,
 * g the drag handle; bind(View) binds and throws unless all exist.
 */
public final class LightSceneSortSingleRoomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final SimpleDraweeView f;

  @NonNull
  public final TextView g;

  private LightSceneSortSingleRoomItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout b, @NonNull ImageView c,
      @NonNull ImageView d, @NonNull TextView e, @NonNull SimpleDraweeView f, @NonNull TextView g) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneSortSingleRoomItemBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.sort_select, R.id.sort_select_icon, R.id.sort_badge, R.id.sort_name, R.id.sort_icon, R.id.sort_drag};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new LightSceneSortSingleRoomItemBinding((LinearLayout) rootView, (FrameLayout) views[0], (ImageView) views[1],
        (ImageView) views[2], (TextView) views[3], (SimpleDraweeView) views[4], (TextView) views[5]);
  }
}
