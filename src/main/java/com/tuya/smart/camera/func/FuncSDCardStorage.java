/*
 * Builds a read-only block that shows SD card capacity: a title, then rows for total, used and
 * remaining space, then a spacer. The camera supplies one string of up to three '|'-separated
 * numbers in that order. getDisplayableItemClassType splits it and turns each number into a size
 * with two decimals followed by " GB". Taps do nothing, since onOperate is empty.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 储存卡容量
 */
public class FuncSDCardStorage extends DpFunc {

    /**
     * Dividing by this value squared (1048576) turns the raw number into the GB figure that is
     * shown.
     */
    private static final int CONVERSION_RATIO = 1024;
    /**
     * Multiplying by 100, rounding and dividing back by 100 keeps two decimal places.
     */
    private static final int SHOW_RATIO = 100;
    /**
     * There are always three slots, for total, used and remaining, whatever number of fields the
     * camera string has.
     */
    private static final int STRING_LENGTH = 3;
    private static final int STRING_MAX_INDEX = 2;

    public FuncSDCardStorage(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return FuncSDCardStorage.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_capacity;

    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportStorage();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getSDCardStorageValue();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mData = new ArrayList<>();
        mData.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        String data = (String) getCurrentValue();
        String[] storages = data.split("\\|");
        String[] shows = new String[STRING_LENGTH];
        for (int i = 0; i < shows.length; i++) {
            // A missing or empty field shows "None". For example, "1024|" splits to one element,
            // so the used and remaining rows both become "None".
            if (i >= storages.length || TextUtils.isEmpty(storages[i])) {
                shows[i] = "None";
            } else {
                try {
                    long space = Long.parseLong(storages[i]);
                    // Example: "1500000" gives 1500000 / 1048576 ≈ 1.4305, and round(143.05) =
                    // 143, so the value is 1.43 and the row reads "1.43 GB".
                    float spaceWithGB = space * 1.0f / (CONVERSION_RATIO * CONVERSION_RATIO);
                    float spaceShow = Math.round(SHOW_RATIO * spaceWithGB) * 1.0f / SHOW_RATIO;
                    shows[i] = spaceShow + " GB";
                } catch (Exception e) {
                    shows[i] = "None";
                }
            }
        }
        mData.add(DelegateUtil
                .generateCheckClickItem("", context.getString(R.string.ipc_sdcard_capacity_total), shows[0], NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
        mData.add(DelegateUtil
                .generateCheckClickItem("", context.getString(R.string.ipc_sdcard_capacity_used), shows[1], NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
        mData.add(DelegateUtil
                .generateCheckClickItem("", context.getString(R.string.ipc_sdcard_capacity_residue), shows[2], NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
        mData.add(new SpaceItem());
        return mData;
    }

    @Override
    public void onOperate(String tag, OPERATE_TYPE operate_type, boolean isChecked, Handler handler) {
    }
}
