/*
 * Adds a single text row for restarting the device, labelled from the restart string resource. The
 * row appears only when the camera reports isSupportRestartDevice. No tap handling is defined in
 * this class.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncRestartDev extends DevFunc {

    /**
     * Held here because the DevFunc constructor takes only a resource id; it is used only for the
     * support check.
     */
    private ISyteNoCamera mTuyaCamera;

    public FuncRestartDev(int resourceId, ISyteNoCamera cameraP2P) {
        super(resourceId);
        this.mTuyaCamera = cameraP2P;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_restart_device;
    }

    @Override
    public boolean isSupport() {
        return this.mTuyaCamera.isSupportRestartDevice();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The id comes from the inherited getId(), so handlers outside this class recognise the
        // row by that id.
        IDisplayableItem itemOne = DelegateUtil.generateTextItem(getId(),
                context.getString(getNameResId()));
        dataList.add(itemOne);
        return dataList;
    }
}
