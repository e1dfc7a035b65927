/*
 * Same row model as ButtonMessageItem, but with its own CHECK_STATUS enum, so
 * ButtonMessageItem.CHECK_STATUS values are skipped as unknown types. updateValues sends
 * CHECK_STATUS entries to the check status, sends String entries to the subtitle, ignores other
 * types, and returns true if any entry changed state. The subtitle comparison here treats null to
 * null as no change.
 */
package com.tuya.smart.camera.adapter.item;

public class CheckClickItem extends NormaItem {
    public enum CHECK_STATUS {
        NONE, ON, OFF,
    }

    String subTitle;
    boolean isShowArrow = true;
    boolean isClickable;
    /**
     * Starts null, so the first CHECK_STATUS given counts as a change, even NONE.
     */
    CHECK_STATUS checkboxStatus;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setShowArrow(boolean showArrow) {
        this.isShowArrow = showArrow;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        this.isClickable = clickable;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkboxStatus;
    }

    public void setCheckStatus(CHECK_STATUS checkboxStatus) {
        this.checkboxStatus = checkboxStatus;
    }


    private boolean updateCheckBoxStatus(CHECK_STATUS status) {
        if (checkboxStatus != status) {
            setCheckStatus(status);
            return true;
        }
        return false;

    }

    private boolean updateSubTitle(String title) {
        // subTitle may still be null here.
        if (subTitle == null ? title != null : !subTitle.equals(title)) {
            this.subTitle = title;
            return true;
        }
        return false;
    }


    @Override
    public boolean updateValues(Object[] obj) {
        boolean hasChanged = false;
        if (obj != null && obj.length > 0) {
            for (Object ob : obj) {
                if (ob instanceof CHECK_STATUS) {
                    hasChanged |= updateCheckBoxStatus((CHECK_STATUS) ob);
                } else if (ob instanceof String) {
                    hasChanged |= updateSubTitle((String) ob);
                }
            }
        }


        return hasChanged;
    }


}
