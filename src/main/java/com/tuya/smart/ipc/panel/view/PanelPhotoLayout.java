/*
 * Displays a just-captured image with an optional date label, then hides itself after a short
 * fade. showPhoto loads the file through Fresco into the drawee view and calls showAndFade. That
 * method reuses a single ObjectAnimator whose listener makes the layout visible at start and GONE
 * at end. Detaching from the window cancels and drops the animator, so the next showAndFade builds
 * a new one.
 */
package com.tuya.smart.ipc.panel.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import unnamed.LayoutResIds;
import unnamed.ViewResIds;

public class PanelPhotoLayout extends LinearLayout {

    public SimpleDraweeView photoImage;

    public TextView photoText;

    public TextView gotoPhotosText;

    public ObjectAnimator animator;

    public PanelPhotoLayout(Context context, AttributeSet attrs) {

        super(context, attrs);

        initViews(context);

    }

    /**
     * The keyframes 1, 1, 1, 0 are spread evenly over 3000 ms, so alpha holds at 1 until about
     * 2000 ms and falls to 0 over the last 1000 ms before the view goes GONE. On later calls the
     * existing animator is restarted, replaying from full opacity with the same duration and
     * listener.
     */
    public final void showAndFade() {

        if (animator != null) {

            // Cancelling a running animator fires its end callback, which sets GONE, before start
            // fires the start callback that sets VISIBLE again.
            animator.cancel();

            animator.start();

        } else {

            animator = ObjectAnimator.ofFloat(this, "alpha",

                    1f, 1.0f, 1.0f, 0.0f);

            animator.addListener(new Animator.AnimatorListener() {

                @Override

                public void onAnimationStart(Animator animation) {

                    setVisibility(VISIBLE);

                }


                @Override

                public void onAnimationEnd(Animator animation) {

                    setVisibility(GONE);

                }


                @Override

                public void onAnimationCancel(Animator animation) {

                }


                @Override

                public void onAnimationRepeat(Animator animation) {

                }

            });

            animator.setDuration(3000).start();

        }

    }


    public final void initViews(Context context) {

        // Inflating with this as the root and attach set to true makes the returned view this
        // layout, so the children are found inside it.
        View rootView = LayoutInflater.from(context).inflate(LayoutResIds.ipc_camera_panel_photo_layout, this, true);

        photoImage = (SimpleDraweeView) rootView.findViewById(ViewResIds.camera_photo_sdv);

        photoText = (TextView) rootView.findViewById(ViewResIds.camera_photo_tv);

        gotoPhotosText = (TextView)rootView.findViewById(ViewResIds.camera_tv_goto_photos);
    }

    public void showPhoto(String imagePath, String dateText) {

        // A null or empty date leaves whatever text the label already shows.
        if (!TextUtils.isEmpty(dateText)) {

            photoText.setText(dateText);

        }

        // imagePath must be non-null, because File rejects a null path.
        Uri uri = Uri.fromFile(new File(imagePath));

        if (uri != null) {
            AbstractDraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()

                            .setUri(uri)

                            .build();

            photoImage.setController(draweeController);

            showAndFade();

        }

    }
    /**
     * Returns the gotoPhotosText view so the caller can attach its own click handling.
     */
    public View getPhotoBtn(){
        return gotoPhotosText;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps a pending fade from running on a detached view, and nulling the
        // field forces a fresh animator next time.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
