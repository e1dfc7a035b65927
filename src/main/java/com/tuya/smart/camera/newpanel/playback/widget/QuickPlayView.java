/*
 * Playback control strip with left, center and right icon buttons plus a separate play button,
 * which it shows or fades by orientation and by whether quick controls are supported. A
 * main-thread handler drives the fades: message 1 runs fadeInRunnable and message 0 runs
 * fadeOutRunnable, and updateVisibility and rxOnClick queue or cancel them. setPortraitLayout or
 * setSupportQuick picks the mode after construction, since both use the inflated frameLayout;
 * outside portrait mode updateVisibility does nothing. Taps go through rxOnClick to the
 * ClickListener, and the play button counts as a center tap.
 */
package com.tuya.smart.camera.newpanel.playback.widget;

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

import com.calverex.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.camera.ui.R$drawable;

import unnamed.IdRes;
import unnamed.LayoutRes;
import com.calverex.smart.ipc.utils.DensityUtil;

public class QuickPlayView extends LinearLayout implements RXClickUtils.IRxCallback {
    public View rootView;

    public ImageView leftImage;
    public ImageView centerImage;
    public ImageView rightImage;


    public FrameLayout frameLayout;

    public ImageView playImage;

    public ClickListener clickListener;

    /**
     * When true the three-icon strip is the control; when false only playImage is shown and faded.
     */
    public boolean supportQuick = false;

    /**
     * Set by setPortraitLayout and cleared by setSupportQuick; only portrait mode queues fades or
     * restarts the hide timer.
     */
    public boolean portrait = true;

    /**
     * Checked first in rxOnClick, so while false every tap is ignored.
     */
    public boolean enabled = true;

    /**
     * Bound to the main looper, so the fade runnables touch views on the UI thread whichever
     * thread sent the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                fadeOutRunnable.run();
            } else if (msg.what == 1) {
                fadeInRunnable.run();
            }
        }
    };
    public Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Passes 0f as the target, so the visibility change fires once the animator reaches
            // its end value.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(300);
            // One animator drives both this view and playImage, each through its own update
            // listener, so both reach alpha 0 and become GONE together.
            animateAlpha(QuickPlayView.this, animator, 0f, View.GONE);
            animateAlpha(playImage, animator, 0f, View.GONE);
        }
    };

    /**
     * Disabled shows the strip at half alpha; updatePlayIcon later sets alpha back to 1 whatever
     * this flag holds.
     */
    public void setControlsEnabled(boolean enabled) {
        this.enabled = enabled;
        QuickPlayView.this.setEnabled(enabled);
        QuickPlayView.this.setAlpha(enabled ? 1f : 0.5f);
    }

    public Runnable fadeInRunnable = new Runnable() {
        @Override
        public void run() {
            // Fades in only the control the current mode uses, making it VISIBLE first so the ramp
            // from 0 to 1 can be seen.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1f).setDuration(300);
            if (supportQuick) {
                QuickPlayView.this.setVisibility(View.VISIBLE);
                animateAlpha(QuickPlayView.this, animator, 1f, View.VISIBLE);
            } else {
                playImage.setVisibility(View.VISIBLE);
                animateAlpha(playImage, animator, 1f, View.VISIBLE);
            }
        }
    };

    public QuickPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout, binds each icon and the built-in play button to rxOnClick, and adds the
     * inflated layout as a child of this view.
     */
    public final void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(LayoutRes.playback_quick_view_layout, null);
        leftImage = rootView.findViewById(IdRes.left_image);
        centerImage = rootView.findViewById(IdRes.center_image);
        rightImage = rootView.findViewById(IdRes.right_image);
        frameLayout = rootView.findViewById(IdRes.frameLayout);
        playImage = rootView.findViewById(IdRes.play_image);
        RXClickUtils.bindClick(leftImage, this);
        RXClickUtils.bindClick(centerImage, this);
        RXClickUtils.bindClick(rightImage, this);
        RXClickUtils.bindClick(playImage, this);
        addView(rootView);
    }

    /**
     * Sets the alpha of this view and playImage back to 1 so a faded control is opaque again, then
     * picks the icon: the center icon in quick mode, otherwise playImage, whose drawable also
     * depends on orientation.
     */
    public void updatePlayIcon(boolean isPlaying) {
        playImage.setAlpha(1f);
        setAlpha(1f);
        if (isPlaying) {
            if (supportQuick) {
                centerImage.setImageResource(R$drawable.camera_playback_pause);
            } else {
                if (portrait) {
                    playImage.setImageResource(R$drawable.camera_playback_pause);
                } else {
                    playImage.setImageResource(R$drawable.camera_full_screen_new_play);
                }
            }
            // While playing, queues the 3 s fade-out; outside portrait this call does nothing.
            updateVisibility(false, true);
        } else {
            if (supportQuick) {
                centerImage.setImageResource(R$drawable.camera_playback_play);
            } else {
                if (portrait) {
                    playImage.setImageResource(R$drawable.camera_playback_play);
                } else {
                    playImage.setImageResource(R$drawable.camera_full_screen_new_pause);
                }
            }
        }
    }

    /**
     * Switches to portrait mode and takes an outside ImageView as the play button, binding it here
     * because initView bound only the inflated one; both controls then start hidden.
     */
    public void setPortraitLayout(boolean supportQuick, ImageView playImage) {
        this.supportQuick = supportQuick;
        this.playImage = playImage;
        RXClickUtils.bindClick(playImage, this);
        portrait = true;
        frameLayout.setBackground(getResources().getDrawable(R$drawable.playback_quick_view_portait_bg));
        setIconViewSize(35);
        updateVisibility(false, false);
    }

    /**
     * Converts dp through DensityUtil and writes a square size, so the view must already have
     * layout params.
     */
    public final void setIconSize(int size, ImageView view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = DensityUtil.dpToPx(size);
        lp.height = DensityUtil.dpToPx(size);
        view.setLayoutParams(lp);
    }

    /**
     * Adds an update listener that copies each animated value into the view's alpha and applies
     * the given visibility once the value equals toAlpha, then starts the animator. Each fade
     * builds a fresh animator, so listeners don't pile up across runs.
     */
    public final void animateAlpha(View view, ValueAnimator animator, float toAlpha, int gone) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();

                view.setAlpha(currentValue);

                // Exact float equality works because the last frame gives the end value exactly: 1
                // + 1 × (0 − 1) = 0 for the fade-out, and 0 + 1 × 1 = 1 for the fade-in.
                if (currentValue == toAlpha) {
                    view.setVisibility(gone);
                }
            }
        });
        animator.start();
    }

    /**
     * In portrait, easing false sets visibility at once and drops queued fades, while easing true
     * queues a fade-in after 100 ms or a fade-out after 3000 ms in place of anything queued.
     * Outside portrait nothing happens.
     */
    public void updateVisibility(boolean isVisible, boolean easing) {
        if (portrait) {
            if (!easing) {
                // Clearing first stops a queued fade from undoing the visibility set just below.
                handler.removeCallbacksAndMessages(null);
                if (isVisible) {
                    // Only one control shows at a time: the strip in quick mode, the play button
                    // otherwise.
                    if (supportQuick) {
                        QuickPlayView.this.setVisibility(View.VISIBLE);
                        playImage.setVisibility(View.GONE);
                    } else {
                        playImage.setVisibility(View.VISIBLE);
                        QuickPlayView.this.setVisibility(View.GONE);
                    }
                } else {
                    QuickPlayView.this.setVisibility(View.GONE);
                    playImage.setVisibility(View.GONE);
                }
            } else {
                if (isVisible) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(1, 100);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 3000);
                }
            }
        }
    }

    @Override
    public void rxOnClick(View v) {
        if (!enabled) {
            return;
        }
        if (portrait) {
            // Each send clears the queue first, so at most one fade is pending; when it is the
            // fade-out, a tap restarts its 3 s countdown and the controls stay up while the user
            // keeps tapping.
            if (handler.hasMessages(0)) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
        if (clickListener != null) {
            if (v.getId() == IdRes.left_image) {
                clickListener.onLeftClick();
            } else if (v.getId() == IdRes.center_image) {
                clickListener.onCenterClick();
            } else if (v.getId() == IdRes.right_image) {
                clickListener.onRightClick();
            } else if (v == playImage || v.getId() == IdRes.play_image) {
                clickListener.onCenterClick();
            }
        }
    }

    public void setIconViewSize(int size) {
        setIconSize(size, leftImage);
        setIconSize(size, centerImage);
        setIconSize(size, rightImage);
    }

    public void setListener(ClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * Landscape setup: clearing portrait stops updateVisibility and the tap timer from acting, and
     * without quick support the strip's frame is hidden and playImage shown directly.
     */
    public void setSupportQuick(boolean supportQuick) {
        this.supportQuick = supportQuick;
        portrait = false;
        frameLayout.setBackground(getResources().getDrawable(R$drawable.playback_quick_view_landscape_bg));
        setIconViewSize(35);
        if (!supportQuick) {
            frameLayout.setVisibility(GONE);
            playImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Receives taps from rxOnClick; the play button also reports through onCenterClick.
     */
    public interface ClickListener {
        void onLeftClick();

        void onCenterClick();

        void onRightClick();
    }
}
