/*
 * Adds a single on/off row that toggles SD card recording on the camera. The row's initial state
 * comes straight from isSDCardRecordSwitch(), and a tap passes the new checked state to
 * enableSDCardRecordSwitch(). A spacer item follows the row.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncSDCardRecordSwitch extends DpFunc {
    public FuncSDCardRecordSwitch(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return FuncSDCardRecordSwitch.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSdCardRecordSwitch();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The switch state is read from the camera here, not through getCurrentValue(), which
        // returns an empty string. The row's tag is getId(), the simple class name.
        IDisplayableItem displayableItem = DelegateUtil
                .generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, mISyteNoCamera.isSDCardRecordSwitch());
        dataList.add(displayableItem);
        dataList.add(new SpaceItem());
        return dataList;
    }

    @Override
    public void onOperate(String tag, OPERATE_TYPE operate_type, boolean isChecked, Handler handler) {
        // Tag and operation type are ignored, and every call forwards isChecked unchanged.
        mISyteNoCamera.enableSDCardRecordSwitch(isChecked);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sdcard_record_switch);
    }

    @Override
    Object getCurrentValue() {
        return "";
    }
}
