/*
 * Builds the night-vision choice rows: three check rows for auto, on and off. The row matching the
 * camera's current night mode value is shown checked. getId uses the name of the IR night vision
 * notification action, so this function's id equals that action name. onOperate is empty, so
 * tapping a row changes nothing through this class.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.devicecontrol.mode.NightStatusMode;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncNightMode extends DpFunc {

    public FuncNightMode(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public String getId() {
        // Ties this function's id to the enum constant's name; renaming that constant changes the
        // id.
        return CameraNotifyModel.ACTION.IR_NIGHT_VISION_MODE.name();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportNightMode();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Three fixed check items with ids "0", "1" and "2"; the one whose mode matches what
        // getNightModeValue returns is shown checked. The dp values follow NightStatusMode
        // (auto "0", close "1", open "2"), not the item ids.
        String current = String.valueOf(getCurrentValue());
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The labels are fixed literals rather than string resources, so they do not follow the
        // device language.
        dataList.add(DelegateUtil.generateCheckItem("0", "自动", NormaItem.LOCATE.START,NightStatusMode.AUTO.getDpValue().equals(current)));
        dataList.add(DelegateUtil.generateCheckItem("1", "开启", NormaItem.LOCATE.START,NightStatusMode.OPEN.getDpValue().equals(current)));
        dataList.add(DelegateUtil.generateCheckItem("2", "关闭", NormaItem.LOCATE.START,NightStatusMode.CLOSE.getDpValue().equals(current)));
        return dataList;
    }

    /**
     * Empty, so a selected row is not sent to the camera from here.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isLocalStorage, Handler msgHandler) {

    }

    @Override
    Object getCurrentValue() {
        // The value passes through String.valueOf before it is compared. A null therefore becomes
        // "null" and leaves every row unchecked unless some mode's dp value equals that text.
        return mISyteNoCamera.getNightModeValue();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_basic_night_vision);
    }
}
