/*
 * Lists details of an available firmware upgrade as read-only rows. getDisplayableItemClassType
 * emits a title row, a row with the new version, and a row with the formatted deploy time, all
 * read from getUpgradeInfo. The rows have empty ids, and onOperate does nothing, so taps have no
 * effect here. isSupport is always true, so this class always contributes its rows.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 固件版本升级信息
 *
 * Firmware version upgrade information
 */
public class FuncNewFirmwareInfo extends DpFunc {
    /**
     * The deploy time is in seconds while Date expects milliseconds, so 1,600,000,000 becomes
     * 1,600,000,000,000.
     */
    private static final long MILLIS_IN_SECOND = 1000;

    public FuncNewFirmwareInfo(ISyteNoCamera ITuyCamera, Context context) {
        super(ITuyCamera);
    }

    @Override
    public String getId() {
        return "FuncNewFirmwareInfo";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem itemTitleOne = DelegateUtil.generateTitleItem("", getDescribe(context));
        dataList.add(itemTitleOne);
        // The result is used without a null check, so getUpgradeInfo must return a bean or
        // building the list throws NullPointerException.
        CameraUpgradeInfoBean upgradeInfoBean = mISyteNoCamera.getUpgradeInfo();

        IDisplayableItem itemOne = DelegateUtil.generateCheckClickItem(
                "",
                context.getString(R.string.ipc_firmware_new_version_txt) + "  " + upgradeInfoBean.getVersion(),
                "",
                NormaItem.LOCATE.START,
                CheckClickItem.CHECK_STATUS.NONE,
                false);
        // The seconds-to-milliseconds product is a long, so it does not overflow for realistic
        // timestamps.
        IDisplayableItem itemO2 = DelegateUtil.generateCheckClickItem(
                "",
                context.getString(R.string.ipc_firmware_update_time_txt) + "  " +
                        CameraUtils.format(new Date(upgradeInfoBean.getFirmwareDeployTime() * MILLIS_IN_SECOND), CameraUtils.FORMAT_LONG),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                false);
        // The order is fixed: title, version, then time, with START and MIDDLE placements matching
        // that sequence.
        dataList.add(itemOne);
        dataList.add(itemO2);
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isLocalStorage, Handler msgHandler) {

    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_firmware_has_upgrade_txt);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

}
