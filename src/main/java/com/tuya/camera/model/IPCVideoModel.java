/*
 * Fetches a camera's cloud video for one device id and start time and posts the outcome to the
 * handler. The constructor fixes a local folder for the playlist. getIPCVideo creates the business
 * client on first use and, on success, stamps the returned VideoBean with a playlist path in that
 * folder before sending MSG_GET_VDIEO_SUC. On failure it sends MSG_GET_VIDEO_FIALURE with no
 * payload.
 */
package com.tuya.camera.model;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.tuya.camera.bean.VideoBean;
import com.tuya.camera.business.CloudActionBusiness;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;

public class IPCVideoModel extends BaseModel implements IIPCVideoPlayModel {

    private CloudActionBusiness mBusiness;

    private String mDevid, mStartTime, mVideoPath;

    public IPCVideoModel(Context ctx, SafeHandler handler, String devid, String time) {
        super(ctx, handler);
        this.mDevid = devid;
        this.mStartTime = time;
        // On KITKAT (API 19) and above the folder is "Cloud" under external storage; older
        // versions use the path StorageUtil supplies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //android4.4以上
            mVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Cloud";
        } else {
            mVideoPath = StorageUtil.getSystemVedioPath();
        }

    }


    @Override
    public void getIPCVideo() {
        // The client is built on the first call and reused by later ones.
        if (mBusiness == null) {
            mBusiness = new CloudActionBusiness();
        }
        mBusiness.queryIPCVideo(mDevid, mStartTime, new Business.ResultListener<VideoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, VideoBean result, String errorCode) {
                mHandler.sendEmptyMessage(IIPCVideoPlayModel.MSG_GET_VIDEO_FIALURE);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, VideoBean result, String errorCode) {
                // The file name is appended to the base folder path for each result.
                result.setPath(mVideoPath + File.separator + "cloud.m3u8");
                resultSuccess(IIPCVideoPlayModel.MSG_GET_VDIEO_SUC, result);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Drops the ids and the business client reference.
        mDevid = null;
        mStartTime = null;
        mBusiness = null;
    }

}
