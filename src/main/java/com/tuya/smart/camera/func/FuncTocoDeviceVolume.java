/*
 * Shows a title and a seek bar for the intercom volume of a camera reached through ITOCOCamera. It
 * implements ICameraFunc directly instead of extending DpFunc. Moving the bar changes nothing
 * here, because onOperate is empty, and isSupport() always returns true.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.camerasdk.tocoding.ITOCOCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncTocoDeviceVolume implements ICameraFunc {

    /**
     * The camera's volume is multiplied by this value to get the bar's progress. For example,
     * volume 5 becomes progress 50.
     */
    private static final int PROGRESS_RATIO = 10;
    private ITOCOCamera mItocoCamera;

    public FuncTocoDeviceVolume(ITOCOCamera itocoCamera) {
        mItocoCamera = itocoCamera;
    }

    @Override
    public String getId() {
        return FuncTocoDeviceVolume.class.getSimpleName();
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mData = new ArrayList<>();
        int seekBar = mItocoCamera.getIntercomVolume();
        mData.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        mData.add(DelegateUtil.generateSeekBarItem(getId(), seekBar * PROGRESS_RATIO));
        return mData;
    }

    @Override
    public void onOperate(String tag, OPERATE_TYPE operate_type, boolean isChecked , Handler handler) {

    }

    /**
     * Package-private helper, not an override, that resolves the name resource.
     */
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_volume;
    }
}
