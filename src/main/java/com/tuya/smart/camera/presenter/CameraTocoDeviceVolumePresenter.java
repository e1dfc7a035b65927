/*
 * Reads and sets a device's volume over a connection held by the model. The constructor shows
 * loading and either starts the connection or, if it is already up, asks for the current volume.
 * Message 1000 is the connect result and leads to a volume read; 1002 is the read result, which
 * clears loading and refreshes the list; 1001 is the result of a set. onDestroy disconnects before
 * the model is destroyed.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.toco.model.CameraTocoDeviceVolumeModel;
import com.tuya.smart.camera.toco.model.ICameraTocoDeviceVolumeModel;
import com.tuya.smart.camera.view.ITocoVolumeView;

public class CameraTocoDeviceVolumePresenter extends BasePresenter {

    private ITocoVolumeView mView;
    private ICameraTocoDeviceVolumeModel mModel;

    public CameraTocoDeviceVolumePresenter(Context context, ITocoVolumeView view, String devId){
        super(context);

        mView = view;
        mModel = new CameraTocoDeviceVolumeModel(context,mHandler,devId);
        // connect runs before the first list update, so the list first shows whatever the model
        // already holds and is refreshed when the volume callback arrives.
        connect();
        mView.updateSettingList(mModel.getListShowData());
    }

    private void connect() {
        mView.showLoading();
        if (!mModel.isConnect()) {
            mModel.connect();
        } else {
            mModel.getVolume();
        }
    }

    public void onProgressChanged(String opCode, int progress) {
        // The opCode argument is not used; the volume is set only while connected, and otherwise
        // the user gets the connect-failure toast.
        if (mModel.isConnect()) {
            mModel.setVolume(progress);
        } else {
            mView.showToast(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // There is no default branch; every message, matched or not, also reaches
        // super.handleMessage.
        switch (msg.what) {
            case 1000:
                connectP2PCallback(msg);
                break;

            case 1002:
                volumeCallback(msg);
                break;
            case 1001:
                setVolumeCallback(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    private void connectP2PCallback(Message msg) {
        // A connect result that arrives while the view is not in front is dropped, with no volume
        // read and no loading change.
        if(!mView.isFront()){
            return;
        }
        if (msg.arg1 == 0) {
            mModel.getVolume();
        } else {
            mView.hideLoading();
            mView.showToast(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    private void volumeCallback(Message msg) {
        mView.hideLoading();
        if (msg.arg1 != 0) {
            mView.showToast(R.string.fail);
            return;
        }
        mView.updateSettingList(mModel.getListShowData());
    }

    private void setVolumeCallback(Message msg) {
        // After a successful set, the list is rebuilt from the model; any nonzero arg1 only shows
        // a failure toast.
        if (msg.arg1 != 0) {
            mView.showToast(R.string.fail);
            return;
        }
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public void onDestroy() {
        mModel.disconnect();
        ((BaseModel)mModel).onDestroy();
        super.onDestroy();
    }
}
