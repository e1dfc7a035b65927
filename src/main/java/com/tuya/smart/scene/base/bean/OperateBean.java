/*
 * Represents one selectable option row: a title and subtitle, an icon resource, an arbitrary key
 * object, a chosen flag, a location mode, an optional virtual value, a position and a
 * service-error flag. Its identity is defined by equals and hashCode over six fields:
 * locationMode, choose, isVirtualOperate, title, key and virtualValue. subTitle, iconRes, position
 * and isServiceError do not affect it. Because choose is part of that identity, calling setChoose
 * on an instance held in a HashSet, or used as a HashMap key, leaves it filed under its old hash,
 * so lookups then miss it.
 */
package com.tuya.smart.scene.base.bean;

public class OperateBean {
    /**
     * These three codes, 0 to 2, are the named location values. The field default of -1 matches
     * none of them.
     */
    public static final int LOCATION_TOP = 0;
    public static final int LOCATION_MIDDLE = 1;
    public static final int LOCATION_END = 2;
    private boolean choose;
    private String title;
    private String subTitle;
    //实子类object
    private Object key;

    private int iconRes;

    private int locationMode = -1;

    private boolean isVirtualOperate = false;
    /**
     * Only virtualValue and isVirtualOperate count toward equality. Two rows that differ only in
     * subtitle or position are equal.
     */
    private String virtualValue;//由manager注入virtual操作后的上次快捷选择的数字


    private int position;

    private boolean isServiceError;

    public boolean isServiceError() {
        return isServiceError;
    }

    public void setServiceError(boolean serviceError) {
        isServiceError = serviceError;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    public OperateBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain OperateBean.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OperateBean that = (OperateBean) o;

        if (locationMode != that.locationMode) {
            return false;
        }
        if (choose != that.choose) {
            return false;
        }
        if (isVirtualOperate != that.isVirtualOperate) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        // The key is compared with its own equals. Key types that do not override equals match
        // only the same instance, and hashCode depends on the key's hashCode in the same way.
        if (key != null ? !key.equals(that.key) : that.key != null) {
            return false;
        }
        return virtualValue != null ? virtualValue.equals(that.virtualValue) : that.virtualValue == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals checks, each step doing result = 31 * result +
        // part. Equal beans therefore always get equal hashes.
        int result = locationMode;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (choose ? 1 : 0);
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (isVirtualOperate ? 1 : 0);
        result = 31 * result + (virtualValue != null ? virtualValue.hashCode() : 0);
        return result;
    }

    public boolean isVirtualOperate() {
        return isVirtualOperate;
    }

    public void setVirtualOperate(boolean virtualOperate) {
        isVirtualOperate = virtualOperate;
    }

    public String getVirtualValue() {
        return virtualValue;
    }

    public void setVirtualValue(String virtualValue) {
        this.virtualValue = virtualValue;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

}
