/*
 * Holds the look of a vertical tab strip and applies it to tab views and to a vertical indicator
 * line. `loadAttributes` must run first: it stores the Context and fills the shared
 * `TabsStyleBean` from XML attributes, with dp defaults. After that, `applyTheme` overrides fields
 * with non-zero values from a parsed theme config, and the setters change single fields.
 * `applyTabStyle`, `applySelectedTab` and `applyTabPadding` read the bean to style each tab.
 * `createIndicatorLine`, `attachIndicator` and the two update methods read it to size, place and
 * move the indicator as the pager scrolls.
 */
package com.calverex.smart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.utils.ThingFontUtils;
import com.calverex.smart.widget.bean.TabsDataBean;
import com.calverex.smart.widget.bean.TabsStyleBean;
import com.calverex.smart.widget.view.PagerTabVerticalView;
import com.calverex.smart.widget.view.ScrollableVerticalLine;

public class ThingTabsVerticalConfig {

    /**
     * One bean is shared by every method, and `getTabsStyle` hands out this same instance. Changes
     * made through it or through the setters only show on views when a later apply or update call
     * reads them.
     */
    private final TabsStyleBean tabsStyle = new TabsStyleBean();
    /**
     * Set by `loadAttributes` and nulled by `clearContext`; `createIndicatorLine` and the dp
     * conversions in `applyTheme` read it, so they belong between those two calls.
     */
    private Context context;

    /**
     * The line gets its width and corner radius from the bean; its vertical span is set later by
     * the update methods.
     */
    public ScrollableVerticalLine createIndicatorLine() {
        ScrollableVerticalLine line = new ScrollableVerticalLine(context);
        line.setLineSize(tabsStyle.indicatorLineWidth, tabsStyle.indicatorLineRadius);
        return line;
    }


    /**
     * Moves the indicator in two phases. Up to half the offset the top stays on the current tab
     * while the bottom stretches to where the line ends in the next tab; past half the bottom
     * stays there while the top catches up. With a 60 px tab and a 20 px line, the padding is 20,
     * so at offset 0 the line spans top+20 to bottom-20.
     */
    public void updateIndicatorLine(int position,
                                     float positionOffset,
                                     LinearLayout layout,
                                     ScrollableVerticalLine line) {

        // A null layout or a position past the last child leaves the line where it is.
        if (layout == null || layout.getChildCount() <= position) {
            return;
        }

        View current = layout.getChildAt(position);
        int currentTop = current.getTop();
        float currentTabHeight = current.getHeight();

        // `ViewGroup.getChildAt` gives null past the end, so on the last tab `nextTabHeight` stays
        // 0.
        View next = layout.getChildAt(position + 1);
        float nextTabHeight = 0;
        if (next != null) {
            nextTabHeight = next.getHeight();
        }
        float indicatorTop;
        float indicatorBottom;
        int dp2px = tabsStyle.indicatorLineHeight;
        if (positionOffset <= 0.5) {
            // In auto mode the line fills the tab minus its `tabToTab` padding on both ends.
            // Example: a 60 px tab with `tabToTab` 12 gives a 36 px line instead of
            // `indicatorLineHeight`.
            if(tabsStyle.indicatorLineScrollMode == ThingTabsConfig.LineScrollType.auto){
                dp2px = (int)currentTabHeight - (tabsStyle.tabToTab * 2);
            }
            float linePaddingTop = (currentTabHeight - dp2px) / 2;
            indicatorTop = currentTop + linePaddingTop;
            // At offset 0.5 the factor is 1, so the bottom becomes `currentBottom + nextTabHeight
            // - (nextTabHeight - dp2px)/2`, the line bottom inside the next tab. This equals the
            // value the second phase starts from, so the motion has no jump.
            indicatorBottom = (current.getBottom() - linePaddingTop) + positionOffset * 2 * ((nextTabHeight - (nextTabHeight - dp2px) / 2) + linePaddingTop);
        } else {
            // In the second phase auto mode sizes the line from the next tab, which it is about to
            // settle on.
            if(tabsStyle.indicatorLineScrollMode == ThingTabsConfig.LineScrollType.auto){
                dp2px = (int)nextTabHeight - (tabsStyle.tabToTab * 2);
            }
            float linePaddingTop = (currentTabHeight - dp2px) / 2;
            float linePaddingBottom = (nextTabHeight - dp2px) / 2;

            // The top moves from the current line top at 0.5 to `currentTop + currentTabHeight +
            // linePaddingBottom` at 1, which is the line top inside the next tab.
            indicatorTop = currentTop + linePaddingTop + ((float)(positionOffset - 0.5) * 2 * ((currentTabHeight - linePaddingTop) + linePaddingBottom));
            indicatorBottom = nextTabHeight + current.getBottom() - linePaddingBottom;
        }

        line.setLinePosition(indicatorTop, indicatorBottom, tabsStyle.indicatorLineColor);
    }

    public TabsStyleBean getTabsStyle() {
        return tabsStyle;
    }

    public void clearContext() {
        this.context = null;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.tabsStyle.hasIndicator = hasIndicator;
    }

    public void setIconColorFilter(boolean isIconColorFilter) {
        this.tabsStyle.isIconColorFilter = isIconColorFilter;
    }

    public void setIndicatorLineColor(int color) {
        this.tabsStyle.indicatorLineColor = color;
    }

    @SuppressLint("all")
    public void setSelectTextColor(int selectTextColor) {
        // Only the stored colour changes; tabs already styled keep their colour until
        // `applyTabStyle` or `applySelectedTab` runs again.
        this.tabsStyle.selectTextColor = selectTextColor;
        "setSelectTextColor: ".concat(String.valueOf(tabsStyle.selectTextColor));
    }

    /**
     * Treats position 0 as the selected tab and every other position as unselected, whatever the
     * pager currently shows.
     */
    public void applyTabStyle(PagerTabVerticalView tabView, int position) {
        if (position == 0) {
            tabView.setTabStyle(tabsStyle.selectTextSize, tabsStyle.selectTextColor, tabsStyle.selectTextStyle,
                    tabsStyle.ptSelectIconFontSize, tabsStyle.isIconColorFilter, tabsStyle.selectBackgroundColor);
        } else {
            tabView.setTabStyle(tabsStyle.unSelectTextSize, tabsStyle.unSelectTextColor, tabsStyle.unSelectTextStyle,
                    tabsStyle.unSelectIconFontSize, tabsStyle.isIconColorFilter, tabsStyle.unSelectBackgroundColor);
        }
    }

    public void applyTabPadding(PagerTabVerticalView tabView) {
        // Top and bottom padding equal `tabToTab`, the same amount auto line mode subtracts twice
        // from the tab height.
        tabView.setPadding(0, tabsStyle.tabToTab, 0, tabsStyle.tabToTab);
    }

    @SuppressLint("all")
    public void applyTheme(String themeId) {
        // A null id leaves every style field unchanged.
        if (themeId == null) {
            return;
        }
        try {
            TabsDataBean tabsDataBean = (TabsDataBean) UiConfigLoader.parseConfig(themeId, TabsDataBean.class);
            if (tabsDataBean != null) {
                // A zero value from the config counts as unset, so the attribute or earlier value
                // is kept; this also means a fully transparent colour cannot be set this way.
                if (tabsDataBean.getSelectColor() != 0)
                    this.tabsStyle.selectTextColor = tabsDataBean.getSelectColor();
                if (tabsDataBean.getColor() != 0)
                    this.tabsStyle.unSelectTextColor = tabsDataBean.getColor();
                if (!TextUtils.isEmpty(tabsDataBean.getSelectFont())) {
                    // Index 0 of the parsed font is a size in dp, applied only when positive;
                    // index 1 is the text style, which replaces the old style in every case.
                    int[] styles = ThingFontUtils.parseFont(tabsDataBean.getSelectFont());
                    if (styles[0] > 0) {
                        this.tabsStyle.selectTextSize = ThingThemeUtil.dp2px(context, styles[0]);
                    }
                    this.tabsStyle.selectTextStyle = styles[1];
                    "setTheme selectTextStyle: ".concat(String.valueOf(this.tabsStyle.selectTextColor));
                }

                if (!TextUtils.isEmpty(tabsDataBean.getFont())) {
                    int[] styles = ThingFontUtils.parseFont(tabsDataBean.getFont());
                    if (styles[0] > 0) {
                        this.tabsStyle.unSelectTextSize = ThingThemeUtil.dp2px(context, styles[0]);
                    }
                    this.tabsStyle.unSelectTextStyle = styles[1];
                }
                if (tabsDataBean.getSlipperColor() != 0)
                    this.tabsStyle.indicatorLineColor = tabsDataBean.getSlipperColor();
                if (tabsDataBean.getSlipperWidth(context) > 0)
                    this.tabsStyle.indicatorLineWidth = tabsDataBean.getSlipperWidth(context);
                // The radius becomes half the height, which rounds the line ends fully.
                if (tabsDataBean.getSlipperHeight(context) > 0) {
                    this.tabsStyle.indicatorLineHeight = tabsDataBean.getSlipperHeight(context);
                    this.tabsStyle.indicatorLineRadius = tabsDataBean.getSlipperHeight(context) / 2;
                }
                if (tabsDataBean.getSelectBackgroundColor() != 0)
                    this.tabsStyle.selectBackgroundColor = tabsDataBean.getSelectBackgroundColor();
                if (tabsDataBean.getBackgroundColor() != 0)
                    this.tabsStyle.unSelectBackgroundColor = tabsDataBean.getBackgroundColor();
            }
        } catch (Exception e) {
            // Any parse or conversion failure is only printed; fields already assigned before it
            // stay changed.
            e.printStackTrace();
        }
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        // The Context is kept for later dp conversions and for `createIndicatorLine`.
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ThingTabsVertical);
        tabsStyle.selectTextSize = ta.getDimension(R.styleable.ThingTabsVertical_selectTextSize, ThingThemeUtil.dp2px(context, 14));
        tabsStyle.selectTextColor = ta.getColor(R.styleable.ThingTabsVertical_selectTextColor, ContextCompat.getColor(context, R.color.tab_select_text_color));
        tabsStyle.selectTextStyle = ta.getInt(R.styleable.ThingTabsVertical_selectTextStyle, Typeface.BOLD);
        tabsStyle.selectBackgroundColor = ta.getColor(R.styleable.ThingTabsVertical_selectBackgroundColor, ContextCompat.getColor(context, com.calverex.smart.theme.R.color.tab_background_color));
        tabsStyle.ptSelectIconFontSize = ta.getDimension(R.styleable.ThingTabsVertical_selectIconFontSize, ThingThemeUtil.dp2px(context, 14));
        tabsStyle.unSelectTextSize = ta.getDimension(R.styleable.ThingTabsVertical_unSelectTextSize, ThingThemeUtil.dp2px(context, 14));
        tabsStyle.unSelectTextColor = ta.getColor(R.styleable.ThingTabsVertical_unSelectTextColor, ContextCompat.getColor(context, R.color.tab_unselect_text_color));
        tabsStyle.unSelectTextStyle = ta.getInt(R.styleable.ThingTabsVertical_unSelectTextStyle, Typeface.NORMAL);
        tabsStyle.unSelectBackgroundColor = ta.getColor(R.styleable.ThingTabsVertical_unSelectBackgroundColor, ContextCompat.getColor(context, com.calverex.smart.theme.R.color.tab_background_color));
        tabsStyle.unSelectIconFontSize = ta.getDimension(R.styleable.ThingTabsVertical_unSelectIconFontSize, ThingThemeUtil.dp2px(context, 14));
        tabsStyle.indicatorToEnd = (int) ta.getDimension(R.styleable.ThingTabsVertical_indicatorToEnd, 0);
        // The default tab gap is 12 dp; it drives both tab padding and the auto line length.
        tabsStyle.tabToTab = (int) ta.getDimension(R.styleable.ThingTabsVertical_tabToTab, ThingThemeUtil.dp2px(context, 12));
        tabsStyle.indicatorLineWidth = ta.getInt(R.styleable.ThingTabsVertical_indicatorLineWidth, ThingThemeUtil.dp2px(this.context, 3));
        tabsStyle.indicatorLineHeight = ta.getInt(R.styleable.ThingTabsVertical_indicatorLineHeight, ThingThemeUtil.dp2px(this.context, 20));
        tabsStyle.indicatorLineRadius = ta.getInt(R.styleable.ThingTabsVertical_indicatorLineRadius, ThingThemeUtil.dp2px(this.context, 3));
        tabsStyle.indicatorLineColor = ta.getColor(R.styleable.ThingTabsVertical_indicatorLineColor, ContextCompat.getColor(context, R.color.tab_indicator_color));
        tabsStyle.hasIndicator = ta.getBoolean(R.styleable.ThingTabsVertical_hasIndicator, true);
        // The `TypedArray` is returned to the pool once all values are read; it must not be used
        // after this.
        ta.recycle();
    }

    public void setUnSelectTextColor(int textColor) {
        this.tabsStyle.unSelectTextColor = textColor;
    }


    /**
     * With the indicator on, the line is laid out after the parent's next layout pass, so
     * `getMeasuredHeight` is known. It spans the parent's full height and is `indicatorLineWidth +
     * indicatorToEnd` wide, pinned to the end edge.
     */
    public void attachIndicator(RelativeLayout parent, ScrollableVerticalLine line, int tabHeight) {
        if (this.tabsStyle.hasIndicator) {
            if (parent.indexOfChild(line) > -1) {
                parent.removeView(line);
            }

            // Removing before posting keeps a stale line out of the hierarchy until the new params
            // are ready.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                            tabsStyle.indicatorLineWidth + tabsStyle.indicatorToEnd,
                            parent.getMeasuredHeight()
                    );
                    lineParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                    // Checked again because another posted run, or other code, may have added the
                    // line since the post.
                    if (parent.indexOfChild(line) > -1) {
                        parent.removeView(line);
                    }
                    parent.addView(line, lineParams);
                }
            });
        } else {
            // With the indicator off, the line is only detached.
            if (parent.indexOfChild(line) > -1) {
                parent.removeView(line);
            }
        }
    }

    /**
     * Moves the indicator in step with the scroll offset.
     */
    public void updateIndicatorAuto(int position, float positionOffset, LinearLayout layout, ScrollableVerticalLine line) {
        // Unlike `updateIndicatorLine`, both ends move linearly together. With 60 px tabs and a 20
        // px line, the padding is 20 and the top is `currentTop + 20 + 60 * offset`, so at offset
        // 1 it is 20 px into the next tab.
        int dp2px = tabsStyle.indicatorLineHeight;
        if (layout == null || layout.getChildCount() <= position) {
            return;
        }
        View current = layout.getChildAt(position);
        int currentTop = current.getTop();
        int currentTabHeight = current.getHeight();

        View next = layout.getChildAt(position + 1);
        int nextTabHeight = 0;
        if (next != null) {
            nextTabHeight = next.getHeight();
        }

        if(tabsStyle.indicatorLineScrollMode == ThingTabsConfig.LineScrollType.auto){
            dp2px = currentTabHeight - (tabsStyle.tabToTab * 2);
        }

        // Float division keeps the half pixel when the tab and line heights differ by an odd
        // number.
        float indicatorFrompadding = (currentTabHeight - dp2px) / 2.0F;

        float indicatorToPadding = (nextTabHeight - dp2px) / 2.0F;

        float indicatorTop = indicatorFrompadding + currentTop
                + positionOffset * ((currentTabHeight - indicatorFrompadding) + indicatorToPadding);
        float indicatorBottom = positionOffset * ((nextTabHeight - indicatorToPadding) + indicatorFrompadding)
                + (current.getBottom() - indicatorFrompadding);


        line.setLinePosition(indicatorTop, indicatorBottom, tabsStyle.indicatorLineColor);
    }

    /**
     * An out-of-range position leaves every tab as it is. Otherwise each `PagerTabVerticalView`
     * child is restyled, and other child types are skipped.
     */
    public void applySelectedTab(int position, LinearLayout layout) {
        if (layout == null || layout.getChildCount() <= position) {
            return;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View checkView = layout.getChildAt(i);
            if (checkView instanceof PagerTabVerticalView) {
                if (position == i) {
                    ((PagerTabVerticalView) checkView).setTabStyle(tabsStyle.selectTextSize, tabsStyle.selectTextColor,
                            tabsStyle.selectTextStyle, tabsStyle.ptSelectIconFontSize, tabsStyle.isIconColorFilter, tabsStyle.selectBackgroundColor);
                } else {
                    ((PagerTabVerticalView) checkView).setTabStyle(tabsStyle.unSelectTextSize, tabsStyle.unSelectTextColor,
                            tabsStyle.unSelectTextStyle, tabsStyle.unSelectIconFontSize, tabsStyle.isIconColorFilter, tabsStyle.unSelectBackgroundColor);

                }
            }
        }
    }
}
