/*
 * Holds the style settings for a horizontal tab strip in one TabsStyleBean and applies them to
 * PagerTabView tabs and a ScrollableLine indicator. Style values come from XML attributes through
 * readAttributes, from a JSON string through applyStyleJson, and from the individual setters. All
 * of these write into the same bean, so for any field the last writer wins. A caller uses
 * applyTabStyles or applyTabStyle to paint selected and unselected tabs, and attachIndicator to
 * place the line under the tabs. On each page-scroll step it calls updateIndicatorPosition or
 * alignIndicatorToTabs to move the line between adjacent tabs.
 */
package com.calverex.smart.widget;

import static com.calverex.smart.ThingThemeUtil.dp2px;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.utils.ThingFontUtils;
import com.calverex.smart.widget.bean.TabsDataBean;
import com.calverex.smart.widget.bean.TabsStyleBean;
import com.calverex.smart.widget.view.PagerTabView;
import com.calverex.smart.widget.view.ScrollableLine;

public class ThingTabsConfig {

   /**
    * Single mutable style bean read by every styling and positioning method here; getStyle returns
    * this same instance, so changes made through it show up in later calls.
    */
   private final TabsStyleBean style;
   /**
    * Used for dp-to-pixel conversion, resource lookups and creating the ScrollableLine.
    */
   private Context context;
   /**
    * Only stored and returned here; no styling or indicator method in this class reads it.
    */
   private boolean enabled = true;

   public ThingTabsConfig(Context context) {
      this.context = context;
      this.style = new TabsStyleBean();
   }
   /**
    * The line takes the indicatorLineHeight and indicatorLineRadius current at call time, so call
    * this after attributes or JSON have been applied if those sizes matter; attachIndicator sets
    * the size again when it adds the line.
    */
   public ScrollableLine createIndicatorLine() {
      ScrollableLine indicatorLine = new ScrollableLine(context);
      indicatorLine.setLineSize(style.indicatorLineHeight, this.style.indicatorLineRadius);
      return indicatorLine;
   }
   public boolean isEnabled() {
      return enabled;
   }

   public TabsStyleBean getStyle() {
      return style;
   }
   public void setEnabled(boolean enable) {
      this.enabled = enable;
   }

   public void setHasIndicator(final boolean has) {
      style.hasIndicator = has;
   }

   public void setIconColorFilter(boolean iconColorFilter) {
      this.style.isIconColorFilter = iconColorFilter;
   }

   public void setIndicatorLineColor(int indicatorLineColor) {
      style.indicatorLineColor = indicatorLineColor;
   }

   public void setIndicatorLineHeight(int indicatorLineHeight) {
      style.indicatorLineHeight = indicatorLineHeight;
   }

   /**
    * fixed makes the position methods use indicatorLineWidth as the line length and auto derives
    * it from the tab width; any other value, such as null, leaves the 12dp default.
    */
   public void setIndicatorLineScrollMode(LineScrollType indicatorLineScrollMode) {
      style.indicatorLineScrollMode = indicatorLineScrollMode;
   }

   public void setIndicatorLineWidth(int indicatorLineWidth) {
      style.indicatorLineWidth = indicatorLineWidth;
   }

   /**
    * In this class only the value 2 changes behaviour: updateTabPadding then puts half of tabToTab
    * on each side.
    */
   public void setIndicatorMode(int mode) {
      style.indicatorMode = mode;
   }

   /**
    * Passed unchanged to every setTabStyle call; readAttributes defaults it to Integer.MAX_VALUE.
    */
   public void setMaxTextWidth(int maxTextWidth) {
      style.maxTextWidth = maxTextWidth;
   }

   public void setSelectTextColor(int selectTextColor) {
      style.selectTextColor = selectTextColor;
   }


   /**
    * Moves the indicator with a stretch-then-shrink motion while the pager scrolls from tab
    * position towards position + 1. Up to an offset of 0.5, the left edge stays on the current
    * tab's centred line and the right edge grows until it reaches the next tab's line. After 0.5,
    * the right edge stays there and the left edge catches up. Example with two adjacent 100px tabs
    * and a 24px line, giving a centring gap of 38: at 0 the line spans 38..62 of the current tab,
    * at 0.5 it spans current 38 to next 62, and at 1 it spans next 38..62.
    */
   public void updateIndicatorPosition(final int position, final float positionOffset,
                                       LinearLayout tabContainer, ScrollableLine indicatorLine) {
      // Returns without touching the line when there is no container or no child at position, so
      // the indicator keeps its last geometry.
      if (tabContainer == null || tabContainer.getChildCount() <= position) {
         return;
      }
      View current = tabContainer.getChildAt(position);
      if (current == null) {
         return;
      }
      int currentLeft = current.getLeft();
      float currentWidth = current.getWidth();

      float nextWidth = 0;
      // getChildAt returns null past the last child, so on the last tab nextWidth stays 0.
      View next = tabContainer.getChildAt(position + 1);
      if (next != null) {
         nextWidth = next.getWidth();
      }

      // Line length used when the scroll mode is neither fixed nor auto.
      int indicatorWidthDefault = dp2px(context, 12);

      if (positionOffset <= 0.5) {
         int currentIndicatorWidth = indicatorWidthDefault;
         if (style.indicatorLineScrollMode == LineScrollType.fixed) {
            currentIndicatorWidth = style.indicatorLineWidth;
         } else if (style.indicatorLineScrollMode == LineScrollType.auto) {
            // Auto length is the tab width minus tabToTab on both sides and another 8dp; for
            // example, a 120px tab with tabToTab 24 and 8dp equal to 16px gives 120 - 48 - 16 =
            // 56px.
            currentIndicatorWidth = Float.valueOf(currentWidth - style.tabToTab * 2 - dp2px(context, 8)).intValue();
         }
         // 如果不需要设置滑动长度，则为当前宽度默认值
         float currentIndicatorOffsetX = (currentWidth - currentIndicatorWidth) / 2;

         // The left edge is fixed for the whole first half: the current tab's left plus the gap
         // that centres the line in it.
         float indicatorLeft = currentLeft + currentIndicatorOffsetX;

         // indicatorLine 右边界边际处
         float indicatorRight = current.getRight() - currentIndicatorOffsetX +
          positionOffset * 2 * (nextWidth - (float) (nextWidth - currentIndicatorWidth) / 2 + currentIndicatorOffsetX);

         // The right edge grows by twice the offset times the distance from the current line's end
         // to the next tab's line end, so it arrives there exactly at 0.5.
         indicatorLine.updateLine(indicatorLeft, indicatorRight, style.indicatorLineColor);
      } else {
         int currentIndicatorWidth = indicatorWidthDefault;
         if (style.indicatorLineScrollMode == LineScrollType.fixed) {
            currentIndicatorWidth = style.indicatorLineWidth;
         } else if (style.indicatorLineScrollMode == LineScrollType.auto) {
            // In the second half, auto mode sizes the line from the next tab, because the line is
            // settling there.
            currentIndicatorWidth = Float.valueOf(nextWidth - style.tabToTab * 2 - dp2px(context, 8)).intValue();
         }
         // 如果不需要设置滑动长度，则为当前宽度默认值

         float currentIndicatorOffsetX = (currentWidth - currentIndicatorWidth) / 2;
         // Gap that centres the line inside the next tab; both edges in this branch are measured
         // against it.
         float nextWidthIndicatorOffsetX = (float) (nextWidth - currentIndicatorWidth) / 2;

         // 从 left 开始，增加偏移量
         float indicatorLeft = currentLeft + currentIndicatorOffsetX + (float) (positionOffset - 0.5) * 2 *
          (currentWidth - currentIndicatorOffsetX + nextWidthIndicatorOffsetX);
         // Stays at the next tab's line end for the whole second half, assuming the next tab
         // starts where the current one ends.
         float indicatorRight = current.getRight() + nextWidth - nextWidthIndicatorOffsetX;

         // The factor (positionOffset - 0.5) * 2 rescales 0.5..1 to 0..1, so the left edge travels
         // from the current line start to the next tab's line start.
         indicatorLine.updateLine(indicatorLeft, indicatorRight, style.indicatorLineColor);
      }
   }

   /**
    * An offset of 0 marks the selected tab and gets the select* values; any other value gets the
    * unSelect* values. Both branches share isIconColorFilter, the item paddings and maxTextWidth.
    */
   public void applyTabStyle(PagerTabView tabView, int offset) {
      if (offset == 0) {
         tabView.setTabStyle(this.style.selectTextSize,
          this.style.selectTextColor,
          this.style.selectTextStyle,
          this.style.ptSelectIconFontSize,
          this.style.isIconColorFilter,
          this.style.selectBackgroundColor,
          this.style.selectCornerRadius,
          this.style.hItemPadding,
          this.style.vItemPadding,
          this.style.maxTextWidth);
      } else {
         tabView.setTabStyle(this.style.unSelectTextSize,
          this.style.unSelectTextColor,
          this.style.unSelectTextStyle,
          this.style.unSelectIconFontSize,
          this.style.isIconColorFilter,
          this.style.unSelectBackgroundColor,
          this.style.unSelectCornerRadius,
          this.style.hItemPadding,
          this.style.vItemPadding,
          this.style.maxTextWidth);
      }
   }

   /**
    * Mode 2 gives tabToTab / 2 on left and right (24 gives 12 each, with integer division).
    * Otherwise, an empty title gets no padding and a non-empty one gets tabToTab on each side.
    */
   public void updateTabPadding(PagerTabView childTab, int index, int count) {
      if (this.style.indicatorMode == 2) {
         childTab.setPadding(this.style.tabToTab / 2, 0, this.style.tabToTab / 2, 0);
      } else if (childTab.getTitle().isEmpty()) {
         childTab.setPadding(0, 0, 0, 0);
      } else {
         childTab.setPadding(this.style.tabToTab, 0, this.style.tabToTab, 0);
      }
   }
   /**
    * Copies style fields from JSON parsed into TabsDataBean, but only the fields that are set.
    * Colours must be non-zero, font strings non-empty, and sizes and paddings positive; an omitted
    * key keeps the attribute or setter value. Because 0 counts as unset, a fully transparent
    * colour cannot be applied this way. A null string changes nothing.
    */
   public void applyStyleJson(String jsonStyle) {
      if (jsonStyle != null) {
         try {
            TabsDataBean styleJSONBean = UiConfigLoader.parse(jsonStyle, TabsDataBean.class);
            if (styleJSONBean != null) {
               if (styleJSONBean.getSelectColor() != 0) {
                  style.selectTextColor = styleJSONBean.getSelectColor();
               }
               if (styleJSONBean.getColor() != 0) {
                  style.unSelectTextColor = styleJSONBean.getColor();
               }
               if (!TextUtils.isEmpty(styleJSONBean.getSelectFont())) {
                  // parseFont yields the size at index 0 and the text style at index 1. The size
                  // is converted from dp and used only when positive, while the style is always
                  // taken.
                  int[] selectFont = ThingFontUtils.parseFont(styleJSONBean.getSelectFont());
                  if (selectFont[0] > 0) {
                     style.selectTextSize = dp2px(context, selectFont[0]);
                  }
                  style.selectTextStyle = selectFont[1];
               }
               if (!TextUtils.isEmpty(styleJSONBean.getFont())) {
                  int[] font = ThingFontUtils.parseFont(styleJSONBean.getFont());
                  if (font[0] > 0) {
                     style.unSelectTextSize = dp2px(context, font[0]);
                  }
                  style.unSelectTextStyle = font[1];
               }
               if (styleJSONBean.getSlipperColor() != 0) {
                  style.indicatorLineColor = styleJSONBean.getSlipperColor();
               }
               if (styleJSONBean.getSlipperWidth(context) > 0) {
                  style.indicatorLineWidth = styleJSONBean.getSlipperWidth(context);
               }
               if (styleJSONBean.getSlipperHeight(context) > 0) {
                  style.indicatorLineHeight = styleJSONBean.getSlipperHeight(context);
                  // The slipper height also sets the corner radius to half of itself, giving
                  // rounded ends; for example, height 6 gives radius 3.
                  style.indicatorLineRadius = styleJSONBean.getSlipperHeight(context) / 2;
               }
               if (styleJSONBean.getSelectBackgroundColor() != 0) {
                  style.selectBackgroundColor = styleJSONBean.getSelectBackgroundColor();
               }
               if (styleJSONBean.getBackgroundColor() != 0) {
                  style.unSelectBackgroundColor = styleJSONBean.getBackgroundColor();
               }
               if (0 < styleJSONBean.getSelectCornerRadius(context)) {
                  style.selectCornerRadius = styleJSONBean.getSelectCornerRadius(context);
               }
               if (0 < styleJSONBean.getItemVPadding(context)) {
                  style.vItemPadding = styleJSONBean.getItemVPadding(context);
               }
               if (0 < styleJSONBean.getItemHPadding(context)) {
                  style.hItemPadding = styleJSONBean.getItemHPadding(context);
               }
               if (0 < styleJSONBean.getItemPadding(context)) {
                  // Item padding becomes tabToTab, truncated to int, which feeds updateTabPadding
                  // and the auto line length.
                  style.tabToTab = (int) styleJSONBean.getItemPadding(context);
               }
            }
         } catch (Exception exception) {
            // A failure in parsing or in any getter is only logged; fields copied before the
            // failure keep their new values.
            exception.printStackTrace();
         }
      }
   }
   /**
    * Reads the ThingTabs styleable attributes, with defaults for absent ones: 14dp text and icon
    * sizes, bold selected text, 12dp tabToTab, a 12dp by 3dp line with a 3dp radius, colours from
    * resources, indicator shown and no text-width limit. It overwrites every field it reads, so
    * call it before applyStyleJson.
    */
   public void readAttributes(AttributeSet attrs) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThingTabs);
      style.selectTextSize = typedArray.getDimension(R.styleable.ThingTabs_selectTextSize, dp2px(context, 14));
      style.selectTextColor = typedArray.getColor(R.styleable.ThingTabs_selectTextColor, ContextCompat.getColor(context, R.color.tabs_select_text_color));
      style.selectBackgroundColor = typedArray.getColor(R.styleable.ThingTabs_selectBackgroundColor, 0);
      style.selectCornerRadius = typedArray.getDimension(R.styleable.ThingTabs_selectCornerRadius, 0);
      style.selectTextStyle = typedArray.getInt(R.styleable.ThingTabs_selectTextStyle, Typeface.BOLD);
      style.ptSelectIconFontSize = typedArray.getDimension(R.styleable.ThingTabs_selectIconFontSize, dp2px(context, 14));

      style.unSelectTextSize = typedArray.getDimension(R.styleable.ThingTabs_unSelectTextSize, dp2px(context, 14));
      style.unSelectTextColor = typedArray.getColor(R.styleable.ThingTabs_unSelectTextColor, ContextCompat.getColor(context, R.color.tabs_unselect_text_color));
      style.unSelectBackgroundColor = typedArray.getColor(R.styleable.ThingTabs_unSelectBackgroundColor, 0);
      style.unSelectCornerRadius = typedArray.getDimension(R.styleable.ThingTabs_unSelectCornerRadius, 0);
      style.unSelectTextStyle = typedArray.getInt(R.styleable.ThingTabs_unSelectTextStyle, 0);
      style.unSelectIconFontSize = typedArray.getDimension(R.styleable.ThingTabs_unSelectIconFontSize, dp2px(context, 14));

      // Added to the indicator's layout height in attachIndicator, which leaves room below the
      // line.
      style.indicatorToEnd = (int) typedArray.getDimension(R.styleable.ThingTabs_indicatorToEnd, 0);
      style.tabToTab = (int) typedArray.getDimension(R.styleable.ThingTabs_tabToTab, dp2px(context, 12));
      style.indicatorMode = typedArray.getInt(R.styleable.ThingTabs_indicatorMode, 0);
      style.vItemPadding = typedArray.getDimension(R.styleable.ThingTabs_vItemPadding, 0);
      style.hItemPadding = typedArray.getDimension(R.styleable.ThingTabs_hItemPadding, 0);
      style.maxTextWidth = typedArray.getInt(R.styleable.ThingTabs_maxTextWidth, Integer.MAX_VALUE);

      style.indicatorLineWidth = typedArray.getInt(R.styleable.ThingTabs_indicatorLineWidth, dp2px(this.context, 12));
      style.indicatorLineHeight = typedArray.getInt(R.styleable.ThingTabs_indicatorLineHeight, dp2px(context, 3));
      style.indicatorLineRadius = typedArray.getInt(R.styleable.ThingTabs_indicatorLineRadius, dp2px(context, 3));
      style.indicatorLineColor = typedArray.getColor(R.styleable.ThingTabs_indicatorLineColor,
       ContextCompat.getColor(context, R.color.tabs_indicator_line_color));
      style.hasIndicator = typedArray.getBoolean(R.styleable.ThingTabs_hasIndicator, true);
      // The TypedArray must be recycled after the last read; no getter may follow this.
      typedArray.recycle();
   }

   public void setUnSelectTextColor(int unSelectTextColor) {
      style.unSelectTextColor = unSelectTextColor;
   }
   /**
    * Adds the line to the container when hasIndicator is set, otherwise removes it. The add is
    * posted to the container's queue so it runs after the current pass. The line gets MATCH_PARENT
    * width and a height of line height plus indicatorToEnd, pinned to the bottom centre; these
    * rules only act when the container is a RelativeLayout.
    */
   public void attachIndicator(final ViewGroup container, ScrollableLine indicatorLine) {
      if (style.hasIndicator) {
         if (container.indexOfChild(indicatorLine) > -1) {
            container.removeView(indicatorLine);
         }
         container.post(new Runnable() {
            @Override
            public void run() {
               RelativeLayout.LayoutParams indicatorLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, style.indicatorLineHeight + style.indicatorToEnd);
               indicatorLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
               indicatorLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
               indicatorLine.setLineSize(style.indicatorLineHeight, style.indicatorLineRadius);
               // Checked again inside the posted task because another attachIndicator call may
               // have added the line in between; addView on a view that already has a parent
               // throws IllegalStateException.
               if (container.indexOfChild(indicatorLine) > -1) {
                  container.removeView(indicatorLine);
               }
               container.addView(indicatorLine, indicatorLP);
            }
         });
      } else {
         if (container.indexOfChild(indicatorLine) > -1) {
            container.removeView(indicatorLine);
         }
      }
   }
   /**
    * Slides the indicator linearly from tab position towards position + 1 without changing its
    * length; both edges move by positionOffset times the distance between the two tabs' line
    * positions. Example with adjacent 100px tabs and a 24px line, giving a centring gap of 38: at
    * offset 0.25 the line moves 25px and spans 63..87 of the current tab.
    */
   public void alignIndicatorToTabs(final int position, final float positionOffset,
                                    LinearLayout tabContainer, ScrollableLine indicatorLine) {
      int indicatorWidthDefault = dp2px(this.context, 12);
      if (tabContainer == null || tabContainer.getChildCount() <= position) {
         return;
      }
      View current = tabContainer.getChildAt(position);
      if (current == null) {
         return;
      }
      int currentWidth = current.getWidth();
      int currentLeft = current.getLeft();

      int nextWidth = 0;
      View next = tabContainer.getChildAt(position + 1);
      if (next != null) {
         nextWidth = next.getWidth();
      }

      int currentIndicatorWidth = indicatorWidthDefault;
      if (style.indicatorLineScrollMode == LineScrollType.fixed) {
         currentIndicatorWidth = style.indicatorLineWidth;
      } else if (style.indicatorLineScrollMode == LineScrollType.auto) {
         // Auto mode here always sizes from the current tab, whereas updateIndicatorPosition
         // switches to the next tab after the halfway point.
         currentIndicatorWidth = currentWidth - style.tabToTab * 2 - dp2px(context, 8);
      }
      // 如果不需要设置滑动长度，则为当前宽度默认值

      float currentIndicatorOffsetX = (float) (currentWidth - currentIndicatorWidth) / 2;
      float nextWidthIndicatorOffsetX = (float) (nextWidth - currentIndicatorWidth) / 2;

      // 从 left 开始，增加偏移量
      float indicatorLeft = currentLeft + currentIndicatorOffsetX + (float) (currentWidth - currentIndicatorOffsetX + nextWidthIndicatorOffsetX) * positionOffset;

      // indicatorLine 右边界边际处
      float indicatorRight = current.getRight() - currentIndicatorOffsetX +
       positionOffset * (nextWidth - nextWidthIndicatorOffsetX + currentIndicatorOffsetX);

      indicatorLine.updateLine(indicatorLeft, indicatorRight, style.indicatorLineColor);
   }
   /**
    * Restyles every PagerTabView child, the one at currentPosition as selected and all others as
    * unselected, and skips children of other types. Nothing happens unless currentPosition indexes
    * an existing child.
    */
   public void applyTabStyles(int currentPosition, LinearLayout tabContainer) {
      if (tabContainer != null && tabContainer.getChildCount() > currentPosition) {
         int childCount = tabContainer.getChildCount();
         for (int i = 0; i < childCount; i++) {
            View item = tabContainer.getChildAt(i);
            if (item instanceof PagerTabView) {
               if (currentPosition == i) {
                  // setTabSelected
                  ((PagerTabView) item).setTabStyle(this.style.selectTextSize,
                   this.style.selectTextColor,
                   this.style.selectTextStyle,
                   this.style.ptSelectIconFontSize,
                   this.style.isIconColorFilter,
                   this.style.selectBackgroundColor,
                   this.style.selectCornerRadius,
                   this.style.hItemPadding,
                   this.style.vItemPadding,
                   this.style.maxTextWidth);
               } else {
                  // setTabUnSelected
                  ((PagerTabView) item).setTabStyle(this.style.unSelectTextSize,
                   this.style.unSelectTextColor,
                   this.style.unSelectTextStyle,
                   this.style.unSelectIconFontSize,
                   this.style.isIconColorFilter,
                   this.style.unSelectBackgroundColor,
                   this.style.unSelectCornerRadius,
                   this.style.hItemPadding,
                   this.style.vItemPadding,
                   this.style.maxTextWidth);
               }
            }
         }
      }
   }
   /**
    * Selects how the position methods size the line: from indicatorLineWidth, or from the tab
    * width.
    */
   public enum LineScrollType {
      fixed, auto
   }
}
