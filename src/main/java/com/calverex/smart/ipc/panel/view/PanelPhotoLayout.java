/*
 * A photo preview with a title that appears, stays, then fades out and hides itself. setPhoto
 * loads a local file into a Fresco drawee view, sets the optional title and starts the fade. The
 * fade animator is created on first use and replayed on later calls. Detaching cancels it and
 * drops it, so the next setPhoto builds a new one. getPhotoBtn exposes the inflated button so the
 * owner can attach its own click handling.
 */
package com.calverex.smart.ipc.panel.view;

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

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.fisheye.R;

import java.io.File;

public class PanelPhotoLayout extends LinearLayout {
    private TextView titleText;
    private SimpleDraweeView photoView;
    private ObjectAnimator alphaAnimator;
    private TextView photoButton;

    public PanelPhotoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * Reusing the animator: cancel stops a fade that is still running, so start replays it from
     * full opacity instead of continuing it.
     */
    private void startFadeAnimation() {
        if(alphaAnimator!=null){
            alphaAnimator.cancel();
            alphaAnimator.start();
        }else{
            // Keyframes 1, 1, 1, 0 split the run into three equal segments. With the 3000 ms
            // duration, the view stays opaque for about two segments and fades only during the
            // last one.
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f,1f, 0f);
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Starting the fade also makes the view visible, so a layout that was hidden
                    // by an earlier fade reappears.
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android calls onAnimationEnd after a cancel as well, so cancelling the fade
                    // hides the view too.
                    setVisibility(View.GONE);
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
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.e, this, true);
        photoView = view.findViewById(R.id.D);
        titleText = view.findViewById(R.id.E);
        photoButton = view.findViewById(R.id.K);
    }



    public void setPhoto(String localPath,String title){
        // An empty or null title keeps the title text from the previous call.
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        Uri uri = Uri.fromFile(new File(localPath));
        if(uri!=null){
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .build();
            photoView.setController(controller);
            startFadeAnimation();
        }
    }

    public View getPhotoBtn() {
        return photoButton;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the animator here makes the next setPhoto build a new one rather than reuse a
        // cancelled one tied to this attachment.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }
}
