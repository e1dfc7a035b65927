/*
 * Adds one clickable row to device settings that shows whether motion tracking is on. The status
 * text is chosen from the camera's current tracking flag each time the list is built. The class
 * only displays status; it has no onOperate of its own. Whether the row appears depends on
 * isSupportMotionTracking.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionTracking extends DevFunc {

    /**
     * Kept here because the DevFunc constructor takes only a resource id.
     */
    private ISyteNoCamera mTuyaCamera;

    public FuncMotionTracking(int resourceId, ISyteNoCamera cameraP2P) {
        super(resourceId);
        this.mTuyaCamera = cameraP2P;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        String infoTitle;
        // The flag is read on each list build, so the row shows the state at build time and does
        // not update itself afterwards.
        boolean isOn = mTuyaCamera.isMotionTrackingOpen();
        if (isOn) {
            infoTitle = context.getString(R.string.ipc_settings_status_on);
        } else {
            infoTitle = context.getString(R.string.ipc_settings_status_off);
        }

        List<IDisplayableItem> dataList = new ArrayList<>();
        // The row uses the same getId() and name resource that DevFunc code elsewhere uses to
        // identify this function.
        IDisplayableItem itemOne = DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()),
                infoTitle,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true);
        dataList.add(itemOne);
        return dataList;
    }

    @Override
    public boolean isSupport() {
        return this.mTuyaCamera.isSupportMotionTracking();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_tracking_settings;
    }
}
