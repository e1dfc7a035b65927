/*
 * Record button. It picks a video folder when built and derives its selected state from the
 * camera's recording flag. On operate it posts message code 91294 carrying that folder path.
 */
package com.tuya.smart.camera.toco.func.panel;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.tocoding.ITOCOCamera;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;

public class RecordFunc extends BasePanelFunc {
    private String mVideoPath;
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public RecordFunc(ITOCOCamera tuyaCamera) {
        super(tuyaCamera);
        // From API 19 on, the folder is "Camera" under external storage, created if missing. Older
        // versions use StorageUtil's video path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
            File dir = new File(mVideoPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
        } else {
            mVideoPath = StorageUtil.getSystemVedioPath();
        }
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // UN_ENABLE sticks: once stored, it stays until setStatus changes it. Any other status is
        // overwritten here with SELECT while the camera is recording and UN_SELECT otherwise, so
        // setStatus(SELECT) alone has no lasting effect.
        if (status != ControlFuncBean.STATUS.UN_ENABLE) {
            status = mTuyaCamera.isRecording() ? ControlFuncBean.STATUS.SELECT : ControlFuncBean.STATUS.UN_SELECT;
        }
        controlFuncBean.setStatus(status);

        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public void onOperate(String arg, Handler handler) {
        Message message = new Message();
        message.what = 91294;
        message.obj = mVideoPath;
        handler.sendMessage(message);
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
