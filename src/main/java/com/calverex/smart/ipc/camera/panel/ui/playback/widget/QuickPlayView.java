/*
 * Shows a row of three tappable icons inside a background container, paired with a separate anchor
 * ImageView, and routes taps on them to ClickListener. bindAnchor turns on quick-play mode. In
 * that mode updateVisibility shows either this row or the anchor, and a main-thread Handler fades
 * them in after 100 ms or out after 3 s. setSupportQuick turns that mode off and fixes the layout
 * instead. updateIconState swaps the middle or anchor image by timeline state, and rxOnClick
 * restarts any pending hide timer on each tap.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.utils.DensityUtil;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;

public class QuickPlayView extends LinearLayout implements RXClickUtils.IRxCallback {
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    View rootView;
    private FrameLayout container;
    private ClickListener clickListener;
    /**
     * Starts as the icon from the inflated layout, but bindAnchor replaces it with a view supplied
     * by the caller, which all later visibility and image changes then target.
     */
    private ImageView anchorIcon;

    /**
     * In quick-play mode this picks what is shown: this row when true, the anchor alone when
     * false.
     */
    private boolean supportQuick = false;
    /**
     * Gates updateVisibility and the hide-timer restart in rxOnClick; bindAnchor sets it true and
     * setSupportQuick sets it false.
     */
    private boolean quickPlayMode = true;
    private boolean touchEnabled = true;

    public QuickPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView( Context context ) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.I , null);
        icon1 = rootView.findViewById(R.id.c1);
        icon2 = rootView.findViewById(R.id.M);
        icon3 = rootView.findViewById(R.id.G1);
        container = rootView.findViewById(R.id.a0);
        anchorIcon = rootView.findViewById(R.id.A1);
        RXClickUtils.bindClick(this.icon1, this);
        RXClickUtils.bindClick(this.icon2, this);
        RXClickUtils.bindClick(this.icon3, this);
        RXClickUtils.bindClick(this.anchorIcon, this);
        addView(rootView);
    }

    private void applyIconSize(int size, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        float sizeDp = size;
        // Width and height get the same converted value, so each icon becomes a square of the
        // given dp size.
        params.width = DensityUtil.dpToPx(sizeDp);
        params.height = DensityUtil.dpToPx(sizeDp);
        imageView.setLayoutParams(params);
    }

    /**
     * Bound to the main looper so the fade runnables touch views on the UI thread; message 0 runs
     * the hide fade and message 1 the show fade, both posted from updateVisibility.
     */
    private Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0 :
                    hideRunnable.run();
                    break;
                case 1 :
                    showRunnable.run();
                    break;
            }
        }
    };

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f , 1f).setDuration(300);
            if(supportQuick){
                animateAlpha(QuickPlayView.this , valueAnimator , 1f , VISIBLE);
            }else{
                animateAlpha(anchorIcon , valueAnimator , 1f , VISIBLE);
            }
        }
    };

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f , 0f).setDuration(300);
            // Both fades share one animator, so they run in step and both views reach GONE on the
            // same frame.
            animateAlpha(QuickPlayView.this , valueAnimator , 0f, View.GONE);
            animateAlpha(anchorIcon , valueAnimator , 0f, View.GONE);
        }
    };

    private void animateAlpha(View view, ValueAnimator animator, float targetAlpha , int setVisibility) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                view.setAlpha(alpha);
                // Visibility changes only on the frame whose value equals the target, that is when
                // the fade reaches its end, so the view stays on screen while it fades out.
                if (alpha == targetAlpha) {
                     view.setVisibility(setVisibility);
                }
            }
        });
        animator.start();
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
        this.setEnabled(enabled);
        // Dims the whole row to half opacity while disabled; rxOnClick also ignores taps while
        // touchEnabled is false.
        this.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void updateIconState(boolean isTimelinePlay) {
        // Resets alpha to 1 to undo any finished fade-out; this also clears the 0.5 dimming set by
        // setTouchEnabled.
        anchorIcon.setAlpha(1f);
        setAlpha(1f);
        if(isTimelinePlay){
            if(supportQuick){
                icon2.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.z0);
            }else{
                if(quickPlayMode){
                    anchorIcon.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.z0);
                }else{
                    anchorIcon.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.T);
                }
            }
            // In timeline play the controls are scheduled to fade out after 3 s; the other branch
            // leaves visibility as it is.
            updateVisibility(false , true);
        }else{
            if(supportQuick){
                icon2.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.A0);
            } else{
                if(quickPlayMode){
                    anchorIcon.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.A0);
                }else{
                    anchorIcon.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.S);
                }
            }
        }
    }

    public void bindAnchor(boolean supportQuickPlay , @NonNull ImageView anchor){
        supportQuick = supportQuickPlay;
        anchorIcon = anchor;
        quickPlayMode = true;
        // Entering quick-play mode applies this background, sizes the icons to 35 dp and hides
        // both this row and the anchor at once.
        container.setBackground(getResources().getDrawable(com.calverex.smart.ipc.camera.ui.R.drawable.u1));
        setIconViewSize(35);
        updateVisibility(false , false);
    }

    public void updateVisibility(boolean show,  boolean needDelay) {
        if (!quickPlayMode) {
            return;
        }
        // Without delay, pending fades are cancelled and visibility is set at once; for example,
        // show=true with supportQuick=false shows only the anchor and hides this row.
        if (!needDelay) {
            hideHandler.removeCallbacksAndMessages(null);
            if (show) {
                if(supportQuick){
                    this.setVisibility(VISIBLE);
                    anchorIcon.setVisibility(GONE);
                }else{
                    anchorIcon.setVisibility(VISIBLE);
                    this.setVisibility(GONE);
                }
            } else {
                this.setVisibility(GONE);
                anchorIcon.setVisibility(GONE);
            }
        } else {
            // With delay, any pending message is replaced: showing fades in after 100 ms and
            // hiding fades out after 3000 ms, so repeated hide calls keep pushing the hide back.
            if (show) {
                hideHandler.removeCallbacksAndMessages(null);
                hideHandler.sendEmptyMessageDelayed(1 , 100);
            } else {
                hideHandler.removeCallbacksAndMessages(null);
                hideHandler.sendEmptyMessageDelayed(0 , 3000);
            }
        }
    }

    @Override
    public void rxOnClick(View view) {
        if (!touchEnabled) {
            return;
        }
        if(quickPlayMode){
            // A tap while a hide is pending restarts the 3 s countdown, keeping the controls up
            // while the user interacts.
            if(hideHandler.hasMessages(0)){
                hideHandler.removeCallbacksAndMessages(null);
                hideHandler.sendEmptyMessageDelayed(0 , 3000);
            }
        }
        if(clickListener != null){
            if(view.getId() == R.id.c1){
                clickListener.onCloseClick();
            }else if(view.getId() == R.id.M){
                clickListener.onQuickClick();
            }else if(view.getId() == R.id.G1){
                clickListener.onMoreClick();
            } else if(view.getId() == R.id.A1){
                clickListener.onQuickClick();
            }
        }
    }

    public void setIconViewSize(int sizeDp) {
        applyIconSize(sizeDp, icon1);
        applyIconSize(sizeDp, icon2);
        applyIconSize(sizeDp, icon3);
    }

    public void setListener(ClickListener l){
        this.clickListener = l;
    }

    public void setSupportQuick(boolean supportQuick) {
        this.supportQuick = supportQuick;
        // Leaves quick-play mode, so updateVisibility and the tap timer restart do nothing
        // afterwards; without quick support the container is hidden and only the anchor is shown.
        quickPlayMode = false;
        container.setBackground(getResources().getDrawable(com.calverex.smart.ipc.camera.ui.R.drawable.t1));
        setIconViewSize(35);
        if(!supportQuick){
            container.setVisibility(GONE);
            anchorIcon.setVisibility(VISIBLE);
        }
    }

    public interface ClickListener{
        void onCloseClick();
        void onQuickClick();
        void onMoreClick();
    }
}
