/*
 * Decides, from one home item's online state, error code and room list, whether to show its room
 * label and which hex colors its status tip uses. The tip is strong when the item is offline or
 * the error code is a dp timer error.
 */
package com.tuya.smart.homepage.family.bean.mist;

import android.text.TextUtils;

import com.tuya.smart.homepage.family.bean.HomeItemUIBean;

import unnamed.ErrorCodeHelper;

public class FamilyItemMap implements IItemMap {

    HomeItemUIBean mHomeItemUIBean;

    private static final String ERROR_TIP_BG_COLOR = "#ffb93c";

    private static final String STRONG_TIP_BG_COLOR = "#565768";

    private static final String STRONG_TIP_FONT_COLOR = "#ffffff";

    private static final String NORMAL_TIP_BG_COLOR = "#00000000";

    private static final String NORMAL_TIP_FONT_COLOR = "#999999";


    public FamilyItemMap(HomeItemUIBean homeItemUIBean) {
        mHomeItemUIBean = homeItemUIBean;
    }

    @Override
    public boolean showRoomInfo() {
        return hasBelongRoom() && mHomeItemUIBean.isOnline() && !isDpTimerError();
    }

    //离线或定时出错时改变tipView背景为深色 文字白色
    @Override
    public boolean isStrongTipBg() {
        return !mHomeItemUIBean.isOnline() || isDpTimerError();
    }

    @Override
    public String getStatusTipColor() {
        return isStrongTipBg() ? STRONG_TIP_FONT_COLOR : NORMAL_TIP_FONT_COLOR;
    }

    private boolean isDpTimerError() {
        return ErrorCodeHelper.isDpTimerError(mHomeItemUIBean.getErrorCode());
    }



    @Override
    public String getStatusTipBgColor() {
        // A strong background needs both a non-empty tip and a strong state. A timer error gets
        // the error color and offline alone gets the dark color. An empty tip always gets the
        // transparent color.
        return !TextUtils.isEmpty(mHomeItemUIBean.getStatusTip()) && isStrongTipBg() ?
                 (isDpTimerError() ? ERROR_TIP_BG_COLOR : STRONG_TIP_BG_COLOR) : NORMAL_TIP_BG_COLOR;
    }

    private boolean hasBelongRoom() {
        // An empty list means no room, and so does a single entry of -1L; two or more entries
        // always count as a room.
        return mHomeItemUIBean.getRoomBelongList().isEmpty() ? false : mHomeItemUIBean.getRoomBelongList().size() != 1 || mHomeItemUIBean.getRoomBelongList().get(0) != -1L;
    }


}
