/*
 * Screenshot button. It picks a picture folder when built and reports the status last stored by
 * setStatus. On operate it posts message code 91295 with the folder path to the caller's handler.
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

public class CutFunc extends BasePanelFunc {
    private String mPicturePath;
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;

    public CutFunc(ITOCOCamera tuyaCamera) {
        super(tuyaCamera);
        // From API 19 on, the folder is "Camera" under the external storage root, created here if
        // absent. Older versions take the path from StorageUtil as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPicturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
            File dir = new File(mPicturePath);
            if (!dir.exists()) {
                dir.mkdir();
            }
        } else {
            mPicturePath = StorageUtil.getSystemAblumPath();
        }
    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        // Copies the stored status onto the cached bean on every call, so a setStatus takes effect
        // at the next getControlBean.
        controlFuncBean.setStatus(status);

        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS status) {
        this.status = status;
    }

    @Override
    public void onOperate(String arg, Handler handler) {
        File dir = new File(mPicturePath);
        // mkdirs also creates missing parents, so the folder exists before the handler receives
        // its path. The arg parameter is not used.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Message message = new Message();
        message.what = 91295;
        message.obj = mPicturePath;
        handler.sendMessage(message);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_icon_photo_selector;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_screenshot;
    }
}
