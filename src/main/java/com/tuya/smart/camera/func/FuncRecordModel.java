/*
 * Builds the SD card recording-mode rows and applies the chosen mode. getDisplayableItemClassType
 * emits a title row, then one check row per mode, then a spacer. Each check row's id is getId()
 * followed by a RecordMode constant name. onOperate strips the prefix and resolves the name back
 * with RecordMode.valueOf before calling setRecodeMode. The mode rows are shown only when record
 * mode is supported and the SD card recording switch is both supported and on.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 录制模式
 *
 * Recording mode
 */
public class FuncRecordModel extends DpFunc {

    public FuncRecordModel(ISyteNoCamera ITuyCamera) {
        super(ITuyCamera);
    }

    @Override
    public String getId() {
        return "FuncRecordModel";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        // SD卡录制打开 && SD卡录制开关打开  ==> 设置页显示录制模式
        // Support sd card recording && sd card recording switch is on ==> record mode
        return this.mISyteNoCamera.isSupportRecordModel() ?
                (this.mISyteNoCamera.isSupportSdCardRecordSwitch() && this.mISyteNoCamera.isSDCardRecordSwitch()) :
                this.mISyteNoCamera.isSupportRecordModel();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();

        IDisplayableItem itemTitleOne = DelegateUtil.generateTitleItem("", getDescribe(context));
        dataList.add(itemTitleOne);

        // The labels, modes and placements are parallel arrays; index i in each describes the same
        // row.
        String[] strings = new String[]{
                context.getString(R.string.ipc_sdcard_record_mode_ctns),
                context.getString(R.string.ipc_sdcard_record_mode_event)
        };
        RecordMode[] recordModes = new RecordMode[]{
                RecordMode.CONTINUOUS_RECORD,
                RecordMode.EVENT
        };
        NormaItem.LOCATE[] locates = new NormaItem.LOCATE[]{
                NormaItem.LOCATE.END,
                NormaItem.LOCATE.START
        };
        // The cast throws ClassCastException if the record model value is not a String.
        String currentModel = (String) getCurrentValue();
        // The loop runs backwards, so the EVENT row (START) is added before the CONTINUOUS_RECORD
        // row (END). A row is checked when its dp value ends with the current value; an empty
        // value checks both rows.
        for (int i = strings.length - 1; i >= 0; i--) {
            // The id is, for example, "FuncRecordModelEVENT", which onOperate turns back into a
            // constant.
            IDisplayableItem itemOne = DelegateUtil.generateCheckItem(
                    getId() + recordModes[i].name(),
                    strings[i],
                    locates[i],
                    recordModes[i].getDpValue().endsWith(currentModel));
            dataList.add(itemOne);
        }
        IDisplayableItem itemSpaceOne = new SpaceItem();
        dataList.add(itemSpaceOne);
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isLocalStorage, Handler msgHandler) {
        // Gives the constant name, for example "EVENT". valueOf throws IllegalArgumentException
        // for any text that is not a RecordMode name.
        String itemName = id.substring(getId().length(), id.length());
        this.mISyteNoCamera.setRecodeMode(RecordMode.valueOf(itemName));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_sdcard_record_mode_txt);
    }

    @Override
    Object getCurrentValue() {
        return this.mISyteNoCamera.getRecordModelValue();
    }


}
