/*
 * Maps a HomeItemUIBean to IItemMap status-tip styling. A tip gets the strong look when the device
 * is offline or its error code has the lowest bit set. Room info shows only for an online device
 * without that error that belongs to a real room.
 */
package com.tuya.smart.homepage.view.bean;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import android.text.TextUtils;

public class FamilyItemMap implements IItemMap {

    public HomeItemUIBean mHomeItemUIBean;

    private static final String STRONG_TIP_FONT_COLOR = "#ffffff";
    private static final String STRONG_TIP_BG_COLOR = "#565768";
    private static final String NORMAL_TIP_FONT_COLOR = "#999999";
    private static final String NORMAL_TIP_BG_COLOR = "#00000000";
    private static final String ERROR_TIP_BG_COLOR = "#ffb93c";

    public FamilyItemMap(HomeItemUIBean homeItemUIBean) {
        mHomeItemUIBean = homeItemUIBean;
    }

    @Override
    public String getStatusTipColor() {
        return isStrongTipBg() ? STRONG_TIP_FONT_COLOR : NORMAL_TIP_FONT_COLOR;
    }

    @Override
    public String getStatusTipBgColor() {
        // An empty tip always gets the transparent background. A strong tip gets the error
        // background for the timer error and the dark background otherwise.
        if (TextUtils.isEmpty(mHomeItemUIBean.getStatusTip()) || !isStrongTipBg()) {
            return NORMAL_TIP_BG_COLOR;
        } else {
            return isDpTimerError() ? ERROR_TIP_BG_COLOR : STRONG_TIP_BG_COLOR;
        }
    }

    public boolean hasBorder() {
        // A border is drawn exactly when a non-empty tip also uses the strong look.
        return !TextUtils.isEmpty(mHomeItemUIBean.getStatusTip()) && isStrongTipBg();
    }

    @Override
    public boolean isStrongTipBg() {
        return !mHomeItemUIBean.isOnline() || isDpTimerError();
    }

    @Override
    public boolean showRoomInfo() {
        return hasBelongRoom() && mHomeItemUIBean.isOnline() && !isDpTimerError();
    }

    private boolean hasBelongRoom() {
        // A room list that holds only -1 counts as having no room.
        if (mHomeItemUIBean.getRoomBelongList().isEmpty()) {
            return false;
        } else if (mHomeItemUIBean.getRoomBelongList().size() == 1 && mHomeItemUIBean.getRoomBelongList().get(0) == -1) {
            return false;
        }
        return true;
    }

    /**
     * 是否定时DP点引起的错误
     *
     * @return true：是 false,不是
     */
    private boolean isDpTimerError() {
        return isDpTimerError(mHomeItemUIBean.getErrorCode());
    }

    private static boolean isDpTimerError(long errorCode) {
        // Only bit 0 of the error code is tested. Example: code 3 gives 1 & 3 = 1, which is true,
        // and code 2 gives 0, which is false.
        return ((1 & errorCode) > 0);
    }
}
