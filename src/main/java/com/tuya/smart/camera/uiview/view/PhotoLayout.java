/*
 * Shows a captured photo from a local file with an optional tip text, then fades itself out.
 * loadImage sets the text, hands a file URI to a Fresco controller and starts alphaAnimation. A
 * single ObjectAnimator makes the layout visible on start and GONE on end. Later loads restart
 * that animator, while detaching cancels and drops it so the next load builds a fresh one.
 */
package com.tuya.smart.camera.uiview.view;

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

import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

/**
 * 拍摄的原始大图
 *
 */
public class PhotoLayout extends LinearLayout {
    private SimpleDraweeView mIvPhoto;
    private TextView mTipTxt;
    private TextView mTvGotoPhoto;
    private ObjectAnimator alphaAnimator;

    public PhotoLayout(Context context) {
        super(context);
        initView(context);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(LayoutRes4.camera_photo_layout, this, true);
        mIvPhoto = (SimpleDraweeView) root.findViewById(CameraViewIds.camera_photo_sdv);
        mTipTxt = (TextView) root.findViewById(CameraViewIds.camera_photo_tv);
        mTvGotoPhoto = (TextView) root.findViewById(CameraViewIds.camera_tv_goto_photos);

    }

    /**
     * Exposes the go-to-photos text view so callers can attach their own handling.
     */
    public View getPhotoBtn() {
        return mTvGotoPhoto;
    }

    public void loadImage(String path, String makeSuccess) {
        // A null or empty message leaves the previous tip text in place.
        if (!TextUtils.isEmpty(makeSuccess)) {
            mTipTxt.setText(makeSuccess);
        }
        Uri uri = Uri.fromFile(new File(path));
        if (uri != null) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).build();
            mIvPhoto.setController(controller);
            alphaAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling runs the end listener, so a detached layout is left GONE; nulling makes the
        // next load create a new animator.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    private void alphaAnimation() {
        // On reuse, cancel fires onAnimationEnd, briefly setting GONE; start then makes the layout
        // visible again and replays the fade from full opacity.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator.start();
        } else {
            // Four evenly spaced keyframes hold alpha at 1 through the first two-thirds of the
            // animated fraction, then fade to 0 in the last third. Over 3000 ms that is roughly
            // the final second, shaped by the default interpolator.
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.f, 1f, 1f, 0);
            alphaAnimator.addListener(new Animator.AnimatorListener() {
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
            alphaAnimator.setDuration(3000);
            alphaAnimator.start();
        }
    }
}
