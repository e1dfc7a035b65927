/*
 * Shows current firmware details as read-only rows: a spacer, the current version, and the last
 * upgrade time. The time row depends on the upgrade info. A last upgrade time of 0 shows the
 * "never" text, and any other value is formatted as a date. All rows have empty ids, and onOperate
 * is empty, so nothing here responds to taps. isSupport is always true.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.camerasdk.util.CameraUtils;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FuncOldFirmwareInfo extends DpFunc {
    /**
     * The last upgrade time is in seconds; multiplying by 1000 gives the milliseconds Date needs.
     */
    private static final long MILLS_IN_SECOND = 1000;

    public FuncOldFirmwareInfo(ISyteNoCamera ITuyCamera, Context context) {
        super(ITuyCamera);
    }

    @Override
    public String getId() {
        // The id string differs from the class name; code that looks this function up by id must
        // use this exact string.
        return "FuncFirmwareActivity";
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
        IDisplayableItem itemSpaceOne = new SpaceItem();
        dataList.add(itemSpaceOne);
        // Used without a null check, so getUpgradeInfo must return a bean.
        CameraUpgradeInfoBean upgradeInfoBean = mISyteNoCamera.getUpgradeInfo();
        IDisplayableItem itemOne = DelegateUtil.generateCheckClickItem(
                "",
                context.getString(R.string.ipc_firmware_current_version_txt) + " " + upgradeInfoBean.getCurrentVersion(),
                "",
                NormaItem.LOCATE.START,
                CheckClickItem.CHECK_STATUS.NONE,
                false);
        // 0 means there is no recorded upgrade. Without this branch it would be formatted as the
        // epoch start instead of the "never" text.
        if (upgradeInfoBean.getLastUpgradeTime() == 0L) {
            IDisplayableItem itemO2 = DelegateUtil.generateCheckClickItem(
                    "",
                    context.getString(R.string.ipc_firmware_last_update_time_txt) + "  " +
                            context.getString(R.string.ipc_firmware_last_update_never),
                    "",
                    NormaItem.LOCATE.MIDDLE,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false);
            // Both branches add the same two rows in the same order; only the time text differs.
            dataList.add(itemOne);
            dataList.add(itemO2);
        } else {
            // For example, 1,600,000,000 seconds becomes 1,600,000,000,000 ms, which is then
            // formatted with FORMAT_LONG.
            IDisplayableItem itemO2 = DelegateUtil.generateCheckClickItem(
                    "",
                    context.getString(R.string.ipc_firmware_last_update_time_txt) + "  " +
                            CameraUtils.format(new Date(upgradeInfoBean.getLastUpgradeTime() * MILLS_IN_SECOND), CameraUtils.FORMAT_LONG),
                    "",
                    NormaItem.LOCATE.MIDDLE,
                    CheckClickItem.CHECK_STATUS.NONE,
                    false);
            dataList.add(itemOne);
            dataList.add(itemO2);
        }
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isLocalStorage, Handler msgHandler) {

    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_basic_talkmode);
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

}
