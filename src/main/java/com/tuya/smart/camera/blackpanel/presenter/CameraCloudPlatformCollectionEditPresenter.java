/*
 * Backs the collection-point editing screen. Its public methods send list, rename and delete
 * requests to a CloudPlatformModel that is built with this presenter's mHandler. The model's
 * results come back as handler messages, and handleMessage turns them into view updates. onDestroy
 * releases the model before the base presenter tears itself down.
 */
package com.tuya.smart.camera.blackpanel.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.model.CloudPlatformModel;
import com.tuya.smart.camera.blackpanel.model.ICloudPlatformModel;
import com.tuya.smart.camera.blackpanel.view.ICameraCloudPlatformCollectionEditView;

import java.util.List;

public class CameraCloudPlatformCollectionEditPresenter extends BasePresenter {

    /**
     * Set once in the constructor and never reassigned, so every public method expects it to be
     * non-null. Only onDestroy checks it for null.
     */
    private ICloudPlatformModel cloudPlatformModel;
    private ICameraCloudPlatformCollectionEditView mView;

    @SuppressLint("TuyaJavaMethodName")
    public CameraCloudPlatformCollectionEditPresenter(Context context, String devId, ICameraCloudPlatformCollectionEditView view) {
        mView = view;
        cloudPlatformModel = new CloudPlatformModel(context, devId, mHandler);
    }

    @Override
    public void onDestroy() {
        if (null != cloudPlatformModel) {
            cloudPlatformModel.onDestroy();
        }
        super.onDestroy();
    }

    public void getPoints() {
        cloudPlatformModel.requestMemoryPointList(cloudPlatformModel.getDevId());
    }

    public boolean isShowToast() {
        return cloudPlatformModel.isFont();
    }

    public void modifyPoint(String id, String memoryName, int memoryIndex) {
        cloudPlatformModel.requestModifyPointName(id, memoryName, memoryIndex);
    }

    /**
     * A null or empty list returns before it reaches the model, so no delete request is sent and
     * no result message follows.
     */
    public void deletePoints(List<CollectionPointBean> collectionPointList) {
        if (collectionPointList == null || collectionPointList.size() == 0) {
            return;
        }
        cloudPlatformModel.deleteCollectionPoints(collectionPointList);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Messages 7001 and 7002 are handled the same way: the view is told that an edit
            // happened and is then given the model's current point list.
            case 7001:
                mView.notifyModify();
                mView.notifyPointList(cloudPlatformModel.getMemoryPointList());
                break;
            case 7002:
                mView.notifyModify();
                mView.notifyPointList(cloudPlatformModel.getMemoryPointList());
                break;
            case 7003:
                if (null == msg.obj) {
                    break;
                }
                // The payload is turned into text and parsed by fastjson into a
                // CameraCloudPlatformError before the view shows it. A null payload is skipped, so
                // no toast appears.
                CameraCloudPlatformError error = JSON.parseObject(msg.obj.toString(), CameraCloudPlatformError.class);
                mView.showResultToast(error);
                break;
        }
        // Every message, whether handled above or not, is still passed on to the base presenter.
        return super.handleMessage(msg);
    }
}
