/*
 * Display model for one data point row on a device card. It holds ids, title, icon font text and
 * status strings, and derives enablement, text colors and an icon color from the online flag,
 * switch status, index and a Theme shared by every instance. Equality and hashing both use the
 * toString text. The same fields are written to and read from a Parcel in matching order, and the
 * class is also Serializable, where the static theme is not part of the serialized state.
 */
package com.calverex.smart.device.list.api.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;

import java.io.Serializable;

public class ClientDpUiBean implements Serializable, Parcelable {

    /**
     * Built once when the class loads and returned by getTheme, so every bean reads the same color
     * resources and palettes.
     */
    private static final Theme sTheme = new Theme();

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    String parentId;
    String id;
    String title;
    String iconFontContent;
    String status;
    String displayStatus;
    boolean isOnline;
    int switchStatus;
    int index;
    private boolean isShowAllInfo = false;
    private boolean isBoolDp = false;


    public ClientDpUiBean() {
    }

    @ColorInt
    public int getNameColor(Context context) {
        // Resolves the theme's title color resource with the given context. When isEnable is
        // false, the color is passed through ThingTheme's disableColor instead.
        int color = ContextCompat.getColor(context, sTheme.mTitleNormalColor);
        if (isEnable())
            return color;

        return ThingTheme.INSTANCE.disableColor(color);
    }


    @ColorInt
    public int getStatusColor(Context context) {
        // Same rule as getNameColor, using the status color resource.
        int color = ContextCompat.getColor(context, sTheme.mStatusNormalColor);
        if (isEnable())
            return color;
        return ThingTheme.INSTANCE.disableColor(color);
    }


    public String getParentId() {
        return parentId;
    }


    public void setParentId(String parentId) {
        this.parentId = parentId;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getIconFontContent() {
        return iconFontContent;
    }


    public void setIconFontContent(String iconCode) {
        this.iconFontContent = iconCode;
    }


    public Spanned getIconFontContentCode() {
        // Parses the stored text as HTML, so a character entity in it becomes the character it
        // names, which is the form an icon font glyph needs.
        return Html.fromHtml(getIconFontContent());
    }


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    @Deprecated
    @ColorInt
    public int getNameColor() {
        // Same as the Context overload, but resolves the color against the application from
        // MicroContext.
        int color = ContextCompat.getColor(MicroContext.getApplication(), sTheme.mTitleNormalColor);
        if (isEnable())
            return color;

        return ThingTheme.INSTANCE.disableColor(color);
    }

    @Deprecated
    @ColorInt
    public int getStatusColor() {
        int color = ContextCompat.getColor(MicroContext.getApplication(), sTheme.mStatusNormalColor);
        if (isEnable())
            return color;

        return ThingTheme.INSTANCE.disableColor(color);
    }

    public String getIconColor() {
        String iconColor = "#FF000000";
        // A negative index keeps opaque black because Java's remainder would stay negative and
        // fall outside the palette.
        if (getIndex() >= 0) {
            // With four palette entries, index 6 gives 6 % 4 = 2, the third color. An enabled row
            // takes it from the opaque palette, a disabled row from the faded one.
            int index = getIndex() % sTheme.getIconColorCount();
            if (isEnable()) {
                iconColor = sTheme.getIconColor(index);
            } else {
                iconColor = sTheme.getIconUnableColor(index);
            }
        }
        return iconColor;
    }

    public String getDisplayStatus() {
        return this.displayStatus;
    }

    /**
     * Enabled when online and the switch status is 0 or 1.
     */
    public boolean isEnable() {
        return isOnline() && (getSwitchStatus() == 1 || getSwitchStatus() == 0);
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isShowAllInfo() {
        return isShowAllInfo;
    }

    public void setShowAllInfo(boolean showAllInfo) {
        isShowAllInfo = showAllInfo;
    }

    public boolean isBoolDp() {
        return isBoolDp;
    }

    public void setBoolDp(boolean boolDp) {
        isBoolDp = boolDp;
    }

    public Theme getTheme() {
        return sTheme;
    }

    @Override
    public String toString() {
        // Includes the derived iconColor and displayStatus but not isShowAllInfo or isBoolDp, and
        // this text drives equals and hashCode.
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

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Any object with the same toString text is equal, even one of another class, and beans
        // that differ only in isShowAllInfo or isBoolDp are equal.
        return toString().equals(obj.toString());
    }

    @Override
    public int hashCode() {
        // Hashing the same text keeps hashCode consistent with equals.
        return toString().hashCode();
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Field order here must match the Parcel constructor; each boolean is written as one byte,
        // 1 for true.
        dest.writeString(this.parentId);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.iconFontContent);
        dest.writeString(this.status);
        dest.writeString(this.displayStatus);
        dest.writeByte(this.isOnline ? (byte) 1 : (byte) 0);
        dest.writeInt(this.switchStatus);
        dest.writeInt(this.index);
        dest.writeByte(this.isShowAllInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBoolDp ? (byte) 1 : (byte) 0);
    }

    protected ClientDpUiBean(Parcel in) {
        this.parentId = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.iconFontContent = in.readString();
        this.status = in.readString();
        this.displayStatus = in.readString();
        // Any nonzero byte reads back as true.
        this.isOnline = in.readByte() != 0;
        this.switchStatus = in.readInt();
        this.index = in.readInt();
        this.isShowAllInfo = in.readByte() != 0;
        this.isBoolDp = in.readByte() != 0;
    }

    public static final Creator<ClientDpUiBean> CREATOR = new Creator<ClientDpUiBean>() {
        @Override
        public ClientDpUiBean createFromParcel(Parcel source) {
            return new ClientDpUiBean(source);
        }

        @Override
        public ClientDpUiBean[] newArray(int size) {
            return new ClientDpUiBean[size];
        }
    };

    /**
     * Holds the title and status color resource ids plus two parallel four-entry icon palettes;
     * callers must keep palette indexes in 0..3.
     */
    private static class Theme {
        @ColorRes
        private int mTitleNormalColor;
        @ColorRes
        private int mStatusNormalColor;
        /*
         * icon color
         */
        private final static String[] ICON_WHITE_COLOR = new String[]{
                "#ff60CEFF",
                "#ff44DB5E",
                "#ffFFAE89",
                "#ffFFD666",
        };

        /**
         * Each entry repeats the matching ICON_WHITE_COLOR RGB with a lower alpha byte, giving
         * disabled rows a faded icon.
         */
        private final static String[] ICON_UNABLE_COLOR = new String[]{
                "#4c60CEFF",
                "#4c44DB5E",
                "#4cFFAE89",
                "#4cFFD666",
        };

        public Theme() {
            mTitleNormalColor = R.color.x;
            mStatusNormalColor = R.color.y;
        }

        private String getIconColor(int index) {
            return ICON_WHITE_COLOR[index];
        }

        /**
         * This length is the divisor getIconColor uses to wrap the index.
         */
        private int getIconColorCount() {
            return ICON_WHITE_COLOR.length;
        }

        private String getIconUnableColor(int index) {
            return ICON_UNABLE_COLOR[index];
        }
    }

}
