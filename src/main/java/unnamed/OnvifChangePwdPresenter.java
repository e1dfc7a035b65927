package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.camera.R;
import com.tuya.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ONVIF password page's presenter (CameraOnvifChangePwdActivity): the current password (the page's
 * getNewPassword, "admin" in a forced change) and the new one (getConfirmPassword) are written to the
 * camera as the data point "onvif_change_pwd", a JSON object of "old_pwd" and "new_pwd" (the code names
 * neither the data point nor the keys; these are the presenter's own). The page closes with its result once
 * the camera took them; a refused write shows the fail toast.
 */
public class OnvifChangePwdPresenter extends BasePresenter {
    static final String DP_ONVIF_CHANGE_PWD = "onvif_change_pwd";

    private final Context context;
    private final ICameraOnvifChangePwdView view;
    private final MqttIPCCameraDeviceManager camera;

    public OnvifChangePwdPresenter(Context context, ICameraOnvifChangePwdView view, String devId) {
        super(context);
        this.context = context;
        this.view = view;
        this.camera = new MqttIPCCameraDeviceManager(devId, this);
        camera.init();
    }

    public void changePassword() {
        Map<String, String> passwords = new LinkedHashMap<>();
        passwords.put("old_pwd", view.getNewPassword());
        passwords.put("new_pwd", view.getConfirmPassword());
        camera.publishDps(DP_ONVIF_CHANGE_PWD, JSON.toJSONString(passwords), new IPublishDpsCallback() {
            @Override
            public void onSuccess() {
                view.clearPasswordInput();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                ToastUtil.showToast(context, R.string.fail);
            }
        });
    }

    @Override
    public void onDestroy() {
        camera.onDestroy();
        super.onDestroy();
    }
}
