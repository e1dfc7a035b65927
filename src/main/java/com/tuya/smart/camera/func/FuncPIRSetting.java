/*
 * Shows one clickable row for the PIR sensor, with its current level as status text.
 * getDisplayableItemClassType reads the camera's PIR value and scans two index-aligned arrays of
 * labels and modes to choose the status text. There is no onOperate here, and whether the row
 * appears depends on isSupportPIR.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncPIRSetting extends DevFunc {

    private ISyteNoCamera mTuyaCamera;

    public FuncPIRSetting(int id, ISyteNoCamera cameraP2P) {
        super(id);
        mTuyaCamera = cameraP2P;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        // The label at index i belongs to pirModes[i]; the two arrays must keep the same order and
        // length.
        int[] showStringIDS = new int[]{
                R.string.ipc_settings_status_high,
                R.string.ipc_settings_status_mid,
                R.string.ipc_settings_status_low,
                R.string.ipc_settings_status_off
        };

        PIRMode[] pirModes = new PIRMode[]{
                PIRMode.HIGH,
                PIRMode.MID,
                PIRMode.LOW,
                PIRMode.CLOSE
        };

        String infoTitle = null;
        // The cast throws ClassCastException if getPIR returns anything but a String.
        String currentPIR = (String) mTuyaCamera.getPIR();

        // The scan runs from CLOSE back to HIGH, and the first mode whose dp value ends with the
        // current text wins. An empty current value matches CLOSE, since every string ends with
        // "". A null value throws NullPointerException in endsWith. If nothing matches, infoTitle
        // stays null.
        for (int i = showStringIDS.length - 1 ; i >= 0; i--) {
            if (pirModes[i].getDpValue().endsWith(currentPIR)) {
                infoTitle = context.getString(showStringIDS[i]);
                break;
            }
        }

        List<IDisplayableItem> dataList = new ArrayList<>();

        // The status text may be null when no mode matched.
        IDisplayableItem itemOne = DelegateUtil.generateCheckClickItem(
                getId(),
                context.getString(getNameResId()),
                infoTitle,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true);
        dataList.add(itemOne);
        return dataList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pir_switch;
    }

    @Override
    public boolean isSupport() {
        return this.mTuyaCamera.isSupportPIR();
    }
}
