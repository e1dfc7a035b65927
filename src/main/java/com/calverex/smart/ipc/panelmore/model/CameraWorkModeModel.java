/*
 * Builds the rows of a camera work mode settings panel, sends a chosen work mode to the device,
 * and passes row operations to the matching function object. The constructor fills `funcs` once,
 * and each call to getDisplayItems rebuilds `items` from it: first a spacer, then the rows of each
 * function that reports support. setWorkMode publishes the "ipc_work_mode" data point and reports
 * the outcome to the handler the caller passes in, not to `mHandler`.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.FuncCameraWorkModeChoose;

import java.util.ArrayList;
import java.util.List;

public class CameraWorkModeModel extends BasePanelMoreModel implements ICameraWorkModeModel {

    /**
     * Filled once in the constructor, so the set of functions never changes afterwards; only their
     * support flags are checked again on each rebuild.
     */
    private List<ICameraFunc> funcs = new ArrayList<>();
    private List<IDisplayableItem> items = new ArrayList<>();

    public CameraWorkModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initFuncs();
    }

    private void initFuncs() {
        funcs.add(new FuncCameraWorkModeChoose(mMQTTCamera));
    }

    private void refreshItems() {
        items.clear();
        items.add(new SpaceItem());
        for (ICameraFunc presenter : funcs) {
            if (presenter.isSupport()) {
                items.addAll(presenter.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // The list is rebuilt on every call, so a change in a function's support shows up. The
        // same list instance is returned each time and is cleared by the next call.
        refreshItems();
        return items;
    }

    @Override
    public void setWorkMode(CameraWorkMode cameraWorkMode, final Handler handler) {
        // With no camera object, nothing is published and no message is sent, so the caller gets
        // neither 1101 nor 1102.
        if (mMQTTCamera != null) {
            mMQTTCamera.publishDps("ipc_work_mode", cameraWorkMode.getDpValue(), new IPublishDpsCallback() {
                @Override
                public void onSuccess() {
                    handler.sendEmptyMessage(1101);
                }

                @Override
                public void onFailure(String s, String s1) {
                    handler.sendEmptyMessage(1102);
                }
            });
        }
    }

    @Override
    public void onOperate(String presenterID, ICameraFunc.OPERATE_TYPE type, boolean result) {
        for (ICameraFunc presenter : funcs) {
            // A function matches on its exact id or on a prefix. For example, "abc_1" matches a
            // function whose id is "abc". The break means only the first match in list order is
            // used. presenterID must be non-null because startsWith is called on it.
            if (presenter.getId().equals(presenterID) || presenterID.startsWith(presenter.getId())) {
                presenter.onOperate(presenterID, type, result, mHandler);
                break;
            }
        }
    }
}
