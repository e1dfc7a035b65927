/*
 * Read-only row showing who shared the device, implementing ICameraFunc directly with no DevFunc
 * or DpFunc parent. setShareFrom stores the text, and each list build makes one item from that
 * text. setShareFrom must therefore run before the build for a new value to show.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading Shared from UI
 *
 */
public class FuncDevFrom implements ICameraFunc {
    /**
     * Reused list: every build clears and refills it, so callers get the same instance each time,
     * and a list returned earlier changes on the next call.
     */
    private List<IDisplayableItem> dataList = new ArrayList<>();
    /**
     * Starts empty, so the row shows a blank subtitle until setShareFrom is called.
     */
    private String mShareFrom = "";

    public void setShareFrom(String shareFrom) {
        mShareFrom = shareFrom;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        dataList.clear();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), mShareFrom,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false);
        dataList.add(item);

        return dataList;
    }

    /**
     * Does nothing for any operation type.
     */
    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
    }

    @Override
    public int getNameResId() {
        return R.string.ty_share_beshared;
    }
}
