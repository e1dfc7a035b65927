/*
 * Gives default bodies to part of ICameraP2P, so a concrete camera class need override only what
 * it supports, while the other interface methods stay abstract. Nearly every default here does
 * nothing and invokes none of its callbacks. The exceptions are the listener removal, which
 * forwards to the no-argument form, the bit rate, which answers 0, and the two capture methods,
 * which answer -1. A caller waiting on a callback from a method that is not overridden therefore
 * never hears back. The class implements the raw interface, so the view type T is erased to Object
 * for subclasses.
 */
package com.calverex.smart.camera.ipccamerasdk.p2p;

import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownLoadProgressCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.FileDownloadFinishCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ISpeakerEchoProcessor;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.http.IHttpProxy;

@Keep
public abstract class AbsTutkCameraP2P implements ICameraP2P{

    /**
     * The listener is not stored, so until a subclass overrides this, no events reach it.
     */
    public void registerP2PCameraListener(final AbsP2pCameraListener mCameraListener) {

    }

    /**
     * Removes by calling the no-argument form, so the given listener itself is ignored. With both
     * left as they are, nothing is removed.
     */
    public void removeOnP2PCameraListener(AbsP2pCameraListener mCameraListener) {
        removeOnP2PCameraListener();
    }
    /**
     * 开始去下载文件
     */
    public void startDownloadAlbumFile(String filePath, String saveFilePath, String fileName,
        boolean mute, OperationDelegateCallBack operationDelegateCallBack,
        ProgressCallBack progressCallback, FileDownLoadProgressCallBack fileDownLoadProgressCallBack, FileDownloadFinishCallBack operationCallBack) {}
    /**
     * Like the album download above, these return without touching either callback.
     */
    public void cancelDownloadAlbumFile(OperationDelegateCallBack operationDelegateCallBack) {}
    public void queryAlbumFileIndex(String deviceFileName, OperationDelegateCallBack operationDelegateCallBack) {}
    public void deleteAlbumFile(String deviceFileName, String pwd, OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack operationDelegateCallBack1) {}
    /**
    * 开始下载文件
    */
    public void startPlayBackDownload(int sd, int fileSource, String devicePath, String localPath,OperationDelegateCallBack operationDelegateCallBack, ProgressCallBack progressCallback, OperationDelegateCallBack operationCallBack){}
    /**
     * 停止下载文件
     */
    public void stopPlayBackDownload(OperationDelegateCallBack operationDelegateCallBack){}
    /**
     * 暂停下载文件
     */
     public void pausePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack){}
    /**
     * 继续下载文件
     */
     public void resumePlayBackDownload(OperationDelegateCallBack operationDelegateCallBack){}
     public void downloadPlaybackEventImage(int year, int month, String day, String thumbUrl, OperationDelegateCallBack operationDelegateCallBack){
     }
    /**
    * 删除sd卡录像
    */
    public void deletePlaybackDataByDay(String playBackTime, OperationDelegateCallBack operationCallBack, OperationDelegateCallBack rateListener){}
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack operationDelegateCallBack){}

    /**
     * Answers 0 unless overridden, so any display of the rate reads zero.
     */
    public double getVideoBitRateKbps() {
        return 0;
    }

    public void destroyCameraView () {

    }
    public void deAllModules() {

    }

    public void setDeviceFeatures(String clearity){

    }
    public void switchChannel(int channel, OperationDelegateCallBack operationCallBack){

    }
    /**
     * Both deprecated echo switches do nothing here.
     */
    public void isEchoData(boolean isEchoData){

    }

    public void setEchoData(boolean isEchoData) {

    }

    @Override
    public void setEnableIVA(boolean iva) {

    }

    @Override
    public void sendAudioTalkData(byte[] bytes, int mode) {

    }

    @Override
    public void setLoudSpeakerStatus(boolean enabled) {

    }

    @Override
    public void registerSpeakerEchoProcessor(ISpeakerEchoProcessor speakerEchoProcessor) {

    }

    @Override
    public void unregisterSpeakerEchoProcessor() {

    }

    @Override
    public void setHttpProxy(IHttpProxy httpProxy) {

    }

    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener onP2PCameraListener) {

    }

    @Override
    public void removeOnP2PCameraListener() {

    }

    /**
     * Answers -1 without invoking the callback, so a caller must check the return value rather
     * than wait for a reply.
     */
    @Override
    public int startRecordWithFilePath(String filePath, String fileName, OperationDelegateCallBack operationCallBack) {
        return -1;
    }

    /**
     * Gives the same -1 answer for the named snapshot; the Context goes unused.
     */
    @Override
    public int snapshot(String filePath, String fileName, Context view, OperationDelegateCallBack operationCallBack) {
        return -1;
    }
}
