/*
 * Assembles the doorbell message settings page from function objects. The constructor adds an
 * empty placeholder and a voice manager entry right away. It then asks the doorbell SDK whether
 * the device has doorbell ability, and in that callback it appends a title, a message switch, a
 * message length, a call miss timeout and a voice set entry, then sends 101 so the UI rebuilds.
 * getItems flattens the rows of the supported functions in list order. clickFunc, seekFunc and
 * operateFunc pass the action to the first function whose id matches exactly. Device updates for
 * any of five data point codes also send 101.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.CallMissTimeoutFun;
import com.calverex.smart.ipc.panelmore.func.DoorbellMessageLengthFun;
import com.calverex.smart.ipc.panelmore.func.DoorbellMessageSwitchFun;
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle;
import com.calverex.smart.ipc.panelmore.func.FuncEmpty;
import com.calverex.smart.ipc.panelmore.func.VoiceManagerFun;
import com.calverex.smart.ipc.panelmore.func.VoiceManagerSetFun;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

public class DoorbellMessageSettingModel extends BasePanelMoreModel {

    private List<ICameraFunc> funcs = new ArrayList<>();
    private List<IDisplayableItem> items = new ArrayList<>();

    public DoorbellMessageSettingModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        loadFuncs();
    }

    private void loadFuncs() {
        funcs.add(new FuncEmpty(""));
        // Support flags are read from the device's data point codes when the functions are built,
        // not again when the item list is rebuilt.
        boolean voiceManagerSupport = mMQTTCamera.querySupportByDPCode("voice_manager");
        funcs.add(new VoiceManagerFun(105, voiceManagerSupport));
        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
        // Without a doorbell SDK object, the page keeps only the placeholder and voice manager
        // entries, and no refresh message is sent.
        if (doorbell == null) return;
        // The callback runs after the constructor returns, so a getItems call made before message
        // 101 arrives sees only the first two entries. On error nothing is appended and no message
        // is sent.
        doorbell.hasDoorbellAbility(getDevId(), new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasDoorbellAbility) {
                // The three string resources act as one set: the first trio is used when the
                // device lacks doorbell ability, and the second trio replaces them all when it has
                // it.
                int titleId = R.string.j;
                int _basicCaption = R.string.k;
                int _titleCaption = R.string.i;
                if (hasDoorbellAbility) {
                    titleId = R.string.G;
                    _basicCaption = R.string.H;
                    _titleCaption = R.string.I;
                }
                boolean leaveMessageSupport = mMQTTCamera.querySupportByDPCode("leave_message");
//        ================visitor message=======================
                funcs.add(new FuncDynamicTitle(DynamicSettingItemName.BASIC_HEADER.getName(), titleId, leaveMessageSupport));
                // The switch takes its title and description from the caption set chosen above.
                DoorbellMessageSwitchFun doorbellMessageSwitchFun = new DoorbellMessageSwitchFun(mMQTTCamera,
                    leaveMessageSupport);

                doorbellMessageSwitchFun.setTitleResId(_basicCaption);
                doorbellMessageSwitchFun.setDescResId(_titleCaption);

                funcs.add(doorbellMessageSwitchFun);
                boolean vmLengthSupport = mMQTTCamera.querySupportByDPCode("leave_message_length");
                funcs.add(new DoorbellMessageLengthFun(mMQTTCamera, 104,
                    vmLengthSupport));

//        ================call miss time=======================
                boolean missTimeSupport = mMQTTCamera.querySupportByDPCode("call_miss_timeout");
                funcs.add(new CallMissTimeoutFun(mMQTTCamera, missTimeSupport));

//        ================voice sets=======================
                boolean vsSupport = mMQTTCamera.querySupportByDPCode("voice_message_set");
                funcs.add(new VoiceManagerSetFun(106, mMQTTCamera, vsSupport));
                // Signals the handler's owner that `funcs` is complete and the rows should be
                // fetched again.
                mHandler.sendEmptyMessage(101);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });

    }

    public List<IDisplayableItem> getItems() {
        items.clear();
        // Unlike the other panel models, no spacer row is added here. Rows appear in the order the
        // functions were added.
        for (ICameraFunc cameraFunc : funcs) {
            if (cameraFunc.isSupport()) {
                List<IDisplayableItem> cameraFuncItems = cameraFunc.getDisplayableItemClassType(mContext);
                items.addAll(cameraFuncItems);
            }
        }
        return items;
    }

    public void clickFunc(String id) {
        for (ICameraFunc cameraFunc : funcs) {
            // Matching here is by exact id only, with no prefix match. Id must be non-null.
            if (id.equals(cameraFunc.getId())) {
                cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, true, mHandler);
                break;
            }
        }
    }

    public void seekFunc(String id, int position) {
        for (ICameraFunc cameraFunc : funcs) {
            if (id.equals(cameraFunc.getId())) {
                // Passes the integer position through the SEEK form of onOperate, and only the
                // first exact-id match receives it.
                cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SEEK, position, mHandler);
                break;
            }
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpStr) {
        super.onDeviceDpUpdate(dpStr);
        final String[] needUpdateStrs = {
            "leave_message", "leave_message_length", "voice_manager", "voice_message_set", "call_miss_timeout"
        };
        // At most one refresh message is sent per update, and codes outside the five listed are
        // ignored.
        for (String _key : needUpdateStrs) {
            if (TextUtils.equals(_key, dpStr)) {
                mHandler.sendEmptyMessage(101);
                break;
            }
        }
    }

    public void operateFunc(String contentID, ICameraFunc.OPERATE_TYPE type, boolean result) {
        for (ICameraFunc cameraFunc : funcs) {
            // Exact-id match, as in clickFunc. The boolean result is forwarded unchanged along
            // with the given operation type.
            if (contentID.equals(cameraFunc.getId())) {
                cameraFunc.onOperate(contentID, type, result, mHandler);
                break;
            }
        }
    }
}
