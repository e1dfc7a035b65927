/*
 * Fetches a camera's recorded video and plays it. The constructor reads the device id and start
 * time from the launching intent and builds the model with the shared handler, and getIPCVideo
 * asks the model for the video. Message 20001 carries a Result whose object is a VideoBean; the
 * bean's m3u8 text is written to its path, and only after that write succeeds is the view told to
 * start playback from the file. onDestroy releases the model before the base presenter.
 */
package com.tuya.camera.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.camera.bean.VideoBean;
import com.tuya.camera.model.IIPCVideoPlayModel;
import com.tuya.camera.model.IPCVideoModel;
import com.tuya.camera.rx.RxFile;
import com.tuya.smart.camera.view.IIPCView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.mvp.presenter.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IPCVideoPlayPresenter extends BasePresenter {

    private static final String TAG                       = IPCVideoPlayPresenter.class.getSimpleName();

    private IIPCView                mView;
    private IIPCVideoPlayModel mModel;


    /**
     * Either extra may be missing, in which case getStringExtra yields null and the model is built
     * with that null value.
     */
    public IPCVideoPlayPresenter(Context context, Intent intent,IIPCView view) {
        super(context);
        String devId = intent.getStringExtra("extra_camera_devid");
        String startTime = intent.getStringExtra("extra_video_start_time");
        mView = view;
        mModel = new IPCVideoModel(context, mHandler,devId,startTime);
    }

    public void getIPCVideo(){
        mModel.getIPCVideo();
    }

    /**
     * Expects msg.obj to be a Result wrapping a VideoBean; any other payload fails one of the
     * casts with ClassCastException before anything is written.
     */
    public void writeIPCm3u8File(Message msg){
        final Result result = (Result) msg.obj;
        final VideoBean videoBean = (VideoBean) result.getObj();
        // The file is written on an IO thread but the callback runs on the main thread, so
        // startVideo touches the view only after the file exists; the error action only logs, so a
        // failed write never starts playback.
        RxFile.createFile(videoBean.getPath(),videoBean.getM3u8()).subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Action1<Boolean>() {
                    @Override public void call(Boolean aBoolean) {
                        L.d(TAG,"CFEATE FILE SUC");
                        L.v("rx_subscribe", Thread.currentThread().getName());
                        start(videoBean.getPath());
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        L.d(TAG, "create file failed: " + throwable);
                    }
                });

    }

    private void start(String path){
       mView.startVideo(path);
    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }

    /**
     * Only 20001 is acted on here; every message, handled or not, is still passed on to the base
     * presenter.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20001:
                writeIPCm3u8File(msg);
                break;
        }
        return super.handleMessage(msg);
    }
}
