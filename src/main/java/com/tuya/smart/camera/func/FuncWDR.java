/*
 * Exposes wide dynamic range as one on/off switch row in the camera settings list. The row's id is
 * the WDR action name, and its state is read from the camera each time the rows are built.
 * Toggling the switch forwards the new state straight to the camera, and the camera object also
 * decides whether the row is supported.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncWDR extends DpFunc {
    public FuncWDR(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        // The id is the enum constant's name, "WDR", and the switch row uses it as its key.
        return CameraNotifyModel.ACTION.WDR.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_wdr;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportWDR();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mISyteNoCamera.isWDROpen());
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String ID, ICameraFunc.OPERATE_TYPE type, boolean isOperateOn, Handler handler) {
        // Only the boolean is used; ID and type are ignored, and no message is posted to the
        // handler.
        mISyteNoCamera.enableWDR(isOperateOn);
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    @Override
    Object getCurrentValue() {
        // Returns a boxed Boolean from the same camera query the switch row uses.
        return mISyteNoCamera.isWDROpen();
    }
}
