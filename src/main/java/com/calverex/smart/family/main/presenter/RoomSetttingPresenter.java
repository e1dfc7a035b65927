/*
 * Connects the room settings view with RoomSettingModel. The view calls the public methods, each
 * of which passes straight through to the model. The model is created with the inherited mHandler
 * and posts its results back as messages. handleMessage then routes those messages by msg.what to
 * the view or to a toast. onDestroy drops all three references, so no method may be called
 * afterwards.
 */
package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.model.IRoomSettingModel;
import com.calverex.smart.family.main.model.impl.RoomSettingModel;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomSetttingPresenter extends BasePresenter {

    private IRoomSettingView view;

    private IRoomSettingModel model;

    private Context context;

    public RoomSetttingPresenter(Context context, IRoomSettingView view) {
        this.context = context;
        this.view = view;
        // mHandler comes from BasePresenter. Every asynchronous model result returns through it to
        // handleMessage on this presenter.
        model = new RoomSettingModel(context, mHandler);
    }

    /**
     * When no family matches the id, the method returns true, so an unknown home is treated as
     * having manager power. Otherwise it returns the family's own flag.
     */
    public boolean hasFamilyManagerPower(long id) {
        FamilyBean homeBean = FamilyManagerCoreKit.getInstance().getFamilyBeanById(id);
        if (homeBean != null){
            return homeBean.isFamilyManagerPower();
        }else {
            return true;
        }
    }


    public void updateRoomDevices(TRoomBean roomBean, long homeId, ArrayList<DeviceInRoomBean> newDeviceList) {
        model.loadRoomDevices(roomBean, homeId, newDeviceList);
    }

    public void saveDeviceChanges(TRoomBean roomBean, List<DeviceInRoomBean> inRoomDevice, List<DeviceInRoomBean> outRoomDevice) {
        // Only the room id is passed to the model, so the room's other fields play no part in
        // saving.
        model.saveRoomDevices(roomBean.getRoomId(), inRoomDevice, outRoomDevice);
    }

    public void renameRoom(TRoomBean roomBean, String name) {
        model.updateRoomName(roomBean, name);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each case except 2 expects msg.obj to be a Result. Case 1 also expects result.obj to be
        // a map keyed "inRoom" and "outRoom"; a missing key gives the view a null list.
        switch (msg.what) {
            case 1: // devices in and out of the room loaded
                Result result = (Result) msg.obj;
                Map<String, List<DeviceInRoomBean>> map = (Map<String, List<DeviceInRoomBean>>) result.obj;
                List<DeviceInRoomBean> inRoomDevice = map.get("inRoom");
                List<DeviceInRoomBean> outRoomDevice = map.get("outRoom");
                view.showRoomDevices(inRoomDevice, outRoomDevice);
                break;
            case 4: // rename succeeded
                result = (Result) msg.obj;
                String newName = (String) result.obj;
                view.onRoomRenamed(newName);
                break;
            case 5: // rename failed
                result = (Result) msg.obj;
                // Rename failures only show a toast using the application context, while save
                // failures at case 3 pass the error code to the view.
                ToastUtil.showToast(context.getApplicationContext(), result.getError());
                break;
            case 2: // save succeeded
                view.onSaveSuccess();
                break;
            case 3: // save failed
                result = (Result) msg.obj;
                view.showError(result.errorCode, result.error);
                break;
            default:

                break;
        }
        // Every message, handled here or not, is also passed on to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Clearing these releases the activity and model. After this, handleMessage and the
        // forwarding methods would dereference null.
        context = null;
        view = null;
        model = null;
        super.onDestroy();
    }
}
