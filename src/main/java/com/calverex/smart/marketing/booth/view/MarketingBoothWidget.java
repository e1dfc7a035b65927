/*
 * Booth widget that shows activity items in a list along with a banner layout and a countdown
 * layout, and switches between an expanded and a collapsed state. bindData stores the response,
 * loads the top, countdown and fold GIFs with Glide, and starts a countdown. The countdown's end
 * time is saved per uiid, so it carries on from that end time across rebinding and window
 * re-attachment. A touch inside the wrap collapses the widget, the banner or fold icon expands it,
 * and the close button or mask dismisses it; each change is reported to the
 * IMarketingBoothViewListener. The countdown runs on a java.util.Timer thread and posts its text
 * through ThreadEnv's main executor.
 */
package com.calverex.smart.marketing.booth.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.marketing.booth.R;
import com.calverex.smart.marketing.booth.adapter.MarketingBoothAdapter;
import com.calverex.smart.marketing.booth.api.bean.MarketingBoothRespBean;
import com.calverex.smart.marketing.booth.utils.ImageControllerListener;
import com.calverex.smart.marketing.booth.utils.MarketingBoothUtils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MarketingBoothWidget extends RelativeLayout implements
        ValueAnimator.AnimatorUpdateListener, MarketingBoothWrap.IMbWrapListener,
        IMarketingBoothView {

    private MarketingBoothWrap wrap;
    private MarketingBoothAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout bannerLayout, countdownLayout;
    private View closeButton, maskView;
    private Context context;
    /**
     * Starts true because the widget opens expanded; collapse and expand each check it and flip it
     * first, so a repeated call in the same state does nothing.
     */
    private volatile boolean expanded = true; //开始展开广告页
    private ImageView topIcon, countdownIcon, foldIcon;
    private ViewGroup foldView;

    // 根布局
    private ConstraintLayout rootLayout;
    private TextView countdownText;
    private IMarketingBoothViewListener listener;
    private String uiid;
    private MarketingBoothRespBean respBean;
    /**
     * The current countdown timer; startCountdown replaces it and a detach clears it.
     */
    private Timer countdownTimer;
    /**
     * Set only when a detach cancelled a timer reference, so that re-attaching knows to restart
     * the countdown.
     */
    private boolean countdownPaused;

    /**
     * The wrap calls this on every touch it sees, but only the first one has an effect, since
     * collapse returns early once expanded is false.
     */
    @Override
    public void onInterceptTouch() {
        //消失卡片，展示折叠状态卡片
        collapseWithAnimation();
    }

    /**
     * Only notifies the listener and hides the root layout; the countdown timer is not stopped
     * here.
     */
    private void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    public void collapseWithAnimation() {
        collapse(true);
    }

    public void collapseWithoutAnimation() {
        collapse(false);
    }

    /**
     * Collapsing hides the wrap and shows the banner layout in place of the countdown layout. With
     * animation the countdown layout plays its exit first and the banner then comes in; without
     * animation both change at once.
     */
    private void collapse(boolean animation) {
        if (!expanded) return;
        expanded = false;
        if (listener != null) {
            listener.onCollapsed();
        }
        wrap.setVisibility(GONE);
        if (animation) {
            animateSwitch(bannerLayout, countdownLayout);
        } else {
            bannerLayout.setVisibility(VISIBLE);
            countdownLayout.setVisibility(GONE);
        }
    }

    public MarketingBoothWidget(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    /**
     * The layout is inflated with attachToRoot set to true, so rootView is this widget itself and
     * each findViewById searches its children; these ids must exist in the layout, because the
     * listener setup below uses the views without checks.
     */
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.marketing_booth_widget, this, true
        );
        rootLayout = rootView.findViewById(R.id.root_layout);
        bannerLayout = rootView.findViewById(R.id.banner_layout);
        wrap = rootView.findViewById(R.id.booth_wrap);
        countdownLayout = rootView.findViewById(R.id.countdown_layout);
        closeButton = rootView.findViewById(R.id.close_button);
        maskView = rootView.findViewById(R.id.mask_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        topIcon = rootView.findViewById(R.id.top_icon);
        countdownText = rootView.findViewById(R.id.countdown_text);
        countdownIcon = rootView.findViewById(R.id.countdown_icon);
        foldIcon = rootView.findViewById(R.id.fold_icon);
        foldView = rootView.findViewById(R.id.fold_view);

        // Registers this widget so that touches inside the wrap collapse it.
        wrap.setMbInterceptionListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.booth_divider);
        decoration.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);

        // Both the banner and the fold icon lead to expand, which does nothing while the widget is
        // already expanded.
        bannerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onToggleClick();
            }
        });

        foldIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onToggleClick();
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A non-zero realTime replaces totalTime, so the saved remaining time wins over the configured
     * one; for example, totalTime 60000 with realTime 20000 counts down from 20 seconds. A total
     * of 0 hides the countdown text and icon and starts no timer.
     */
    private void startCountdown(long totalTime, long realTime, String imagePath) {
        // Cancels any previous timer so that two tasks never write the countdown text at once.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (0 != realTime) {
            totalTime = realTime;
        }

        // 设为0代表不倒计时，不显示倒计时相关view
        if (0 == totalTime) {
            countdownIcon.setVisibility(GONE);
            countdownText.setVisibility(GONE);
            return;
        } else {
            // The icon is not made visible here; when an image path is given,
            // ImageControllerListener shows it after the GIF loads or hides it if the load fails.
            countdownText.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(this).asGif().load(imagePath)
                    .override(MarketingBoothUtils.dpToPx(18f), MarketingBoothUtils.dpToPx(18f))
                    .listener(new ImageControllerListener<>(countdownIcon)).into(countdownIcon);
        }

        // A new Timer is created on every call and held in countdownTimer, so the previous one is
        // cancelled before the next starts.
        Timer timer = new Timer();
        countdownTimer = timer;
        long startMillis = totalTime;
        timer.schedule(new TimerTask() {
            // The remaining time drops by a fixed 100 ms on each tick instead of being read from
            // the clock, so any delay on the timer thread makes the display fall behind real time.
            long remainingMillis = startMillis;
            final String format = "%02d:%02d:%02d.%01d";

            private void showFinished() {
                countdownText.setText("00:00:00.0");
            }

            @Override
            public void run() {
                if (remainingMillis > 0) {
                    // Splits the milliseconds into hours, minutes, seconds and tenths; for
                    // example, 3723456 ms shows as 01:02:03.4.
                    String text = String.format(Locale.CHINA, format,
                            remainingMillis / (60 * 60 * 1000),
                            remainingMillis % (60 * 60 * 1000) / (60 * 1000),
                            remainingMillis % (60 * 1000) / (1000),
                            remainingMillis % (1000) / (100)
                    );
                    // The task runs on the Timer's own thread, so the text is set through the main
                    // executor rather than on the view directly.
                    ThreadEnv.mainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            countdownText.setText(text);
                        }
                    });
                    // A remaining time that is not a multiple of 100 goes negative instead of
                    // reaching zero: 250 shows 250, 150 and 50 ms, and the next tick shows the
                    // finished text.
                    remainingMillis -= 100;
                } else {
                    L.i("MarketingBoothWidget", String.format("Time is up, cancel countdown %s", uiid));
                    ThreadEnv.mainExecutor().execute(() -> showFinished());
                    // This stops the timer, but countdownTimer still points to it, so a later
                    // detach still marks the countdown as paused.
                    timer.cancel();
                }
            }
        }, 0, 100);
    }

    /**
     * Expanding shows the wrap again and swaps the banner layout out for the countdown layout.
     */
    private void expand() {
        if (expanded) return;
        expanded = true;
        if (listener != null) {
            listener.onExpanded();
        }
        wrap.setVisibility(VISIBLE);
        animateSwitch(countdownLayout, bannerLayout);
    }

    /**
     * 切换 视图-A 和 视图-B 的显隐状态
     *
     * @param currLayout 需要变成展示状态的布局
     * @param nextLayout 需要隐藏的布局
     */
    private void animateSwitch(ViewGroup currLayout, ViewGroup nextLayout) {
        // nextLayout plays booth_anim_out first. When that ends, nextLayout is set to GONE and
        // booth_anim_in starts on currLayout, whose start makes currLayout visible, so the hiding
        // finishes before the showing begins.
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.booth_anim_out);
        Animation exitAnimation = AnimationUtils.loadAnimation(context, R.anim.booth_anim_in);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                currLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                nextLayout.setVisibility(GONE);
                currLayout.startAnimation(exitAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        nextLayout.startAnimation(enterAnimation);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }

    // 规则：
    // 1. 如果缓存为0，说明第一次启动应用，并且countdown>0，则更新结束时间
    // 2. 更新缓存
    // 3. 如果缓存的countdown与新的countdown不同，说明有更新
    // 3.1 更新结束时间
    /**
     * 为倒计时更新结束时间缓存和更新时间缓存
     *
     * @param countdown 当前时间倒计时
     */
    private long resolveCountdown(String uiid, long countdown) {

        // Two values are kept per uiid: the last countdown received and the wall-clock end time.
        long cacheCountdown = ThingSecurityUserSharePreferenceUtil.getLong("KEY_CACHE_DEFAULT_COUNTDOWN" + uiid, 0);
        if (cacheCountdown == 0 && countdown > 0) {
            ThingSecurityUserSharePreferenceUtil.set("KEY_CACHE_COUNTDOWN_END_TIME" + uiid, System.currentTimeMillis() + countdown);
        }
        ThingSecurityUserSharePreferenceUtil.set("KEY_CACHE_DEFAULT_COUNTDOWN" + uiid, countdown);

        // If the countdown differs from the cached one, as on the first bind when the cache is 0,
        // the end time restarts at now plus the countdown and the full value is returned. For
        // example, cache 0 with countdown 60000 sets the end 60 s from now and returns 60000.
        if (cacheCountdown != countdown) {
            L.i("MarketingBoothWidget", String.format("countown has change, update end time %s", uiid));
            ThingSecurityUserSharePreferenceUtil.set("KEY_CACHE_COUNTDOWN_END_TIME" + uiid, System.currentTimeMillis() + countdown);
            return countdown;
        } else {
            L.i("MarketingBoothWidget", String.format("countown has not change, use cache %s", uiid));
            long endTimeMills = ThingSecurityUserSharePreferenceUtil.getLong("KEY_CACHE_COUNTDOWN_END_TIME" + uiid, 0);
            long currentTimeMills = System.currentTimeMillis();
            L.i("MarketingBoothWidget", "endTimeMills = " + endTimeMills + " currentTimeMills: " + currentTimeMills);
            // With the countdown unchanged, the time left until the saved end is used; an end
            // 20000 ms away returns 20000.
            long realCountdown = endTimeMills - currentTimeMills;
            L.i("MarketingBoothWidget", "realCountdown = " + realCountdown);
            if (realCountdown > 0) {
                return realCountdown;
            } else {
                // Once the saved end has passed, a new cycle of the full cached length starts and
                // that length is returned. If the cache and countdown are both 0, this saves now
                // and returns 0, which startCountdown treats as no countdown.
                ThingSecurityUserSharePreferenceUtil.set("KEY_CACHE_COUNTDOWN_END_TIME" + uiid, System.currentTimeMillis() + cacheCountdown);
                return cacheCountdown;
            }
        }
    }

    /**
     * 绑定大促活动数据：
     * 1、加载 icon
     * 2、开始倒计时
     * 3、添加 折叠状态的 icon，未设置则显示默认折叠视图
     */
    public void bindData(String uiid, MarketingBoothRespBean respBean) {
        //传进来的数据,用来展示活动项
        this.uiid = uiid;
        // uiid and respBean are saved before the null check, so a null bean also clears the state
        // that onAttachedToWindow would restart from.
        this.respBean = respBean;

        if (respBean == null) return;

        //加载 icon
        if (!TextUtils.isEmpty(this.respBean.getActivityTopIcon())) {
            // A finishing Activity stops the whole bind here, skipping the countdown and fold icon
            // as well; with a context that is not an Activity, the check is skipped.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {    //activity is finished, stop bind data to view.
                return;
            }

            Glide.with(getContext()).asGif().load(this.respBean.getActivityTopIcon())
                    .override(MarketingBoothUtils.dpToPx(52f), MarketingBoothUtils.dpToPx(31f))
                    .listener(new ImageControllerListener<>(topIcon)).into(topIcon);
        }

        //开始倒计时
        long newCountdown = resolveCountdown(this.uiid, this.respBean.getCountdown());
        // The configured countdown is passed so that startCountdown can fall back to it when the
        // resolved value is 0.
        startCountdown(this.respBean.getCountdown(), newCountdown, this.respBean.getActivityBottomIcon());

        //添加 折叠状态的 icon，未设置则显示默认折叠视图
        if (!TextUtils.isEmpty(this.respBean.getActivityFoldIcon())) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            // foldView is shown when the fold GIF is not configured or fails to load, and hidden
            // once it loads; the super calls then set foldIcon's own visibility to match.
            Glide.with(this.context).asGif()
                    .load(this.respBean.getActivityFoldIcon()).override(MarketingBoothUtils.dpToPx(39f), MarketingBoothUtils.dpToPx(60f))
                    .listener(new ImageControllerListener<GifDrawable>(foldIcon) {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            foldView.setVisibility(View.GONE);
                            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            foldView.setVisibility(View.VISIBLE);
                            return super.onLoadFailed(e, model, target, isFirstResource);
                        }
                    }).into(foldIcon);

        } else {
            foldView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restarts only after a detach that cancelled a timer. The time is worked out again through
     * resolveCountdown, so the countdown continues from the saved end time rather than from where
     * the timer stopped.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countdownPaused && respBean != null) {
            countdownPaused = false;
            startCountdown(respBean.getCountdown(), resolveCountdown(uiid, respBean.getCountdown()),
                    respBean.getActivityBottomIcon());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the Timer thread from posting text updates while the view is
        // detached.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            countdownPaused = true;
        }
        super.onDetachedFromWindow();
    }

    public void onToggleClick() {
        expand();
    }

    public void setAdapter(MarketingBoothAdapter adapter) {
        this.adapter = adapter;

        if (recyclerView != null)
            recyclerView.setAdapter(adapter);
    }

    public void setIMarketingBoothViewListener(IMarketingBoothViewListener listener) {
        this.listener = listener;
    }
}
