/*
 * Draws a vertical, scrollable column of tab views kept in sync with a ViewPager, with an
 * indicator line beside them. setViewPager registers this view as the page-change listener and
 * calls populateTabs, which reuses, trims or creates one PagerTabVerticalView per adapter page and
 * wires its click to change the page. Page scroll callbacks then move the indicator through
 * TabHelper and scroll the ScrollView so the active tab stays centred. The clicked flag briefly
 * holds that scroll back after a tap. The theme ID and the selected index are applied on a later
 * pre-draw pass, once child positions exist.
 */
package com.tuya.smart.widget;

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

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.ThingThemeUtil;
import com.tuya.smart.widget.adapter.ITabPagerAdapter;
import com.calverex.smart.widget.view.PagerTabVerticalView;
import com.calverex.smart.widget.view.ScrollableVerticalLine;

import unnamed.R;
import unnamed.TabConfig;
import unnamed.TabHelper;

public class TYTabsVertical extends LinearLayout implements ViewPager.OnPageChangeListener, ViewTreeObserver.OnPreDrawListener {


    public static final String CLASS_NAME = TYTabsVertical.class.getName();
    public ViewPager viewPager;
    public LinearLayout tabContainer;

    public Context context;
    public String tyThemeID;
    public OnItemTabClickListener onItemTabClickListener;

    public TabHelper tabHelper;
    public ScrollableVerticalLine indicatorLine;
    public RelativeLayout rootLayout;
    public ScrollView scrollView;
    /**
     * When true, onPageScrolled moves the indicator with updateIndicator even in non-fixed scroll
     * mode; it is cleared when a scroll reaches offset 0.
     */
    public boolean ignoreScroll = false;
    /**
     * Set by a tab tap; while true, scrollToTabPosition skips scrolling and clears the flag 300 ms
     * later, so the column does not jump while the pager animates to the tapped page.
     */
    public boolean clicked = false;
    /**
     * Read only by createTabView, so a change reaches tabs created afterwards, not tabs that
     * already exist.
     */
    public Typeface typeface = Typeface.DEFAULT;

    public TYTabsVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    /**
     * With attrs, TabHelper parses styling, the theme ID is read from the attributes and the
     * tyThemeId argument is ignored. Without attrs, the argument is used only when it is
     * non-empty. The pre-draw listener is registered first, so onPreDraw applies whatever theme ID
     * is set by then.
     */
    public final void init(Context context, AttributeSet attrs, String tyThemeId) {
        this.context = context;
        tabHelper = new TabHelper();
        getViewTreeObserver().addOnPreDrawListener(this);
        if (attrs != null) {
            tabHelper.parseAttributes(context, attrs);
            tyThemeID = ThingThemeUtil.getTYThemeID(context, attrs);
            setTyThemeID(tyThemeID);
        } else if (!TextUtils.isEmpty(tyThemeId)) {
            tyThemeID = tyThemeId;
            setTyThemeID(tyThemeID);
        }
        initViews();
    }

    public final void initViews() {
        // Inflates with this view as parent, so the layout's children become children of this
        // LinearLayout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ty_base_ui_tab_layout_vertical, this);
        scrollView = (ScrollView) rootView.findViewById(R.id.autoScrollView);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.ll_tabParent);
        indicatorLine = tabHelper.createIndicatorLine();
        // Before the first layout the scroll view height is 0, so the indicator is placed with 0
        // here; setHasIndicator passes the measured height instead.
        tabHelper.layoutIndicator(rootLayout, indicatorLine, scrollView.getHeight());
    }


    /**
     * Throws at once when there is no adapter, because populateTabs sizes the tab list from it.
     * The listener is moved off any previous pager, so only one pager drives this view.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new RuntimeException("viewpager or pager adapter is null");
        }
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        populateTabs();
    }

    public View createTabView() {
        PagerTabVerticalView view = new PagerTabVerticalView(context);
        view.setTypeface(typeface);
        return view;
    }

    public String getTyThemeID() {
        return tyThemeID;
    }

    /**
     * Scrolls so the centre of the selected tab sits in the middle of the viewport, shifted toward
     * the centre of the next tab by positionOffset. A missing next child, as for the last tab,
     * counts as height 0.
     */
    public void scrollToTabPosition(int position, float positionOffset) {
        if (tabContainer != null && tabContainer.getChildCount() > position) {

            View selectedChild = tabContainer.getChildAt(position);
            View nextChild = tabContainer.getChildAt(position + 1);

            int offset = selectedChild.getBottom();

            int selectedWidth = selectedChild.getHeight();

            int nextWidth = 0;
            if (nextChild != null) {
                nextWidth = nextChild.getHeight();
            }
            int half = scrollView.getHeight() / 2;

            int scrolledHeight = selectedWidth / 2;
            int deltaHeight = selectedWidth / 2 + nextWidth / 2;
            int scrolled = (int) (deltaHeight * positionOffset);

            // Example: bottom 300, tab height 100, next tab height 60, viewport 400, offset 0.5
            // gives 300 - 50 - 200 + 40 = 90. At offset 1 the shift is 80, the distance between
            // the two centres.
            int scrollTo = offset - scrolledHeight - half + scrolled;
            if (scrollView != null) {
                // A tap has already changed the page, so the automatic scroll is skipped and the
                // flag is reset 300 ms later. Each call made during that time posts another reset.
                if (clicked) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clicked = false;
                        }
                    }, 300);
                } else {
                    scrollView.scrollTo(0, scrollTo);
                }
            }
        }
    }

    /**
     * The title is set only when the adapter supplies one. Icon font and image are set only when
     * the adapter also implements ITabPagerAdapter. TabHelper then applies the per-position setup.
     */
    public final void bindTab(PagerTabVerticalView pagerTabStrip, final int position, PagerAdapter pagerAdapter) {
        if (pagerAdapter.getPageTitle(position) != null) {
            pagerTabStrip.setTitle(String.valueOf(pagerAdapter.getPageTitle(position)));
        }
        if (pagerAdapter instanceof ITabPagerAdapter) {
            ITabPagerAdapter iTabPagerAdapter = (ITabPagerAdapter) pagerAdapter;
            pagerTabStrip.setIconFont(iTabPagerAdapter.getIconFont(position));
            pagerTabStrip.setIconImage(iTabPagerAdapter.getIconImage(position));
        }
        tabHelper.initTab(pagerTabStrip, position);
    }

    /**
     * Called for both reused and new tabs, so each call replaces the click listener. The view is
     * added only when it has no parent, which keeps reused children from being added twice.
     */
    public void addTab(PagerTabVerticalView view, final int position) {
        tabHelper.setupTab(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With a pager, changing its page leads to onPageSelected, which does the
                // selection; without one, the selection is scheduled directly.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    setSelectIndex(position);
                }
                clicked = true;
                if (onItemTabClickListener != null) {
                    onItemTabClickListener.onTabClick(position);
                }
            }
        });
        if (view.getParent() == null) {
            view.setContentDescription(context.getResources().getString(R.string.ty_base_ui_auto_test_page_tab));
            tabContainer.addView(view);
        }
    }

    /**
     * Makes the child count match the adapter count. Example: 5 children and 3 pages removes the 2
     * children from index 3, then rebinds the first 3. With 2 children and 4 pages, it rebinds 2
     * and creates 2. Any child that is not a PagerTabVerticalView makes it throw
     * IllegalArgumentException.
     */
    public void populateTabs() {
        if (viewPager == null) {
            return;
        }

        PagerAdapter pagerAdapter = viewPager.getAdapter();

        int adapterCount = 0;
        if (null != pagerAdapter) {
            adapterCount = pagerAdapter.getCount();
        }
        int tabCount = tabContainer.getChildCount();
        if (tabCount > adapterCount) {
            tabContainer.removeViews(adapterCount, tabCount - adapterCount);
        }
        for (int i = 0; i < adapterCount; i++) {

            View childView;

            boolean updateTab = i < tabCount;
            if (updateTab) {
                childView = tabContainer.getChildAt(i);
            } else {
                childView = createTabView();
            }

            if (!(childView instanceof PagerTabVerticalView)) {
                throw new IllegalArgumentException("childView must be PageTabView");
            }
            PagerTabVerticalView pagerTabStrip = (PagerTabVerticalView) childView;
            final int finalI = i;
            bindTab(pagerTabStrip, finalI, pagerAdapter);
            addTab(pagerTabStrip, finalI);
        }
        // Deferred to the next pre-draw, so the indicator and the scroll use laid-out child
        // positions.
        setSelectIndex(viewPager.getCurrentItem());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener registered only once, even if it is still
        // attached from before.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (null != tabHelper) {
            tabHelper.release();
            // After detach tabHelper is null. Callers that use it without a check, such as
            // the setters, would throw if called afterwards.
            tabHelper = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // TabHelper is null after detach, so page callbacks that arrive after that are dropped.
        if (tabHelper == null) {
            return;
        }
        if (tabHelper.getConfig().indicatorLineScrollMode == TabConfig.ScrollMode.fixed || ignoreScroll) {
            tabHelper.updateIndicator(position, positionOffset, tabContainer, indicatorLine);
        } else {
            tabHelper.scrollIndicator(position, positionOffset, tabContainer, indicatorLine);
        }
        scrollToTabPosition(position, positionOffset);
        // Offset 0 means the pager has settled on a page, which ends any ignoreScroll period.
        if (positionOffset == 0) {
            ignoreScroll = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (tabHelper == null) {
            return;
        }
        tabHelper.selectTab(position, tabContainer);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public boolean onPreDraw() {
        if (tabHelper != null) {
            tabHelper.applyTheme(tyThemeID);
        }
        getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    /**
     * 是否显示指示器
     *
     * @param hasIndicator 是否显示指示线
     */
    public void setHasIndicator(boolean hasIndicator) {
        tabHelper.setIndicatorEnabled(hasIndicator);
        // Lays out the indicator again with the measured scroll view height, so the enabled state
        // takes effect.
        tabHelper.layoutIndicator(rootLayout, indicatorLine, scrollView.getMeasuredHeight());
    }

    /**
     * 是否支持icon字体着色
     *
     * @param enable 着色开关
     */
    public void setIconColorFilter(boolean enable) {
        tabHelper.setIconColorFiltered(enable);
    }

    public void setIndicatorLineColor(int indicateLineColor) {
        tabHelper.setIndicatorColor(indicateLineColor);
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * 设置indicator的监听tab点击事件
     */
    public void setOnItemTabClickListener(OnItemTabClickListener listener) {
        this.onItemTabClickListener = listener;
    }

    /**
     * @param themeID 主题ID
     */
    public void setTyThemeID(String themeID) {
        this.tyThemeID = themeID;
    }

    public void setSelectTextColor(int color) {
        tabHelper.setSelectedTextColor(color);
    }

    public void setUnSelectTextColor(int color) {
        tabHelper.setUnselectedTextColor(color);
    }

    /**
     * Each call adds its own one-shot listener. At the next pre-draw it runs selection, indicator
     * update and scroll together with offset 0.
     */
    public void setSelectIndex(final int position) {
        String message = "setSelectIndex: " + position;
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tabHelper.selectTab(position, tabContainer);
                tabHelper.updateIndicator(position, 0, tabContainer, indicatorLine);
                scrollToTabPosition(position, 0);
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * 点击tab的回调监听
     */
    public interface OnItemTabClickListener {
        /**
         * 点击事件
         */
        void onTabClick(int position);
    }


}
