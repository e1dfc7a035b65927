/*
 * Panel button for recording. It picks a video folder once at construction and reflects the
 * camera's recording state in its status. On each press it posts message code 91294 with the
 * folder path as the message object, leaving the action to whoever handles that code.
 */
package com.tuya.smart.camera.func.panel;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;

public class RecordFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    /**
     * 手机相册中的录像保存路径
     */
    private String mVideoPath;

    public RecordFunc(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
        // From KitKat on, the folder is "Camera" at the external storage root and is created here.
        // mkdir does not create parent folders and its result is ignored. Earlier versions take
        // StorageUtil's path without creating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
            File file = new File(mVideoPath);
            if (!file.exists()) {
                file.mkdir();
            }
        } else {
            mVideoPath = StorageUtil.getSystemVedioPath();
        }
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // UN_ENABLE set through setStatus is sticky and skips the camera query. Otherwise the
        // status follows the camera: recording gives SELECT, not recording gives UN_SELECT.
        if (status != ControlFuncBean.STATUS.UN_ENABLE) {
            status = mTuyaCamera.isRecording() ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;
        }
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS STATUS) {
        this.status = STATUS;
    }

    @Override
    public void onOperate(String ID, Handler handler) {
        Message msg = new Message();
        msg.what = 91294;
        // The path goes out as the message object, so the receiver gets the folder chosen at
        // construction, not one worked out again at press time.
        msg.obj = mVideoPath;
        handler.sendMessage(msg);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_icon_record_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_record;
    }
}
