/*
 * A serializable UI model for a single dp item. It holds display fields, takes an icon color from
 * its index through a shared Theme, and takes title and status colors from theme resources, dimmed
 * by ThingTheme when the item is not enabled. equals and hashCode both compare the toString text,
 * so two beans match when every listed field and the derived icon color match. getCopy and
 * updateByBean copy the same field set, which leaves out isBoolDp.
 */
package com.tuya.smart.homepage.view.bean;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.ColorInt;

import com.calverex.smart.home.api.R;
import com.calverex.smart.theme.ThingTheme;

import java.io.Serializable;

import androidx.core.content.ContextCompat;
import com.calverex.smart.api.MicroContext;

public class ClientDpUiBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * A single Theme shared by all instances; it is static, so it is not serialized with a bean.
     */
    private static final Theme sTheme = new Theme();
    /**
     * getCopy and updateByBean copy this flag, but toString leaves it out, so equals ignores it.
     */
    private boolean isShowAllInfo = false;
    public String parentId;
    public String id;
    public String title;
    public String iconFontContent;
    public String status;
    public boolean isOnline;
    public int switchStatus;
    public String displayStatus;
    public int index;

    /**
     * 是否是布尔的dp点
     */
    private boolean isBoolDp = false;

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        // Any object whose toString returns the same text counts as equal, whatever its class.
        return toString().equals(obj.toString());
    }

    public ClientDpUiBean getCopy() {
        ClientDpUiBean bean = new ClientDpUiBean();
        bean.setParentId(getParentId());
        bean.setId(getId());
        bean.setTitle(getTitle());
        bean.setIconFontContent(getIconFontContent());
        bean.setStatus(getStatus());
        bean.setOnline(isOnline());
        bean.setIndex(getIndex());
        bean.setSwitchStatus(getSwitchStatus());
        bean.setShowAllInfo(isShowAllInfo());
        bean.setDisplayStatus(getDisplayStatus());
        // The copy keeps isBoolDp at its default false, whatever this bean holds.
        return bean;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public String getIconColor() {
        String iconColor;
        if (getIndex() >= 0) {
            // The index wraps around the palette. Example: index 6 with four colors gives position
            // 2, the third entry, taken from the enabled or the disabled palette. A negative index
            // skips the lookup and gets a fixed color, because % on a negative index would give a
            // negative position.
            int indexColor = getIndex() % sTheme.getIconColorCount();
            if (isEnable()) {
                iconColor = sTheme.getIconColor(indexColor);
            } else {
                iconColor = sTheme.getIconUnableColor(indexColor);
            }
        } else {
            iconColor = "#FF000000";
        }
        return iconColor;
    }

    public String getIconFontContent() {
        return iconFontContent;
    }

    public Spanned getIconFontContentCode() {
        // Parses the stored icon-font text as HTML, so character entities in it become the glyph
        // characters.
        return Html.fromHtml(getIconFontContent());
    }

    public String getId() {
        return id;
    }

    /**
     * 获取dp点的排序值
     */
    public int getIndex() {
        return index;
    }

    public int getNameColor() {
        // This overload resolves the color from a context supplied by MicroContext rather than a
        // caller context.
        int color = ContextCompat.getColor(MicroContext.b(), sTheme.mTitleNormalColor);
        // The color is dimmed through ThingTheme when isEnable is false, that is, when the item is
        // offline or its switch status is not 0 or 1.
        if (isEnable()) {
            return color;
        } else {
            return ThingTheme.INSTANCE.disableColor(color);
        }
    }

    public String getParentId() {
        return parentId;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusColor() {
        // Works like getNameColor but uses the status color resource; it also takes its context
        // from MicroContext.
        int color = ContextCompat.getColor(MicroContext.b(), sTheme.mStatusNormalColor);
        if (isEnable()) {
            return color;
        } else {
            return ThingTheme.INSTANCE.disableColor(color);
        }
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public Theme getTheme() {
        return sTheme;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Hashes the same text that equals compares, so equal beans always get equal hash codes.
        return toString().hashCode();
    }

    public boolean isBoolDp() {
        return isBoolDp;
    }

    public boolean isEnable() {
        // Example: an online item with switchStatus 2 is disabled, and an offline item is disabled
        // whatever its switch status.
        return isOnline() && ((getSwitchStatus() == 1) || (getSwitchStatus() == 0));
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isShowAllInfo() {
        return isShowAllInfo;
    }

    public void setBoolDp(boolean boolDp) {
        isBoolDp = boolDp;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setIconFontContent(String iconFontContent) {
        this.iconFontContent = iconFontContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setShowAllInfo(boolean showAllInfo) {
        isShowAllInfo = showAllInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The label text does not match this class name. The output includes the derived icon
        // color, and it drives equals and hashCode, so a field added here changes equality.
        return "HomeItemDeviceUiBean{" +
            "parentId='" + parentId + '\'' +
            ", id='" + id + '\'' +
            ", title='" + title + '\'' +
            ", iconFontContent='" + iconFontContent + '\'' +
            ", status='" + status + '\'' +
            ", isOnline=" + isOnline +
            ", switchStatus=" + switchStatus +
            ", index=" + index +
            ", iconColor=" + getIconColor() +
            ", displayStatus=" + getDisplayStatus() +
            '}';
    }

    /**
     * 所有需要刷新界面的字段由外部传入的对象更新
     *
     * @param dpUiBean 最新对象
     */
    public void updateByBean(ClientDpUiBean dpUiBean) {
        // Updates this bean in place with the same fields getCopy copies; isBoolDp is left as it
        // was.
        setParentId(dpUiBean.getParentId());
        setId(dpUiBean.getId());
        setTitle(dpUiBean.getTitle());
        setIconFontContent(dpUiBean.getIconFontContent());
        setStatus(dpUiBean.getStatus());
        setOnline(dpUiBean.isOnline());
        setIndex(dpUiBean.getIndex());
        setSwitchStatus(dpUiBean.getSwitchStatus());
        setShowAllInfo(dpUiBean.isShowAllInfo());
        setDisplayStatus(dpUiBean.getDisplayStatus());
    }

    @ColorInt
    public int getNameColor(Context context) {
        // Same rule as the overload without arguments, but the color is resolved from the given
        // context.
        int color = ContextCompat.getColor(context, sTheme.mTitleNormalColor);
        if (isEnable()) {
            return color;
        } else {
            return ThingTheme.INSTANCE.disableColor(color);
        }
    }

    @ColorInt
    public int getStatusColor(Context context) {
        int color = ContextCompat.getColor(context, sTheme.mStatusNormalColor);
        if (isEnable()) {
            return color;
        } else {
            return ThingTheme.INSTANCE.disableColor(color);
        }
    }

    /**
     * The private constructor means only the static instance in the outer class exists; the outer
     * class can still read its private members.
     */
    public static class Theme {

        private int mTitleNormalColor = R.color.ty_theme_color_b3_n2;
        private int mStatusNormalColor = R.color.ty_theme_color_b3_n3;
        /**
         * The two palettes are matched by position. getIconColorCount checks only this array, so
         * the disabled palette needs at least as many entries.
         */
        private final static String[] ICON_WHITE_COLOR = new String[]{
            "#ff60CEFF",
            "#ff44DB5E",
            "#ffFFAE89",
            "#ffFFD666"
        };
        private final static String[]
            ICON_UNABLE_COLOR = new String[] {
            "#4c60CEFF",
            "#4c44DB5E",
            "#4cFFAE89",
            "#4cFFD666"
        };

        private Theme() {
        }

        private int getIconColorCount() {
            return ICON_WHITE_COLOR.length;
        }

        private String getIconColor(int position) {
            return ICON_WHITE_COLOR[position];
        }

        private String getIconUnableColor(int position) {
            return ICON_UNABLE_COLOR[position];
        }
    }
}
