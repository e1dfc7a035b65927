/*
 * Supplies a single title row with the cloud storage warning text, keyed by this function's id.
 * Support, id and operation handling come from DevFunc, which receives the message type.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncVideoCloudStorageWarning extends DevFunc {
    public FuncVideoCloudStorageWarning(int msgType) {
        super(msgType);
    }

    @Override
    public int getNameResId() {
        return R.string.camera_video_cloud_blank_tab;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The name resource is the blank-tab label, while the row itself shows the warning string.
        IDisplayableItem item = DelegateUtil.generateTitleItem(getId(), context.getString(R.string.camera_video_cloud_warning));
        dataList.add(item);
        return dataList;
    }
}
