package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.bussiness.CameraBusiness;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud storage row; its status text depends on a server query that must finish before the
 * displayed value is accurate.
 */
public class FuncVideoCloudStore extends DevFunc {
    private ISyteNoCamera mTuyaCamera;
    /**
     * Stays false until getCloudStorageServiced gets an answer, so the row reads "not active"
     * before the first reply.
     */
    private boolean isServicedCloudStorage;

    public FuncVideoCloudStore(int msgType, ISyteNoCamera tuyaCamera) {
        super(msgType);
        mTuyaCamera = tuyaCamera;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportCloudStorage();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        String status = null;
        // Reads only the cached flag; call getCloudStorageServiced and rebuild the list after
        // message 1224 to refresh it.
        if (isServicedCloudStorage) {
            status = context.getString(R.string.ipc_cloudstorage_status_active);
        } else {
            status = context.getString(R.string.ipc_cloudstorage_status_notactive);
        }
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), status, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        dataList.add(item);
        return dataList;
    }

    /**
     * Starts an async server query; the handler gets message 1224 once the flag is updated, so the
     * caller knows to redraw.
     */
    public void getCloudStorageServiced(String devId, String homeId, final Handler handler) {
        CameraBusiness cameraBusiness = new CameraBusiness();
        cameraBusiness.queryCloudStorageServiced(devId, homeId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String errorMsg) {
                // A failed request counts as not serviced, and the screen is still told to
                // refresh.
                isServicedCloudStorage = false;
                handler.sendEmptyMessage(1224);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String errorMsg) {
                // A successful reply with a null body changes nothing and sends no message, so the
                // screen is not refreshed.
                if (jsonObject != null) {
                    String servedStatus = jsonObject.getString("servedStatus");
                    // Only the exact status "running" counts as serviced; any other value or a
                    // missing field means inactive.
                    if ("running".equals(servedStatus)) {
                        isServicedCloudStorage = true;
                    } else {
                        isServicedCloudStorage = false;
                    }
                    handler.sendEmptyMessage(1224);
                }
            }
        });
    }

    @Override
    public String getId() {
        return "FuncVideoCloudStore";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_title;
    }
}
