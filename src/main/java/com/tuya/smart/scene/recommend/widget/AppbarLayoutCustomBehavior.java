/*
 * Drives a pull-to-stretch header for an AppBarLayout: pulling down with the bar fully expanded
 * scales the background image and pushes the bar, detail head and title views down, and releasing
 * springs them back. onLayoutChild looks up the header views and records their measured heights,
 * and onNestedPreScroll adds each drag to scrollOffset and then either stretches through
 * applyStretch or hands the scroll to the default behavior and recolors the toolbar.
 * onStopNestedScroll starts animateReset, and the resetting flag keeps drags from changing
 * scrollOffset until the reset ends.
 */
package com.tuya.smart.scene.recommend.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.theme.ThingTheme;

import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.ViewIds2;

public class AppbarLayoutCustomBehavior extends AppBarLayout.Behavior {

    public int appbarHeight;
    public int detailHeadHeight;
    public int backgroundHeight;
    public int titleOffset;
    public int collapseThreshold;

    public int expandedBottom;
    public int detailBottom;

    public TextView hotLevelView;
    public LinearLayout titleLayout;
    public Toolbar toolbar;
    public View detailHead;
    public SimpleDraweeView backgroundImage;
    /**
     * Running total of -dy across drags: positive means pulled down past the expanded state,
     * negative means scrolled up; only animateReset sets it back to 0.
     */
    public float scrollOffset;
    public float scaleFactor;
    /**
     * Set when a nested scroll starts and cleared by a fast fling; animateReset uses it to choose
     * between an animated and an instant reset.
     */
    public boolean scrollStarted;
    public ValueAnimator animator;

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {

        boolean result = super.onLayoutChild(parent, child, layoutDirection);

        // 布局 id 获取
        if (hotLevelView == null) {
            // Each view is looked up once and cached, while measureViews runs on every layout pass
            // so the heights follow the latest measure.
            hotLevelView = parent.findViewById(ViewIds2.tv_hot_level);
        }
        if (titleLayout == null) {
            titleLayout = parent.findViewById(ViewIds2.ll_title);
        }
        if (toolbar == null) {
            toolbar = parent.findViewById(ViewIds2.action_bar_layout);
        }
        if (detailHead == null) {
            detailHead = parent.findViewById(ViewIds2.cl_detail_head);
        }
        if (backgroundImage == null) {
            backgroundImage = parent.findViewById(ViewIds2.iv_recommend_background);
        }
        measureViews(child);

        return result;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

        // 只在没有回弹动画时累加滑动距离
        if (!resetting) {
            this.scrollOffset -= dy;
            // Stretch when pulling down with the bar's bottom at or past its measured height, or
            // when pushing up while it is still stretched; returning early skips the default
            // behavior so the bar does not start collapsing meanwhile.
            boolean scroll = (dy < 0 && child.getBottom() >= appbarHeight) || (dy > 0 && child.getBottom() > appbarHeight);
            if (detailHead != null && scroll) {
                // 处于拉伸区域时更新拉伸效果
                applyStretch(child, target);
                return;
            }
            updateToolbarIcons();
        }

        // While resetting, neither the offset nor the toolbar changes and the scroll goes straight
        // to the default behavior.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }


    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);

    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, @NonNull View child, @NonNull View target, int nestedScrollAxes, int type) {
        scrollStarted = true;
        // Refusing a new nested scroll while the spring-back runs keeps a fresh drag from moving
        // the bar against the animation.
        if ( isAnimating() )
            return false;

        return super.onStartNestedScroll(parent, abl, child, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, @NonNull View target, int type) {

        // 只有在当前处于拉伸状态时才会回弹为预设状态
        if (abl.getBottom() > appbarHeight) {
            animateReset(abl);
        }

        super.onStopNestedScroll(parent, abl, target, type);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull MotionEvent ev) {
        return super.onTouchEvent(coordinatorLayout, child, ev);
    }


    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {

        // A fast fling clears scrollStarted, so the following animateReset snaps the views back at
        // once instead of animating.
        if (velocityY > 100)
            scrollStarted = false;

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    /**
     * 一定是正在出界时回弹 则触发该事件
     *
    * @param abl Appbar 布局
    */
    public final void animateReset(AppBarLayout abl) {

        if (resetting && isAnimating()) {
            return;
        }

        // A zero or negative offset means nothing is stretched, so there is nothing to reset.
        if (scrollOffset <= 0)
            return;

        resetting = true;

        scrollOffset = 0;

        if (scrollStarted) {

            // Scales from the current stretch factor, between 1 and 2, back to 1 over 300 ms;
            // resetting is cleared only in onAnimationEnd.
            animator = ValueAnimator.ofFloat(scaleFactor, 1f).setDuration(300);

            animator.addUpdateListener(it -> {
                onScaleAnimationUpdate(abl, it);
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    resetting = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            animator.start();
        } else {

            // The instant path restores the measured sizes directly and clears resetting straight
            // away.
            backgroundImage.setScaleX(1);
            backgroundImage.setScaleY(1);
            detailHead.setBottom(detailHeadHeight);
            abl.setBottom(appbarHeight);
            abl.setScrollY(0);
            resetting = false;
        }

    }

    public boolean resetting = false;

    private void onScaleAnimationUpdate(AppBarLayout abl, ValueAnimator it) {

        float value = (float) it.getAnimatedValue();

        backgroundImage.setScaleX(value);
        backgroundImage.setScaleY(value);

        {
            // Positions move linearly from their stretched values to rest by the animated
            // fraction; for example, with titleOffset 90 at fraction 0.5 the hot-level view sits
            // at 45 and the title layout at 15.
            hotLevelView.setTranslationY(titleOffset - titleOffset * it.getAnimatedFraction());
            titleLayout.setTranslationY((titleOffset - titleOffset * it.getAnimatedFraction()) / 3);
            detailHead.setBottom((int) (detailBottom - (detailBottom - detailHeadHeight) * it.getAnimatedFraction()));
            abl.setBottom((int) (expandedBottom - (expandedBottom - appbarHeight) * it.getAnimatedFraction()));
            abl.setScrollY(0);
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void measureViews(AppBarLayout abl) {
        abl.setClipChildren(false);
        this.appbarHeight = abl.getMeasuredHeight();
        this.detailHeadHeight = detailHead.getMeasuredHeight();
        int topSpace = toolbar.getMeasuredHeight();
        this.backgroundHeight = backgroundImage.getMeasuredHeight();
        // Scroll distance after which only the toolbar's height of the bar is left on screen; for
        // example, a 600 bar with a 150 toolbar gives 450.
        collapseThreshold = appbarHeight - topSpace;
    }

    /**
     * 更新 toolbar icons
     */
    public void updateToolbarIcons() {

        Drawable back = toolbar.getNavigationIcon();
        MenuItem more = toolbar.getMenu().findItem(ViewIds2.action_menu_more);

        // scrollOffset is negative when scrolled up, so with a threshold of 450 the toolbar turns
        // opaque with themed icons once the total upward scroll reaches 450.
        if (collapseThreshold <= -scrollOffset) {

            if (back != null) {
                DrawableCompat.setTint(back, ThingTheme.INSTANCE.B3().getN1());
            }

            if (more != null) {
                more.setIcon(R.drawable.recommend_menu_with_padding_black);
            }

            toolbar.setBackgroundColor(ThingTheme.INSTANCE.getB3());
        } else {

            if (back != null) {
                DrawableCompat.setTint(back, Color.WHITE);
            }

            if (more != null) {
                more.setIcon(R.drawable.recommend_menu_with_padding);
            }

            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 拉伸应用
     *
     * @param abl Appbar 布局
     * @param target 嵌套滚动的目标视图
     */
    public void applyStretch(AppBarLayout abl, View target) {

        float distance = abl.getTotalScrollRange();

        // Clamping to the total scroll range caps scaleFactor at 2; for example, a range of 400
        // with an offset of 100 gives 1.25.
        this.scrollOffset = Math.min(scrollOffset, distance);

        scaleFactor = Math.max(1, scrollOffset / distance + 1);

        backgroundImage.setScaleX(scaleFactor);
        backgroundImage.setScaleY(scaleFactor);

        // Half the background height times the extra scale, using integer division: a height of
        // 800 at scale 1.25 gives 100, so the hot-level view moves 100, the title layout 33, and
        // the bar and detail head bottoms grow by 100.
        titleOffset = (int) ((backgroundHeight / 2) * (scaleFactor - 1));
        expandedBottom = this.appbarHeight + titleOffset;
        detailBottom = this.appbarHeight + titleOffset;

        titleLayout.setTranslationY(titleOffset / 3);
        hotLevelView.setTranslationY(titleOffset);
        detailHead.setBottom(detailBottom);
        abl.setBottom(expandedBottom);
        // Resetting the scroll target keeps the list at its top while the header stretches.
        target.setScrollY(0);

    }

    public AppbarLayoutCustomBehavior() {
    }

    public AppbarLayoutCustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
