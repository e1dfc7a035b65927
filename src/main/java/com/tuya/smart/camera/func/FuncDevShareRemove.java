/*
 * Remove-share entry rendered as a spacer followed by a button titled with the share-delete
 * string. The button id comes from DevFunc's getId, and the message code is handed to DevFunc.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading removing shared UI.
 *
 */
public class FuncDevShareRemove extends DevFunc {

    public FuncDevShareRemove(int msg) {
        super(msg);
    }

    @Override
    public int getNameResId() {
        return R.string.ty_share_delete;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> dataList = new ArrayList<>();

        // The spacer first separates the button from the preceding rows.
        dataList.add(new SpaceItem());

        IDisplayableItem item = DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId()));
        dataList.add(item);

        return dataList;
    }
}
