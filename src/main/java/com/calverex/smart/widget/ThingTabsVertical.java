/*
 * Shows a vertical tab list that follows a ViewPager, delegating styling and indicator geometry to
 * a ThingTabsVerticalConfig. It inflates a scroll view with a column of PagerTabVerticalView tabs
 * and a separate container for a ScrollableVerticalLine indicator. setViewPager registers this
 * view as a page listener and builds one tab per adapter page; each page-scroll step then moves
 * the indicator and scrolls the list to keep the active tab centred. Tab clicks select the page,
 * and a short-lived flag stops the auto-scroll right after a click. Some updates wait for a
 * pre-draw callback so tab sizes are known, and detaching drops the config without recreating it.
 */
package com.calverex.smart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.widget.adapter.ITabPagerAdapter;
import com.calverex.smart.widget.view.PagerTabVerticalView;
import com.calverex.smart.widget.view.ScrollableVerticalLine;

public class ThingTabsVertical extends LinearLayout implements ViewPager.OnPageChangeListener,
        ViewTreeObserver.OnPreDrawListener {

    private Context context;
    private OnItemTabClickListener onItemTabClickListener;
    private ViewPager viewPager;
    private ThingTabsVerticalConfig config;
    private ScrollableVerticalLine indicatorLine;
    private RelativeLayout indicatorContainer;
    private ScrollView scrollView;
    private LinearLayout tabContainer;
    /**
     * While skipPageScroll is true, onPageScrolled uses updateIndicatorAuto, and the flag is
     * cleared once a scroll settles at offset 0; scrollingByClick suppresses scrollToTab's
     * scrolling just after a tab click.
     */
    private boolean skipPageScroll = false, scrollingByClick = false;
    public ThingTabsVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }
    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.thing_tabs_vertical, this);
        scrollView = view.findViewById(R.id.scroll_view);
        indicatorContainer = view.findViewById(R.id.indicator_container);
        tabContainer = view.findViewById(R.id.tab_container);

        // config must already exist and hold the attribute values, which is why init creates and
        // loads it before calling initViews.
        indicatorLine = config.createIndicatorLine();
        config.attachIndicator(indicatorContainer, indicatorLine, scrollView.getHeight());
    }

    private String themeID;

    private void init(Context context, AttributeSet attrs, String attr) {
        this.context = context;
        config = new ThingTabsVerticalConfig();
        // One-shot listener that applies the theme on the first draw; see onPreDraw.
        getViewTreeObserver().addOnPreDrawListener(this);
        if (attrs != null) {
            config.loadAttributes(context, attrs);
            String themeId = ThingThemeUtil.getThingThemeID(context, attrs);
            setThingThemeID(themeId);
        } else {
            // Without an AttributeSet, the theme id comes only from attr.
            if (!TextUtils.isEmpty(attr)) {
                setThingThemeID(attr);
            }
        }
        initViews();
    }
    private void bindTab(final PagerTabVerticalView childTab,
                         final int index,
                         PagerAdapter tabAdapter) {
        // A null title skips setTitle.
        final Object object = tabAdapter.getPageTitle(index);
        if (object != null) {
            childTab.setTitle(String.valueOf(object));
        }
        // Only adapters implementing ITabPagerAdapter supply an icon font and image; a plain
        // PagerAdapter sets no icon here.
        if (tabAdapter instanceof ITabPagerAdapter) {
            childTab.setIconFont(((ITabPagerAdapter) tabAdapter).getIconFont(index));
            childTab.setIconImage(((ITabPagerAdapter) tabAdapter).getIconImage(index));
        }
        config.applyTabStyle(childTab, index);
    }
    /**
     * Read only when a tab is created, so setTypeFace affects tabs built afterwards and not tabs
     * that populateTabs reuses.
     */
    private Typeface typeface = Typeface.DEFAULT;
    public View createTabView() {
        PagerTabVerticalView childTab = new PagerTabVerticalView(context);
        childTab.applyTypeface(typeface);
        return childTab;
    }

    public String getThingThemeID() {
        return themeID;
    }
    /**
     * Scrolls the list so the active tab is centred, moving towards the next tab as positionOffset
     * grows. scrollFixedHeight places the current tab's centre at the viewport middle, and
     * floatHeightMax is the distance between the two tab centres. Example with bottom 300, height
     * 100, next height 80 and viewport 400: base 300 - 200 - 50 = 50 and max 40 + 50 = 90, so
     * offset 0.5 scrolls to 50 + 45 = 95. Every halving uses integer division.
     */
    @SuppressLint("all")
    public void scrollToTab(int position, float positionOffset) {
        if (tabContainer == null || tabContainer.getChildCount() <= position) {
            return;
        }

        View current = tabContainer.getChildAt(position);
        View next = tabContainer.getChildAt(position + 1);
        int currentHeight = current.getHeight();
        int currentBottom = current.getBottom();

        int nextHeight = 0;
        if (next != null) {
            nextHeight = next.getHeight();
        }

        int totalHeight = scrollView.getHeight();

        int floatHeightMax = nextHeight/2 + currentHeight/2;
        int scrollFixedHeight = currentBottom - totalHeight/2 - currentHeight/2;
        int floatHeight = (int) (positionOffset * floatHeightMax);
        int scrollHeight = floatHeight + scrollFixedHeight;
        if (scrollView != null) {
            // After a click, no scrolling happens here; a reset of the flag is posted 300 ms later
            // on this thread's looper, so the pager's follow-up scroll callbacks leave the list
            // where the user clicked.
            if (scrollingByClick) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollingByClick = false;
                    }
                }, 300);
            } else {
                scrollView.scrollTo(0, scrollHeight);
            }
        }
    }
    /**
     * Applies padding and replaces the click listener on every populate. A click selects the page
     * through the ViewPager when one is set, otherwise it calls setSelectIndex directly; it then
     * marks the scroll as click-driven and notifies the listener.
     */
    public void addTabView(final PagerTabVerticalView childTab, final int index) {
        config.applyTabPadding(childTab);
        childTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                } else {
                    setSelectIndex(index);
                }
                scrollingByClick = true;
                if (onItemTabClickListener != null) {
                    onItemTabClickListener.onTabClick(index);
                }
            }
        });
        // Reused tabs are already children, and adding one again would throw because a view can
        // have only one parent.
        if (childTab.getParent() == null) {
            tabContainer.addView(childTab);
        }
    }
    /**
     * Brings the tab column in line with the adapter: extra children are removed from the end,
     * existing ones are reused, new ones are created, and every tab is rebound by index. Example:
     * 5 children and 3 pages remove children 3 and 4. A child that is not a PagerTabVerticalView
     * aborts with IllegalArgumentException.
     */
    public void populateTabs() {
        if (viewPager == null) {
            return;
        }
        PagerAdapter tabAdapter = viewPager.getAdapter();
        int itemLength = (tabAdapter != null) ? tabAdapter.getCount() : 0;
        int tabChildCount = tabContainer.getChildCount();

        // 如果 childCount 超过了 item 数量，则移除多余的 view
        if (tabChildCount > itemLength) {
            tabContainer.removeViews(itemLength, tabChildCount - itemLength);
        }
        for (int i = 0; i < itemLength; i++) {
            final int index = i;
            View childView;

            if (index < tabChildCount) {
                childView = tabContainer.getChildAt(i);
            } else {
                childView = createTabView();
            }

            if (childView instanceof PagerTabVerticalView) {
                PagerTabVerticalView childTab = (PagerTabVerticalView) childView;
                bindTab(childTab, index, tabAdapter);
                addTabView(childTab, index);
            } else {
                throw new IllegalArgumentException("childView must be PageTabView");
            }
        }
        // Selection is deferred to the next draw, so the indicator uses laid-out tab sizes.
        setSelectIndex(viewPager.getCurrentItem());
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Removing first avoids registering this listener twice when setViewPager has already
            // added it.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }
    @SuppressLint("all")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        // config is dropped here and onAttachedToWindow does not recreate it, so page callbacks
        // return early afterwards.
        if (config != null) {
            config.clearContext();
            config = null;
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (config == null) {
            return;
        }
        // Non-fixed modes follow the scroll through updateIndicatorLine unless skipPageScroll is
        // set; fixed mode, or a skip, uses updateIndicatorAuto.
        if (config.getTabsStyle().indicatorLineScrollMode != ThingTabsConfig.LineScrollType.fixed
                && !skipPageScroll) {
            config.updateIndicatorLine(position, positionOffset, tabContainer, indicatorLine);
        } else {
            config.updateIndicatorAuto(position, positionOffset, tabContainer, indicatorLine);
        }
        scrollToTab(position, positionOffset);
        // An offset of exactly 0 means the page has settled, so the skip flag is cleared.
        if (positionOffset == 0f){
            skipPageScroll = false;
        }
    }
    @Override
    public void onPageSelected(int position) {
        if (config == null) {
            return;
        }
        config.applySelectedTab(position, tabContainer);
        //ViewPager 切换页面
        viewPager.setCurrentItem(position);
    }
    /**
     * Runs once: it applies the theme before the first frame, then unregisters itself; returning
     * true lets that frame draw.
     */
    @SuppressLint("all")
    @Override
    public boolean onPreDraw() {
        if (config != null) {
            config.applyTheme(themeID);
        }
        getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
    public void setHasIndicator(final boolean has) {
        config.setHasIndicator(has);
        // Re-attaches or removes the indicator right away to match the new flag, sized from the
        // scroll view's measured height.
        config.attachIndicator(indicatorContainer, indicatorLine, scrollView.getMeasuredHeight());
    }
    public void setIconColorFilter(boolean iconColorFilter) {
        config.setIconColorFilter(iconColorFilter);
    }
    public void setIndicatorLineColor(int indicatorLineColor) {
        config.setIndicatorLineColor(indicatorLineColor);
    }
    public void setOnItemTabClickListener(OnItemTabClickListener onItemTabClickListener) {
        this.onItemTabClickListener = onItemTabClickListener;
    }
    /**
     * Waits for the next pre-draw so tab positions are laid out, then styles the tabs, snaps the
     * indicator to index at offset 0 and scrolls to it. The listener removes itself, so it runs
     * once per call.
     */
    @SuppressLint("all")
    public void setSelectIndex(final int index) {
        new StringBuilder().append("setSelectIndex: ").append(index);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                config.applySelectedTab(index, tabContainer);
                config.updateIndicatorAuto(index, 0, tabContainer, indicatorLine);
                scrollToTab(index, 0);
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public void setSelectTextColor(int selectTextColor) {
        config.setSelectTextColor(selectTextColor);
    }
    public void setThingThemeID(String themeID) {
        this.themeID = themeID;
    }
    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }
    public void setUnSelectTextColor(int unSelectTextColor) {
        config.setUnSelectTextColor(unSelectTextColor);
    }

    /**
     * Throws unless both the pager and its adapter exist. The old pager is unregistered first so
     * only the newest one drives this view, and the tabs are rebuilt from the new adapter.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new RuntimeException("viewpager or pager adapter is null");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        populateTabs();
    }
    /**
     * Called after a tab click, once the page change has been requested.
     */
    public interface OnItemTabClickListener {
        void onTabClick(int position);
    }

}
