/*
 * Keeps a device's chime mode and volume between the settings screen and the device. The handler
 * from the constructor receives notices: 101 when the volume changes, 102 when a mode other than
 * NONE is set, and 103 when a chime signal event arrives. init must run before the values are
 * read, because it loads the mode and the volume limits from mMQTTCamera. applyChime then writes
 * the held mode back, and the volume too when the mode is digital.
 */
package com.calverex.smart.camera.whitepanel.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.stencil.utils.MessageUtil;
import com.tuya.smart.camera.whitepanel.model.ICameraChimeModel;

public class CameraChimeModel extends BaseMqttModel implements ICameraChimeModel {
    private ChimeMode mode;
    private int volume;
    private int maxVolume;
    private int minVolume;

    public CameraChimeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // Defaults until init runs: no mode, volume 0, and a range from 0 to Integer.MAX_VALUE, so
        // no limit applies yet.
        mode=ChimeMode.NONE;
        volume=0;
        maxVolume=Integer.MAX_VALUE;
        minVolume=0;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void setVolume(int volume) {
        // Notifies only on a real change; setting 5 twice sends message 101 once.
        if(this.volume!=volume){
            this.volume = volume;
            mHandler.sendEmptyMessage(101);
        }
    }

    public boolean isVolumeSupported() {
        return mMQTTCamera.isSupportChimeVolume();
    }

    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }

    public void setMode(ChimeMode mode) {
        this.mode=mode;
        // NONE is still stored, but it sends no message.
        if(mode!=ChimeMode.NONE){
            mHandler.sendEmptyMessage(102);
        }
    }

    /**
     * Matches the device's mode string against each ChimeMode's dp value. If the string matches
     * none of them, the mode stays as it was, which is NONE straight after construction.
     */
    public void init() {
        if(mMQTTCamera.isSupportChime()){
            String mode=(String) mMQTTCamera.getChimeMode();
            if(ChimeMode.MECHIANEL.getDpValue().equals(mode)){
                this.mode=ChimeMode.MECHIANEL;
            }else if(ChimeMode.DIGITAL.getDpValue().equals(mode)){
                this.mode=ChimeMode.DIGITAL;

            }else if(ChimeMode.WITHOUT.getDpValue().equals(mode)){
                this.mode=ChimeMode.WITHOUT;

            }
        }
        // The volume and its limits are read only when the device supports chime volume; otherwise
        // the constructor defaults remain.
        if(mMQTTCamera.isSupportChimeVolume()){
            maxVolume=(Integer) mMQTTCamera.getChimeVolumeMax();
            minVolume=(Integer) mMQTTCamera.getChimeVolumeMin();
            volume=(Integer) mMQTTCamera.getChimeVolume();
        }
    }

    public int getMinVolume() {
        return this.minVolume;
    }

    /**
     * Does nothing while the mode is NONE. For any other mode it sends that mode, and it sends the
     * volume only for DIGITAL on a device that supports volume.
     */
    public void applyChime(){
        if(mode==ChimeMode.NONE){
            return;
        }
        mMQTTCamera.setChimeMode(mode);
        if(this.mode==ChimeMode.DIGITAL){
            if(mMQTTCamera.isSupportChimeVolume()){
                mMQTTCamera.setChimeVolume(volume);
            }
        }
    }

    public int getVolume() {
        return this.volume;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Only CHIME_SIGNAL is handled here; every event also goes to the base class first.
        switch (cameraNotifyModel.getAction()) {
            case CHIME_SIGNAL:{
                // A success (status 1) sends argument 0 with message 103; any other value sends 1.
                if(cameraNotifyModel.getStatus()==CameraNotifyModel.STATUS_SUCCESS){
                    mHandler.sendMessage(MessageUtil.getMessage(103,0));
                }else{
                    mHandler.sendMessage(MessageUtil.getMessage(103,1));
                }
                break;
            }
        }

    }
}
