/*
 * Builds the row showing when motion detection is on, and hands the camera's time piece to the
 * screen on a tap. The row's value is empty while detection runs all day; otherwise it is the
 * camera's time piece, or empty when that is null. A tap sends a message with the given code and
 * the raw time piece through the handler, so the editing is left to whoever handles that message.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The times motion detection is on: one row showing the camera's time piece ("" when it detects
 * all day); a click hands the time piece to the handler under the message given, which opens the
 * timer screen.
 */
public class FuncMotionMonitorOpenTime extends DpFunc {

    private final int mMsgClick;

    public FuncMotionMonitorOpenTime(ISyteNoCamera camera, int msgClick) {
        super(camera);
        mMsgClick = msgClick;
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorOpenTime";
    }

    @Override
    public int getNameResId() {
        // There is no name resource; the row's title comes from getDescribe.
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorTimePiece();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), String.valueOf(getCurrentValue()),
                NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean status, Handler msgHandler) {
        // The raw time piece is sent even when detection runs all day, unlike the row's shown
        // value, and it may be null.
        msgHandler.sendMessage(MessageUtil.getMessage(mMsgClick, mISyteNoCamera.getMotionMonitorTimePieceValue()));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_open_time);
    }

    @Override
    Object getCurrentValue() {
        // All-day detection takes priority over any stored time piece, so the row then shows no
        // times.
        if (mISyteNoCamera.isMotionMonitorAllTimeOpen()) {
            return "";
        }
        String timePiece = mISyteNoCamera.getMotionMonitorTimePieceValue();
        return timePiece == null ? "" : timePiece;
    }
}
