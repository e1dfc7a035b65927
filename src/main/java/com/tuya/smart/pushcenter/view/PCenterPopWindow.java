/*
 * Shows an in-app popup banner at the top of an activity for a push and plays its sound. All
 * instances share one static subject throttled to two seconds, so a burst of popups plays at most
 * one sound per window. show() queues the sound, posts the display to the activity's main looper
 * and schedules an automatic dismiss. A touch release dismisses the popup early and forwards the
 * click to ActivityWindowHelper. The first constructor takes push metadata; the second takes a
 * plain title, content and Media.
 */
package com.tuya.smart.pushcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.tuya.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.utils.media.PCenterMediaUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.theme.ThingTheme;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityWindowHelper;
import com.calverex.stencil.component.media.PlayMediaEnum;

public class PCenterPopWindow extends PopupWindow {
    private View view;
    private Activity mContext;
    private TextView tv_title, tv_content;
    @SuppressLint("HandlerCheck")
    private Handler mHandler;

    private final static String TAG = "PUSH-TuyaPopWindow";

    private CommonMeta commonMeta;
    /**
     * Set only by the second constructor; show() falls back to it when there is no metadata media.
     */
    private Media media = null;

    /**
     * Static, so every popup feeds the same throttle no matter which instance calls show().
     */
    private static PublishSubject mPublicSubject = PublishSubject.create();

    static {
        // plays at most one notification sound every 2 seconds
        mPublicSubject.throttleFirst(2, TimeUnit.SECONDS).subscribe(new Observer<Media>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Media media) {
                String sound = media.getSound();
                L.i(TAG, "sound :" + sound);
                // A non-numeric sound plays PlayMediaEnum sound 1.
                int soundInt = 1;
                try {
                    soundInt = Integer.parseInt(sound);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Playback goes through the application context, so it does not depend on the
                // popup's activity staying alive.
                PCenterMediaUtils.playMedia(ThingBaseSdk.getApplication(), media.isShake(), PlayMediaEnum.to(soundInt).medialFile);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Shows the title and content from the metadata. It uses a flat theme background when theme
     * colour B6 is dark, and a shadowed drawable otherwise.
     */
    public PCenterPopWindow(View view, final Activity context, CommonMeta commonMeta) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.commonMeta = commonMeta;
        this.view = view;
        this.mContext = context;
        mHandler = new Handler(context.getMainLooper());

        tv_title = (TextView) view.findViewById(R.id.tv_push_title);
        tv_content = (TextView) view.findViewById(R.id.tv_push_msg);
        RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
            rlBg.setBackgroundColor(context.getResources().getColor(R.color.ty_theme_color_b4));
        } else {
            rlBg.setBackgroundResource(R.drawable.push_background_with_shadow);
        }

        tv_title.setText(commonMeta.getTitle());
        tv_content.setText(commonMeta.getContent());

        this.view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release ends the popup. Returning true consumes every touch event, so
                // views under the banner never receive them.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    ActivityWindowHelper.handlePopClick(context);
                }
                return true;
            }

        });

        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);
        update();

        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.take_photo_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Replaces the displayed text so one popup can be reused; it neither replays the sound nor
     * re-shows the window.
     */
    public void setCommonMeta(CommonMeta commonMeta) {
        this.commonMeta = commonMeta;
        tv_title.setText(commonMeta.getTitle());
        tv_content.setText(commonMeta.getContent());
    }

    public void show() {
        // Metadata media takes priority. The second constructor's media is used only when there is
        // no metadata or the metadata has no media.
        if (commonMeta != null && commonMeta.getPlayMedia() != null) {
            if (mPublicSubject != null) {
                mPublicSubject.onNext(commonMeta.getPlayMedia());
            }
        } else {
            if (media != null && mPublicSubject != null) {
                mPublicSubject.onNext(media);
            }
        }

        // Showing is posted to the main looper and anchored to the activity's content view at (0,
        // 0). Any failure is logged as a leaked window instead of thrown.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mContext != null) {
                        showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
                    }
                } catch (Exception e) {
                    L.e(TAG, "leaked window ");
                } finally {
                    if (mContext != null) {
                        String s = "isFinish=" + mContext.isFinishing();
                    }
                }

            }
        });

        String sound = "";
        if (commonMeta != null && commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().getSound() != null) {
            sound = commonMeta.getPlayMedia().getSound();
        }

        // Auto-dismisses after 2 s, or after 30 s when the metadata sound is "13" or "17". The
        // second constructor sets no metadata, so it always uses 2 s.
        long delay = 2 * 1000;
        if (commonMeta != null && commonMeta.getPlayMedia() != null) {
            if ("13".equals(sound)
                    || "17".equals(sound)) {
                delay = 30 * 1000;
            }
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Skips the dismiss when the activity is missing or already finishing.
                if (mContext != null && !mContext.isFinishing()) {
                    L.i(TAG, "dismiss  long");
                    dismiss();
                }
            }
        }, delay);
    }

    /**
     * Same popup setup as the metadata constructor, but without the theme background and without
     * metadata, so commonMeta stays null until setCommonMeta is called.
     */
    @SuppressLint("HandlerCheck")
    public PCenterPopWindow(View view, final Activity context, String title, String content, Media media) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.view = view;
        this.mContext = context;
        this.media = media;
        String contextLog = "mContext:" + mContext;
        mHandler = new Handler(context.getMainLooper());

        tv_title = (TextView) view.findViewById(R.id.tv_push_title);
        tv_content = (TextView) view.findViewById(R.id.tv_push_msg);

        tv_title.setText(title);
        tv_content.setText(content);

        this.view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    ActivityWindowHelper.handlePopClick(context);
                }
                return true;
            }

        });

        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);
        update();

        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.take_photo_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

}
