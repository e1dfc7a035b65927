/*
 * Panel button for screenshots. It picks a picture folder once at construction. On each press it
 * makes sure that folder exists, then posts message code 91295 with the folder path as the message
 * object, leaving the capture to whoever handles that code. Its status is only what setStatus
 * stores.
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

public class CutFunc extends BasePanelFunc {
    private ControlFuncBean.STATUS status = ControlFuncBean.STATUS.UN_SELECT;
    /**
     * 手机相册中的拍照保存路径
     */
    private String mPicturePath;

    public CutFunc(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
        // From KitKat on, the folder is a "Camera" directory at the root of external storage;
        // earlier versions use the path StorageUtil supplies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPicturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
        } else {
            mPicturePath = StorageUtil.getSystemAblumPath();
        }

    }

    @Override
    public ControlFuncBean getControlBean() {
        ControlFuncBean controlFuncBean = super.getControlBean();
        controlFuncBean.setStatus(status);
        return controlFuncBean;
    }

    @Override
    public void setStatus(ControlFuncBean.STATUS STATUS) {
        this.status = STATUS;
    }

    @Override
    public void onOperate(String ID, Handler handler) {
        File file = new File(mPicturePath);
        // mkdirs also creates missing parent folders; its result is not checked, so the path is
        // posted either way.
        if (!file.exists()) {
            file.mkdirs();
        }
        Message msg = new Message();
        msg.what = 91295;
        msg.obj = mPicturePath;
        handler.sendMessage(msg);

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
