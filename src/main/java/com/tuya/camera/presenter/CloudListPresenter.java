/*
 * Loads the cloud-stored video list for the device id taken from the launching intent.
 * getCloudList starts the model's request. The model answers through the inherited handler with
 * 20002, carrying a list of videos that goes straight to the view, or with 20001, which is
 * consumed without changing anything. Codes handled here return true, and all others go to the
 * base presenter.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.camera.bean.IPCVideosBean;
import com.tuya.camera.model.CloudListModel;
import com.tuya.camera.model.ICloudListMode;
import com.tuya.camera.view.ICloudListView;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CloudListPresenter extends BasePresenter {
    public static final String EXTRA_VIDEO_START_TIME = "extra_video_start_time";

    private ICloudListView mView;
    private ICloudListMode mMode;

    public CloudListPresenter(Context context, Intent intent, ICloudListView view) {
        mView = view;
        // The device id goes only to the model; getDevId later reads it back from there.
        String mDevId = intent.getStringExtra("extra_camera_devid");
        mMode = new CloudListModel( context, mHandler, mDevId);
    }

    public void getCloudList() {
        mMode.getCloudList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20002:
                handleIPCVideosSuc(msg);
                break;
            case 20001:
                handleIPCvideosFailure(msg);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    private void handleIPCVideosSuc(Message msg) {
        Result result = (Result) msg.obj;
        // The cast expects the Result to carry an ArrayList of IPCVideosBean; the same list object
        // is passed to the view.
        List<IPCVideosBean> ipcVideosBean = (ArrayList<IPCVideosBean>) result.getObj();
        mView.updateSettingList(ipcVideosBean);
    }

    // 获取失败时不做处理
    private void handleIPCvideosFailure(Message msg) {
    }

    public String getDevId() {
        return mMode.getDevid();
    }

    @Override
    public void onDestroy(){
        ((BaseModel)mMode).onDestroy();
        super.onDestroy();
    }
}
