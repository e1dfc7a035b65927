package com.calverex.smart.advertisement.banner;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.advertisement.banner.adapter.BannerAdapter;
import com.calverex.smart.advertisement.banner.indicator.Indicator;
import com.calverex.smart.advertisement.banner.listener.OnBannerListener;
import com.calverex.smart.advertisement.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad module's banner: a horizontal pager of its adapter's pages that turns to the next page
 * every loop time while auto loop is on (after the last page it goes back to the first), with an
 * optional page indicator over its bottom, rounded corners and a page transformer. Page changes go
 * to the indicator and to the added OnPageChangeListeners, page taps to the OnBannerListener.
 */
public class BannerView<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout {

    private final ViewPager2 pager;
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private BA adapter;
    private Indicator indicator;
    private OnBannerListener<T> bannerListener;
    private boolean autoLoop = true;
    private long loopTime = 3000L;
    private int startPosition;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = getRealCount();
            if (autoLoop && count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, pager.getCurrentItem() + 1 < count);
                postDelayed(this, loopTime);
            }
        }
    };

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (OnPageChangeListener listener : pageChangeListeners) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            if (indicator != null) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (OnPageChangeListener listener : pageChangeListeners) {
                listener.onPageSelected(position);
            }
            if (indicator != null) {
                indicator.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag holds the loop; it goes on once the pages settle.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                removeCallbacks(loopTask);
            } else if (state == ViewPager2.SCROLL_STATE_IDLE && autoLoop) {
                start();
            }
            for (OnPageChangeListener listener : pageChangeListeners) {
                listener.onPageScrollStateChanged(state);
            }
            if (indicator != null) {
                indicator.onPageScrollStateChanged(state);
            }
        }
    };

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        pager.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(pageChangeCallback);
        addView(pager);
    }

    private int getRealCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public BA getAdapter() {
        return adapter;
    }

    public BannerView<T, BA> setAdapter(BA adapter) {
        this.adapter = adapter;
        adapter.setOnBannerListener(bannerListener);
        pager.setAdapter(adapter);
        updateIndicator();
        return this;
    }

    /**
     * Shows these items from the start position on, and starts the loop when it is on.
     */
    public BannerView<T, BA> setData(List<T> data) {
        if (adapter == null) {
            return this;
        }
        adapter.setData(data);
        int count = getRealCount();
        pager.setCurrentItem(startPosition >= 0 && startPosition < count ? startPosition : 0, false);
        updateIndicator();
        start();
        return this;
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public BannerView<T, BA> setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public BannerView<T, BA> setUserInputEnabled(boolean enabled) {
        pager.setUserInputEnabled(enabled);
        return this;
    }

    public BannerView<T, BA> setOnBannerListener(OnBannerListener<T> listener) {
        this.bannerListener = listener;
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
        return this;
    }

    public BannerView<T, BA> addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
        return this;
    }

    public BannerView<T, BA> setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        if (!autoLoop) {
            stop();
        }
        return this;
    }

    public BannerView<T, BA> setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        return this;
    }

    public BannerView<T, BA> setPageTransformer(ViewPager2.PageTransformer transformer) {
        pager.setPageTransformer(transformer);
        return this;
    }

    /**
     * Puts the indicator over the banner in place of the one before it. An indicator whose colours
     * are both unset draws white dots, the current one opaque.
     */
    public BannerView<T, BA> setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getIndicatorView());
        }
        this.indicator = indicator;
        if (indicator.getIndicatorConfig().getNormalColor() == 0 && indicator.getIndicatorConfig().getSelectedColor() == 0) {
            indicator.getIndicatorConfig().setNormalColor(0x88FFFFFF).setSelectedColor(0xFFFFFFFF).setGravity(1);
        }
        addView(indicator.getIndicatorView());
        updateIndicator();
        return this;
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setPageCountAndIndex(getRealCount(), pager.getCurrentItem());
        }
    }

    /**
     * Rounds the banner's corners to this radius in pixels.
     */
    public BannerView<T, BA> setBannerRound(float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
        return this;
    }

    /**
     * Starts turning the pages every loop time, if auto loop is on and there is more than one.
     */
    public void start() {
        removeCallbacks(loopTask);
        if (autoLoop && getRealCount() > 1) {
            postDelayed(loopTask, loopTime);
        }
    }

    public void stop() {
        removeCallbacks(loopTask);
    }

    /**
     * Stops the loop and lets go of the listeners; the banner turns no page after it.
     */
    public void destroy() {
        stop();
        pager.unregisterOnPageChangeCallback(pageChangeCallback);
        pageChangeListeners.clear();
        bannerListener = null;
    }
}
