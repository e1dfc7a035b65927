/*
 * Builds the playback settings list and relays device updates and write failures to the handler as
 * message codes. The only function is a PlayBackQuickTimeLengthFun created in the constructor.
 * publishDp hands a key and value to mMQTTCamera.E3 with a callback whose a() does nothing and
 * whose b(...) sends message 102 carrying false. onDeviceDpUpdate runs the base handling first,
 * then sends 101 when the key is recording_length_set.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.PlayBackQuickTimeLengthFun;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayBackSettingModel extends BasePanelMoreModel {
    private String tag = PlayBackSettingModel.class.getSimpleName();

    private List<ICameraFunc> funcs = new ArrayList<>();
    List<IDisplayableItem> displayItems = new ArrayList<>();

    public PlayBackSettingModel(Context context, String id, SafeHandler handler) {
        super(context, id, handler);
        initFuncs();
    }

    private void initFuncs() {
        funcs.add(new PlayBackQuickTimeLengthFun(mMQTTCamera));
    }


    public void publishDp(String dp, Object value) {
        mMQTTCamera.E3(dp, value, new IPublishDpsCallback() {
            @Override
            public void a() {
            }

            @Override
            public void b(String errorCode, String errorMessage) {
                // Only the error path reaches the handler; the error code and message are dropped
                // and just false is sent.
                mHandler.sendMessage(MessageUtil.getMessage(102, false));
            }
        });
    }

    @Override
    public void onDeviceDpUpdate(String dps) {
        super.onDeviceDpUpdate(dps);
        // Constant-first equals means a null dps does not throw, it just sends nothing.
        if ("recording_length_set".equals(dps))
            mHandler.sendEmptyMessage(101);
    }


    /**
     * Same reuse rule as the field: the list is cleared, refilled and the same instance returned
     * on each call.
     */
    public List<IDisplayableItem> getDisplayItems() {
        displayItems.clear();
        // The SpaceItem(20) is added first on every call, so the list holds at least this one item
        // even when no function is supported.
        displayItems.add(new SpaceItem(20));
        for (ICameraFunc f : funcs) {
            if (f.isSupport()) {
                List<IDisplayableItem> items = f.getDisplayableItemClassType(mContext);
                displayItems.addAll(items);
            }
        }
        return displayItems;
    }
}
