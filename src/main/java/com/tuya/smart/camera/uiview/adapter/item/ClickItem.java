/*
 * Row model extending NormaItem with a subtitle, an icon URL, and clickable and arrow flags.
 * updateValues always returns false, so every field is set directly or through its setter. The
 * arrow flag defaults to true.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.adapter.item.NormaItem;

public class ClickItem extends NormaItem {
        public boolean isClickable;
        public boolean isShowArrow = true;
        public String subTitle;

        public String iconUrl;


    @Override
    public boolean updateValues(Object[] objects) {
        return false;
    }

    /**
     * Calls equals on the current subtitle, so subTitle has to be set beforehand. It stores the
     * new text and returns true only when the two differ.
     */
    private boolean updateSubTitle(String subTit) {
            if (!subTitle.equals(subTit)) {
                subTitle = subTit;
                return true;
            } else {
                return false;
            }
        }

        public boolean isClickable() {
            return isClickable;
        }

        public void setClickable(boolean clickable) {
            isClickable = clickable;
        }

        public boolean isShowArrow() {
            return isShowArrow;
        }

        public void setShowArrow(boolean showArrow) {
            isShowArrow = showArrow;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
}
