/*
 * Builds the album camera item's views in code and adds them straight to the given parent, which
 * then serves as the binding's root. The parent gets four full-size children in this order: the
 * video view, a hidden error view, a layer that centres the play button, and a layer that holds
 * the timer bar at its bottom. Later children draw above earlier ones. The only way to get a
 * binding is inflate, and each call adds a fresh set of these views to the parent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.album.R;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.uispecs.component.SeekBar;
import com.tuya.smart.camera.uiview.loading.LoadingImageView;

/**
 * The album content page's camera item (a video played on the camera): the camera's video view,
 * its error view, the play button and, at the bottom, the played and total time around the seek
 * bar. Its views are made here and added to the parent, which is the root.
 */
public final class LocalAlbumContentItemCameraviewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup root;
  @NonNull
  public final ThingCameraView cameraView;
  @NonNull
  public final LoadingImageView errorView;
  @NonNull
  public final ImageView ivLocalCameraPlay;
  @NonNull
  public final LinearLayout llLocalCameraBottom;
  @NonNull
  public final TextView tvLocalCameraCurTimer;
  @NonNull
  public final SeekBar sbLocalCamera;
  @NonNull
  public final TextView tvLocalCameraTotalTimer;

  /**
   * The views are added to the parent rather than returned detached, so the parent already holds
   * them when this returns.
   */
  private LocalAlbumContentItemCameraviewBinding(@NonNull ViewGroup parent) {
    Context context = parent.getContext();
    root = parent;
    int match = ViewGroup.LayoutParams.MATCH_PARENT;
    int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
    cameraView = new ThingCameraView(context);
    parent.addView(cameraView, new ViewGroup.LayoutParams(match, match));
    errorView = new LoadingImageView(context);
    // The error view starts hidden; it sits above the video view but under the play and timer
    // layers.
    errorView.setVisibility(View.GONE);
    parent.addView(errorView, new ViewGroup.LayoutParams(match, match));
    // The parent is known only as a ViewGroup, so a full-size FrameLayout wrapper is what lets the
    // play icon be centred with FrameLayout gravity.
    FrameLayout center = new FrameLayout(context);
    ivLocalCameraPlay = new ImageView(context);
    ivLocalCameraPlay.setImageResource(R.drawable.album_icon_play);
    center.addView(ivLocalCameraPlay, new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));
    parent.addView(center, new ViewGroup.LayoutParams(match, match));
    llLocalCameraBottom = new LinearLayout(context);
    llLocalCameraBottom.setGravity(Gravity.CENTER_VERTICAL);
    tvLocalCameraCurTimer = new TextView(context);
    tvLocalCameraCurTimer.setTextColor(Color.WHITE);
    sbLocalCamera = new SeekBar(context);
    tvLocalCameraTotalTimer = new TextView(context);
    tvLocalCameraTotalTimer.setTextColor(Color.WHITE);
    llLocalCameraBottom.addView(tvLocalCameraCurTimer, new LinearLayout.LayoutParams(wrap, wrap));
    // Width 0 with weight 1 gives the seek bar whatever width the two wrapped timers leave. For
    // example, on a 360-pixel row with two 50-pixel timers, the seek bar gets 260 pixels.
    llLocalCameraBottom.addView(sbLocalCamera, new LinearLayout.LayoutParams(0, wrap, 1f));
    llLocalCameraBottom.addView(tvLocalCameraTotalTimer, new LinearLayout.LayoutParams(wrap, wrap));
    // This uses the same wrapper as the play layer: a full-size FrameLayout pins the bar to the
    // bottom with Gravity.BOTTOM.
    FrameLayout bottom = new FrameLayout(context);
    bottom.addView(llLocalCameraBottom, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
    parent.addView(bottom, new ViewGroup.LayoutParams(match, match));
  }

  @NonNull
  public static LocalAlbumContentItemCameraviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Each call appends another full set of views to the parent.
    return new LocalAlbumContentItemCameraviewBinding(parent);
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    // The root is the parent passed to inflate, not a view made here.
    return root;
  }
}
