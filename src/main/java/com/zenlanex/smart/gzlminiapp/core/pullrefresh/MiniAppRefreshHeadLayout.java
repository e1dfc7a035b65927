/*
 * Pull-to-refresh header view that logs the swipe layout's callbacks under one debug tag and
 * tracks a small state value, so completion is handled once per prepared pull. onPrepare() sets
 * refreshState to 1, and onComplete() advances it to 2 only from 1, so a second completion in a
 * row is logged but otherwise ignored. The progress bar's indeterminate drawable is chosen from
 * the wrapper's dark-theme flag once the layout has been inflated.
 */
package com.zenlanex.smart.gzlminiapp.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

/**
 * 高斯林刷新的控件
 */
public class MiniAppRefreshHeadLayout extends SwipeRefreshHeaderLayout {

    private int headerHeight;

    /**
     * 0 before any pull, 1 once onPrepare() has run, 2 after onComplete() has played the done animation
     * for that pull.
     */
    private int refreshState = 0;

    public MiniAppRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化控件的高度
        initDimens();
    }

    private void initDimens() {
        // getDimensionPixelOffset scales the dimension for the current display density and
        // truncates toward zero, e.g. 20.7px becomes 20.
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.q);
    }

    private void playAnimation(String name, boolean isLoop) {
    }

    @Override
    public void onMove(int dy, boolean up, boolean fromTouch) {
    }

    @Override
    public void onRelease() {
        GZLLog.debug("UISPECS_CUSTOM_REFRESH", "onRelease()");
        playAnimation("homepage_ani_refresh_refresh.json", true);
    }

    @Override
    public void onRefresh() {
        GZLLog.debug("UISPECS_CUSTOM_REFRESH", "onRefresh()");
    }

    @Override
    public void onPrepare() {
        GZLLog.debug("UISPECS_CUSTOM_REFRESH", "onPrepare()");
        playAnimation("homepage_ani_refresh_pull.json", false);
        refreshState = 1;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onComplete() {
        GZLLog.debug("UISPECS_CUSTOM_REFRESH", "onComplete() " + refreshState);
        // Completion without a preceding onPrepare() leaves the state and animation unchanged.
        if (refreshState == 1) {
            playAnimation("homepage_ani_refresh_done.json", false);
            refreshState = 2;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null when the inflated layout has no view with this id, and the
        // next line would then throw, so the header layout must contain this progress bar.
        final ProgressBar progressBar = findViewById(com.zenlanex.smart.gzlminiapp.R.id.i2);
        // The theme is read once, at inflation, so a theme change afterwards does not swap the
        // drawable on an existing header.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(GZLWrapper.instance.isDarkTheme() ? com.zenlanex.smart.gzlminiapp.R.drawable.b : com.zenlanex.smart.gzlminiapp.R.drawable.a));
    }
}
